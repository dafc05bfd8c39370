/*
 * Registers a user through the credits button, earns credit with one check-in to forum 1, then
 * checks the credits screen.
 */
package com.obraren.yes.qqb.user;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.forum.Forum;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.main.MainActivity;
import com.obraren.yes.qqb.registration.RegistrationLandingView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class UserCreditsViewTest extends AccountSteps {

    @Test
    public void creditsShowTheLevelAndTheProgressToTheNext() {
        MainActivity main = main();
        tap(main, R.id.button_my_credits, RegistrationLandingView.class);
        registerNew(main, nick("攒分"), "secret1");
        call("check in", cb -> G.request.checkInForum(new Forum(1), cb));

        UserCreditsView credits = tap(main, R.id.button_my_credits, UserCreditsView.class);
        // One check-in gives 5 credits. Level 1 runs from 0 credits to the next title at 100, so
        // the bar's max is 100 − 0 = 100 and its progress is 5 − 0 = 5.
        until("the credit", () -> credits.textCredit.getText().toString().equals("5积分"));
        assertEquals("新手 [1]", credits.textCurrentTitle.getText().toString());
        assertEquals("0积分", credits.textCurrentCredit.getText().toString());
        assertEquals("学徒", credits.textNextTitle.getText().toString());
        assertEquals("100积分", credits.textNextCredit.getText().toString());
        assertEquals(100, credits.progressCredit.getMax());
        assertEquals(5, credits.progressCredit.getProgress());
    }
}
