/*
 * Shows the app version prefixed with "V " and closes on the back icon.
 */
package com.aldato.person.about;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.UMengBaseActivity;
import com.aldato.b.R;
import com.aldato.data.Common;

public class AboutVersionMenu extends UMengBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.account_set_about_version);

        ImageView imgBack = findViewById(R.id.menu_about_version_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // If reading the version throws, the text keeps whatever the layout defines and the screen
        // still opens.
        try {
            TextView txtVersion = findViewById(R.id.menu_about_version);
            txtVersion.setText(new StringBuilder("V ").append(Common.getVersion()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
