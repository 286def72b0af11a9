/*
 * Collects the company name, shop name, area and address for a shop certification step, prefilled
 * from the server. On creation it registers itself in Common.RGActivitys and requests the stored
 * shop record. The callback copies that record into the fields and shows a warning icon beside
 * each field the remark data marks "FALSE". The location picker returns a QuryAddre that replaces
 * the area and address text and supplies coordinates. On "next", the fields are validated and
 * written into newEditBean, which is committed with "2" and 1 before RGPersonal opens.
 */
package com.aldato.aunify.rg.infomation;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.UMengBaseActivity;
import com.aldato.aunify.rg.tools.QuryAddre;
import com.aldato.aunify.rg.tools.RGLocation;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.jsonbean.rg.NewAllBean;
import com.aldato.jsonbean.rg.NewContBean;
import com.aldato.jsonbean.rg.NewEditBean;
import com.aldato.jsonbean.rg.NewRemarBean;
import com.aldato.net.JsonBinder;
import com.aldato.net.NetUrlDataDeal;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 认证门店信息
 */
public class RGInformation extends UMengBaseActivity {

	/***门店位置*/
	QuryAddre  mQuryAddre=null;
	/**门店信息*/
	NewEditBean  newEditBean=null;

	/**网络数据类*/
	NetUrlDataDeal   urlDataDeal=new NetUrlDataDeal();
	/**
	 * The layout must be set before initWidget, because every step there looks views up by id.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content, so
		// this order cannot be swapped.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aunify_information);
		initWidget();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request and result code must match the code passed when opening RGLocation; any other
		// pair is ignored.
		if(requestCode==Common.REQUEST_CODE_RGINFO&&resultCode==Common.REQUEST_CODE_RGINFO){  //地址返回参数
			if(data!=null){
				// The picked address is kept so that isCheckEmpty sends its coordinates; it
				// replaces any QuryAddre built from server data.
				mQuryAddre=(QuryAddre)data.getSerializableExtra("intent_rg_infomation_add_key");
				((TextView)findViewById(R.id.rg_info_txt_area)).setText(mQuryAddre.getRovince()+mQuryAddre.getCity()+mQuryAddre.getArea());
				((EditText)findViewById(R.id.rg_info_txt_address)).setText(mQuryAddre.getDetail());
				((EditText)findViewById(R.id.rg_info_txt_address)).setSelection(mQuryAddre.getDetail().length());
			}
		}

	}
	/**
	 * 页面入口
	 */
	private void initWidget() {
		// setParam only starts an asynchronous fetch, and listeners are attached right after it,
		// so "next" can be pressed before data arrives; isCheckEmpty then builds a fresh
		// NewEditBean.
		setParam();
		setView();
		setViewInput();
		setViewClik();
	}
	/**
	 * 初始化参数
	 */
	private void setParam() {
		// Registering here lets RGPersonal finish every activity of this flow after its final
		// commit succeeds.
		Common.RGActivitys.add(this);
		getRGEditInfo();  //获取数据
	}
	private void setView() {
	}
	/**
	 * 输入框限制处理
	 */
	private void setViewInput() {

		// The filter sees only the inserted text: returning "" drops the whole insertion and null
		// keeps it. For example, pasting "AB-1" is rejected entirely, while "AB1" is kept.
		// Deletions pass because their empty source is replaced by "" anyway.
		InputFilter shopInputFilter = new InputFilter() { //店铺名称输入
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend)
			{
				// Inside the brackets '|' is a literal, so it is accepted along with letters,
				// digits and CJK ideographs.
				Pattern nickNamepattern = Pattern.compile("[a-zA-Z|\u4e00-\u9fa5|0-9]+");
				Matcher matchershop = nickNamepattern.matcher(source.toString());
				if (!matchershop.matches()) {
					return "";
				} else {
					return null;
				}
			}
		};
		((EditText)findViewById(R.id.rg_info_input_shop)).setFilters(new InputFilter[]{shopInputFilter});

	}
	/**
	 * 点击事件
	 */
	private void setViewClik() {
		((ImageView)findViewById(R.id.rg_info_img_back)).setOnClickListener(new View.OnClickListener() {  //返回
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((Button)findViewById(R.id.information_btn_next)).setOnClickListener(new View.OnClickListener() {  //下一步
			@Override
			public void onClick(View v) {
				setNextClick();
			}
		});
		((ImageView)findViewById(R.id.rg_info_img_location)).setOnClickListener(new View.OnClickListener() { //选择位置
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(RGInformation.this, RGLocation.class),Common.REQUEST_CODE_RGINFO);
			}
		});
	}
	/**
	 * 获取门店数据
	 */
	private void getRGEditInfo() {
		urlDataDeal.sendRGGetInfomation(this, new NetUrlDataDeal.OnRGCallBack() {
			@Override
			public void OnEditInformation(boolean isSuccess, String infoData, NewAllBean newAllBean) {
	
			}	
			@Override
			public void OnContractData(boolean isSuccess, String infoData, NewContBean newAllBean) {
	
			}
			@Override
			public void OnGetInformation(boolean isSuccess, String infoData, NewAllBean newAllBean) {
				// On failure nothing is shown and the fields stay empty for manual entry.
				if(isSuccess){ //获取数据
					newEditBean=newAllBean.getShop();
					setInformationView();
					// Server coordinates are used only when no location has been picked yet, so a
					// picker result that arrived first is kept.
					if(mQuryAddre==null){
						mQuryAddre=new QuryAddre(newEditBean.getLatitude(),newEditBean.getLongitude());
					}
					
				}
			}
		});
		
	}
	
	/**
	 * 设置界面显示
	 */
	private void setInformationView(){
		((EditText)findViewById(R.id.rg_info_input_company)).setText(newEditBean.getCompanyName());
		((EditText)findViewById(R.id.rg_info_input_shop)).setText(newEditBean.getShopName());
		((TextView)findViewById(R.id.rg_info_txt_area)).setText(newEditBean.getArea());
		((EditText)findViewById(R.id.rg_info_txt_address)).setText(newEditBean.getAddress());
		((EditText)findViewById(R.id.rg_info_input_company)).setSelection(((EditText)findViewById(R.id.rg_info_input_company)).length());

		// The remark data is JSON with one flag per field; a value of "FALSE" reveals that field's
		// warn icon. Icons are only ever shown here, never hidden.
		if(!TextUtils.isEmpty(newEditBean.getRemarkData())){
			JsonBinder mbBinder = JsonBinder.buildNonDefaultBinder();
			NewRemarBean remarBean= mbBinder.fromJson(newEditBean.getRemarkData(), NewRemarBean.class);
			// A null parse result skips all warnings but leaves the filled fields in place.
			if(remarBean==null){
				return;
			}else{
				if(remarBean.getCompanyName().equals("FALSE")){  //公司名称
					((ImageView)findViewById(R.id.rg_info_img_warn1)).setVisibility(View.VISIBLE);
				}
				if(remarBean.getShopName().equals("FALSE")){  //门店名称
					((ImageView)findViewById(R.id.rg_info_img_warn2)).setVisibility(View.VISIBLE);
				}
				if(remarBean.getArea().equals("FALSE")){  //所属区域
					((ImageView)findViewById(R.id.rg_info_img_warn3)).setVisibility(View.VISIBLE);
				}
				if(remarBean.getAddress().equals("FALSE")){  //详细地址
					((ImageView)findViewById(R.id.rg_info_img_warn4)).setVisibility(View.VISIBLE);
				}
			}

		}
	}
	
	/**
	 *下一步 
	 */
	private void setNextClick(){
		// isCheckEmpty also copies the fields into newEditBean, so it must run before the commit.
		if(isCheckEmpty()){
			return;
		}
		// On success RGPersonal opens on top while this screen stays open; it is closed later
		// through RGActivitys.
		urlDataDeal.sendRGEditInfomationCommit(this, newEditBean, "2", 1, new NetUrlDataDeal.OnRGCallBack() {	
			@Override
			public void OnEditInformation(boolean isSuccess, String infoData, NewAllBean newAllBean) {
				if(isSuccess){
					startActivity(new Intent(RGInformation.this,RGPersonal.class));	
				}else{
					Common.setDialogShow(RGInformation.this,infoData);
				}
	
			}
			
			@Override
			public void OnContractData(boolean isSuccess, String infoData, NewContBean newAllBean) {
	
			}
			
			@Override
			public void OnGetInformation(boolean isSuccess, String infoData, NewAllBean newAllBean) {
	
			}
		});
	}
	/**
	 * 判断条件
	 * @return true 有异常 false 可提交
	 */
	private boolean isCheckEmpty(){
		// Checks run in field order, and the first empty one shows its dialog and stops, so only
		// one message appears at a time.
		if(TextUtils.isEmpty(((EditText)findViewById(R.id.rg_info_input_company)).getText().toString())){
			Common.setDialogShow(this,"请填写公司名称");
			return true;
		}
		if(TextUtils.isEmpty(((EditText)findViewById(R.id.rg_info_input_shop)).getText().toString())){
			Common.setDialogShow(this,"请填门店名称");
			return true;
		}
		if(TextUtils.isEmpty(((TextView)findViewById(R.id.rg_info_txt_area)).getText().toString())){
			Common.setDialogShow(this,"请选择门店所属区域");
			return true;
		}

		if(TextUtils.isEmpty(((EditText)findViewById(R.id.rg_info_txt_address)).getText().toString())){
			Common.setDialogShow(this,"请填写门店详细地址");
			return true;
		}
		// This covers the case where the fetch failed or has not returned yet.
		if(newEditBean==null){
			newEditBean=new NewEditBean();
		}
		newEditBean.setCompanyName(((EditText)findViewById(R.id.rg_info_input_company)).getText().toString());
		newEditBean.setShopName(((EditText)findViewById(R.id.rg_info_input_shop)).getText().toString());
		newEditBean.setArea(((TextView)findViewById(R.id.rg_info_txt_area)).getText().toString());
		newEditBean.setAddress(((EditText)findViewById(R.id.rg_info_txt_address)).getText().toString());
		// Without a known location the bean keeps whatever coordinates it already had.
		if(mQuryAddre!=null){
			newEditBean.setLatitude(mQuryAddre.getLat());
			newEditBean.setLongitude(mQuryAddre.getLon());
		}
		return false;
	}
	
	
}
