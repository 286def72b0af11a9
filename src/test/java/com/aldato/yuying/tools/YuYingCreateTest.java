/*
 * A Robolectric test that creates a times card from the off-shelf list's create button. It enters
 * prices on a keypad dialog whose digits go to whichever of its two fields has focus. The test
 * checks each refusal by the latest toast, in the form's order: prices, then count, then validity.
 * It picks the validity and scope, adds a photo, confirms publishing, and reads the card back from
 * the service on its detail page and in a copy form.
 */
package com.aldato.yuying.tools;

import static com.aldato.yuying.YuYingSteps.click;
import static com.aldato.yuying.YuYingSteps.next;
import static com.aldato.yuying.YuYingSteps.text;
import static com.aldato.yuying.YuYingSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.aldato.b.R;
import com.aldato.yuying.YuYingSteps;
import com.example.shopservice.ShopService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YuYingCreateTest {
    /**
     * Index d holds the key for digit d, so keys can map a character with c - '0'; a non-digit
     * gives an index outside 0 to 9 and throws, which is why the decimal point is clicked through
     * dialog_item_txt_d.
     */
    private static final int[] KEYS = {R.id.dialog_item_txt_0, R.id.dialog_item_txt_1, R.id.dialog_item_txt_2, R.id.dialog_item_txt_3,
            R.id.dialog_item_txt_4, R.id.dialog_item_txt_5, R.id.dialog_item_txt_6, R.id.dialog_item_txt_7, R.id.dialog_item_txt_8,
            R.id.dialog_item_txt_9};

    @Before
    public void start() throws Exception {
        ShopService.start();
        YuYingSteps.signIn();
    }

    @After
    public void stop() {
        ShopService.stop();
    }

    /**
     * Digits go to the dialog field that holds focus, so the test moves focus before typing into
     * the other field.
     */
    private static void keys(Dialog pad, String digits) {
        for (char c : digits.toCharArray()) {
            pad.findViewById(KEYS[c - '0']).performClick();
        }
    }

    /**
     * Job 2: from the off-shelf list's create button a times card is made: price and original price on the keypad
     * dialog (an original price not above the price is refused), the count, 12 months from the validity dialog, the
     * scope and a photo; it is published through goods/add/card and comes back from the server for a second edit.
     */
    @Test
    public void timesCardIsPricedGivenValidityAndPublished() throws Exception {
        YuYingOut out = Robolectric.buildActivity(YuYingOut.class).setup().get();
        until("empty list notice", () -> out.findViewById(R.id.yuying_out_txt_create).getVisibility() == View.VISIBLE);
        click(out, R.id.yuying_out_txt_create);
        // classify_lin_1 opens YuYingCreate with the times-card title and the membership-card
        // category already set.
        ShadowDialog.getLatestDialog().findViewById(R.id.classify_lin_1).performClick();
        YuYingCreate form = next(out, YuYingCreate.class);
        assertEquals("新建洗车次卡", text(form, R.id.yuying_create_txt_title));
        assertEquals("会员卡", text(form, R.id.yuying_create_txt_classify));
        ((EditText) form.findViewById(R.id.yuying_create_ipt_title)).setText("洗车10次卡");
        ((EditText) form.findViewById(R.id.yuying_create_ipt_desc)).setText("10次标准洗车仅售299元");

        click(form, R.id.yuying_create_txt_preview);
        assertEquals("请编辑相应价格", ShadowToast.getTextOfLatestToast());
        click(form, R.id.yuying_create_lin_price0);
        Dialog pad = ShadowDialog.getLatestDialog();
        // The lone point typed into the price field leaves no valid price; with the original price
        // 399, sure gives the price toast, the dialog stays open and the form's price stays empty.
        pad.findViewById(R.id.dialog_item_txt_d).performClick(); // a lone point is no price
        pad.findViewById(R.id.dialog_sellprice_txt_origeprice).requestFocus();
        keys(pad, "399");
        pad.findViewById(R.id.dialog_item_txt_sure).performClick();
        assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());
        assertTrue(pad.isShowing());
        assertEquals("", text(form, R.id.yuying_create_txt_price0));
        // Three deletes clear 399 from the original price; focus then moves to the price, where
        // one delete removes the lone point.
        for (int i = 0; i < 3; i++) {
            pad.findViewById(R.id.dialog_item_txt_delete).performClick();
        }
        pad.findViewById(R.id.dialog_sellprice_txt_price).requestFocus();
        pad.findViewById(R.id.dialog_item_txt_delete).performClick();
        keys(pad, "299");
        pad.findViewById(R.id.dialog_sellprice_txt_origeprice).requestFocus();
        // With price 299 and original 200, sure is refused because the original must exceed the
        // price; the dialog stays open.
        keys(pad, "200");
        pad.findViewById(R.id.dialog_item_txt_sure).performClick();
        assertEquals("原价必须大于售价", ShadowToast.getTextOfLatestToast());
        assertTrue(pad.isShowing());
        for (int i = 0; i < 3; i++) {
            pad.findViewById(R.id.dialog_item_txt_delete).performClick();
        }
        // After clearing 200, typing 399 makes the original exceed 299, so sure closes the dialog
        // and the form shows both values with a ¥ prefix.
        keys(pad, "399");
        pad.findViewById(R.id.dialog_item_txt_sure).performClick();
        assertFalse(pad.isShowing());
        assertEquals("¥299", text(form, R.id.yuying_create_txt_price0));
        assertEquals("¥399", text(form, R.id.yuying_create_txt_orige0));

        EditText count = form.findViewById(R.id.yuying_create_inp_price2);
        // A count of 0 is kept in the field, with the unit 次 beside it, but preview refuses it
        // with the count toast.
        count.setText("0");
        assertEquals("次", text(form, R.id.yuying_create_txt_orige2));
        click(form, R.id.yuying_create_txt_preview);
        assertEquals("请编辑洗车次数", ShadowToast.getTextOfLatestToast());
        count.setText("10");
        // A valid count moves the refusal on to the missing validity.
        click(form, R.id.yuying_create_txt_preview);
        assertEquals("请编辑商品有效期", ShadowToast.getTextOfLatestToast());
        click(form, R.id.yuying_create_lin_vtime);
        // dialog_item_txt_3 of the validity dialog gives 12个月 on the form, while the server's copy
        // later comes back as 12月, and as • 12月 on the detail page.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item_txt_3).performClick();
        assertEquals("12个月", text(form, R.id.yuying_create_txt_vtime));
        form.findViewById(R.id.itemradio_img_1).performClick();
        YuYingSteps.pickPhoto(form);

        // Submitting asks for confirmation in a dialog; after dialog_head_sure the publish runs
        // asynchronously until YuYingFinal is started and the form finishes.
        click(form, R.id.yuying_create_txt_comite);
        YuYingSteps.tapDialog(R.id.dialog_head_sure);
        until("published", () -> shadowOf(form).peekNextStartedActivity() != null);
        YuYingFinal done = next(form, YuYingFinal.class);
        assertTrue(form.isFinishing());

        click(done, R.id.yuying_create_txt_intro);
        YuYingPreview detail = next(done, YuYingPreview.class);
        until("detail", () -> text(detail, R.id.yuying_preview_txt_name).equals("洗车10次卡"));
        assertEquals("• 12月", text(detail, R.id.yuying_rul_txt_valid));
        // Copy opens a new YuYingCreate filled from the card as the service returned it, so its
        // prices, count and validity must match what was entered.
        click(detail, R.id.yuying_preview_txt_copy);
        YuYingCreate again = next(detail, YuYingCreate.class);
        assertEquals("新建洗车次卡", text(again, R.id.yuying_create_txt_title));
        assertEquals("¥299", text(again, R.id.yuying_create_txt_price0));
        assertEquals("¥399", text(again, R.id.yuying_create_txt_orige0));
        assertEquals("10", text(again, R.id.yuying_create_inp_price2));
        assertEquals("12月", text(again, R.id.yuying_create_txt_vtime));
    }
}
