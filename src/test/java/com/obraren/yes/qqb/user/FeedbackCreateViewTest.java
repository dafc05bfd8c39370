/*
 * Registers a user through the feedback button, which first leads to registration. Content of only
 * spaces is refused with the error_input toast and the screen stays open. Real content is sent,
 * the screen closes and the feedback_sent toast shows.
 */
package com.obraren.yes.qqb.user;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.main.MainActivity;
import com.obraren.yes.qqb.registration.RegistrationLandingView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class FeedbackCreateViewTest extends AccountSteps {

    @Test
    public void feedbackIsSentAndEmptyContentIsRefused() {
        MainActivity main = main();
        tap(main, R.id.button_feedback, RegistrationLandingView.class);
        registerNew(main, nick("建议"), "secret1");

        FeedbackCreateView feedback = tap(main, R.id.button_feedback, FeedbackCreateView.class);
        // Whitespace-only content must be refused just like empty content.
        feedback.textContent.setText("   ");
        feedback.buttonCreatePost.performClick();
        assertEquals(string(R.string.error_input), toast());
        assertFalse(feedback.isFinishing());

        feedback.textContent.setText("希望增加夜间模式");
        feedback.buttonCreatePost.performClick();
        until("sent", feedback::isFinishing);
        assertEquals(string(R.string.feedback_sent), toast());
    }
}
