/*
 * Shows one contract's text, fetched by id, and can turn that text into a PDF and share it.
 * setParam reads the intent extras and starts the detail request. On success the callback fills
 * the content view and creates mCompact, which setCreatePdf needs. PDF generation runs on a worker
 * thread, and its result comes back to mHandler as message 0 (success) or 1 (failure). The handler
 * closes the loading dialog and then either opens the share chooser or shows an error.
 */
package com.aldato.person.compact;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.UMengBaseActivity;
import com.aldato.aunify.rg.tools.Compact;
import com.aldato.b.R;
import com.aldato.dialog.LoadDialog;
import com.aldato.dialog.notice.NoticeDialog;
import com.aldato.jsonbean.compact.CompactAllBean;
import com.aldato.net.NetUrlDataDeal;

import java.io.File;

public class ServerCompact extends UMengBaseActivity{

	/************************* Dialog *******************************/
	LoadDialog mLoadDialog;
	/*************************** Data ********************************/
	String sTitle = "协议条款";
	/**
	 * Replaced in setParam by the intent extra, which defaults to false when absent.
	 */
	boolean bYearAuditFlag = true;
	/************************* Class *********************************/
	Compact mCompact;
	/************************* Handle ***************************/

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Both outcomes close the dialog that setCreatePdf opened, before going on.
			if (msg.what == 0) {
				mLoadDialog.endDialog();
				// 分享pdf文件
				setShare();
			} else if (msg.what == 1) {
				mLoadDialog.endDialog();
				NoticeDialog.getListView(ServerCompact.this, "生成合同失败", R.drawable.dialog_warning_icon, false).show();
			}
		}
	};
	
	NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.account_set_sercompact);
		initWidget();
	}

	public void initWidget() {
		setParam();
		setView();
		setViewClick();
	}

	public void setParam() {
		// Read before the request starts, so the values are set before setView checks the flag.
		sTitle = getIntent().getStringExtra("intent_compera_title_key");
		bYearAuditFlag = getIntent().getBooleanExtra("intent_compera_status_key", false);
		mLoadDialog = new LoadDialog(this, false);
		
		// The contract id is read as a long that defaults to 0 and sent as a decimal string, for
		// example 42 becomes "42".
		urlDataDeal.sendCompactCompDetail(ServerCompact.this, getIntent().getLongExtra("intent_compera_detail_key", 0)+"", new NetUrlDataDeal.OnCompactListen() {
			
			@Override
			public void OnCompactData(boolean pStatus, String pMessage,CompactAllBean pAllBean) {
				// Literal backslash-r-backslash-n sequences in the content become real line
				// breaks. mCompact is created only on success, so a failed load leaves PDF
				// generation disabled.
				if (pStatus) {
					((TextView)findViewById(R.id.compact_download_content)).setText(pAllBean.getCont().getContent().replace("\\r\\n", "\r\n"));
					mCompact = new Compact(ServerCompact.this);
				} else {
					NoticeDialog.getListView(ServerCompact.this, pMessage, R.drawable.dialog_warning_icon, false).show();
				}
			}
		});
		
	}

	public void setView() {
		// When the flag is true the next button is removed. CompactList always passes true.
		if (bYearAuditFlag) {
			((Button) findViewById(R.id.compact_next)).setVisibility(View.GONE);
		}
	}

	public void setViewClick() {
		((ImageView) findViewById(R.id.compact_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pView) {
				finish();
			}
		});

		((ImageView) findViewById(R.id.compact_download)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setCreatePdf();
			}
		});

		((Button) findViewById(R.id.compact_next)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pView) {
			}
		});
	}

	/*********************** Operantion ********************************/
	/**
	 * 生成pdf
	 */
	public void setCreatePdf() {
		// This covers both a failed load and a tap that comes before the response.
		if (mCompact == null) {
			NoticeDialog.getListView(ServerCompact.this, "生成合同失败", R.drawable.dialog_warning_icon, false).show();
			return;
		}
		// The dialog opened here is closed only in mHandler, once the callback posts its result.
		mLoadDialog.startDialog();
		// 生成pdf
		new Thread(new Runnable() {
			public void run() {
				// The text given to the generator is whatever the content view shows, including
				// the converted line breaks.
				mCompact.startCreatePdf(new Compact.OnCompanyCompactListen() {

					@Override
					public void OnCompanyCompact(boolean pStatus) {
						// The result goes through mHandler so that dialog and UI work run on the
						// thread that created the handler.
						Message mMessage = new Message();
						if (pStatus) {
							mMessage.what = 0;
						} else {
							mMessage.what = 1;
						}
						mHandler.sendMessage(mMessage);
					}
				},Compact.TYPE.TYPE_SERVER,((TextView)findViewById(R.id.compact_download_content)).getText().toString());
			}
		}).start();
	}

	public void setShare() {
		// The shared file is the one Compact reports for its server directory, so setShare only
		// makes sense after a successful generation.
		String sFile = mCompact.getStorageServerDirectory();
		Intent intent = new Intent();
		// 系统自带的跟分享有关的功能
		intent.setAction(Intent.ACTION_SEND);
		// The flag starts the chosen target in a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setType("application/pdf");
		// 传递分享的数据
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(sFile)));// 分享文件
		// Wrapping the intent in a chooser shows the target list each time instead of using a
		// default app.
		startActivity(Intent.createChooser(intent, "分享到"));// 目标应用选择对话框的标题
	}

}
