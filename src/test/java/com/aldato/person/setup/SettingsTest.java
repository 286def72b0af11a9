/*
 * After sign-in, works through KSSet: clearing the cache, the about pages, feedback, a banner
 * link, and logout. It ends by opening ALogin with the Intent the logout started. Each screen
 * KSSet starts is followed with next or started. The notices are read right after the click, so
 * those dialogs open during the click.
 */
package com.aldato.person.setup;

import static com.aldato.person.Owner.await;
import static com.aldato.person.Owner.awaitNotice;
import static com.aldato.person.Owner.next;
import static com.aldato.person.Owner.open;
import static com.aldato.person.Owner.row;
import static com.aldato.person.Owner.started;
import static com.aldato.person.Owner.tapDialog;
import static com.aldato.person.Owner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.aldato.aunify.login.ALogin;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.person.Owner;
import com.aldato.person.about.AboutContent;
import com.aldato.person.about.AboutMenu;
import com.aldato.person.about.AboutVersionMenu;
import com.aldato.testing.SignIn;
import com.common.CMWebView;
import com.example.shopservice.ShopService;
import com.tools.UnityJMP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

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
     * Job 7: KSSet clears the cache, opens the about texts (版本 with the version page) and the feedback (refused when
     * empty), and logs out back to ALogin, which checks the version; a banner link opens CMWebView on the stand-in's page.
     */
    @Test
    public void settingsWork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File cached = new File(app.getCacheDir(), "owner-cache.bin");
        // Writes 2048 bytes into the cache directory so the size shown is not zero before
        // clearing.
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        KSSet set = open(KSSet.class);
        assertNotEquals("0B", text(set, R.id.setup_txt_size));
        set.findViewById(R.id.set_clear).performClick();
        await(() -> "0B".equals(text(set, R.id.setup_txt_size)));
        // Clearing deletes the file, not only the size shown.
        assertFalse(cached.exists());

        set.findViewById(R.id.set_about).performClick();
        AboutMenu about = next(set, AboutMenu.class);
        ListView rows = about.findViewById(R.id.about_bar_listView);
        // Three rows; row 1 is the version entry.
        await(() -> rows.getAdapter().getCount() == 3);
        assertEquals("关于我们", text(row(rows, 0), R.id.help_item_title));
        Thread.sleep(1000); // AboutMenu takes one tap a second, counted from the last one on any screen (Common.isDoubleClick)
        row(rows, 1).performClick();
        // Row 1 starts two screens, AboutVersionMenu first and then AboutContent; next takes them
        // from the queue in that order.
        AboutVersionMenu version = next(about, AboutVersionMenu.class);
        assertEquals("V 1.0", text(version, R.id.menu_about_version));
        AboutContent content = next(about, AboutContent.class);
        assertEquals("版本", text(content, R.id.title_name));
        assertEquals("当前版本 1.0.0", text(content, R.id.menu_txt_content));

        set.findViewById(R.id.set_opion).performClick();
        Opinion opinion = next(set, Opinion.class);
        opinion.findViewById(R.id.note_send).performClick();
        // Empty feedback is refused at once, without a call to the server.
        assertEquals("意见不能为空，请输入宝贵意见！", SignIn.notice());
        ((EditText) opinion.findViewById(R.id.note_content)).setText("希望增加夜间营业设置");
        // The counter shows 10 of a maximum of 50, since the typed text is ten characters long.
        assertEquals("10/50", text(opinion, R.id.note_sum));
        opinion.findViewById(R.id.note_send).performClick();
        assertEquals("意见反馈成功！", SignIn.notice());
        tapDialog(R.id.dialog_head_sure);
        // Confirming the success dialog closes the feedback screen.
        assertTrue(opinion.isFinishing());

        // A banner jump given a link opens CMWebView on that link.
        new UnityJMP(set).startBannerDataJMP("", "https://b.shopservice.example/sale/1");
        CMWebView web = next(set, CMWebView.class);
        assertEquals("https://b.shopservice.example/sale/1",
                shadowOf((WebView) web.findViewById(R.id.cm_webview_web_content)).getLastLoadedUrl());

        set.findViewById(R.id.set_exti).performClick();
        assertEquals("是否退出该账户？", SignIn.notice());
        tapDialog(R.id.dialog_head_sure);
        Intent login = started(set, ALogin.class);
        assertTrue(set.isFinishing());
        // Logout clears the stored user id.
        assertEquals("", Common.getPFString("sp_userid"));
        // the login screen checks the version: one older than the oldest served must update
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        // ALogin opens with the Intent KSSet started, now that the installed version is older than
        // the one the server offers.
        open(ALogin.class, login);
        awaitNotice("有新版本需要更新:1.0.0");
    }
}
