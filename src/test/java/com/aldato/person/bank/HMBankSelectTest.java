/*
 * Adds an extra bank with an empty name to the server's bank data through reflection, then checks
 * how HMBankSelect orders that bank and labels it. ShopService is started before and stopped after
 * each test, and the bank has to be added before the screen is built. After the list loads, the
 * test checks the first and last rows' letter headers and touches the side bar at the centre of
 * the Z slot to see the list jump.
 */
package com.aldato.person.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aldato.b.R;
import com.aldato.testing.SignIn;
import com.example.shopservice.ShopService;
import com.widget.view.SideBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** HMBankSelect (declared, opened by no screen) on a bank list from the backend that holds a bank without a name. */
@RunWith(RobolectricTestRunner.class)
public class HMBankSelectTest {

    @Before
    public void start() throws Exception {
        ShopService.start();
    }

    @After
    public void stop() {
        ShopService.stop();
    }

    /** Adds a bank to the stand-in's platform data (shopdata.json's "banks", read by shop/bank). */
    @SuppressWarnings("unchecked")
    private static void addBank(String code, String name) throws Exception {
        // store is a static field, read with get(null); its data map must hold a mutable list
        // under "banks", or the casts and add below throw.
        Field store = ShopService.class.getDeclaredField("store");
        store.setAccessible(true);
        Object s = store.get(null);
        Field data = s.getClass().getDeclaredField("data");
        data.setAccessible(true);
        ((List<Object>) ((Map<String, Object>) data.get(s)).get("banks")).add(Map.of("bank", code, "bankName", name, "bins", List.of()));
    }

    private static String text(View row, int id) {
        TextView t = row.findViewById(id);
        // Gives null for a hidden view, so the assertions can tell a hidden letter header from a
        // shown one that has empty text.
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : null;
    }

    /** The banks sorted by pinyin, the nameless one last under #; the side bar moves the list to a letter's first bank. */
    @Test
    public void namelessBankIsSortedUnderHash() throws Exception {
        // Added before the screen is built, so the list it loads holds eight banks (WalletTest
        // sees seven without this one).
        addBank("XX", "");
        HMBankSelect select = Robolectric.buildActivity(HMBankSelect.class).setup().get();
        ListView banks = select.findViewById(R.id.hm_banksl_list);
        assertTrue(SignIn.until(() -> banks.getAdapter().getCount() == 8));
        // Runs the tasks still queued on the main looper, so the rows read below come from the
        // loaded adapter.
        shadowOf(Looper.getMainLooper()).idle();
        View last = banks.getAdapter().getView(7, null, banks);
        // The nameless bank is the last row, index 7 of 8, with an empty title and "#" as its
        // letter.
        assertEquals("", text(last, R.id.hm_banksl_txt_title));
        assertEquals("#", text(last, R.id.hm_banksl_txt_letter));
        assertEquals("J", text(banks.getAdapter().getView(0, null, banks), R.id.hm_banksl_txt_letter));

        SideBar bar = select.findViewById(R.id.m_banksl_sidrbar);
        // Aims at the middle of the Z slot in the side bar: (index + 0.5) × height ÷ number of
        // letters; for instance, ten letters on a 500-pixel bar put index 9 at 9.5 × 50 = 475.
        float y = (Arrays.asList(SideBar.b).indexOf("Z") + 0.5f) * bar.getHeight() / SideBar.b.length;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        // Row 1 is the first bank under Z, as WalletTest also finds; the letter also appears in
        // the dialog text view.
        assertEquals(1, banks.getSelectedItemPosition());
        assertEquals("Z", ((TextView) select.findViewById(R.id.m_banksl_txt_dialog)).getText().toString());
    }
}
