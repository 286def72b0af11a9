/*
 * Steps shared by the service-tool and vehicle tests. They sign in through SignIn's seeded shop
 * and check that sign-in lands on MainTab. They open screens only after checking the intent's
 * target, and read rows and texts. They feed a photo into a create screen and create goods through
 * NetUrlDataDeal. buy writes paid orders straight into ShopService's static store by reflection.
 * layout and pullUp give screens a phone size and send the load-more drag. PHONE ties the seeded
 * shop, the signed-in account and the orders from buy together.
 */
package com.aldato.yuying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldato.album.imageattr.ImageFloder;
import com.aldato.album.reuslt.GrildBitmap;
import com.aldato.b.R;
import com.aldato.child.MainTab;
import com.aldato.jsonbean.yuying.YuYingSkuBean;
import com.aldato.jsonbean.yuying.create.CreateCommonBean;
import com.aldato.jsonbean.yuying.create.CreateServeBean;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.testing.SignIn;
import com.example.shopservice.ShopService;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Steps the service-tool and vehicle tests share. */
public final class YuYingSteps {
    /**
     * The same phone as SignIn's shop, so orders from buy belong to the signed-in merchant.
     */
    public static final String PHONE = SignIn.SHOP_PHONE;

    /** The merchant whose customers stubs/server/shopdata.json holds, shop open, signed in through ALogin. */
    public static void signIn() {
        // A refused sign-in returns a null intent, so getComponent throws here and the test fails.
        assertEquals(MainTab.class.getName(), SignIn.customersShop().getComponent().getClassName());
    }

