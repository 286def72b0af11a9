/*
 * Opens the ZXing capture screen with bar-code decoding off, but only when camera permission is
 * already granted. The scan result returns to the calling activity's onActivityResult with the
 * request code given to the constructor.
 */
package com.tools.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.aldato.b.R;

public class ZXingScan {
    Context context;
    Activity activity;
    /**
     * The default of 111 is always replaced by the constructor argument.
     */
    private int iRequestCode = 111;

    public ZXingScan(Context context, Activity activity, int iRequestCode) {
        this.context = context;
        this.iRequestCode = iRequestCode;
        this.activity = activity;
    }

    public void startScan() {
        // Without camera permission this returns silently; no permission request is made here.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Intent intent = new Intent(context, CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setDecodeBarCode(false);//是否扫描条形码
        config.setReactColor(R.color.color_108EE9);//设置扫描框四个角的颜色
        config.setScanLineColor(R.color.color_108EE9);//设置扫描线的颜色
        config.setShowbottomLayout(false);
        config.setsBottomText("扫码验证订单");
        // The config travels in the "zxingConfig" extra. The context must be an Activity, since it
        // is cast to start the capture screen for a result.
        intent.putExtra("zxingConfig", config);
        ((Activity) context).startActivityForResult(intent, iRequestCode);
    }
}
