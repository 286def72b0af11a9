/*
 * A Robolectric test of shelf management across YuYingPut (on-sale list), YuYingOut (off-shelf
 * list) and the goods page YuYingPreview, all backed by a ShopService started and signed into per
 * test. Each confirmed action reloads a list asynchronously, so listed waits for the expected row
 * count before reading rows. The on-sale list takes one goods off the shelf and deletes another.
 * The off-shelf list relists the first, and the goods page takes a third off, returning a result
 * that makes the list reload. Finally a page opened for the deleted goods shows that a failed load
 * leaves copy and delete inert.
 */
package com.aldato.yuying.tools;

import static com.aldato.yuying.YuYingSteps.addGoods;
import static com.aldato.yuying.YuYingSteps.rows;
import static com.aldato.yuying.YuYingSteps.tapDialog;
import static com.aldato.yuying.YuYingSteps.text;
import static com.aldato.yuying.YuYingSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.aldato.b.R;
import com.aldato.yuying.YuYingSteps;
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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YuYingPutTest {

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
     * until polls until the list holds exactly count rows, and only then are the rows read, so an
     * action's reload has finished before assertions run.
     */
    private static List<View> listed(android.app.Activity screen, int list, int count) {
        until(count + " rows", () -> YuYingSteps.count(screen, list) == count);
        return rows(screen, list);
    }

    /**
     * Job 3: the on-sale list takes a goods off the shelf and deletes another, the off-shelf list puts it back on
     * sale, and the goods page opened from the list takes one off, after which the list reloads.
     */
    @Test
    public void goodsGoOffAndBackOnTheShelfAndAreDeleted() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The three added goods join the two seeded on-sale goods for 5 rows, newest first: 内饰清洗,
        // then 打蜡.
        addGoods(app, "标准洗车", 30);
        addGoods(app, "打蜡", 150);
        // The id of the goods deleted below is kept to open its page directly at the end.
        String interior = addGoods(app, "内饰清洗", 280);

        YuYingPut put = Robolectric.buildActivity(YuYingPut.class).setup().get();
        List<View> rows = listed(put, R.id.yuying_put_list, 5);
        assertEquals("内饰清洗", text(rows.get(0), R.id.yuying_manage_item_txt_title));
        assertEquals("打蜡", text(rows.get(1), R.id.yuying_manage_item_txt_title));
        assertEquals("150", text(rows.get(1), R.id.yuying_manage_item_txt_price));
        assertEquals("已售:0", text(rows.get(1), R.id.yuying_manage_item_txt_salenum));
        assertEquals(View.GONE, put.findViewById(R.id.yuying_put_lin_notice).getVisibility());
        // The status button on an on-sale row takes the goods off the shelf once the dialog is
        // confirmed, leaving 4 rows.
        rows.get(1).findViewById(R.id.yuying_manage_item_txt_status).performClick();
        tapDialog(R.id.dialog_head_sure);
        rows = listed(put, R.id.yuying_put_list, 4);
        assertEquals("内饰清洗", text(rows.get(0), R.id.yuying_manage_item_txt_title));
        // The setup button deletes the goods after confirmation; with 内饰清洗 gone, 标准洗车 is first of
        // 3.
        rows.get(0).findViewById(R.id.yuying_manage_item_txt_setup).performClick();
        tapDialog(R.id.dialog_head_sure);
        assertEquals("标准洗车", text(listed(put, R.id.yuying_put_list, 3).get(0), R.id.yuying_manage_item_txt_title));

        YuYingOut out = Robolectric.buildActivity(YuYingOut.class).setup().get();
        View off = listed(out, R.id.yuying_out_list, 1).get(0);
        assertEquals("打蜡", text(off, R.id.yuying_manage_item_txt_title));
        // On the off-shelf list the status button reads 重新发布 and puts the goods back on sale,
        // which leaves the off-shelf list empty.
        assertEquals("重新发布", text(off, R.id.yuying_manage_item_txt_status));
        off.findViewById(R.id.yuying_manage_item_txt_status).performClick();
        tapDialog(R.id.dialog_head_sure);
        listed(out, R.id.yuying_out_list, 0);

        YuYingPut again = Robolectric.buildActivity(YuYingPut.class).setup().get();
        rows = listed(again, R.id.yuying_put_list, 4);
        // The relisted goods comes back at the top of the on-sale list, so row 1 is now 标准洗车.
        assertEquals("打蜡", text(rows.get(0), R.id.yuying_manage_item_txt_title));
        rows.get(1).performClick();
        Intent open = shadowOf(again).peekNextStartedActivity();
        // The list opens the page with intent_yuying_preview_key 1, the same extra used below to
        // open a page directly.
        assertEquals(1, open.getIntExtra("intent_yuying_preview_key", 0));
        YuYingPreview page = YuYingSteps.next(again, YuYingPreview.class);
        until("goods page", () -> text(page, R.id.yuying_preview_txt_name).equals("标准洗车"));
        YuYingSteps.click(page, R.id.yuying_preview_txt_action);
        tapDialog(R.id.dialog_head_sure);
        until("taken off", page::isFinishing);
        // The page finishes after taking the goods off; only its result code is passed back, and
        // that is enough for the list to reload to 3 rows.
        shadowOf(again).receiveResult(open, shadowOf(page).getResultCode(), null);
        assertEquals("打蜡", text(listed(again, R.id.yuying_put_list, 3).get(0), R.id.yuying_manage_item_txt_title));

        // the deleted goods' page (a list not yet reloaded) fails to load: copy and delete do nothing
        YuYingPreview gone = YuYingSteps.open(YuYingPreview.class, new Intent(app, YuYingPreview.class)
                .putExtra("intent_yuying_preview_key", 1).putExtra("intent_yuying_preview_goodid_key", interior));
        // The deleted goods' id makes the load fail with a toast, and the page keeps no goods.
        until("load refused", () -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        Dialog shown = ShadowDialog.getLatestDialog();
        YuYingSteps.click(gone, R.id.yuying_preview_txt_copy);
        YuYingSteps.click(gone, R.id.yuying_preview_txt_delete);
        // With nothing loaded, copy starts no activity and delete opens no dialog, so the latest
        // dialog is still the one shown before.
        assertNull(shadowOf(gone).getNextStartedActivity());
        assertSame(shown, ShadowDialog.getLatestDialog());
    }
}
