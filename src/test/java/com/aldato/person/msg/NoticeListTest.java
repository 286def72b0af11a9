/*
 * After sign-in, opens NoticeList while there are no messages, binds two cards through
 * NetUrlDataDeal, then reloads and checks the messages the bindings left. bind waits for each
 * binding to be accepted before the next starts, so the order of the two messages is fixed.
 */
package com.aldato.person.msg;

import static com.aldato.person.Owner.await;
import static com.aldato.person.Owner.open;
import static com.aldato.person.Owner.pullUp;
import static com.aldato.person.Owner.row;
import static com.aldato.person.Owner.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.aldato.b.R;
import com.aldato.jsonbean.home.HomeBankDataBean;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.person.Owner;
import com.example.shopservice.ShopService;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeListTest {

    @Before
    public void start() throws Exception {
        ShopService.start();
        Owner.signIn();
    }

    @After
    public void stop() {
        ShopService.stop();
    }

    /** Job 6: no message yet shows the empty notice; the messages two card bindings leave come newest first, paged and reloaded. */
    @Test
    public void messagesAreListedNewestFirst() throws Exception {
        NoticeList notices = open(NoticeList.class);
        PullToRefreshListView pull = notices.findViewById(R.id.person_noticelist_list);
        ListView list = pull.getRefreshableView();
        // The empty notice appears once the first load returns no messages.
        await(() -> notices.findViewById(R.id.person_noticelist_txt_notice).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getCount());

        bind(notices, "6222020000123456782", "{\"bank\":\"ICBC\",\"bankName\":\"中国工商银行\"}");
        bind(notices, "6228480000123456782", "{\"bank\":\"ABC\",\"bankName\":\"中国农业银行\"}");
        // The screen loaded before the bindings, so a reload is needed to fetch their messages.
        pull.setRefreshing();
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, notices.findViewById(R.id.person_noticelist_txt_notice).getVisibility());
        View newest = row(list, 0);
        assertEquals("银行卡已绑定", text(newest, R.id.notice_list_item_txt_title));
        // The newest message is for the second binding, the ABC card.
        assertEquals("中国农业银行尾号6782已绑定为结算账户", text(newest, R.id.notice_list_item_txt_content));
        assertEquals(View.GONE, newest.findViewById(R.id.notice_list_item_txt_bottom).getVisibility());
        assertEquals("中国工商银行尾号6782已绑定为结算账户", text(row(list, 1), R.id.notice_list_item_txt_content));
        // The bottom text is hidden on the first row and shown on the last one.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.notice_list_item_txt_bottom).getVisibility());

        pullUp(pull);
        await(() -> !pull.isRefreshing());
        // Asking for more pages leaves two rows.
        assertEquals(2, list.getAdapter().getCount());
    }

    private static void bind(NoticeList screen, String card, String bank) throws Exception {
        String[] done = new String[1];
        // Jackson turns the bank JSON into the HomeBankDataBean the call expects.
        new NetUrlDataDeal().sendBankAddCar(screen, card, "王小明", new ObjectMapper().readValue(bank, HomeBankDataBean.class),
                (ok, msg) -> done[0] = ok + msg);
        // Only an accepted binding with no message gives exactly "true"; any refusal leaves the
        // wait to fail.
        await(() -> "true".equals(done[0]));
    }
}
