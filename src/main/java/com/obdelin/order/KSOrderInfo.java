/*
 * Shows the details of the order held in Common.mOrder and lets the shop confirm it as finished.
 * onCreate wires the buttons and then calls isView to fill the screen. Confirming opens
 * FinishDialog, and its onSure sends the finish request with the listener built by setOrderBack.
 * On success the order is marked finished in the local database and the screen closes; on failure
 * the confirm button is re-enabled and the server's message is shown. The phone icon asks first
 * and then dials the customer.
 */
package com.obdelin.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdelin.history.KSClientInfo;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.dialog.AlerDialog;
import com.aldato.dialog.FinishDialog;
import com.aldato.dialog.NoticeDialog;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.view.MoveButton;

import java.text.DecimalFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class KSOrderInfo extends Activity {
	
	
	public void isView() {
		// Always two decimals and no grouping, so 12.5 shows as "12.50" and 1234.567 as "1234.57".
		DecimalFormat df = new DecimalFormat("###0.00");
		// The order becomes confirmable only once washMinute minutes have passed since its wash
		// time. With washMinute 30 and a wash time of 10:00, at 10:20 the cutoff is 9:50, so 10:00
		// is later and the button is disabled; from 10:30 on the comparison fails and the button
		// stays enabled.
		if (Common.mOrder.getWashTime() > (Calendar.getInstance()
				.getTimeInMillis() - (Common.mShop.getWashMinute() * 60L * 1000L))) {
			((TextView) findViewById(R.id.all_title)).setText("未到可确认时间");
			((MoveButton) findViewById(R.id.order_info_sure)).setEnable(false);
		} else {
			((TextView) findViewById(R.id.all_title)).setText("可确认完成");
		}
		((TextView) findViewById(R.id.order_info_name)).setText(Common.mOrder
				.getUserName());
		((TextView) findViewById(R.id.order_info_phone_t)).setText(""
				+ Common.ConvertPhone(Common.mOrder.getPhone()));
		((TextView) findViewById(R.id.order_info_date))
				.setText(""
						+ Common.ConverLongToTime(Common.mOrder.getWashTime(),
								"HH:mm   yyyy.MM.dd"));
		if (Common.mOrder.getCarModel() != null) {
			try {
				// The car model is a JSON object. A missing brand or type key shows as the word
				// null in the joined text, and a parse error leaves the field as it was.
				JSONObject jsonObjectNow = new JSONObject(Common.mOrder
						.getCarModel());
				String brand = null;
				String type = null;
				if (jsonObjectNow.has("brand")) {
					brand = jsonObjectNow.getString("brand");
				}
				if (jsonObjectNow.has("type")) {
					type = jsonObjectNow.getString("type");
				}
				((TextView) findViewById(R.id.order_info_brand)).setText(brand
						+ "   " + type);
			} catch (Exception e) {
			}
		} else {
			((TextView) findViewById(R.id.order_info_brand)).setText("品牌");
		}
		((TextView) findViewById(R.id.order_info_carnumber)).setText(Common.mOrder
				.getCarNumber());
		((TextView) findViewById(R.id.order_info_ordertype))
				.setText(Common.getOrderType(Common.mOrder.getShopType())
						+ "  洗车");
		((TextView) findViewById(R.id.order_info_jg)).setText(""
				+ df.format(Common.mOrder.getShopPrice()));
		((TextView) findViewById(R.id.order_info_id)).setText(""
				+ Common.mOrder.getOrderNo());
	}


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_info);

		((ImageView) findViewById(R.id.order_info_back))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		((MoveButton) findViewById(R.id.order_info_sure))
				.setButtonClick(new MoveButton.onButtonClick() {

					@Override
					public void onClick() {
						new FinishDialog();
						FinishDialog.getDialog(KSOrderInfo.this).show();
						FinishDialog.setFinishListen(new FinishDialog.FinishListen() {

							@Override
							public void onSure(String status) {
								String _Content = ((EditText) findViewById(R.id.order_info_content))
										.getText().toString();
								// The status comes from the dialog and the remark from the content
								// field; the server's reply goes to the listener from
								// setOrderBack.
								new NetUrlDataDeal().sendFinishOrder(
										KSOrderInfo.this,
										"" + Common.mOrder.getOrderId(), status,
										_Content, setOrderBack());
							}

							@Override
							public void onKeyDown(KeyEvent event) {
								// Backing out of the dialog re-enables the slide button so the
								// order can be confirmed again.
								if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
									((MoveButton) findViewById(R.id.order_info_sure))
											.setEnable();
								}
							}
						});
					}
				});

		((ImageView) findViewById(R.id.order_info_clientinfo))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The client's orders are loaded, then the client screen replaces
						// this one.
						KSClientInfo.isLoadClient(KSOrderInfo.this, true);
					}
				});
		((ImageView) findViewById(R.id.order_info_phone))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						new AlerDialog();
						AlerDialog.getListView(KSOrderInfo.this,
								R.drawable.dialog_telephone, "是否拨打客户电话？",
								"取消", "拨打").show();
						AlerDialog.setOnSureClick(new AlerDialog.OnSureClick() {

							@Override
							public void onClick() {
								// ACTION_CALL dials straight away without showing the dialer,
								// which Android allows only with the call-phone permission.
								Intent _CallCenter = new Intent(
										Intent.ACTION_CALL, Uri.parse("tel:"
												+ Common.mOrder.getPhone()));
								KSOrderInfo.this.startActivity(_CallCenter);
							}
						});
					}
				});
		isView();
		Common.changeViewSize((RelativeLayout)findViewById(R.id.order_info_bg));
	}

	/**
	 * The listener for the order-finish result.
	 */
	public NetUrlDataDeal.OnResponStatusListen setOrderBack() {
		return new NetUrlDataDeal.OnResponStatusListen() {

			@Override
			public void OnResponSstatus(boolean status, String string) {
				if (status) {
					// The order is marked finished in local storage before the screen closes.
					Common.mSQL.isFinishNowOrder(Common.mOrder.getOrderId());
					finish();
				} else {
					((MoveButton) findViewById(R.id.order_info_sure))
							.setEnable();
					NoticeDialog.getListView(KSOrderInfo.this, string,
							R.drawable.dialog_warning_icon, false).show();
				}
			}
		};
	}
}
