/*
 * After sign-in, opens KSApprise and checks the summary row and the two comment rows that follow
 * it. It then asks for a next page and for a reload, and checks that neither changes the rows.
 */
package com.aldato.person.comment;

import static com.aldato.person.Owner.await;
import static com.aldato.person.Owner.open;
import static com.aldato.person.Owner.pullUp;
import static com.aldato.person.Owner.row;
import static com.aldato.person.Owner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.aldato.b.R;
import com.aldato.person.Owner;
import com.example.shopservice.ShopService;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KSAppriseTest {

    @Before
    public void start() throws Exception {
        ShopService.start();
        Owner.signIn();
    }

    @After
    public void stop() {
        ShopService.stop();
    }

    /** Job 4: the customers' comments, newest first under the summary row; the next page appends nothing twice, a reload replaces. */
    @Test
    public void commentsArePagedAndReloaded() {
        KSApprise apprise = open(KSApprise.class);
        PullToRefreshListView pull = apprise.findViewById(R.id.apprise_list);
        ListView list = pull.getRefreshableView();
        // Three rows: the summary plus two comments.
        await(() -> list.getAdapter().getCount() == 3);
        assertEquals("全部评价（2)", text(row(list, 0), R.id.appri_item_txt_title));
        View newest = row(list, 1);
        // The customer's phone is masked in the middle.
        assertEquals("137****4321", text(newest, R.id.apprise_item_phone));
        assertEquals("效果不错，就是等得有点久。", text(newest, R.id.apprise_item_txt_content));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.apprise_item_lin_2).getVisibility());
        ImageView picture = newest.findViewById(R.id.apprise_item_img_photo1).findViewById(R.id.view_img_load_img_show);
        await(() -> picture.getDrawable() != null); // its picture, loaded from the stand-in
        View older = row(list, 2);
        assertEquals("139****5678", text(older, R.id.apprise_item_phone));
        assertEquals(View.GONE, older.findViewById(R.id.apprise_item_lin_2).getVisibility()); // no pictures

        pullUp(pull);
        // The pull starts the load at once; the wait below ends when it finishes.
        assertTrue(pull.isRefreshing());
        await(() -> !pull.isRefreshing());
        // Still three rows, so the next page appended no comment already shown.
        assertEquals(3, list.getAdapter().getCount());
        // setRefreshing starts a full reload.
        pull.setRefreshing();
        await(() -> !pull.isRefreshing());
        assertEquals(3, list.getAdapter().getCount());
        // After the reload the count is still three and the newest comment is still at row 1, so
        // the reload replaced the rows instead of adding to them.
        assertEquals("137****4321", text(row(list, 1), R.id.apprise_item_phone));
    }
}
