/*
 * Stand-in for com.yzq.zxinglibrary.android.CaptureActivity (zxing scanner library, not served).
 * The camera is a device, so instead of decoding a camera picture this screen lets a person type
 * the code the camera would have read; it is returned with RESULT_OK under "codedContent", the key
 * the caller reads. Back or "取消" returns RESULT_CANCELED.
 */
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.aldato.b.R;
import com.yzq.zxinglibrary.bean.ZxingConfig;

public class CaptureActivity extends Activity {

    public static final String CODED_CONTENT = "codedContent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tabs_capture);

        // Only the bottom text is read from the settings; the library also applies the colours,
        // the bar-code switch and the bottom layout setting.
        ZxingConfig config = (ZxingConfig) getIntent().getSerializableExtra("zxingConfig");
        if (config != null && !TextUtils.isEmpty(config.getsBottomText())) {
            ((TextView) findViewById(R.id.capture_txt_hint)).setText(config.getsBottomText());
        }

        findViewById(R.id.capture_btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = ((EditText) findViewById(R.id.capture_inp_content)).getText().toString().trim();
                // Nothing read yet: the screen stays open, as a camera would keep scanning.
                if (content.length() == 0) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra(CODED_CONTENT, content);
                setResult(RESULT_OK, data);
                finish();
            }
        });

        findViewById(R.id.capture_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
