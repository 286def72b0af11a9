/*
 * Shows one bill's detail: its amount, its payment method and a vertical timeline of log entries,
 * loaded by the bill id from the launching intent. onCreate calls initWidget, whose first step,
 * setParam, reads the id and sends the request. The success callback appends one inflated row per
 * log to a container and then fills the bill fields. On destroy the activity posts an UpdataBus
 * event carrying "updata" on the default EventBus.
 */
package com.aldato.person.bill;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnedex.UpdataBus;
import com.umeng.UMengBaseActivity;
import com.widget.imageview.BillRoudImageView;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.jsonbean.bill.record.RecordDetailLogsBean;
import com.aldato.jsonbean.bill.record.RecordDetaillAllBean;
import com.aldato.net.NetUrlDataDeal;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BillRecordDetail extends UMengBaseActivity {
	// ------------------------参数------------------------
	String sBillId = "";

	NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.bill_recorddetail);
		initWidget();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Posted on every destroy, whether or not the detail request succeeded, so any subscriber
		// to UpdataBus on the default bus receives it.
		EventBus.getDefault().post(new UpdataBus("updata"));
	}

	private void initWidget() {
		setParam();
		setView();
		setViewInput();
		setViewClik();
	}

	private void setView() {
	}

	private void setViewClik() {
		// 返回键
		ImageView imgPersonalAlet = (ImageView) findViewById(R.id.person_recorddetail_img_back);
		imgPersonalAlet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	private void setParam() {
		// The list screen writes this key when a withdrawal row is tapped; the request goes out
		// right after, before the back button is wired.
		sBillId = getIntent().getStringExtra("intent_bill_billid_key");
		getViewData();

	}

	private void setViewInput() {
	}

	private void getViewData() {
		urlDataDeal.sendBiLLRecordDetailData(this, sBillId, new NetUrlDataDeal.OnBillRecordDetailListen() {

			@Override
			public void OnBillSuccel(RecordDetaillAllBean oRecordDetaillAllBeans) {
				// The logs are added before the bill fields are filled, and the bill fields are
				// filled only when a bill object is present.
				setLogs(oRecordDetaillAllBeans.getLogs());
				if (oRecordDetaillAllBeans.getBill() != null) {
					((TextView) findViewById(R.id.person_recorddetail_txt_balance))
							.setText(Common.getPriceConvertFH(oRecordDetaillAllBeans.getBill().getMoney()));
					// A missing pay way shows a fixed label without calling getPayWay.
					if (oRecordDetaillAllBeans.getBill().getPayWay() == null)
						((TextView) findViewById(R.id.person_recorddetail_txt_payway)).setText("其他");
					else
						((TextView) findViewById(R.id.person_recorddetail_txt_payway))
								.setText(getPayWay(oRecordDetaillAllBeans.getBill().getPayWay()));

				}
			}

			@Override
			public void OnBillFail(String sContent) {
				Common.setDialogShow(BillRecordDetail.this, sContent);
			}
		});

	}

	// 设置logs数据
	private void setLogs(List<RecordDetailLogsBean> oRecordDetailLogsBeans) {
		for (int i = 0; i < oRecordDetailLogsBeans.size(); i++) {
			// The last index is passed so that each row can pick its line style. For example, with
			// 3 logs, indexes 0, 1 and 2 get top, middle and bottom; with a single log, index 0 is
			// both first and last, and the i == 0 check makes it top.
			setTopForData(i, oRecordDetailLogsBeans.get(i), oRecordDetailLogsBeans.size() - 1);
		}
	}

	// 添加一条日志项
	private void setTopForData(int i, RecordDetailLogsBean oRecordDetailLogsBean, int iHight) {
		// Each row is inflated without a parent and then appended to person_recorddetail_lin_item
		// in list order, so the timeline follows the order of the logs.
		View viewGroup = LayoutInflater.from(BillRecordDetail.this).inflate(R.layout.bill_recorddetail_item, null);
		if (i == 0)
			((BillRoudImageView) viewGroup.findViewById(R.id.personal_recorddetail_img))
					.setHoriType(BillRoudImageView.HORI_LINE_TYPE.TYPE_TOP);
		else if (i == iHight)
			((BillRoudImageView) viewGroup.findViewById(R.id.personal_recorddetail_img))
					.setHoriType(BillRoudImageView.HORI_LINE_TYPE.TYPE_BOTTOM);
		else
			((BillRoudImageView) viewGroup.findViewById(R.id.personal_recorddetail_img))
					.setHoriType(BillRoudImageView.HORI_LINE_TYPE.TYPE_ALL);

		((TextView) viewGroup.findViewById(R.id.personal_recorddetail_txt_title)).setText(oRecordDetailLogsBean.getTitle());
		((TextView) viewGroup.findViewById(R.id.personal_recorddetail_txt_time)).setText(
				Common.ConverLongToTime(oRecordDetailLogsBean.getCreateTime(), "yyyy.MM.dd  HH:mm"));

		// Null or empty content hides the remark line, so no blank line is shown.
		if (!TextUtils.isEmpty(oRecordDetailLogsBean.getContent()))
			((TextView) viewGroup.findViewById(R.id.personal_recorddetail_txt_remark)).setText(oRecordDetailLogsBean.getContent());
		else
			((TextView) viewGroup.findViewById(R.id.personal_recorddetail_txt_remark)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.person_recorddetail_lin_item)).addView(viewGroup);
	}

	// 获取支付方式
	private String getPayWay(int iType) {
		String sPayWay = "";
		// Codes 0, -1 and 1 map to their fixed labels, and any other code maps to a generic
		// other-method label.
		switch (iType) {
		case 0:
			sPayWay = "微信支付";
			break;
		case -1:
			sPayWay = "提现";
			break;
		case 1:
			sPayWay = "支付宝支付";
			break;
		default:
			sPayWay = "其他支付方式";
		}
		return sPayWay;
	}
}
