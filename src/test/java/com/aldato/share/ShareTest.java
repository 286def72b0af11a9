/*
 * Checks sharing against a ShopService started and stopped around the test. Home's share button
 * opens ShareBitmap, filled from the service. Its WeChat button shows a notice dialog because no
 * client is installed. The invite share is fetched directly through NetUrlDataDeal. WeiBoShare,
 * built with the answer, reports that the Weibo client is missing and leaves no access token
 * behind.
 */
package com.aldato.share;

import static com.aldato.person.Owner.await;
import static com.aldato.person.Owner.next;
import static com.aldato.person.Owner.open;
import static com.aldato.person.Owner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.aldato.b.R;
import com.aldato.child.TABHome;
import com.aldato.data.Common;
import com.aldato.jsonbean.share.ShareBean;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.person.Owner;
import com.aldato.testing.SignIn;
import com.example.shopservice.ShopService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Before
    public void start() throws Exception {
        ShopService.start();
        Owner.signIn();
    }

    @After
    public void stop() {
        ShopService.stop();
    }

    /**
     * Job 8: the home's share button draws the shop card from share/shop (WeChat not installed); the invite of
     * share/merch goes to WeiBoShare (nothing in the app builds it: built as its constructor asks), which finds no Weibo.
     */
    @Test
    public void shopAndInviteAreShared() {
        TABHome home = open(TABHome.class);
        home.findViewById(R.id.home_img_share).performClick();
        ShareBitmap share = next(home, ShareBitmap.class);
        await(() -> "青桐车坊".equals(text(share, R.id.share_txt_name)));
        assertEquals("文三路1号", text(share, R.id.share_txt_desc));
        share.findViewById(R.id.share_btn_wchat).performClick();
        assertEquals("微信客户端未安装，不支持分享！", SignIn.notice());

        // One-element arrays let the lambda pass its values out, since captured locals must be
        // effectively final; the test waits until the bean is set.
        ShareBean[] invite = new ShareBean[1];
        String[] reward = new String[1];
        new NetUrlDataDeal().sendInviteShare(share, (ok, msg, bean, price) -> {
            invite[0] = bean;
            reward[0] = price;
        });
        await(() -> invite[0] != null);
        assertEquals("邀请商家入驻星禾养车", invite[0].getShareTitle());
        // The invite link ends with the signed-in user's id from preferences, so it is compared
        // against that value instead of a fixed one.
        assertEquals("https://b.shopservice.example/invite?merchUserId=" + Common.getPFString("sp_userid"), invite[0].getShareUrl());
        assertEquals("20", reward[0]);
        // Constructing WeiBoShare alone is enough to bring up the notice.
        new WeiBoShare(share, share, invite[0]);
        assertEquals("微博客户端未安装，不支持分享！", SignIn.notice());
        assertNull(AccessTokenKeeper.readAccessToken(share)); // no Weibo sign-in, no token kept
    }
}
