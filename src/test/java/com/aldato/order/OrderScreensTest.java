/*
 * Walks the order screens of the shop prepared by SignIn.customersShop on the ShopService server.
 * In order, it visits the new-order list, the two fragments of OrderToday, an order detail and its
 * remark, a detail that fails to load, OrderCreate for an offline order, and the OrderQRCode
 * screen that OrderCreate starts. List rows are read by asking the PullToRefreshListView's adapter
 * for row views, and anything loaded over the network is awaited with SignIn.until. The created
 * order reaches the QR screen through the intent OrderCreate starts, and the decoded QR token is
 * finally paid through ShopService.
 */
package com.aldato.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldato.b.R;
import com.aldato.testing.SignIn;
import com.example.shopservice.ShopService;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 3 (screens): new and today's orders, an order's detail with its remark, an offline order and its QR code. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

    @Before
    public void setUp() throws Exception {
        ShopService.start();
        SignIn.customersShop();
    }

    @After
    public void tearDown() {
        ShopService.stop();
    }

    private static String text(View a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String title(View root, int row) {
        // Row views come straight from the adapter with no convertView. A row past the adapter's
        // count gives null, which lets callers assert that a slot is empty.
        ListView lv = ((PullToRefreshListView) root.findViewById(R.id.order_list_common_list)).getRefreshableView();
        return row < lv.getAdapter().getCount() ? text(lv.getAdapter().getView(row, null, lv), R.id.order_item_txt_title) : null;
    }

    @Test
    public void newTodayDetailRemarkAndOfflineOrder() throws Exception {
        // new orders: the two paid today
        View news = Robolectric.buildActivity(OrderNew.class).setup().get().getWindow().getDecorView();
        // Row 1 exists only once both rows have loaded, so it is awaited first and row 0 is then
        // read directly.
        assertTrue(SignIn.until(() -> "内饰清洗".equals(title(news, 1))));
        assertEquals("精致洗车", title(news, 0));

        // today's page holds the order served today, tomorrow's page the one served tomorrow
        OrderToday today = Robolectric.buildActivity(OrderToday.class).setup().get();
        // orderUnFinish is checked as today's page and orderFinish as tomorrow's.
        Fragment now = today.orderUnFinish, next = today.orderFinish;
        assertTrue(SignIn.until(() -> now.getView() != null && next.getView() != null
                && "精致洗车".equals(title(now.getView(), 0)) && "内饰清洗".equals(title(next.getView(), 0))));
        // Today's page holds exactly one row, so row 1 is null.
        assertEquals(null, title(now.getView(), 1));
        assertEquals("您还没有任务哦", text(next.getView(), R.id.order_list_common_txt_notice));

        // a settled maintenance order with a material discount
        Activity detail = Robolectric.buildActivity(OrderDetail.class,
                new Intent().putExtra("intent_orderid_key", "2024010100003")).setup().get();
        View d = detail.getWindow().getDecorView();
        assertTrue(SignIn.until(() -> text(d, R.id.order_detail_txt_number).equals("2024010100003")));
        assertEquals("已完成", text(d, R.id.order_detail_txt_status));
        assertEquals("已结算", text(d, R.id.order_detail_txt_settlestatus));
        assertEquals("浙B·C2468", text(d, R.id.order_detail_txt_scar));
        // The detail adds one child view per service item, two for this order.
        assertEquals(2, ((LinearLayout) d.findViewById(R.id.order_detail_lin_sitem)).getChildCount());
        assertEquals("¥380", text(d, R.id.order_detail_txt_totalprice));
        assertEquals("¥300", text(d, R.id.order_detail_txt_smate));
        assertEquals("¥20", text(d, R.id.order_detail_txt_matecoupon));
        assertEquals(View.GONE, d.findViewById(R.id.order_detail_lin_scoupon).getVisibility());
        assertEquals("¥284", text(d, R.id.order_detail_txt_realprice));
        assertEquals("余额支付", text(d, R.id.order_detail_txt_payway));
        assertEquals("15011112222", text(d, R.id.order_detail_txt_suer));
        EditText remark = d.findViewById(R.id.order_detail_inp_remark);
        // The remark field stays hidden until the pen is tapped.
        assertEquals(View.GONE, remark.getVisibility());
        // the pen opens the remark, a second tap sends it
        d.findViewById(R.id.order_detail_img_remark).performClick();
        assertEquals(View.VISIBLE, remark.getVisibility());
        remark.setText("车主自带机油");
        d.findViewById(R.id.order_detail_img_remark).performClick();
        // A second OrderDetail for the same id loads the order again, which proves the server
        // stored the remark rather than the field merely holding it.
        View again = Robolectric.buildActivity(OrderDetail.class,
                new Intent().putExtra("intent_orderid_key", "2024010100003")).setup().get().getWindow().getDecorView();
        assertTrue(SignIn.until(() -> text(again, R.id.order_detail_inp_remark).equals("车主自带机油")));
        // a detail that fails to load: the vehicle row opens nothing
        Activity missing = Robolectric.buildActivity(OrderDetail.class,
                new Intent().putExtra("intent_orderid_key", "2024019999999")).setup().get();
        assertTrue(SignIn.until(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast())));
        // Because the detail never loaded, tapping the vehicle row starts no activity.
        missing.findViewById(R.id.order_detail_lin_vehcile).performClick();
        assertNull(shadowOf(missing).getNextStartedActivity());

        // an offline order: refused without an item, then made for an item and a labour price
        OrderCreate create = Robolectric.buildActivity(OrderCreate.class).setup().get();
        TextView sure = create.findViewById(R.id.order_create_txt_sure);
        ((EditText) create.findViewById(R.id.order_create_inp_const_price)).setText("30");
        assertFalse(sure.isEnabled());
        // performClick runs the listener even on a disabled view, which is how the missing-item
        // toast can be checked.
        sure.performClick();
        assertEquals("请选择具体分类", ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.order_create_lin_item).performClick();
        Dialog items = ShadowDialog.getLatestDialog();
        // The second entry of the item dialog selects the item shown below, after which sure
        // becomes enabled.
        items.findViewById(R.id.dialog_item_txt_2).performClick();
        assertEquals("标准洗车", text(create.getWindow().getDecorView(), R.id.order_create_txt_item));
        assertTrue(sure.isEnabled());
        EditText mate = create.findViewById(R.id.order_create_inp_mate_price);
        mate.setText("5");
        mate.getText().delete(1, 2);   // typed and erased: only the "¥" prefix is left
        assertEquals("¥", mate.getText().toString());
        // A material price left as only the prefix must not stop the order from being created.
        sure.performClick();
        // The one-element array lets the lambda keep the started intent it found.
        Intent[] qr = new Intent[1];
        assertTrue(SignIn.until(() -> (qr[0] = shadowOf(create).getNextStartedActivity()) != null));
        assertTrue(create.isFinishing());

        // its QR code carries the order id and a token the customer pays with
        Activity code = Robolectric.buildActivity(OrderQRCode.class, qr[0]).setup().get();
        View c = code.getWindow().getDecorView();
        assertEquals("30", text(c, R.id.order_qrcode_txt_totalprice));
        assertEquals("标准洗车", text(c, R.id.order_qrcode_txt_servtype));
        assertEquals("¥30", text(c, R.id.order_qrcode_txt_const));
        String orderId = text(c, R.id.order_qrcode_txt_number);
        ImageView img = c.findViewById(R.id.order_qrcode_img_qrcode);
        assertTrue(SignIn.until(() -> img.getDrawable() != null));
        Bitmap bitmap = ((BitmapDrawable) img.getDrawable()).getBitmap();
        // The bitmap's pixels go to ZXing's RGBLuminanceSource and QRCodeReader, so the test reads
        // what the image actually encodes.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // Everything after this prefix is the token. payOrder must answer with the same order id
        // that the screen shows.
        String prefix = "https://qr.shop.example?orderId=" + orderId + "&token=";
        assertTrue(read, read.startsWith(prefix));
        assertEquals(orderId, ShopService.payOrder(read.substring(prefix.length()), 0));
        assertNotNull(orderId);
    }
}
