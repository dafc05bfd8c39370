/*
 * Drives the lucky-draw screen with Robolectric and checks the prize that each draw brings for a
 * fresh anonymous user. The first draw needs no tap and must be a discount whose confirm leads
 * through the option dialog into the cart. The second gives 10 points with a toast. The third
 * gives a thank-you and turns the draw button off, and a fourth tap only toasts the daily limit of
 * 3. The second test recreates the screen after the first draw and expects the new instance to
 * draw again.
 */
package com.obraren.yes.qqb.promotion;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.transaction.ShopSteps;
import com.obraren.yes.qqb.transaction.ShoppingCartView;
import com.obraren.yes.qqb.user.AboutUsView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LuckyDrawTest extends ShopSteps {

    /**
     * True only when the view with that id in the dialog's layout is VISIBLE, so INVISIBLE and
     * GONE both count as hidden.
     */
    private static boolean visible(AlertDialog dialog, int id) {
        return shown(dialog.findViewById(id));
    }

    @Test
    public void drawsGiveADiscountForTheCartThenCreditThenThanksUntilTheDailyQuota() {
        anonymous(start(AboutUsView.class));
        ActivityController<LuckyDrawView> screen = Robolectric.buildActivity(LuckyDrawView.class).setup();
        LuckyDrawView draw = screen.get();

        // The screen shows its first result dialog on opening. Passing null lets any showing
        // AlertDialog match, and each later wait passes the previous dialog so that one is not
        // taken again.
        AlertDialog discount = dialogAfter(null);
        View view = discount.getWindow().getDecorView();
        assertTrue(shows(view, string(R.string.lucky_draw_title_discount)));
        assertTrue(shows(view, "￥9.90") && shows(view, "原价￥59.00") && shows(view, "氨基酸洁面乳"));
        discount.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog options = dialogAfter(discount);
        options.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until("the option toast", () -> "100g x1".equals(toast()));
        until("the cart", () -> shadowOf(draw).peekNextStartedActivity() != null);
        ShoppingCartView cart = next(draw, ShoppingCartView.class);
        until("the prize in the cart", () -> shows(cart, "氨基酸洁面乳") && shows(cart, "￥9.90"));
        // Pausing and resuming the kept controller brings the draw screen back to the front after
        // the cart, before the next tap.
        screen.pause().resume();

        draw.findViewById(R.id.button_draw).performClick();
        AlertDialog credit = dialogAfter(options);
        assertTrue(shows(credit.getWindow().getDecorView(), string(R.string.lucky_draw_title_credit)));
        assertTrue(visible(credit, R.id.lucky_draw_item_title) && shows(credit.getWindow().getDecorView(), "10分"));
        assertTrue(visible(credit, R.id.lucky_draw_item_subtitle) && shows(credit.getWindow().getDecorView(), "抽到了"));
        // The credit prize fills the title and subtitle but must leave the caption hidden.
        assertFalse(visible(credit, R.id.lucky_draw_item_caption));
        assertEquals("获得 10 积分", toast());
        credit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        draw.findViewById(R.id.button_draw).performClick();
        AlertDialog thanks = dialogAfter(credit);
        assertTrue(shows(thanks.getWindow().getDecorView(), string(R.string.lucky_draw_title_thank_you)));
        assertFalse(visible(thanks, R.id.lucky_draw_item_title));
        assertFalse(visible(thanks, R.id.lucky_draw_item_subtitle));
        // The third draw uses up the day's 3 draws, and the screen shows this by disabling the
        // button.
        until("the draw button off at the quota", () -> !draw.findViewById(R.id.button_draw).isEnabled());
        thanks.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        draw.findViewById(R.id.button_draw).performClick();
        until("the quota toast", () -> "今日抽奖次数已用完：每日3次".equals(toast()));
        // Passes when the latest dialog is still the thank-you one or is no AlertDialog, so the
        // tap past the quota opened no new result.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != thanks);
    }

    @Test
    public void theResultDialogClosesWhenTheScreenIsRecreatedWhichDrawsAgain() {
        anonymous(start(AboutUsView.class));
        ActivityController<LuckyDrawView> screen = Robolectric.buildActivity(LuckyDrawView.class).setup();
        AlertDialog discount = dialogAfter(null);
        // Recreating destroys the screen along with its discount dialog. The new instance draws
        // again, and as the user's second draw it gives the credit prize.
        screen.recreate();
        assertTrue(shows(dialogAfter(discount).getWindow().getDecorView(), string(R.string.lucky_draw_title_credit)));
    }
}
