/*
 * Opens the promotion screen by id, as a banner tap would, and checks what it loads for a fresh
 * anonymous user. Promotion 401 must list its discounted products with prices and take its title
 * from the promotion. It must also show a days-hours-minutes-seconds countdown that ticks while
 * the screen lives and freezes once the screen is destroyed. Promotion 499 must leave the screen
 * offering a retry.
 */
package com.obraren.yes.qqb.promotion;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.transaction.ShopSteps;
import com.obraren.yes.qqb.user.AboutUsView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PromotionTest extends ShopSteps {

    /** The screen as a banner tap opens it: G.navigate(PROMOTION, id). */
    private static PromotionView open(String id) {
        // The promotion id travels as the string extra "id" of an explicit intent to
        // PromotionView.
        return start(PromotionView.class, new Intent(RuntimeEnvironment.getApplication(), PromotionView.class).putExtra("id", id));
    }

    @Test
    public void aPromotionListsItsDiscountedProductsAndCountsDownToItsEnd() throws Exception {
        anonymous(start(AboutUsView.class));
        PromotionView page = open("401");
        TextView left = page.findViewById(R.id.promotion_remaining_time);
        until("the promotion", () -> shows(page, "保湿面霜") && shows(page, "￥89.00") && shows(page, "气垫粉底")
                && shows(page, "￥149.00") && left.getText().length() > 0);
        assertEquals("春季特惠", page.getSupportActionBar().getTitle());
        Matcher m = Pattern.compile("(\\d+)日 \\d+小时 \\d+分 \\d+秒").matcher(left.getText());
        assertTrue(left.getText().toString(), m.matches());
        // Whole days from now to the end at 2035-12-31 23:59:59, parsed in the JVM's default time
        // zone. For example, 400.7 days left gives 400 by long division, and the one-day tolerance
        // below absorbs such truncation.
        long days = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2035-12-31 23:59:59").getTime() - System.currentTimeMillis()) / 86400000L;
        assertTrue(Math.abs(Long.parseLong(m.group(1)) - days) <= 1);
        String before = left.getText().toString();
        // Advancing the main looper by 3 seconds must change the text, which shows the countdown
        // is driven by that looper.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals(before, left.getText().toString());

        // After onDestroy the same 3 seconds must leave the text as it was, so the countdown stops
        // with the screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(page);
        String last = left.getText().toString();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(last, left.getText().toString());
    }

    @Test
    public void aPromotionThatIsNotRunningOffersARetry() {
        anonymous(start(AboutUsView.class));
        PromotionView page = open("499");
        until("the retry", () -> shows(page, string(R.string.load_failed)));
    }
}
