/*
 * Robolectric tests that drive the goods-creation screens end to end against a local ShopService,
 * which is started and signed into before each test and stopped after it. openForm walks from the
 * empty off-shelf list, through the type dialog, to the goods form and its category picker, and
 * returns the form with a category set. Each test then fills the form and checks that the form
 * refuses incomplete input through the latest toast. It also previews and publishes the goods, or
 * edits the explanation and rule pages. Child screens started with a result are collected by their
 * started intent, and their result is handed back with receiveResult.
 */
package com.aldato.yuying.tools;

import static com.aldato.yuying.YuYingSteps.click;
import static com.aldato.yuying.YuYingSteps.next;
import static com.aldato.yuying.YuYingSteps.pickPhoto;
import static com.aldato.yuying.YuYingSteps.rows;
import static com.aldato.yuying.YuYingSteps.text;
import static com.aldato.yuying.YuYingSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YuYingCreateGoodsTest {

    @Before
    public void start() throws Exception {
        ShopService.start();
        YuYingSteps.signIn();
    }

    @After
    public void stop() {
        ShopService.stop();
    }

    /** From the empty off-shelf list: the type dialog opens the goods form, the category comes from catg. */
    private static YuYingCreateGoods openForm(String category) {
        // setup() takes the activity through create, start and resume so its list request goes
        // out; until then polls until the create notice shows, which only happens when the
        // off-shelf list came back empty.
        YuYingOut out = Robolectric.buildActivity(YuYingOut.class).setup().get();
        until("empty list notice", () -> out.findViewById(R.id.yuying_out_txt_create).getVisibility() == View.VISIBLE);
        click(out, R.id.yuying_out_txt_create);
        // classify_lin_3 in the type dialog leads to the goods form (YuYingCreateGoods); the
        // times-card test uses classify_lin_1 instead.
        ShadowDialog.getLatestDialog().findViewById(R.id.classify_lin_3).performClick();
        YuYingCreateGoods form = next(out, YuYingCreateGoods.class);

        click(form, R.id.yuying_create_lin_classify);
        // Peeking leaves the intent queued so next can still take it, and the intent is kept so
        // the picker's result can later be delivered against it.
        Intent pick = shadowOf(form).peekNextStartedActivity();
        YuYingItem item = next(form, YuYingItem.class);
        ListView parents = item.findViewById(R.id.yuying_item_list_1), children = item.findViewById(R.id.yuying_item_list_2);
        // The parent list is filled asynchronously, so the test waits for its two rows; the child
        // list already shows the first parent's children, whose first row is checked next.
        until("categories", () -> parents.getAdapter().getCount() == 2);
        assertEquals("洗车", ((TextView) rows(children).get(0)).getText().toString());
        // Selecting the second parent replaces the child rows with its two children, which are
        // searched by text; get() fails the test if no child matches category.
        rows(parents).get(1).performClick();
        List<View> sub = rows(children);
        assertEquals(2, sub.size());
        sub.stream().filter(r -> ((TextView) r).getText().toString().equals(category)).findFirst().get().performClick();
        assertTrue(item.isFinishing());
        // The picker's result is not routed back on its own here; receiveResult passes its code
        // and intent to the form, which then shows the chosen category.
        shadowOf(form).receiveResult(pick, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
        assertEquals(category, text(form, R.id.yuying_create_txt_classify));
        return form;
    }

    /**
     * Each child of yuying_edit_price is one price row with a price and an original-price field;
     * the tests fill rows 0 and 1, and an empty orig leaves that row without an original price.
     */
    private static void price(YuYingCreateGoods form, int row, String price, String orig) {
        View r = ((ViewGroup) form.findViewById(R.id.yuying_edit_price)).getChildAt(row);
        ((EditText) r.findViewById(R.id.goods_price_edt_price)).setText(price);
        ((EditText) r.findViewById(R.id.goods_price_edt_orig)).setText(orig);
    }

    /** Job 1: a service goods gets its category, prices and photo, is refused without a price, previewed and published. */
    @Test
    public void serviceGoodsIsPreviewedAndPublished() throws Exception {
        // The form checks prices before photos: the first preview with no price gives the price
        // toast, and once prices are set the next preview gives the photo toast.
        YuYingCreateGoods form = openForm("轮胎");
        ((EditText) form.findViewById(R.id.yuying_create_ipt_title)).setText("四轮定位");
        ((EditText) form.findViewById(R.id.yuying_create_ipt_desc)).setText("含轮胎换位");
        click(form, R.id.yuying_create_txt_preview);
        assertEquals("请编辑相应价格", ShadowToast.getTextOfLatestToast());
        price(form, 0, "80", "100");
        price(form, 1, "120", "");
        click(form, R.id.yuying_create_txt_preview);
        assertEquals("请至少上传一张商品相关图片", ShadowToast.getTextOfLatestToast());
        pickPhoto(form);
        // The select control inside yuying_select_serve marks the goods as a service, which the
        // preview later shows as sertag visible and distag gone.
        form.findViewById(R.id.yuying_select_serve).findViewById(R.id.yuying_lin_select).performClick();

        click(form, R.id.yuying_create_txt_preview);
        // With category, title, prices and a photo in place, preview now opens YuYingPreview
        // instead of showing a toast.
        YuYingPreview preview = next(form, YuYingPreview.class);
        assertEquals("商品预览", text(preview, R.id.yuying_preview_txt_title));
        assertEquals("四轮定位", text(preview, R.id.yuying_preview_txt_name));
        LinearLayout prices = preview.findViewById(R.id.yuying_preview_lin_price);
        // The last two children of the price block are the two price rows; in each, child 0 is the
        // label, child 1 the price and child 2 the original price.
        assertEquals("工时费", ((TextView) ((ViewGroup) prices.getChildAt(prices.getChildCount() - 2)).getChildAt(0)).getText());
        assertEquals("材料费", ((TextView) ((ViewGroup) prices.getChildAt(prices.getChildCount() - 1)).getChildAt(0)).getText());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.yuying_preview_txt_sertag).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.yuying_preview_txt_distag).getVisibility());

        click(preview, R.id.yuying_preview_txt_comit);
        // Publishing is asynchronous, so the test waits until the preview has started its next
        // activity, which is YuYingFinal; by then both form and preview are finishing.
        until("published", () -> shadowOf(preview).peekNextStartedActivity() != null);
        YuYingFinal done = next(preview, YuYingFinal.class);
        assertTrue(form.isFinishing() && preview.isFinishing());

        click(done, R.id.yuying_create_txt_intro);
        YuYingPreview detail = next(done, YuYingPreview.class);
        // The detail page loads the goods from the service, so the title, action and prices are
        // checked only once the name has arrived.
        until("detail", () -> text(detail, R.id.yuying_preview_txt_name).equals("四轮定位"));
        assertEquals("商品详情", text(detail, R.id.yuying_preview_txt_title));
        assertEquals("下架", text(detail, R.id.yuying_preview_txt_action));
        assertEquals("• 全年最划算，品质杠杠的。", text(detail, R.id.yuying_preview_txt_detail));
        LinearLayout sold = detail.findViewById(R.id.yuying_preview_lin_price);
        // Row 0 was given price 80 and original 100, and it appears as the second-to-last child,
        // shown as ¥80 and ¥100.
        assertEquals("¥80", ((TextView) ((ViewGroup) sold.getChildAt(sold.getChildCount() - 2)).getChildAt(1)).getText());
        assertEquals("¥100", ((TextView) ((ViewGroup) sold.getChildAt(sold.getChildCount() - 2)).getChildAt(2)).getText());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.yuying_preview_txt_sertag).getVisibility());
    }

    /** Job 3's pages: the service explanation and purchase rules are edited (an empty text is refused) and reach the preview. */
    @Test
    public void explanationAndRulesAreEditedForTheGoods() throws Exception {
        // The form is made valid first (category, title, one price, a photo) so that the later
        // preview reflects only the explanation and rule edits.
        YuYingCreateGoods form = openForm("小保养");
        ((EditText) form.findViewById(R.id.yuying_create_ipt_title)).setText("更换机油");
        ((EditText) form.findViewById(R.id.yuying_create_ipt_desc)).setText("含机滤");
        price(form, 0, "60", "");
        pickPhoto(form);
        // a second photo, the first closed by its icon, a third picked: the kept photo stays, the new one joins it
        pickPhoto(form);
        GridLayout grid = form.findViewById(R.id.yuying_create_gri_img);
        View first = grid.getChildAt(0);
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; an
        // ACTION_UP 5 pixels in from the top-right corner lands on the photo's close icon.
        first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, first.getWidth() - 5, 5, 0));
        // The tag is read from the same slot view after the close, so it is whatever photo that
        // slot now holds; the check below shows it is still at slot 0 after the next pick.
        Object kept = first.getTag();
        pickPhoto(form);
        // Three photos picked and one closed leave 2 in photoImag.
        assertEquals(2, form.photoImag.size());
        assertEquals(kept, grid.getChildAt(0).getTag());
        // Slot 2 follows the two photos; it is the add slot, visible and untagged.
        assertEquals(View.VISIBLE, grid.getChildAt(2).getVisibility()); // the add slot after the two photos
        assertNull(grid.getChildAt(2).getTag());

        click(form, R.id.yuying_create_lin_explain);
        // The intent is peeked before next takes the activity, so the result can be delivered
        // against it below.
        Intent toExplain = shadowOf(form).peekNextStartedActivity();
        YuYingExplain explain = next(form, YuYingExplain.class);
        EditText content = explain.findViewById(R.id.yuying_explain_ipt_content);
        assertEquals("• 全年最划算，品质杠杠的。", content.getText().toString());
        // The page opens read-only with the default explanation; the first comite click switches
        // it to editing, and the button then reads 保存.
        assertFalse(content.isEnabled());
        click(explain, R.id.yuying_explain_txt_comite);
        assertEquals("保存", text(explain, R.id.yuying_explain_txt_comite));
        content.setText("");
        click(explain, R.id.yuying_explain_txt_comite);
        // An empty text is refused with a toast, and the page stays open so the text can be
        // corrected.
        assertEquals("请补充服务说明内容", ShadowToast.getTextOfLatestToast());
        assertFalse(explain.isFinishing());
        content.setText("• 使用全合成机油");
        // A non-empty save finishes the page with a result, which is handed back to the form on
        // the next line.
        click(explain, R.id.yuying_explain_txt_comite);
        shadowOf(form).receiveResult(toExplain, shadowOf(explain).getResultCode(), shadowOf(explain).getResultIntent());

        click(form, R.id.yuying_create_lin_rul);
        Intent toRul = shadowOf(form).peekNextStartedActivity();
        YuYingRul rul = next(form, YuYingRul.class);
        // The validity row is hidden on the rules page for this goods form.
        assertEquals(View.GONE, rul.findViewById(R.id.yuying_rul_lin_valid).getVisibility());
        // As on the explanation page, the first click enables editing and the second click saves.
        click(rul, R.id.yuying_rul_txt_comite);
        ((EditText) rul.findViewById(R.id.yuying_rul_ipt_content)).setText("• 需提前预约");
        click(rul, R.id.yuying_rul_txt_comite);
        shadowOf(form).receiveResult(toRul, shadowOf(rul).getResultCode(), shadowOf(rul).getResultIntent());

        click(form, R.id.yuying_create_txt_preview);
        YuYingPreview preview = next(form, YuYingPreview.class);
        assertEquals("• 使用全合成机油", text(preview, R.id.yuying_preview_txt_detail));
        // The preview shows the saved rules in a view reusing the id yuying_rul_ipt_content.
        assertEquals("• 需提前预约", text(preview, R.id.yuying_rul_ipt_content));
    }
}