    /** Runs the main looper until done, for at most 20 s (a first image decode on a slow machine takes seconds). */
    public static void until(String what, BooleanSupplier done) {
        // Up to four rounds of SignIn.until's 5 s give 20 s. The loop body is empty because until
        // does the waiting. done is checked once more so the message names what timed out.
        for (int i = 0; i < 4 && !SignIn.until(done); i++) {
        }
        assertTrue(what, done.getAsBoolean());
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // A null intent means the screen never started; the target class is checked by name before
        // anything is built.
        assertNotNull(type.getSimpleName() + " not started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen the activity started last, opened. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so a second call reads the next start.
        return open(type, shadowOf(from).getNextStartedActivity());
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a button of the dialog showing last (AlerDialog: dialog_head_sure). */
    public static void tapDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Row views of a list as its adapter builds them (their click listeners are the app's). */
    public static List<View> rows(ListView list) {
        ListAdapter a = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            // Passing a null convertView makes the adapter build a fresh view for every row. These
            // views are built off-screen and are not attached to the list.
            rows.add(a.getView(i, null, list));
        }
        return rows;
    }

    public static int count(Activity screen, int pullListId) {
        // The pull-to-refresh wrapper holds the real ListView, and its adapter gives the count.
        return ((PullToRefreshListView) screen.findViewById(pullListId)).getRefreshableView().getAdapter().getCount();
    }

    public static List<View> rows(Activity screen, int pullListId) {
        return rows(((PullToRefreshListView) screen.findViewById(pullListId)).getRefreshableView());
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static File photoFile() throws Exception {
        File f = File.createTempFile("car", ".jpg");
        // A short fixed byte sequence gives the temp file content to upload.
        Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        return f;
    }

    /** Taps the first photo slot of a create screen, answers the album with one picture and waits for its upload. */
    public static void pickPhoto(Activity screen) throws Exception {
        // Layout gives the slot a nonzero size; createBitmap below throws on a width or height of
        // 0.
        layout(screen);
        View slot = ((GridLayout) screen.findViewById(R.id.yuying_create_gri_img)).getChildAt(0);
        slot.draw(new Canvas(Bitmap.createBitmap(slot.getWidth(), slot.getHeight(), Bitmap.Config.ARGB_8888)));
        // A single ACTION_UP at (5, 5), with no DOWN before it, is what starts the album here.
        slot.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(GrildBitmap.class.getName(), album.getComponent().getClassName());
        ImageFloder photo = new ImageFloder(photoFile().getPath());
        ArrayList<ImageFloder> picked = new ArrayList<>();
        picked.add(photo);
        // Request code 111 and the "PHOTO_RESULT" extra imitate the album returning one picture.
        shadowOf(screen).receiveResult(album, 111, new Intent().putExtra("PHOTO_RESULT", picked));
        until("photo uploaded", () -> photo.getUploadFlag() == 1);
    }

    /** A service goods of this shop made through the app's net layer (upload, then goods/add/own); answers its id. */
    public static String addGoods(Context context, String name, double price) throws Exception {
        String[] logo = new String[1], id = new String[1];
        List<File> files = new ArrayList<>();
        files.add(photoFile());
        // The upload callback stores the server path, which then becomes the goods logo.
        new NetUrlDataDeal().sendUploadImages(files, NetUrlDataDeal.UPLOAD_TYPE.UPLOAD_TYPE_GOODS, (ok, path) -> logo[0] = path);
        until("upload", () -> logo[0] != null);
        CreateCommonBean common = new CreateCommonBean(null, null, "", name, name + "，当天完工", logo[0], "• 说明", "• 须知", 11, "洗车");
        common.setGoodsLogo(logo[0]);
        List<YuYingSkuBean> skus = new ArrayList<>();
        // One SKU, with both of its price arguments set to the same value.
        skus.add(new YuYingSkuBean("工时费", price, price));
        new NetUrlDataDeal().sendYuYingCreateServeData(context, common, new CreateServeBean(skus, 1, 1),
                new NetUrlDataDeal.OnYuYingCreateListen() {
                    public void OnYuYingSuccel(String goodsId) {
                        id[0] = goodsId;
                    }

                    public void OnYuYingFail(String error) {
                        // A failure is stored with a prefix so the wait ends and the assertion
                        // below shows the error.
                        id[0] = "failed: " + error;
                    }
                });
        until("goods added", () -> id[0] != null);
        assertTrue(id[0], !id[0].startsWith("failed"));
        return id[0];
    }

    /**
     * Customers pay for the goods: the backend stand-in has no request for a customer's purchase, so paid orders
     * naming the goods (customers 5001..5003 in turn, an hour apart) go straight into its order list.
     */
    @SuppressWarnings("unchecked")
    public static void buy(String goodsId, int count) throws Exception {
        // Reflection on the private fields store and orders; renaming either one breaks this step.
        Field f = ShopService.class.getDeclaredField("store");
        f.setAccessible(true);
        Object store = f.get(null);
        Field o = store.getClass().getDeclaredField("orders");
        o.setAccessible(true);
        List<Map<String, Object>> orders = (List<Map<String, Object>>) o.get(store);
        long now = System.currentTimeMillis();
        // The additions run under the store's monitor, so they do not interleave with other code
        // that synchronizes on it.
        synchronized (store) {
            for (int k = 0; k < count; k++) {
                Map<String, Object> m = new HashMap<>();
                m.put("orderId", goodsId + "-" + k);
                m.put("shopPhone", PHONE);
                // Customers rotate by k % 3: k = 0, 1, 2, 3 gives 5001, 5002, 5003, 5001.
                m.put("userId", 5001 + k % 3);
                m.put("goodsId", goodsId);
                m.put("orderFrom", "zmu");
                m.put("orderName", "购买商品");
                m.put("orderCatg", "beauty");
                m.put("state", 25);
                m.put("totalPrice", 80.0);
                // Each order is k hours older. For example, k = 2 gives now − 7,200,000 ms, used
                // for both creation and payment. totalPrice is fixed at 80.0 whatever the SKU
                // price.
                m.put("createTime", now - k * 3_600_000L);
                m.put("payTime", now - k * 3_600_000L);
                orders.add(m);
            }
        }
    }

    /** Lays the screen out as a 1080x1920 phone. */
    public static void layout(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Scrolls the list to its end and drags it up by a finger's pull (the load-more gesture). */
    public static void pullUp(Activity screen, int pullListId) {
        PullToRefreshListView pull = screen.findViewById(pullListId);
        // Selecting the last item puts the list at its end, where an upward drag loads more.
        pull.getRefreshableView().setSelection(pull.getRefreshableView().getCount() - 1);
        // The screen is laid out after the selection, so the scroll position and the height read
        // below are real.
        layout(screen);
        layout(screen);
        // The drag starts at mid-height and moves up 300 px, then 400 px, then lifts, with x held
        // at 200. For example, a height of 1600 gives y = 800, then 500, then 400.
        int y = pull.getHeight() / 2;
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, y - 300}, {MotionEvent.ACTION_MOVE, y - 400},
                {MotionEvent.ACTION_UP, y - 400}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 200, e[1], 0));
        }
    }
}
