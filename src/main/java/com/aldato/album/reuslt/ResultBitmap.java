/*
 * Opens the system image picker as soon as the activity is created and, when a picture comes back,
 * looks up its file path in MediaStore. setParam fetches the SystemBitmap singleton, which
 * launches the picker. onResume asks it to check permission each time the activity returns to the
 * foreground, including after the picker closes.
 */
package com.aldato.album.reuslt;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Window;

import com.aldato.album.R;
import com.aldato.album.obtain.SystemBitmap;

public class ResultBitmap extends Activity {
    SystemBitmap systemBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.result_bitmap);
        initWidget();
    }

    @Override
    protected void onResume() {
        super.onResume();
        systemBitmap.checkPermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SystemBitmap.startActivityIntent opens the picker with request code IMAGE; a null intent
        // means nothing was picked.
        if (requestCode == SystemBitmap.IMAGE && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            // The picked Uri is queried for the DATA column, which holds the file path when the
            // provider exposes it.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            // query may return null, and a missing column gives an index of -1, so both are
            // checked before reading; moveToFirst returns false on an empty cursor.
            if (cursor != null) {
                int index = cursor.getColumnIndex(proj[0]);
                if (cursor.moveToFirst() && index >= 0) {
                    cursor.getString(index);
                }
                // The cursor is closed on every path where it is non-null, which releases it.
                cursor.close();
            }
        }
    }

    private void initWidget() {
        setParam();
        setView();
        setViewClick();
    }

    private void setParam() {
        systemBitmap = SystemBitmap.getInstance(this);
        systemBitmap.startActivityIntent();
    }

    private void setView() {

    }

    private void setViewClick() {

    }
}
