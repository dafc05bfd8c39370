package com.obraren.yes.qqb.global;

import com.obraren.yes.qqb.CommunityHarness;
import com.obraren.yes.qqb.forum.Forum;
import com.obraren.yes.qqb.helper.LimitManager;
import com.obraren.yes.qqb.user.AboutUsView;
import com.obraren.yes.qqb.user.User;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class TokenRenewalTest extends CommunityHarness {

    private static String firstPageOfForum2() {
        return call("forum 2's first page", cb -> G.request.loadForumEntries(new Forum(2), "", false, new LimitManager(), cb)).toString();
    }

    /** Job: a request answered "token expired" renews the token with the stored password and is sent again, for the same page. */
    @Test
    public void anExpiredTokenIsRenewedAndThePageIsAskedAgain() {
        User me = registerNew(start(AboutUsView.class), nick("续期"), "secret1");
        me.setToken("expired");
        assertTrue(firstPageOfForum2().contains("异地恋三年，终于在一起了"));
        assertTrue(!me.getToken().equals("expired"));
    }

    /** Rules: a refused renewal logs out, and the next expired token is renewed again. */
    @Test
    public void aRefusedRenewalDoesNotStopTheNextOne() {
        User me = registerNew(start(AboutUsView.class), nick("拒绝"), "secret1");
        me.setToken("expired");
        me.setPassword("wrong1");
        G.request.loadForumEntries(new Forum(2), "", false, new LimitManager(), Request.doNothing);
        until("the refused renewal's logout", () -> G.currentUser != me);

        G.currentUser = me;
        me.setPassword("secret1");
        assertTrue(firstPageOfForum2().contains("异地恋三年，终于在一起了"));
    }
}
