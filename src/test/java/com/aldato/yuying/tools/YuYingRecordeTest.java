/*
 * A set of Robolectric tests for purchase records, run against a ShopService that is started and
 * signed into per test. One test adds a goods, records 23 purchases, and opens it from the on-sale
 * list. It checks the sold count and buyer strip on the goods page, then the record page: first
 * page, time format, pull-up for the rest, and the customer page opened from a buyer. The other
 * test uses only the seeded data and checks the single buyer of the newest seeded goods.
 */
package com.aldato.yuying.tools;

import static com.aldato.yuying.YuYingSteps.rows;
import static com.aldato.yuying.YuYingSteps.text;
import static com.aldato.yuying.YuYingSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.aldato.b.R;
import com.aldato.yuying.YuYingSteps;
import com.aldato.yuying.vehicle.YuYingVehicleIntro;
import com.example.shopservice.ShopService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class YuYingRecordeTest {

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
     * Job 4: the goods page counts 23 sales and shows the buyers; its record page lists the first 20, the pull-up
     * loads the other 3, and a buyer opens the customer's page.
     */
    @Test
    public void buyersArePagedAndOpenTheCustomer() throws Exception {
        String id = YuYingSteps.addGoods(RuntimeEnvironment.getApplication(), "精致洗车", 60);
        // 23 purchases are one more page than the 20 rows the record page loads at first, so the
        // pull-up must bring exactly 3 more.
        YuYingSteps.buy(id, 23);
        YuYingPut put = Robolectric.buildActivity(YuYingPut.class).setup().get();
        // The two seeded on-sale goods plus the new one make 3 rows, with the new goods first.
        until("listed", () -> YuYingSteps.count(put, R.id.yuying_put_list) == 3);
        rows(put, R.id.yuying_put_list).get(0).performClick();
        YuYingPreview page = YuYingSteps.next(put, YuYingPreview.class);
        until("goods page", () -> text(page, R.id.yuying_preview_txt_intro_num).equals("已售23"));
        // The goods page shows one buyer view per purchase, all 23, although the record page pages
        // them.
        assertEquals(23, ((LinearLayout) page.findViewById(R.id.yuying_preview_lin_intro_user)).getChildCount());

        YuYingSteps.click(page, R.id.yuying_preview_lin_intro_activity);
        YuYingRecorde records = YuYingSteps.next(page, YuYingRecorde.class);
        // The header carries the total 23 before the list has loaded its first page.
        assertEquals("全部23条购买记录", text(records, R.id.yuying_recorde_num));
        until("first page", () -> YuYingSteps.count(records, R.id.yuying_recorde_list) == 20);
        View first = rows(records, R.id.yuying_recorde_list).get(0);
        assertEquals("13912345678", text(first, R.id.yuying_recorde_item_txt_title));
        // Group 1 is the morning or afternoon word and group 2 the hour; the check below requires
        // the hour to be in 24-hour form, so for example 09 must read 上午 and 14 must read 下午.
        Matcher time = Pattern.compile("\\d{4}年\\d\\d月\\d\\d日  (上午|下午)(\\d\\d):\\d\\d").matcher(text(first, R.id.yuying_recorde_item_txt_time));
        assertTrue(time.matches());
        assertEquals(Integer.parseInt(time.group(2)) < 12 ? "上午" : "下午", time.group(1));

        // The pull-up requests the next page, which is appended: 20 + 3 = 23 rows.
        YuYingSteps.pullUp(records, R.id.yuying_recorde_list);
        until("second page", () -> YuYingSteps.count(records, R.id.yuying_recorde_list) == 23);
        List<View> all = rows(records, R.id.yuying_recorde_list);
        assertEquals("13787654321", text(all.get(22), R.id.yuying_recorde_item_txt_title));
        assertEquals(View.GONE, records.findViewById(R.id.yuying_recorde_txt_notice).getVisibility());
        all.get(22).performClick();
        // getNextStartedActivity takes the intent off the queue; clicking the last buyer opens
        // YuYingVehicleIntro with that buyer's user id as intent_vehicle_userid_key.
        Intent customer = shadowOf(records).getNextStartedActivity();
        assertEquals(YuYingVehicleIntro.class.getName(), customer.getComponent().getClassName());
        assertEquals("5002", customer.getStringExtra("intent_vehicle_userid_key"));
    }

    /** Job 4 on the seeded data: the newest seeded goods shows the one customer whose paid order names it. */
    @Test
    public void seededGoodsListTheirBuyer() throws Exception {
        YuYingPut put = Robolectric.buildActivity(YuYingPut.class).setup().get();
        // With no goods added, only the two seeded goods are on sale, and row 0 is the newest.
        until("listed", () -> YuYingSteps.count(put, R.id.yuying_put_list) == 2);
        rows(put, R.id.yuying_put_list).get(0).performClick();
        YuYingPreview page = YuYingSteps.next(put, YuYingPreview.class);
        // The seeded paid orders give this goods one sale, so its record page lists exactly one
        // buyer.
        until("goods page", () -> text(page, R.id.yuying_preview_txt_intro_num).equals("已售1"));
        YuYingSteps.click(page, R.id.yuying_preview_lin_intro_activity);
        YuYingRecorde records = YuYingSteps.next(page, YuYingRecorde.class);
        until("buyer", () -> YuYingSteps.count(records, R.id.yuying_recorde_list) == 1);
        assertEquals("15011112222", text(rows(records, R.id.yuying_recorde_list).get(0), R.id.yuying_recorde_item_txt_title));
    }
}
