package com.aldato.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.data.ResDBManager;
import com.aldato.sql.ServerBean;
import com.obdelin.order.KSPlusOrder;
import com.widget.view.SideBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** VehicleBrand, which KSPlusOrder opens for an offline order's car. */
@RunWith(RobolectricTestRunner.class)
public class VehicleBrandTest {

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The letter header a row shows, or null. */
    static String header(View row, int id) {
        TextView t = row.findViewById(id);
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : null;
    }

    /** A finger on the side bar at the letter (A..Z, #); answers the list's selection. */
    static int touch(SideBar bar, String letter, ListView list) {
        float y = (Arrays.asList(SideBar.b).indexOf(letter) + 0.5f) * bar.getHeight() / SideBar.b.length;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        return list.getSelectedItemPosition();
    }

    static void lift(SideBar bar) {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 0, 0));
    }

    /**
     * Job: the brands of the car database, one of them without a name, listed by pinyin under letter headers (the
     * nameless one under #); the side bar shows the touched letter and moves the list to its first brand; a tapped
     * brand's models slide in (other brands wait until the dimmed list is tapped) and the model picked is handed back.
     */
    @Test
    public void brandsByPinyinWithSideIndexAndModels() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(ResDBManager.DB_PATH + "db_brand.db", null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("INSERT INTO carbrand (MAKE_NAME, MODEL_NAME) VALUES (?, ?)", new Object[]{"", "其他"});
        db.close();
        Common.nBrandFlag = false;
        VehicleBrand screen = Robolectric.buildActivity(VehicleBrand.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = screen.findViewById(R.id.country_lvcountry);
        String[] names = {"奥迪", "宝马", "本田", "比亚迪", "长安", "大众", "丰田", "吉利", "日产", ""};
        String[] headers = {"A", "B", null, null, "C", "D", "F", "J", "R", "#"};
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], text(row, R.id.title));
            assertEquals(headers[i], header(row, R.id.catalog));
        }

        SideBar bar = screen.findViewById(R.id.sidrbar);
        TextView shown = screen.findViewById(R.id.dialog);
        assertEquals(5, touch(bar, "D", list));
        assertEquals("D", shown.getText().toString());
        assertEquals(View.VISIBLE, shown.getVisibility());
        lift(bar);
        assertEquals(View.INVISIBLE, shown.getVisibility());
        assertEquals(9, touch(bar, "#", list));
        lift(bar);
        assertEquals(9, touch(bar, "Z", list)); // no brand under Z: the list stays
        lift(bar);

        ListView models = screen.findViewById(R.id.information_brand_list);
        View mohu = screen.findViewById(R.id.information_mohu);
        list.getAdapter().getView(5, null, list).performClick();
        assertEquals(View.VISIBLE, models.getVisibility());
        assertEquals("朗逸", text(models.getAdapter().getView(0, null, models), R.id.view_type_item));
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals("大众/", Common.AVehcileBrand);
        mohu.performClick();
        assertEquals(View.GONE, mohu.getVisibility());
        list.getAdapter().getView(6, null, list).performClick();
        assertEquals(View.VISIBLE, mohu.getVisibility());
        models.performItemClick(models.getAdapter().getView(14, null, models), 14, 14);   // a blank filler row
        assertEquals("丰田/", Common.AVehcileBrand);
        assertFalse(screen.isFinishing());
        View model = models.getAdapter().getView(1, null, models);
        models.performItemClick(model, 1, 1);
        assertEquals("丰田/凯美瑞", Common.AVehcileBrand);
        assertTrue(Common.nBrandFlag);
        assertTrue(screen.isFinishing());
    }

    /** Job: KSPlusOrder's service picker, opened after the shop's services shrank below the last pick: 确定 takes the first; with none loaded it stays shut. */
    @Test
    public void servicePickerAfterTheServicesShrank() {
        Common.AServerBeans.clear();
        for (String name : new String[]{"洗车", "打蜡", "内饰清洗"}) {
            ServerBean bean = new ServerBean();
            bean.isData(Common.AServerBeans.size() + 1, name, 30.0);
            Common.AServerBeans.add(bean);
        }
        PickDialog.mIndex = 2;   // the third service was picked last
        Common.AServerBeans.subList(1, 3).clear();
        KSPlusOrder plus = Robolectric.buildActivity(KSPlusOrder.class).setup().get();
        Button server = plus.findViewById(R.id.plusorder_server);
        server.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_number_sure).performClick();
        assertEquals("洗车", server.getText().toString());
        Common.AServerBeans.clear();
        server.performClick();   // no services loaded: nothing to pick, and no crash
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
