/*
 * Drives the customer list, its search screen and one customer's detail page under Robolectric,
 * against the ShopService that is started and signed in before each test. The list activity is
 * built first. Its search icon opens the search screen, taken with next, whose text field filters
 * the rows each time it changes. A row opens the detail page, whose second tab fills the same list
 * with cards, and a card starts OrderCard. Steps wait through until wherever rows or text appear
 * only after data arrives.
 */
package com.aldato.yuying.vehicle;

import static com.aldato.yuying.YuYingSteps.click;
import static com.aldato.yuying.YuYingSteps.next;
import static com.aldato.yuying.YuYingSteps.rows;
import static com.aldato.yuying.YuYingSteps.text;
import static com.aldato.yuying.YuYingSteps.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.aldato.b.R;
import com.aldato.order.OrderCard;
import com.aldato.yuying.YuYingSteps;
import com.example.shopservice.ShopService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YuYingVehicleTest {

    @Before
    public void start() throws Exception {
        // The backend must be up before signIn uses it, and stop tears it down, so each test
        // begins from the backend's starting data.
        ShopService.start();
        YuYingSteps.signIn();
    }

    @After
    public void stop() {
        ShopService.stop();
    }

    /**
     * Joins the name of every search row with single spaces and trims the last one, so two rows
     * give "a b" and no rows give the empty string asserted for a key that matches nothing.
     */
    private static String names(YuYingVehicleSearch search) {
        StringBuilder s = new StringBuilder();
        for (View row : rows(search, R.id.yuying_search_list)) {
            s.append(text(row, R.id.yuying_vehicle_item_txt_name)).append(' ');
        }
        return s.toString().trim();
    }

    /**
     * Job 5: the shop's customers are listed with car, orders and cards; the search filters them by phone or car
     * (no match shows the notice); a customer's page shows the spending, the orders and, on the second tab, the cards.
     */
    @Test
    public void customersAreListedSearchedAndShownWithOrdersAndCards() {
        YuYingVehicle list = Robolectric.buildActivity(YuYingVehicle.class).setup().get();
        // Rows fill only once the customers arrive, so wait for all three before reading the
        // first.
        until("customers", () -> YuYingSteps.count(list, R.id.yuying_vehicle_list) == 3);
        View first = rows(list, R.id.yuying_vehicle_list).get(0);
        assertEquals("13912345678", text(first, R.id.yuying_vehicle_item_txt_name));
        assertEquals("浙A·12345 大众朗逸", text(first, R.id.yuying_vehicle_item_txt_car));
        assertEquals("2订单", text(first, R.id.yuying_vehicle_item_txt_number));
        assertEquals("1卡券", text(first, R.id.yuying_vehicle_item_txt_card));

        click(list, R.id.yuying_vehicle_img_search);
        YuYingVehicleSearch search = next(list, YuYingVehicleSearch.class);
        assertEquals("13912345678 13787654321 15011112222", names(search));
        EditText key = search.findViewById(R.id.yuying_search_inp_content);
        // Keys match the car text as well as the phone: 浙A keeps the two plates that contain it,
        // and 雅阁 keeps the third customer by its car model.
        key.setText("浙A");
        assertEquals("13912345678 13787654321", names(search));
        key.setText("雅阁");
        assertEquals("15011112222", names(search));
        // A key matching nothing leaves the list empty and must make the notice view visible.
        key.setText("0000");
        assertEquals("", names(search));
        assertEquals(View.VISIBLE, search.findViewById(R.id.yuying_vehicle_lin_notice).getVisibility());
        // Of the three phones only 13912345678 starts with 1391, so the row clicked is that
        // customer.
        key.setText("1391");
        rows(search, R.id.yuying_search_list).get(0).performClick();

        YuYingVehicleIntro intro = next(search, YuYingVehicleIntro.class);
        until("customer", () -> text(intro, R.id.yuying_vehicleintro_txt_title).equals("13912345678"));
        assertEquals("浙A·12345 大众朗逸", text(intro, R.id.yuying_vehicleintro_txt_car));
        assertEquals("¥90", text(intro, R.id.yuying_vehicleintro_txt_consume));
        // The tab titles carry the same counts as the list row's 2订单 and 1卡券.
        assertEquals("订单（2）", text(intro, R.id.itemtab_txt_0));
        assertEquals("卡券（1）", text(intro, R.id.itemtab_txt_1));
        List<View> orders = rows(intro, R.id.yuying_vehicleintro_list);
        assertEquals(2, orders.size());
        assertEquals("精致洗车", text(orders.get(0), R.id.order_item_txt_title));
        assertEquals("订单:2024010100001", text(orders.get(1), R.id.order_item_txt_number));

        // The card tab reuses yuying_vehicleintro_list, so wait until it holds the one card before
        // reading it.
        click(intro, R.id.itemtab_txt_1);
        until("cards", () -> YuYingSteps.count(intro, R.id.yuying_vehicleintro_list) == 1);
        View card = rows(intro, R.id.yuying_vehicleintro_list).get(0);
        assertEquals("洗车次卡", text(card, R.id.yuying_vehicleintro_item_txt_title));
        assertEquals("7/10", text(card, R.id.yuying_vehicleintro_item_txt_num));
        card.performClick();
        // Robolectric records the started intent instead of launching it, so the test reads the
        // target class and the card id extra from it.
        Intent open = shadowOf(intro).getNextStartedActivity();
        assertEquals(OrderCard.class.getName(), open.getComponent().getClassName());
        assertEquals("8000001", open.getStringExtra("intent_card_id_key"));
    }
}
