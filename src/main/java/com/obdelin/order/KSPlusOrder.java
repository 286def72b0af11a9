/*
 * Enters a new offline order or edits an existing one, depending on Common.PlusOrder, and saves it
 * both locally and to the server. In edit mode onCreate splits the car number of Common.mOrder
 * over the two plate buttons and the number field, and fills the other fields. In create mode the
 * time shows the moment the screen opened. The plate buttons open picker keyboards, the brand text
 * opens a brand screen whose choice comes back through Common in onResume, and the service button
 * opens a picker; the save button validates, stores, uploads and closes.
 */
package com.obdelin.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.dialog.KeyBoardCN;
import com.aldato.dialog.KeyBoardEN;
import com.aldato.dialog.NoticeDialog;
import com.aldato.dialog.PickDialog;
import com.aldato.dialog.VehicleBrand;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.sql.OrderBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class KSPlusOrder extends Activity implements View.OnClickListener {
	/**
	 * Holds the first plate character, chosen from Common.citys.
	 */
	private Button mFirst;
	/**
	 * Holds the second plate character, chosen from Common.letters.
	 */
	private Button mSecond;
	private TextView mTime;
	/**
	 * Taken once in onCreate. A new order uses it as its wash time, so the time is when the screen
	 * opened, not when the order was saved.
	 */
	private long nowTime;
	private TextView mBrand;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_plusorder);
		((ImageView) findViewById(R.id.plusorder_back)).setOnClickListener(this);
		((Button) findViewById(R.id.plusorder_sure)).setOnClickListener(this);
		mFirst = (Button) findViewById(R.id.plusorder_first);
		mFirst.setOnClickListener(this);
		mSecond = (Button) findViewById(R.id.plusorder_second);
		mSecond.setOnClickListener(this);
		mTime = (TextView) findViewById(R.id.plusorder_subtime);
		mBrand=(TextView)findViewById(R.id.plusorder_type);
		mBrand.setOnClickListener(this);
		((Button) findViewById(R.id.plusorder_server)).setOnClickListener(this);
		Common.PlusContext = this;
		nowTime = Calendar.getInstance().getTimeInMillis();
		if (Common.PlusOrder) {//编辑线下订单
			((TextView) findViewById(R.id.all_title)).setText("录入线下订单详情");
			if (Common.mOrder.getCarNumber() != null) {
				// A plate such as "AB12345" splits into "A" on the first button, "B" on the second
				// and "12345" in the number field.
				mFirst.setText(Common.mOrder.getCarNumber().trim().substring(0, 1));
				mSecond.setText(Common.mOrder.getCarNumber().trim().substring(1, 2));
				// Fields turn their text black once they hold more than one character; otherwise
				// they keep the layout's color.
				if (Common.mOrder.getCarNumber().length()>1) {
					((EditText) findViewById(R.id.plusorder_number)).setTextColor(getResources().getColor(R.color.black));
				}
				((EditText) findViewById(R.id.plusorder_number)).setText(Common.mOrder.getCarNumber().trim().substring(2, Common.mOrder.getCarNumber().length()));
			}
			if (Common.mOrder.getWashTime() != null) {
				mTime.setText(Common.ConverLongToTime(Common.mOrder.getWashTime(), "HH:mm"));
			}
			((EditText) findViewById(R.id.plusorder_phone)).setText(Common.mOrder.getPhone());
			((Button)findViewById(R.id.plusorder_server)).setText(Common.mOrder.getTypeName() != null ? Common.mOrder.getTypeName() : "洗车");
			if (Common.mOrder.getCarModel() != null) {
				if (Common.mOrder.getCarModel().length()>1) {
					mBrand.setTextColor(getResources().getColor(R.color.black));
				}
				mBrand.setText(Common.mOrder.getCarModel());
			}
			if (Common.mOrder.getUserName() != null) {
				if (Common.mOrder.getUserName().length()>1) {
					((EditText)findViewById(R.id.plusorder_name)).setTextColor(getResources().getColor(R.color.black));
				}
				((EditText)findViewById(R.id.plusorder_name)).setText(Common.mOrder
						.getUserName());
			}
			((EditText)findViewById(R.id.plusorder_content)).setText(Common.mOrder.getComment());
			((Button) findViewById(R.id.plusorder_sure)).setText("保        存");
		} else {//创建
			((TextView) findViewById(R.id.all_title)).setText("录入线下订单");
			mTime.setText(Common.ConverLongToTime(nowTime, "HH:mm"));//创建时，时间默认为现在
			((Button) findViewById(R.id.plusorder_sure)).setText("录        入");
		}
		Common.setBtnTounchBlueToHigth((Button) findViewById(R.id.plusorder_sure));
		((EditText)findViewById(R.id.plusorder_number)).addTextChangedListener(new TextWatcher() {
			// The cursor position is saved before the text is replaced, so the caret does not jump
			// when the upper-case text is set.
			int index=0;
			
			@SuppressLint("DefaultLocale") @Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {//将车牌变为大写
				((EditText)findViewById(R.id.plusorder_number)).removeTextChangedListener(this);
				index = ((EditText)findViewById(R.id.plusorder_number)).getSelectionStart();
				((EditText)findViewById(R.id.plusorder_number)).setText(s.toString().toUpperCase());
				((EditText)findViewById(R.id.plusorder_number)).setSelection(index);
				((EditText)findViewById(R.id.plusorder_number)).addTextChangedListener(this);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Gray marks an empty field and black a filled one; the phone and name fields
				// below follow the same rule.
				if (s.length()>0) {
					((EditText)findViewById(R.id.plusorder_number)).setTextColor(getResources().getColor(R.color.black));
				} else {
					((EditText)findViewById(R.id.plusorder_number)).setTextColor(getResources().getColor(R.color.gray));
				}
			}
		});
		((EditText) findViewById(R.id.plusorder_phone)).addTextChangedListener(new TextWatcher() {
			
			@SuppressLint("DefaultLocale") @Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length()>0) {
					((EditText)findViewById(R.id.plusorder_phone)).setTextColor(getResources().getColor(R.color.black));
				} else {
					((EditText)findViewById(R.id.plusorder_phone)).setTextColor(getResources().getColor(R.color.gray));
				}
			}
		});
		((EditText) findViewById(R.id.plusorder_name)).addTextChangedListener(new TextWatcher() {
			
			@SuppressLint("DefaultLocale") @Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length()>0) {
					((EditText)findViewById(R.id.plusorder_name)).setTextColor(getResources().getColor(R.color.black));
				} else {
					((EditText)findViewById(R.id.plusorder_name)).setTextColor(getResources().getColor(R.color.gray));
				}
			}
		});
		Common.changeViewSize((RelativeLayout)findViewById(R.id.plusorder_bg));
	}

	// 转义SQL字符串中的单引号
	private static String escapeSql(String value) {
		// Doubles each single quote so the value stays inside its quoted SQL literal, so "it's"
		// becomes "it''s"; null stays null.
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.plusorder_back:
			finish();
			break;
		case R.id.plusorder_sure:
			if (!Common.PlusOrder) {
				// Plate letters, name and phone are required. The break skips finish, so the
				// screen stays open for correction.
				if (mFirst.getText().toString().equals("")
						|| mSecond.getText().toString().equals("")
						|| ((EditText) findViewById(R.id.plusorder_name)).getText().toString().equals("")
						|| ((EditText) findViewById(R.id.plusorder_phone)).getText().toString().equals(""))
				{
					NoticeDialog.getListView(this, "请正确填写信息", R.drawable.dialog_warning_icon, false).show();
					break;
				} else {
					OrderBean _OrderBean = new OrderBean();
					// The new id comes from the local order count.
					_OrderBean.setOrderId(Common.mSQL.getCountOrder());
					_OrderBean.setShopId(Common.mShop.getShopId());
					_OrderBean.setOffLine(1);
					_OrderBean.setWashTime(nowTime);
					_OrderBean.setCarNumber(mFirst.getText().toString().trim()
							+ mSecond.getText().toString().trim()
							+ ((EditText) findViewById(R.id.plusorder_number)).getText().toString().trim());
					_OrderBean.setPhone(((EditText) findViewById(R.id.plusorder_phone)).getText().toString());
					_OrderBean.setCarModel(mBrand.getText().toString());
					_OrderBean.setUserName(((TextView) findViewById(R.id.plusorder_name)).getText().toString());
					_OrderBean.setComment(((EditText) findViewById(R.id.plusorder_content)).getText().toString());
					// shopType becomes the index of the service type whose name matches the button
					// text. With duplicate names the last match wins, and with no match it is left
					// unset.
					for (int i = 0; i < Common.AServerBeans.size(); i++) {
						if (Common.AServerBeans.get(i).getTypeName().equals((((Button) findViewById(R.id.plusorder_server)).getText().toString()))) {
							_OrderBean.setShopType(i);
						}
					}
					_OrderBean.setTypeName((((Button) findViewById(R.id.plusorder_server)).getText().toString()));
					// The order goes into the in-memory offline list and the database before the
					// upload; flag false marks it as new.
					Common.AOffOrder.add(_OrderBean);
					List<OrderBean> _AOffOrderBeans=new ArrayList<OrderBean>();
					_AOffOrderBeans.add(_OrderBean);
					Common.mSQL.isInsertOrder(null, _AOffOrderBeans, null);
					new NetUrlDataDeal().sendOffLineOrder(this, _OrderBean, false, null);
				}
			} else {//编辑数据库后，先更新数据库。再上传服务器
				// The edited plate is rebuilt the same way a new one is.
				Common.mOrder.setCarNumber(mFirst.getText().toString().trim() + mSecond.getText().toString().trim() + ((EditText) findViewById(R.id.plusorder_number)).getText().toString().trim());
				Common.mOrder.setComment(((EditText) findViewById(R.id.plusorder_content)).getText().toString());
				Common.mOrder.setCarModel(mBrand.getText().toString());
				Common.mOrder.setPhone(((EditText) findViewById(R.id.plusorder_phone)).getText().toString());
				// Read before it is overwritten, because the UPDATE matches rows by the old user
				// name.
				String oldUserName = Common.mOrder.getUserName();
				Common.mOrder.setUserName(((TextView) findViewById(R.id.plusorder_name)).getText().toString());
				for (int i = 0; i < Common.AServerBeans.size(); i++) {
					if (Common.AServerBeans.get(i).getTypeName().equals((((Button) findViewById(R.id.plusorder_server)).getText().toString()))) {
						Common.mOrder.setShopType(i);
					}
				}
				Common.mOrder.setTypeName((((Button) findViewById(R.id.plusorder_server)).getText().toString()));
				// Matches only offline rows (off_line='1') with the user name the order had
				// before this edit.
				String sql = String.format("UPDATE db_old_order set car_Number='%s' ,phone='%s' ,brand='%s' ,comment='%s' where order_id='%s' and off_line='%s' and user_name='%s'",
							escapeSql(Common.mOrder.getCarNumber()),
							escapeSql(Common.mOrder.getPhone()),
							escapeSql(Common.mOrder.getCarModel()),
							escapeSql(Common.mOrder.getComment()),
							Common.mOrder.getOrderId()+"",
							"1",
							escapeSql(oldUserName));
					// Only plate, phone, brand and comment are written to the row; the new user
					// name and service type reach only the in-memory order and the upload. The
					// stored orders are then queried again before the upload, which uses flag
					// true.
					Common.mSQL.upData(sql);
					Common.mSQL.isQuery(2, false, null);
				new NetUrlDataDeal().sendOffLineOrder(this, Common.mOrder, true, null);
			}
			// Reached after both a new order and an edit; the failed-validation case leaves
			// through its own break.
			finish();
			break;
		case R.id.plusorder_first:
			new KeyBoardCN();
			KeyBoardCN.getInitial(this, mFirst, Common.citys, 4, "选择车牌").show();
			// Picking the first character opens the letter keyboard next, so both plate characters
			// are chosen in one pass.
			KeyBoardCN.setOnKeyBoardClick(new KeyBoardCN.OnKeyBoardClick() {

				@Override
				public void onClick() {
					new KeyBoardEN();
					KeyBoardEN.getInitial(KSPlusOrder.this, mSecond,
							Common.letters, 3, "选择归属地").show();
				}
			});
			break;
		case R.id.plusorder_second:
			new KeyBoardEN();
			KeyBoardEN.getInitial(this, mSecond, Common.letters, 3, "选择归属地")
					.show();
			break;
		case R.id.plusorder_type:
			// The brand screen reports its choice through Common.nBrandFlag and
			// Common.AVehcileBrand, which onResume reads back.
			startActivity(new Intent(this, VehicleBrand.class));
			break;
		case R.id.plusorder_server:
			// With no service types loaded there is nothing to pick, and the picker can't be built.
			if (!Common.AServerBeans.isEmpty()) {
				PickDialog.getDialog(this,
						(Button) findViewById(R.id.plusorder_server)).show();
			}
			break;
		}
	}
	
	//从品牌选择页返回时，显示选中的品牌
	@Override
	protected void onResume() {
		super.onResume();
		if (Common.nBrandFlag){
			// Clearing the flag keeps later resumes from applying the same brand again.
			Common.nBrandFlag=false;
			mBrand.setText(Common.AVehcileBrand);
			mBrand.setTextColor(getResources().getColor(R.color.black));
		}
	}
}
