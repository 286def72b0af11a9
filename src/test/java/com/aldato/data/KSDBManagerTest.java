/*
 * Exercises Common.mSQL directly, with no screen, for two kinds of rows: today's slots with their
 * orders, and offline OrderBean records. slot() builds an OrderNowBean for a time and status with
 * one OrderNowListBean per id, making its plate from that id. stored() flattens isQueryNowOrder's
 * result into time:status:plates strings, so a whole table state is compared in one assertion.
 */
package com.aldato.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aldato.sql.OrderBean;
import com.aldato.sql.OrderNowBean;
import com.aldato.sql.OrderNowListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The older app's local order store (KSDBManager, as MyApplication opens it): today's slots and orders, and the offline orders. */
@RunWith(RobolectricTestRunner.class)
public class KSDBManagerTest {

    /**
     * Two slot times in milliseconds; TEN is NINE plus 3,600,000 ms, one hour.
     */
    private static final long NINE = 1_700_000_000_000L, TEN = NINE + 3_600_000L;

    private static OrderNowBean slot(long time, int status, long... orderIds) {
        List<OrderNowListBean> orders = new ArrayList<>();
        for (long id : orderIds) {
            OrderNowListBean o = new OrderNowListBean();
            o.isData(id, "浙A" + id);
            orders.add(o);
        }
        OrderNowBean b = new OrderNowBean();
        b.isData(time, status, orders);
        return b;
    }

    private static List<String> stored() {
        return Common.mSQL.isQueryNowOrder().stream().map(s -> s.getWashTime() + ":" + s.getShowStatus() + ":"
                + s.getOrderList().stream().map(o -> o.getCarNumber()).collect(Collectors.joining(","))).collect(Collectors.toList());
    }

    @Test
    public void todaysOrdersAddFinishAndQuery() {
        // a free hour, and two entries at ten o'clock: one row per order, read back as one slot in time order
        Common.mSQL.isInsertOrder(null, null, List.of(slot(TEN, 0, 11, 12), slot(NINE, 1), slot(TEN, 0, 13)));
        assertEquals(List.of(NINE + ":1:", TEN + ":0:浙A11,浙A12,浙A13"), stored());
        assertEquals(1, Common.mSQL.getNowOrderTimeCount(TEN, true));
        assertEquals(3, Common.mSQL.getNowOrderTimeCount(TEN, false));

        Common.mSQL.isFinishNowOrder(12);
        assertEquals(List.of(NINE + ":1:", TEN + ":0:浙A11,浙A13"), stored());
        Common.mSQL.isDeleteNowOrderTime(NINE);
        assertEquals(List.of(TEN + ":0:浙A11,浙A13"), stored());
        // With only the TEN slot left, this call leaves nothing behind.
        Common.mSQL.isDeleteNowOrder(0L, true);
        assertTrue(stored().isEmpty());
    }

    @Test
    public void offlineOrdersAddAndQuery() {
        OrderBean o = new OrderBean();
        // The id is taken from the count, 0 on an empty table, and 0 is read back. After the
        // insert the count is 1, and getPlusOrder counts rows by phone.
        o.setOrderId(Common.mSQL.getCountOrder());
        o.setOffLine(1);
        o.setWashTime(NINE);
        o.setCarNumber("浙BC2468");
        o.setPhone("13755556666");
        o.setUserName("王先生");
        o.setTypeName("标准");
        Common.mSQL.isInsertOrder(o, null, null);
        assertEquals(1, Common.mSQL.getCountOrder());
        assertEquals(1, Common.mSQL.getPlusOrder("13755556666"));
        assertEquals(0, Common.mSQL.getPlusOrder("13700000000"));

        // isQueryOrder fills Common.AOffOrder instead of returning, so the list is cleared first
        // to make index 0 the row just inserted.
        Common.AOffOrder.clear();
        Common.mSQL.isQueryOrder();
        OrderBean back = Common.AOffOrder.get(0);
        assertEquals(List.of(0L, NINE, "浙BC2468", "王先生", "标准", 1),
                List.of(back.getOrderId(), back.getWashTime(), back.getCarNumber(), back.getUserName(), back.getTypeName(), back.getOffLine()));
    }
}
