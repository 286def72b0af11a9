/*
 * Tests the version check ALogin makes when it opens. The package's versionName is set to 0.9 in
 * Robolectric, so the service answers with a forced update notice for 1.0.0. The first test shows
 * that back cannot dismiss the notice, and that confirming it opens a progress dialog and ends
 * with an install intent. The second stops the service before confirming, so the download fails.
 * It then restarts the service, and the login button offers the update again and installs it.
 * Setup resets static state that would otherwise carry over from earlier tests in the same JVM.
 */
package com.aldato.updata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.widget.TextView;

import com.aldato.aunify.login.ALogin;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.jsonbean.updata.UpdataBean;
import com.aldato.testing.SignIn;
import com.example.shopservice.ShopService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/** The version check ALogin makes on opening, for an app older than the oldest version the backend still serves. */
@RunWith(RobolectricTestRunner.class)
public class UpdataTest {

    @Before
    public void start() throws Exception {
        // Common.mUpdataBean is static, so the test resets it to keep an earlier answer from
        // leaking in.
        Common.mUpdataBean = new UpdataBean(); // as a fresh start has it: nothing asked yet
        // FileProvider keeps the roots it resolved for good, and each test has its own external storage folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ShopService.start();
    }

    @After
    public void stop() {
        ShopService.stop();
    }

    /** ALogin opened by an app of version 0.9: the forced update notice (1.0.0) shows. */
    private static ALogin olderApp() {
        Application app = RuntimeEnvironment.getApplication();
        // The version is changed before ALogin is built, so the check it makes on creation sees
        // 0.9.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        ALogin login = Robolectric.buildActivity(ALogin.class).setup().get();
        // The wait is asserted, so a notice that never shows fails here instead of at a later
        // step.
        assertTrue(SignIn.until(() -> "有新版本需要更新:1.0.0".equals(SignIn.notice())));
        return login;
    }

    private static void tapNotice() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_head_sure).performClick();
    }

    /** The downloaded package is handed to the installer through the FileProvider. */
    private static void installs(ALogin login) throws Exception {
        Intent[] install = new Intent[1];
        // The installer gets a content URI under the provider's authority and the updateAPK path,
        // not a file URI.
        assertTrue(SignIn.until(() -> (install[0] = shadowOf(login).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("content://com.aldato.b.fileprovider/updateAPK/apkName.apk", install[0].getData().toString());
        File apk = new File(Environment.getExternalStorageDirectory(), "updateAPK/apkName.apk");
        // The file written to external storage must hold exactly the bytes the service serves.
        assertEquals("merchant app 1.0.0 (stand-in package)\n", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    /** Job: the forced update can't be put off (back does nothing); its button downloads the new version, showing progress, and installs it. */
    @Test
    public void forcedUpdateIsDownloadedAndInstalled() throws Exception {
        ALogin login = olderApp();
        Dialog notice = ShadowDialog.getLatestDialog();
        // Both the down and the up event of back are dispatched as one real key press; the dialog
        // still showing proves it cannot be cancelled.
        notice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        notice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(notice.isShowing());
        tapNotice();
        assertFalse(notice.isShowing());
        Dialog download = ShadowDialog.getLatestDialog();
        assertEquals("正在更新", ((TextView) download.findViewById(R.id.dialog_download_title)).getText().toString());
        assertNotNull(download.findViewById(R.id.dialog_download_progress));
        installs(login);
    }

    /** A download that fails says so and closes; the login button then offers the update again and this time it arrives. */
    @Test
    public void failedDownloadIsOfferedAgainByTheLoginButton() throws Exception {
        ALogin login = olderApp();
        // The service is stopped before the notice is tapped, so the download that the tap starts
        // fails.
        ShopService.stop();
        tapNotice();
        // Taken right after the tap, the latest dialog is the download dialog.
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(SignIn.until(() -> "网络断开，请稍候再试".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(download.isShowing());

        // The service is restarted before login is tapped, so the second offer can succeed.
        ShopService.start();
        login.findViewById(R.id.login_sign).performClick();
        // The notice is checked right after the click, with no wait.
        assertEquals("有新版本需要更新:1.0.0", SignIn.notice());
        tapNotice();
        installs(login);
    }
}
