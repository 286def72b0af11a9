/*
 * Displays the title and text of one help entry. The entry is a HelpBean passed in the intent
 * under "helpBean", as AboutMenu does when an item resolves to a single content entry.
 */
package com.aldato.person.about;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.UMengBaseActivity;
import com.aldato.b.R;
import com.aldato.jsonbean.about.HelpBean;

public class AboutContent extends UMengBaseActivity {
    ImageView mBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉窗口标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.account_set_about_content);

        mBack = findViewById(R.id.menu_about_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The extra is expected to be present; its title was set by the caller from the list item
        // that was tapped.
        HelpBean mHelpData = (HelpBean) this.getIntent().getSerializableExtra("helpBean");

        TextView textView = findViewById(R.id.title_name);
        textView.setText(mHelpData.getTitle());

        textView = findViewById(R.id.menu_txt_content);
        textView.setText(mHelpData.getContent());
    }

}
