/*
 * Activity that reads four trimmed text fields. Once province, city, area and detail are all
 * non-empty, it returns them as a QuryAddre under Common.INTENT_RG_INFORMATION_ADD_KEY and closes.
 * Validation stops at the first failing check and shows a dialog instead. The back image finishes
 * without setting any result.
 */
package com.aldato.aunify.rg.tools;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.umeng.UMengBaseActivity;
import com.aldato.b.R;
import com.aldato.data.Common;

/**
 * 选择门店位置：填写省、市、区和详细地址，以 QuryAddre 返回给 RGInformation
 */
public class RGLocation extends UMengBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or requestWindowFeature throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aunify_location);
		setViewClik();
	}

	/**
	 * 点击事件
	 */
	private void setViewClik() {
		((ImageView) findViewById(R.id.rg_location_img_back)).setOnClickListener(new View.OnClickListener() {  //返回
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((Button) findViewById(R.id.rg_location_btn_sure)).setOnClickListener(new View.OnClickListener() {  //确定
			@Override
			public void onClick(View v) {
				setSureClick();
			}
		});
	}

	/**
	 * 确定：返回所选位置
	 */
	private void setSureClick() {
		// Trimmed, so input made only of spaces counts as empty.
		String province = ((EditText) findViewById(R.id.rg_location_inp_province)).getText().toString().trim();
		String city = ((EditText) findViewById(R.id.rg_location_inp_city)).getText().toString().trim();
		String area = ((EditText) findViewById(R.id.rg_location_inp_area)).getText().toString().trim();
		String detail = ((EditText) findViewById(R.id.rg_location_inp_detail)).getText().toString().trim();
		// The three region fields are checked together, so one dialog covers any of them missing.
		if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(area)) {
			Common.setDialogShow(this, "请填写门店所属省、市、区");
			return;
		}
		if (TextUtils.isEmpty(detail)) {
			Common.setDialogShow(this, "请填写门店详细地址");
			return;
		}
		// 本页不带地图定位，经纬度记为 0
		Intent intent = new Intent();
		intent.putExtra(Common.INTENT_RG_INFORMATION_ADD_KEY, new QuryAddre(province, city, area, detail, 0d, 0d));
		// The result code passed is Common.REQUEST_CODE_RGINFO, not RESULT_OK, so the caller's
		// result check has to compare against that constant.
		setResult(Common.REQUEST_CODE_RGINFO, intent);
		finish();
	}
}
