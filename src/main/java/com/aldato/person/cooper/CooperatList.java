/*
 * Lists the cooperation services and their goods, drawn by CooperateCommonView into one container.
 * The toggle button's text holds the mode: "编辑" means viewing and "提交" means editing.
 * setCooperaAllBeanData switches the goods' offShelf codes and the view's edit flag between those
 * modes, and setAllDataErgodic redraws. Submitting asks for confirmation and hands the bean to
 * commonView. After OnSuccel the screen returns to view mode.
 */
package com.aldato.person.cooper;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.UMengBaseActivity;
import com.aldato.b.R;
import com.aldato.dialog.LoadDialog;
import com.aldato.dialog.aler.AlerDialog;
import com.aldato.dialog.notice.NoticeDialog;
import com.aldato.jsonbean.compact.CooperaAllBean;
import com.aldato.jsonbean.compact.CooperaGoodsBean;
import com.aldato.jsonbean.compact.CooperaServesBean;
import com.aldato.net.NetUrlDataDeal;

@SuppressLint("InflateParams")
public class CooperatList extends UMengBaseActivity {

	/********************** Dialog ****************************/
	LoadDialog mLoadDialog;
	AlerDialog alerDialog;
	/********************** Data ****************************/
	CooperaAllBean cooperaAllBean;
	/********************** Class ****************************/
	CooperateCommonView commonView = new CooperateCommonView();
	/**
	 * Shared by both the fetch in getCompactData and the submit inside commonView.
	 */
	NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_home_cooperalist);
		initWidget();
	}

	private void initWidget() {
		setParam();
		setView();
		setViewClick();
	}

	

	private void setParam() {
		mLoadDialog = new LoadDialog(this, false);
		alerDialog = new AlerDialog();

		// The fetch starts before the click handlers exist, so setBtnSureStatus guards against a
		// missing bean.
		getCompactData();
	}

	private void setViewClick() {
		((ImageView)findViewById(R.id.home_coopera_back)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.home_coopera_btn_sure)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View pView) {
				setBtnSureStatus();
			}
		});
		
		// On OnSuccel the button goes back to "编辑" and the data returns to view codes before the
		// redraw.
		commonView.setOnCooperaListen(new CooperateCommonView.OnCooperaListen() {
			
			@Override
			public void OnSuccel() {
				((TextView) findViewById(R.id.home_coopera_btn_sure)).setTextColor(getResources().getColor(R.color.color_5E5E5E));
				((TextView) findViewById(R.id.home_coopera_btn_sure)).setText("编辑");
				setCooperaAllBeanData(false);
				setAllDataErgodic();
			}
			
			@Override
			public void OnListen() {
				
			}
		});
	}
	

	private void getCompactData() {
		// The loading dialog is closed at the start of the callback for both outcomes.
		mLoadDialog.startDialog();
		urlDataDeal.sendCooperaServes(this, new NetUrlDataDeal.OnCooperaListen() {

			@Override
			public void OnCooperaData(boolean pStatus, String pMessage,CooperaAllBean pAllBean) {
				mLoadDialog.endDialog();
				if (pStatus) {
					// Fresh data is switched to view codes before the first draw.
					cooperaAllBean = pAllBean;
					setCooperaAllBeanData(false);
					setAllDataErgodic();
				} else {
					NoticeDialog.getListView(CooperatList.this, pMessage,
							R.drawable.dialog_warning_icon, false).show();
				}
			}
		});
	}

	/**
	 * 视图绘制
	 */
	private void setAllDataErgodic() {
		((LinearLayout) findViewById(R.id.home_coopera_lin)).removeAllViews();
		// The container is emptied first so that a redraw replaces rows instead of stacking them.
		// The header comes before the category content.
		commonView.setHeadNoticeString(
				(LinearLayout) findViewById(R.id.home_coopera_lin),cooperaAllBean.getShopLevel(), cooperaAllBean.getPrompt(), this);commonView.setCatContent(
				(LinearLayout) findViewById(R.id.home_coopera_lin),cooperaAllBean, this);
	}

	public void setBtnSureStatus() {
		// Taps do nothing until the first fetch has succeeded.
		if (cooperaAllBean == null) {
			return;
		}
		// The displayed text decides the branch, so the literals here must match those set in
		// OnSuccel and below.
		if (((TextView) findViewById(R.id.home_coopera_btn_sure)).getText()
				.toString().equals("编辑")) {
			((TextView) findViewById(R.id.home_coopera_btn_sure))
					.setTextColor(getResources().getColor(R.color.color_theme));
			((TextView) findViewById(R.id.home_coopera_btn_sure))
					.setText("提交");
			// Entering edit restores the codes to 0 and 1 before the redraw, so the rows can show
			// them as editable.
			setCooperaAllBeanData(true);
			setAllDataErgodic();
		} else {
			setSureEdit();
		}
	}

	/**
	 * 提交编辑
	 */
	private void setSureEdit() {
		// Nothing is submitted unless the confirm button is pressed.
		alerDialog.getListView(CooperatList.this, "确认提交所做修改么？", "提交", "取消",
				new AlerDialog.OnSureClick() {

					@Override
					public void onClick() {
						commonView.setBtnComite(CooperatList.this, cooperaAllBean, false,
								mLoadDialog);
					}
				}).show();
	}

	/**
	 * 处理数据正反向
	 * 
	 * @param bStatus
	 */
	private void setCooperaAllBeanData(boolean bStatus) {
		// Entering edit maps 2 to 0 and 3 to 1. Leaving it maps 0 to 2 and 1 to 3, so a round trip
		// such as 1 to 3 and back to 1 keeps each good's state. Codes outside 0 to 3 are left
		// unchanged.
		if (bStatus) {
			commonView.setEditEnable(true);
			for (CooperaServesBean cooperaServesBean : cooperaAllBean.getServes()) {
				for (CooperaGoodsBean cooperaGoodsBean : cooperaServesBean
						.getGoods()) {
					if (cooperaGoodsBean.getOffShelf() == 2) {
						cooperaGoodsBean.setOffShelf(0);
					} else if (cooperaGoodsBean.getOffShelf() == 3) {
						cooperaGoodsBean.setOffShelf(1);
					}
				}
			}
		} else {
			commonView.setEditEnable(false);
			for (CooperaServesBean cooperaServesBean : cooperaAllBean.getServes()) {
				for (CooperaGoodsBean cooperaGoodsBean : cooperaServesBean
						.getGoods()) {
					if (cooperaGoodsBean.getOffShelf() == 0) {
						cooperaGoodsBean.setOffShelf(2);
					} else if (cooperaGoodsBean.getOffShelf() == 1) {
						cooperaGoodsBean.setOffShelf(3);
					}
				}
			}
		}
	}

	private void setView() {
	}

}
