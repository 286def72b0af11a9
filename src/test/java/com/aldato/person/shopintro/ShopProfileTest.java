/*
 * Runs the shop-profile screens on Robolectric against a ShopService that starts before each test
 * and stops after it, with Owner signing in in between. The first test reads the shop on ShopDes,
 * changes its phone on RGPhone and uploads two photos through HMPhotoPreview, whose result is
 * handed back to TABPersonal. It then opens fresh screens to check that the service kept each
 * change. The second test starts ChangeAccount with the extras ShopDes would pass and follows its
 * change button to BillVerify. The photo helper writes small real image files for the uploads to
 * read.
 */
package com.aldato.person.shopintro;

import static com.aldato.person.Owner.PHONE;
import static com.aldato.person.Owner.await;
import static com.aldato.person.Owner.awaitToast;
import static com.aldato.person.Owner.next;
import static com.aldato.person.Owner.open;
import static com.aldato.person.Owner.started;
import static com.aldato.person.Owner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.aldato.album.imageattr.ImageFloder;
import com.aldato.album.reuslt.GrildBitmap;
import com.aldato.aunify.rg.setupshop.RGPhone;
import com.aldato.aunify.rg.setupshop.RGServe;
import com.aldato.b.R;
import com.aldato.child.TABPersonal;
import com.aldato.person.Owner;
import com.aldato.person.bill.BillVerify;
import com.aldato.person.photo.HMPhotoPreview;
import com.example.shopservice.ShopService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShopProfileTest {

    @Before
    public void start() throws Exception {
        ShopService.start();
        Owner.signIn();
    }

    @After
    public void stop() {
        // JUnit runs @After even when the test fails, so the service is always stopped before the
        // next test starts it again.
        ShopService.stop();
    }

    /** Job 1: ShopDes reads the shop; its phone (a wrong one refused) and photos (none refused) are saved and read back. */
    @Test
    public void shopIsReadEditedAndReadBack() throws Exception {
        ShopDes des = open(ShopDes.class);
        // The name arrives from the service asynchronously, so the test waits for it; the other
        // fields are then asserted at once.
        await(() -> "青桐车坊".equals(text(des, R.id.rg_shop_txt_name)));
        assertEquals("浙江省杭州市西湖区", text(des, R.id.rg_shop_txt_area));
        assertEquals("文三路1号", text(des, R.id.rg_shop_txt_address));
        assertEquals(PHONE, text(des, R.id.rg_shop_txt_phone));
        // WeChat not bound yet: the row leads to the SMS check that binds it, on the main phone
        des.findViewById(R.id.rg_shop_lin_wchat).performClick();
        // The binding screen is recognised by its extras: the bind flag is true and the phone
        // equals the signed-in PHONE.
        Intent bind = started(des, BillVerify.class);
        assertTrue(bind.getBooleanExtra("intent_bill_bind_key", false));
        assertEquals(PHONE, bind.getStringExtra("intent_bill_phone_key"));

        RGPhone phone = open(RGPhone.class);
        // The test waits until the field holds the stored phone before overwriting it, so a late
        // answer cannot replace the typed text.
        await(() -> PHONE.equals(text(phone, R.id.phone_inp_phone)));
        ((EditText) phone.findViewById(R.id.phone_inp_phone)).setText("12");
        phone.findViewById(R.id.phone_txt_continu).performClick();
        // A two-digit number is refused with a toast, and the screen stays open for the next try.
        awaitToast("请输入正确的电话号码");
        ((EditText) phone.findViewById(R.id.phone_inp_phone)).setText("0571-88886666");
        phone.findViewById(R.id.phone_txt_continu).performClick();
        // A landline with an area code and a hyphen is accepted; the start of RGServe is the sign
        // of success.
        started(phone, RGServe.class);

        TABPersonal me = open(TABPersonal.class);
        await(() -> "青桐车坊".equals(text(me, R.id.home_name)));
        me.findViewById(R.id.home_lin_change_photo).performClick();
        // The preview is opened with the same intent TABPersonal started for a result, so its
        // answer can be routed back to that request.
        ShadowActivity.IntentForResult asked = shadowOf(me).getNextStartedActivityForResult();
        HMPhotoPreview preview = open(HMPhotoPreview.class, asked.intent);
        // no photo yet: the album opens at once; uploading nothing is refused
        started(preview, GrildBitmap.class);
        preview.findViewById(R.id.hmpreview_txt_upload).performClick();
        assertEquals("请添加门店展示图片", ShadowToast.getTextOfLatestToast());
        ArrayList<ImageFloder> picked = new ArrayList<>();
        picked.add(new ImageFloder(photo("a.jpg")));
        picked.add(new ImageFloder(photo("b.jpg")));
        // Request code 111 and the "PHOTO_RESULT" extra imitate the album returning the two picked
        // files.
        shadowOf(preview).receiveResult(new Intent(preview, GrildBitmap.class), 111, new Intent().putExtra("PHOTO_RESULT", picked));
        // Each slot's tag holds the ImageFloder it shows. Its upload flag becomes 1 when that
        // upload is done, and the upload button is tapped only after both flags are 1.
        ImageFloder first = (ImageFloder) preview.findViewById(R.id.hmpreview_img_1).getTag();
        ImageFloder second = (ImageFloder) preview.findViewById(R.id.hmpreview_img_2).getTag();
        await(() -> first.getUploadFlag() == 1 && second.getUploadFlag() == 1);
        preview.findViewById(R.id.hmpreview_txt_upload).performClick();
        await(preview::isFinishing);
        // Screens built separately do not pass results to each other, so the preview's result code
        // and data are delivered to TABPersonal by hand.
        shadowOf(me).receiveResult(asked.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(View.VISIBLE, me.findViewById(R.id.home_shop_img_2).getVisibility());

        // Fresh screen instances read from the service again, so what they show proves the change
        // was stored and not just kept on screen.
        ShopDes again = open(ShopDes.class);
        await(() -> "0571-88886666".equals(text(again, R.id.rg_shop_txt_phone)));
        TABPersonal back = open(TABPersonal.class);
        await(() -> back.findViewById(R.id.home_shop_img_1).getTag() != null);
        assertEquals(first.getUploadName(), ((ImageFloder) back.findViewById(R.id.home_shop_img_1).getTag()).getUploadName());
        await(() -> ((ImageView) back.findViewById(R.id.home_shop_img_1)).getDrawable() != null); // the photo shows
        assertEquals(second.getUploadName(), ((ImageFloder) back.findViewById(R.id.home_shop_img_2).getTag()).getUploadName());
        // With two photos stored, slot 3 becomes the add button and slot 4 stays hidden.
        assertEquals(View.VISIBLE, back.findViewById(R.id.home_shop_img_3).getVisibility()); // the add button
        assertEquals(View.INVISIBLE, back.findViewById(R.id.home_shop_img_4).getVisibility());
    }

    /** ChangeAccount (ShopDes opens it for a bound account, which needs the WeChat app: started directly) shows it and rebinds. */
    @Test
    public void boundAccountIsShownAndRebound() {
        // These extras copy what ShopDes passes for a bound account: the account name, pay way 1
        // and the phone.
        ChangeAccount change = open(ChangeAccount.class, new Intent().putExtra("intent_pay_name_key", "车坊老板")
                .putExtra("intent_bill_payway_key", 1).putExtra("intent_bill_phone_key", PHONE));
        assertEquals("车坊老板", text(change, R.id.person_accout_txt_name));
        change.findViewById(R.id.person_verify_txt_change).performClick();
        BillVerify verify = next(change, BillVerify.class);
        // The verify screen shows the phone masked in the middle, in space-separated groups.
        assertEquals("138 •••• 8000", text(verify, R.id.person_verify_txt_phone));
        // The pay way is passed on unchanged to the verify screen.
        assertEquals(1, verify.getIntent().getIntExtra("intent_bill_payway_key", 0));
    }

    private static String photo(String name) throws Exception {
        // The nanoTime prefix gives each call its own file, so the two photos never share a path;
        // the name is kept at the end for its extension.
        File f = new File(System.getProperty("java.io.tmpdir"), "owner-" + System.nanoTime() + name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A blank 16x16 bitmap compressed at quality 90 gives a real image file that can be
            // decoded.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getPath();
    }
}
