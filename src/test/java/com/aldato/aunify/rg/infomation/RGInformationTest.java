/*
 * Covers the shop information step of registration. RGInformation takes the company, the shop name
 * and an address picked in RGLocation; RGPersonal then takes three document photos from the album
 * screen and hands on to RGAudit. The public submit helper runs this whole path for a phone and
 * returns the Intent for RGAudit, and RGSetupTest builds on it. ShopService is started before each
 * test and stopped after it, so the registrations made here do not outlive the test.
 */
package com.aldato.aunify.rg.infomation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aldato.album.imageattr.ImageFloder;
import com.aldato.album.imageedit.attr.bean.PhotoType;
import com.aldato.album.reuslt.BitmapEdit;
import com.aldato.aunify.rg.protocol.RGRegisterTest;
import com.aldato.aunify.rg.tools.RGLocation;
import com.aldato.b.R;
import com.aldato.testing.SignIn;
import com.example.shopservice.ShopService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RGInformationTest {

    static final String PHONE = "13900000006";
    /**
     * The three photo slots of RGPersonal in order; each slot view keeps its ImageFloder as its
     * tag, which the tests read back.
     */
    static final int[] SLOTS = {R.id.rg_personal_img_show1, R.id.rg_personal_img_show2, R.id.rg_personal_img_show3};

    @Before
    public void start() throws Exception {
        ShopService.start();
    }

    @After
    public void stop() {
        ShopService.stop();
    }

    /**
     * Returns a view's text as a String; a view that is not a TextView makes the cast throw
     * ClassCastException.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Registers, logs in (approval 1 routes to RGInformation), fills the shop with RGLocation and three album photos; answers the RGAudit Intent. */
    public static Intent submit(String phone) throws Exception {
        RGRegisterTest.register(phone);
        RGInformation info = SignIn.open(SignIn.as(phone, RGRegisterTest.PASSWORD));
        // The screen's data loads later, so the test waits until newEditBean is set before typing
        // into the fields.
        assertTrue(SignIn.until(() -> info.newEditBean != null));
        ((EditText) info.findViewById(R.id.rg_info_input_company)).setText("杭州洁车有限公司");
        ((EditText) info.findViewById(R.id.rg_info_input_shop)).setText("洁车小站");
        Intent pick = SignIn.click(info, R.id.rg_info_img_location);
        RGLocation location = SignIn.open(pick);
        ((EditText) location.findViewById(R.id.rg_location_inp_province)).setText("浙江省");
        ((EditText) location.findViewById(R.id.rg_location_inp_city)).setText("杭州市");
        ((EditText) location.findViewById(R.id.rg_location_inp_area)).setText("西湖区");
        ((EditText) location.findViewById(R.id.rg_location_inp_detail)).setText("文三路8号");
        location.findViewById(R.id.rg_location_btn_sure).performClick();
        assertTrue(location.isFinishing());
        // The pick is answered by hand: the result code and Intent that RGLocation set on
        // finishing are delivered to RGInformation as the reply to the pick, and the area line
        // then shows province, city and area joined with no separator.
        shadowOf(info).receiveResult(pick, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
        assertEquals("浙江省杭州市西湖区", text(info, R.id.rg_info_txt_area));
        assertEquals("文三路8号", text(info, R.id.rg_info_txt_address));

        RGPersonal personal = SignIn.open(SignIn.click(info, R.id.information_btn_next));
        assertTrue(SignIn.until(() -> personal.newEditBean != null));
        for (int slot : SLOTS) {
            Intent album = SignIn.click(personal, slot);
            assertEquals(BitmapEdit.class.getName(), album.getComponent().getClassName());
            File photo = File.createTempFile("photo", ".jpg");
            Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
            // The album reply is built by hand: result code 128 and a PhotoType wrapping a
            // four-byte temp file with rotation 0, under the key intent_rg_photo_preview_key.
            shadowOf(personal).receiveResult(album, 128, new Intent().putExtra("intent_rg_photo_preview_key",
                    new PhotoType(new ImageFloder(photo.getPath()), 0)));
            View view = personal.findViewById(slot);
            // A non-empty upload name on the slot's tag means that photo's upload finished; the
            // loop waits for it before the next slot.
            assertTrue(SignIn.until(() -> !((ImageFloder) view.getTag()).getUploadName().isEmpty()));
        }
        Intent audit = SignIn.click(personal, R.id.personal_btn_next);
        // Going on to review finishes both information screens, so neither is left behind RGAudit.
        assertTrue(info.isFinishing() && personal.isFinishing());
        return audit;
    }

    /** Job 4: the shop and documents go to review; RGAudit shows the state, and a refusal with its remark leads back to the flagged photo. */
    @Test
    public void informationDocumentsAndAudit() throws Exception {
        Intent next = submit(PHONE);
        // RGAudit is built from the Intent submit returned and taken through create, start and
        // resume.
        ActivityController<RGAudit> audit = Robolectric.buildActivity(RGAudit.class, next).setup();
        assertTrue(SignIn.until(() -> "店铺正在审核中".equals(text(audit.get(), R.id.rg_audit_txt_title))));
        assertEquals(View.GONE, audit.get().findViewById(R.id.rg_audit_txt_edit).getVisibility());

        // A review with a remark and a field name refuses the shop and flags that field; pausing
        // and resuming RGAudit lets it show the new state.
        ShopService.review(PHONE, "营业执照照片不清晰", "licenseImg");
        audit.pause().resume();
        assertTrue(SignIn.until(() -> "认证遇到了问题".equals(text(audit.get(), R.id.rg_audit_txt_title))));
        assertEquals("营业执照照片不清晰", text(audit.get(), R.id.rg_audit_txt_content));
        // A refused shop still lands on RGAudit at login, not on the information step.
        assertEquals(RGAudit.class.getName(), SignIn.as(PHONE, RGRegisterTest.PASSWORD).getComponent().getClassName());
        RGPersonal again = SignIn.open(SignIn.click(audit.get(), R.id.rg_audit_txt_edit));
        assertTrue(SignIn.until(() -> again.newEditBean != null));
        // Only the first notice icon shows, matching licenseImg as the flagged field, while the
        // third slot keeps its earlier upload under the merch/ prefix.
        assertEquals(View.VISIBLE, again.findViewById(R.id.rg_personal_img_notice1).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.rg_personal_img_notice2).getVisibility());
        assertTrue(((ImageFloder) again.findViewById(SLOTS[2]).getTag()).getUploadName().startsWith("merch/"));
    }

    /** Empty fields are refused on the device; the server's refusal of a missing photo is shown; a photo shows turned as edited. */
    @Test
    public void refusals() throws Exception {
        RGRegisterTest.register(PHONE);
        RGInformation info = SignIn.open(SignIn.as(PHONE, RGRegisterTest.PASSWORD));
        assertTrue(SignIn.until(() -> info.newEditBean != null));
        ((EditText) info.findViewById(R.id.rg_info_input_company)).setText("杭州洁车有限公司");
        // With the shop name left empty, next opens nothing and shows a toast.
        assertNull(SignIn.click(info, R.id.information_btn_next));
        assertEquals("请填门店名称", ShadowToast.getTextOfLatestToast());

        // RGPersonal is started directly, so no slot holds a photo yet.
        RGPersonal personal = SignIn.open(new Intent(info, RGPersonal.class));
        assertNull(SignIn.click(personal, R.id.personal_btn_next));
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
        // a photo turned by 90 in the editor shows turned by 90; the next one turned by 90 in that slot too, not by 180
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        View slot = personal.findViewById(SLOTS[0]);
        for (int i = 0; i < 2; i++) {
            Intent album = SignIn.click(personal, SLOTS[0]);
            shadowOf(personal).receiveResult(album, 128, new Intent().putExtra("intent_rg_photo_preview_key",
                    new PhotoType(new ImageFloder(photo.getPath()), 90)));
            // Checked right after the reply, before the upload finishes: the second round shows 90
            // again, not 90 added onto the first.
            assertEquals(90f, slot.getRotation(), 0f);
            assertTrue(SignIn.until(() -> !((ImageFloder) slot.getTag()).getUploadName().isEmpty()));
        }
    }
}
