/*
 * Opens the province and letter plate keyboards on a bare Activity, each writing into one Button.
 * It checks that a key tap types and closes the dialog, while a background tap only closes it.
 * key() walks the dialog's rows to find a key by its label.
 */
package com.aldato.dialog.keyword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.aldato.b.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The plate keyboards of dialog/keyword (no screen opens them; KSPlusOrder's dialog/KeyBoardCN/EN are tested in KSFunctionTest). */
@RunWith(RobolectricTestRunner.class)
public class KeyBoardTest {

    /** The key with this label among the dialog's rows of keys. */
    private static View key(Dialog d, int rows, String label) {
        // Every child of the rows container must be a ViewGroup and every key a TextView. A label
        // that is not found fails the test with an AssertionError.
        ViewGroup all = d.findViewById(rows);
        for (int r = 0; r < all.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) all.getChildAt(r);
            for (int k = 0; k < row.getChildCount(); k++) {
                if (label.equals(((TextView) row.getChildAt(k)).getText().toString())) {
                    return row.getChildAt(k);
                }
            }
        }
        throw new AssertionError("no key " + label);
    }

    /** Job: a tapped key writes its character into the button (the province keyboard then calls its listener); a tap beside the keys closes without a change. */
    @Test
    public void keysTypeIntoTheirButton() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Button plate = new Button(host);
        boolean[] next = {false};
        // The listener goes in through a static setter, and the one-element array lets the lambda
        // record the call.
        KeyBoardCN.setOnKeyBoardClick(() -> next[0] = true);
        Dialog cn = new KeyBoardCN().getInitial(host, plate);
        cn.show();
        key(cn, R.id.keyboard_cn_lin, "浙").performClick();
        assertEquals("浙", plate.getText().toString());
        assertFalse(cn.isShowing());
        assertTrue(next[0]);

        Dialog en = new KeyBoardEN().getInitial(host, plate);
        en.show();
        // keyboard_bg is the area around the keys; tapping it dismisses the dialog without
        // touching the button's text.
        en.findViewById(R.id.keyboard_bg).performClick();
        assertFalse(en.isShowing());
        assertEquals("浙", plate.getText().toString());
        // A new dialog is built for the letter key, whose tap replaces 浙 with B.
        en = new KeyBoardEN().getInitial(host, plate);
        en.show();
        key(en, R.id.keyboard_en_lin, "B").performClick();
        assertEquals("B", plate.getText().toString());
        assertFalse(en.isShowing());
    }
}
