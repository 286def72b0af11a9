/*
 * Collects three document photos for the final certification step and commits them: the business
 * licence, the ID front and the ID back. It fetches the stored shop record, loads any images
 * already named there into three slots from the image host, and shows a notice icon for each
 * remark flagged "FALSE". Tapping a slot opens BitmapEdit with that slot's current image. The
 * edited result is shown rotated by its returned angle and uploaded. Each slot's ImageView tag
 * holds its ImageFloder, and validation and the commit read these tags. A successful commit with
 * "3" and 2 finishes every activity registered in Common.RGActivitys, clears the list and opens
 * RGAudit.
 */
package com.aldato.aunify.rg.infomation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.image.ImageUpload;
import com.umeng.UMengBaseActivity;
import com.aldato.album.imageattr.ImageFloder;
import com.aldato.album.imageedit.attr.bean.PhotoType;
import com.aldato.album.loadbitmap.GlideLoad;
import com.aldato.album.reuslt.BitmapEdit;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.jsonbean.rg.NewAllBean;
import com.aldato.jsonbean.rg.NewContBean;
import com.aldato.jsonbean.rg.NewEditBean;
import com.aldato.jsonbean.rg.NewRemarBean;
import com.aldato.net.JsonBinder;
import com.aldato.net.NetUrlDataDeal;

/**
 * 认证门店信息
 */
public class RGPersonal extends UMengBaseActivity {

	/**
	 * The slot the last tap opened the editor for; onActivityResult draws into it, so only one
	 * edit can be pending at a time.
	 */
	ImageView  imageView=null;
	/**
	 * Created in setParam, before any editor result can arrive and trigger an upload.
	 */
	ImageUpload  imageUpload=null;

	/**门店信息*/
	NewEditBean  newEditBean=null;

