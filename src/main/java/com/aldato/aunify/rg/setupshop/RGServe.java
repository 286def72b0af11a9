/*
 * Lets the user choose the services and goods the new shop will cooperate on, with
 * CooperateCommonView in edit mode building the list. setParam creates the loading dialog before
 * getCompactData shows it. The request callback stores the returned CooperaAllBean and fills the
 * container with the header notice and item views. Whenever CooperateCommonView reports a change
 * through OnListen, the confirm button is enabled only if some goods entry has offShelf 0.
 * Confirming passes the stored bean to setBtnComite.
 */
package com.aldato.aunify.rg.setupshop;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.UMengBaseActivity;
import com.aldato.b.R;
import com.aldato.dialog.LoadDialog;
import com.aldato.dialog.notice.NoticeDialog;
import com.aldato.jsonbean.compact.CooperaAllBean;
import com.aldato.jsonbean.compact.CooperaGoodsBean;
import com.aldato.jsonbean.compact.CooperaServesBean;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.person.cooper.CooperateCommonView;

/**
 * @ClassName: RGServe 
 * @Description:(合作。。。)
 */
public class RGServe extends UMengBaseActivity {
		/**
		 * Created in setParam and used for both the initial load and the submission.
		 */
		LoadDialog mLoadDialog;
		CooperateCommonView commonView = new CooperateCommonView();
		NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();
		/**
		 * Null until the cooperation request succeeds, and both the confirm handler and OnListen
		 * use it.
		 */
		CooperaAllBean cooperaAllBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aunify_serve);
		this.initWidget();
	}
	/**
	 * @Title: initWidget
	 */
	private void initWidget(){
		//获取合作店铺信息
		this.setParam();
		//设置View信息
		this.setView();
		//1.设置view点击事件
		this.setViewClik();
	}
	
	/**
	 * @Title: setParam
	 */
	private void setParam(){
		// Has to exist before getCompactData runs, since that call starts this dialog.
		mLoadDialog = new LoadDialog(this, false);
		//设置编辑模式
		commonView.setEditEnable(true);
		this.getCompactData();
	}
	
	/**
	 * @Title: setView
	 */
	private void setView(){
		((Button)findViewById(R.id.rgserve_compact_btn_sure)).setEnabled(false);
	}
	
	/**
	 * @Title: setViewClik
	 */
	private void setViewClik(){
		//返回
		((ImageView)findViewById(R.id.rgserve_img_back)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RGServe.this.finish();
			}
		});
		//点击确定提交
		((Button)findViewById(R.id.rgserve_compact_btn_sure)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				commonView.setBtnComite(RGServe.this,cooperaAllBean,true,mLoadDialog);
			}
		});
		commonView.setOnCooperaListen(new CooperateCommonView.OnCooperaListen() {
			
			@Override
			public void OnSuccel() {
				
			}
			@Override
			public void OnListen() {
				//有任一未下架的商品时才允许确定
				boolean isOpen = false;
				// Example: the first service's goods have offShelf 1 and 1, and the second service
				// has one with 0. The inner loop enables the button at that entry, and both loops
				// stop.
				for(CooperaServesBean servesBean:cooperaAllBean.getServes()){
					for(CooperaGoodsBean goodsBean:servesBean.getGoods()){
						if(goodsBean.getOffShelf().intValue()==0){
							isOpen = true;
							RGServe.this.setBtnSureStatus(true);
							break;
						}
					}
					if(isOpen){
						break;
					}
				}
				// Reached when every goods entry is off shelf or there are none, so the button is
				// turned off again.
				if(!isOpen){
					RGServe.this.setBtnSureStatus(false);
				}
			}
		});
	}
	/**
	 * @Title: getCompactData
	 */
	private void getCompactData(){
		mLoadDialog.startDialog();
		urlDataDeal.sendCooperaServes(RGServe.this,new NetUrlDataDeal.OnCooperaListen() {
			
			@Override
			public void OnCooperaData(boolean isRequest, String prompt, CooperaAllBean cooperaAllBean) {
				// The dialog is closed before the branch, so it goes away on both success and
				// failure.
				mLoadDialog.endDialog();
				if(isRequest){
					RGServe.this.cooperaAllBean = cooperaAllBean;
					RGServe.this.setAllDataErgodic();
				}else{
					NoticeDialog.getListView(RGServe.this, prompt,R.drawable.dialog_warning_icon, false).show();
				}
			}
		});
	}
	/**
	 * @Title: setAllDataErgodic
	 */
	private void setAllDataErgodic(){
		//设置提示文本
		commonView.setHeadNoticeString((LinearLayout)findViewById(R.id.rgserve_compact_lin),cooperaAllBean.getShopLevel(),cooperaAllBean.getPrompt(),RGServe.this);
		//设置item内容
		commonView.setCatContent((LinearLayout)findViewById(R.id.rgserve_compact_lin), cooperaAllBean,RGServe.this);
	}
	/**
	 * @param isEnable
	 * @Title: setBtnSureStatus
	 */
	public void setBtnSureStatus(boolean isEnable){
		// Enabled state and colour change together, so the button's look matches whether it can be
		// pressed.
		if(isEnable){
			((Button)findViewById(R.id.rgserve_compact_btn_sure)).setEnabled(true);
			((Button)findViewById(R.id.rgserve_compact_btn_sure)).setBackgroundColor(this.getResources().getColor(R.color.color_theme));
		}else{
			((Button)findViewById(R.id.rgserve_compact_btn_sure)).setEnabled(false);
			((Button)findViewById(R.id.rgserve_compact_btn_sure)).setBackgroundColor(this.getResources().getColor(R.color.color_5a575c_50));
		}
	}
}