	/**网络数据类*/
	NetUrlDataDeal   urlDataDeal=new NetUrlDataDeal();
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aunify_personal);
		initWidget();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
		// 128 is the request code used in setPhotoPreView; results with any other code are
		// ignored.
		if(requestCode==128&&resultCode==128){  //照片返回参数
			if(data!=null){
				PhotoType mohttpPhoto=(PhotoType)data.getSerializableExtra("intent_rg_photo_preview_key");
				if(mohttpPhoto!=null){
					// true makes setImagViewShow upload the photo, unlike server images loaded
					// through setShopImageView.
					setImagViewShow(true, imageView, mohttpPhoto.getTempFile(),mohttpPhoto.getAngle());
				}
			}
		}
	}
	/**
	 * 页面入口
	 */
	private void initWidget() {
		setParam();
		setView();
		setViewInput();
		setViewClik();
	}
	/**
	 * 初始化参数
	 */
	private void setParam() {
		imageUpload=new ImageUpload(this);
		getRGPersonalData();  //获取数据
	}
	private void setView() {
	}
	private void setViewInput() {
	}
	/**
	 * 点击事件
	 */
	private void setViewClik() {
		((ImageView)findViewById(R.id.rg_personal_img_back)).setOnClickListener(new View.OnClickListener() {  //返回
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((Button)findViewById(R.id.personal_btn_next)).setOnClickListener(new View.OnClickListener() {  //下一步
			@Override
			public void onClick(View v) {
				setNextClick();
			}
		});
		// Attaches one listener per entry of iImagViewId.
		setImageViewClickFor();
	}

	/**
	 * 获取门店数据
	 */
	private void getRGPersonalData() {
		urlDataDeal.sendRGGetInfomation(this, new NetUrlDataDeal.OnRGCallBack() {
			@Override
			public void OnEditInformation(boolean isSuccess, String infoData, NewAllBean newAllBean) {
	
			}	
			@Override
			public void OnContractData(boolean isSuccess, String infoData, NewContBean newAllBean) {
	
			}
			@Override
			public void OnGetInformation(boolean isSuccess, String infoData, NewAllBean newAllBean) {
				if(isSuccess){ //获取数据
					// On failure newEditBean stays null, and isCheckEmpty then creates a new one.
					newEditBean=newAllBean.getShop();
					setPersonalView();			
				}else{
					Common.setDialogShow(RGPersonal.this, infoData);
				}
			}
		});
		
	}
	/**
	 * 设置界面显示
	 */
	private void setPersonalView(){
		// The positions 0, 1 and 2 follow the order of iImagViewId. An empty name leaves its slot
		// untagged, so validation asks for that upload.
		if(!TextUtils.isEmpty(newEditBean.getLicenseImg())){
			setShopImageView(newEditBean.getLicenseImg(), 0);
		}
		if(!TextUtils.isEmpty(newEditBean.getIdcardFrontImg())){
			setShopImageView(newEditBean.getIdcardFrontImg(), 1);
		}
		if(!TextUtils.isEmpty(newEditBean.getIdcardBackImg())){
			setShopImageView(newEditBean.getIdcardBackImg(), 2);
		}
		// This uses the same remark rule as the information screen, where "FALSE" shows the
		// matching notice icon.
		if(!TextUtils.isEmpty(newEditBean.getRemarkData())){
			JsonBinder mbBinder = JsonBinder.buildNonDefaultBinder();
			NewRemarBean remarBean= mbBinder.fromJson(newEditBean.getRemarkData(), NewRemarBean.class);
			if(remarBean==null){
				return;
			}else{
				if(remarBean.getLicenseImg().equals("FALSE")){  //营业执照
					((ImageView)findViewById(R.id.rg_personal_img_notice1)).setVisibility(View.VISIBLE);
				}
				if(remarBean.getIdcardFrontImg().equals("FALSE")){  //身份证正面照
					((ImageView)findViewById(R.id.rg_personal_img_notice2)).setVisibility(View.VISIBLE);
				}
				if(remarBean.getIdcardBackImg().equals("FALSE")){  //身份证背面照
					((ImageView)findViewById(R.id.rg_personal_img_notice3)).setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	/**
	 * The index order is a contract shared by setShopImageView, the click listeners and
	 * isCheckEmpty: 0 is the licence, 1 the ID front and 2 the ID back.
	 */
	private int[]   iImagViewId={
			R.id.rg_personal_img_show1,R.id.rg_personal_img_show2,R.id.rg_personal_img_show3
	};
	/**
	 *设置门店图
	 * @param imageName
	 * @param pos
	 */
	public void setShopImageView(String imageName,int pos){
		// The URL is the host prefix followed by the stored name, and the bare name is passed as
		// the second argument.
		ImageFloder  httpImage=new ImageFloder("http://images.example/img/"+imageName,imageName);
		// The image is shown at angle 0 with no upload, because it already exists on the server.
		setImagViewShow(false,(ImageView)findViewById(iImagViewId[pos]),httpImage,0);
	}
	/**
	 * 为每张图设置点击事件
	 */
	private void setImageViewClickFor(){
		for(int i=0;i<iImagViewId.length;i++){
			setImageViewClick(i);
		}
	}
	/**
	 * 点击事件
	 * @param postion 
	 */
	private void setImageViewClick(final int postion){
		((ImageView)findViewById(iImagViewId[postion])).setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View v) {
				// The tag is the image now shown in the slot, or null if it is empty; both
				// branches hand that value to the editor.
				ImageFloder  presentImage=(ImageFloder)((ImageView)findViewById(iImagViewId[postion])).getTag();
				if(presentImage!=null){
					setPhotoPreView(presentImage, (ImageView)findViewById(iImagViewId[postion]));
				}else{
					setPhotoPreView(null, (ImageView)findViewById(iImagViewId[postion]));
				}

			}
		});
	}
	/**
	 * 相册选择调用
	 * @param choice 照片
	 * @param imageView 设置图
	 */
	private void setPhotoPreView(ImageFloder choice,ImageView imageView){
		// Remembered so that the editor's result lands in the tapped slot.
		this.imageView=imageView;
		// The image, which may be null, is wrapped with a starting angle of 0.
		PhotoType mPhotoData=new PhotoType(choice,0);
		Intent mIntent=new Intent(this,BitmapEdit.class);
		mIntent.putExtra("intent_rg_photo_preview_key", mPhotoData);
		startActivityForResult(mIntent, 128);
	}

	/***
	 * 照片设置显示处理
	 * @param imageView 显示框
	 * @param imageFor 显示图
	 * @param dres 角度
	 * @param unload 上传
	 */
	private void setImagViewShow(boolean unload,ImageView imageView,ImageFloder imageFor,float dres){
		if(imageView==null){
			return;
		}
		imageView.setTag(null);
		GlideLoad.loadBitmapFile(this, imageFor.getFirstImagePath(), imageView);

		// The tap handler and isCheckEmpty read this tag, so a slot counts as filled as soon as
		// any image is shown in it.
		imageView.setTag(imageFor);
		// Each new photo in a slot turns by its own angle about the view centre; for example 90
		// then 90 shows 90.
		imageView.setPivotX(imageView.getWidth() / 2);
		imageView.setPivotY(imageView.getHeight() / 2);
		imageView.setRotation(dres);
		// Only photos returned by the editor are uploaded. isCheckEmpty later reads getUploadName
		// from this same tagged object.
		if(unload){
			imageUpload.isUpLoadImg(imageFor,NetUrlDataDeal.UPLOAD_TYPE.UPLOAD_TYPE_MERCH); //门店照
		}
	}
	/**
	 *下一步 
	 */
	private void setNextClick(){
		// isCheckEmpty also writes the three image names into newEditBean, so the commit depends
		// on it running first.
		if(isCheckEmpty()){
			return;
		}
		urlDataDeal.sendRGEditInfomationCommit(this, newEditBean, "3", 2, new NetUrlDataDeal.OnRGCallBack() {	
			@Override
			public void OnEditInformation(boolean isSuccess, String infoData, NewAllBean newAllBean) {
				if(isSuccess){
					// Every registered activity, including the information screen, is finished and
					// the list cleared, so no references remain. This screen finishes itself after
					// starting RGAudit.
					for(int i=0;i<Common.RGActivitys.size();i++){
						Common.RGActivitys.get(i).finish();
					}
					Common.RGActivitys.clear();
					startActivity(new Intent(RGPersonal.this,RGAudit.class));	
					finish();
				}else{
					Common.setDialogShow(RGPersonal.this,infoData);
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
		// Slots are checked in index order, and the first missing photo shows its dialog and
		// stops.
		if(((ImageFloder)((ImageView)findViewById(iImagViewId[0])).getTag())==null){  //营业执照
			Common.setDialogShow(this,"请上传营业执照");
			return true;
		}
		if(((ImageFloder)((ImageView)findViewById(iImagViewId[1])).getTag())==null){  //身份证正面照
			Common.setDialogShow(this,"请上身份证正面照");
			return true;
		}
		if(((ImageFloder)((ImageView)findViewById(iImagViewId[2])).getTag())==null){  //身份证背面照
			Common.setDialogShow(this,"请上身份证背面照");
			return true;
		}
		if(newEditBean==null){
			newEditBean=new NewEditBean();
		}
		// Only the three image names are overwritten; the other fields keep the values fetched
		// from the server.
		newEditBean.setLicenseImg(((ImageFloder)((ImageView)findViewById(iImagViewId[0])).getTag()).getUploadName());
		newEditBean.setIdcardFrontImg(((ImageFloder)((ImageView)findViewById(iImagViewId[1])).getTag()).getUploadName());
		newEditBean.setIdcardBackImg(((ImageFloder)((ImageView)findViewById(iImagViewId[2])).getTag()).getUploadName());
		return false;
	}
	
	
}
