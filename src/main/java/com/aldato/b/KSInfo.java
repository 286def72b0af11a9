/*
 * Collects shop name, address and phone, writes them into the shared Common.mShop and submits them
 * through NetUrlDataDeal. onCreate binds the views, prefills the fields via isTextView and wires
 * the back and next buttons. Next checks the fields and picks the one-step or two-step submit by
 * the shop's approval. isSendAgreed chains the agreement commit before the information commit, and
 * isEditBean builds the request body from Common.mShop, so the fields must be copied there before
 * either is called.
 */
package com.aldato.b;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.aldato.data.Common;
import com.aldato.dialog.NoticeDialog;
import com.aldato.jsonbean.rg.NewAllBean;
import com.aldato.jsonbean.rg.NewContBean;
import com.aldato.jsonbean.rg.NewEditBean;
import com.aldato.net.NetUrlDataDeal;

/**
 * Shop-details form. Approval 20 marks a shop whose existing data is prefilled and resubmitted;
 * both paths send the data as the shop information of the entry data (enter/edit), which with the
 * telephone puts the shop under review, and go on to KSApprove when they succeed.
 */
public class KSInfo extends Activity {
	private EditText mName, mAddress, mTelephone;

	private ImageButton mBack;
	private Button mNext;

	/**
	 * Fields start empty and show hints; only a shop with approval 20 gets its stored name,
	 * address and phone filled in.
	 */
	public void isTextView() {
		mName.setHint("请输入店铺名字");
		mAddress.setHint("请输入店铺地址");
		mTelephone.setHint("请输入固话号码");
		// 光标移到文字末尾
		mName.setSelection(mName.getText().toString().length());
		mAddress.setSelection(mAddress.getText().toString().length());
		mTelephone.setSelection(mTelephone.getText().toString().length());

		if (Common.mShop.getApproval() == 20) {
			mName.setText(Common.mShop.getShopName());
			mAddress.setText(Common.mShop.getAddress());
			mTelephone.setText(Common.mShop.getPhone());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.login_info);

		mBack = (ImageButton) findViewById(R.id.info_back);
		mNext = (Button) findViewById(R.id.info_next);
		mName = (EditText) findViewById(R.id.info_name);
		mAddress = (EditText) findViewById(R.id.info_addres);
		mTelephone = (EditText) findViewById(R.id.info_telephone);

		Common.setBtnTounchBlackToHigth(mNext);

		isTextView();

		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Back returns to the login screen and finishes this one so it is not left on the
				// stack.
				Intent _iIntent = new Intent(KSInfo.this, KSLogin.class);
				KSInfo.this.startActivity(_iIntent);
				KSInfo.this.finish();
			}
		});

		mNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mAddress.setHint("请输入店铺地址");
				mTelephone.setHint("请输入固话号码");
				// Each field only has to be non-empty, so a field of spaces passes.
				if (!mName.getText().toString().equals("")
						&& !mAddress.getText().toString().equals("")
						&& !mTelephone.getText().toString().equals("")) {

					// Disabled until the server answers, to stop a duplicate submit. A failure
					// re-enables it so the form can be sent again.
					mNext.setEnabled(false);

					// Copied before the request because isEditBean reads these values from
					// Common.mShop.
					Common.mShop.setShopName(mName.getText().toString());
					Common.mShop.setAddress(mAddress.getText().toString());
					Common.mShop.setPhone(mTelephone.getText().toString());

					if (Common.mShop.getApproval() == 20) {
						// Approval is cleared to 0 before sending, so a second tap (after a
						// failure re-enables the button) goes down the other branch.
						Common.mShop.setApproval(0);
						new NetUrlDataDeal().sendRGEditInfomationCommit(KSInfo.this, isEditBean(), "2", 1,
								new NetUrlDataDeal.OnRGCallBack() {
									@Override
									public void OnContractData(boolean success, String msg, NewContBean cont) {
									}

									@Override
									public void OnEditInformation(boolean isSucc, String msg, NewAllBean data) {
										if (isSucc) {
											Intent _iIntent = new Intent(
													KSInfo.this,
													KSApprove.class);
											KSInfo.this
													.startActivity(_iIntent);
											KSInfo.this.finish();

											mNext.setEnabled(true);
										} else {
											mNext.setEnabled(true);
										}
									}

									@Override
									public void OnGetInformation(boolean success, String msg, NewAllBean data) {
									}
								});
					} else {
						// Every other approval is also reset to 0 before the two-step submit.
						Common.mShop.setApproval(0);
						
						isSendAgreed(
								new NetUrlDataDeal.OnRGCallBack() {
									@Override
									public void OnContractData(boolean success, String msg, NewContBean cont) {
									}

									@Override
									public void OnEditInformation(boolean is, String msg, NewAllBean data) {
										if (is) {
											Intent _iIntent = new Intent(
													KSInfo.this,
													KSApprove.class);
											KSInfo.this
													.startActivity(_iIntent);
											KSInfo.this.finish();
										} else {
											mNext.setEnabled(true);
										}
									}

									@Override
									public void OnGetInformation(boolean success, String msg, NewAllBean data) {
									}
								});
					}
				} else {
					// Shown when any field is empty; the button stays enabled because it was never
					// disabled.
					NoticeDialog.getListView(KSInfo.this, "请正确填写所有信息!",
							R.drawable.dialog_warning_icon, false).show();
				}
			}
		});

		Common.changeViewSize((RelativeLayout) findViewById(R.id.info_bg));
	}

	/**
	 * 旧版没有入驻协议页: 先同意入驻协议 (enter/edit approval 1), 再提交门店信息 (approval 2)。
	 */
	private void isSendAgreed(final NetUrlDataDeal.OnRGCallBack listener) {
		// The first commit passes "1", no body and 0. Only on success does the information commit
		// follow, passing "2", the bean and 1, and its result goes straight to the caller's
		// listener. A failed first step reports false with its message, which re-enables the
		// caller's next button.
		new NetUrlDataDeal().sendRGEditInfomationCommit(this, null, "1", 0, new NetUrlDataDeal.OnRGCallBack() {
			@Override
			public void OnContractData(boolean success, String msg, NewContBean cont) {
			}

			@Override
			public void OnEditInformation(boolean isSucc, String msg, NewAllBean data) {
				if (isSucc) {
					new NetUrlDataDeal().sendRGEditInfomationCommit(KSInfo.this, isEditBean(), "2", 1, listener);
				} else {
					listener.OnEditInformation(false, msg, null);
				}
			}

			@Override
			public void OnGetInformation(boolean success, String msg, NewAllBean data) {
			}
		});
	}

	/**
	 * 入驻资料的门店信息 (enter/edit): 这里只填店名、地址与电话, 店名兼作公司名, 地址兼作所在地区,
	 * 没有定位。旧版没有证件页: 带着电话的门店信息一提交, 门店即待审核。
	 */
	private NewEditBean isEditBean() {
		// Reads the current Common.mShop values on each call, so a retry after a failure sends the
		// latest edits.
		NewEditBean bean = new NewEditBean();
		bean.setCompanyName(Common.mShop.getShopName());
		bean.setShopName(Common.mShop.getShopName());
		bean.setArea(Common.mShop.getAddress());
		bean.setAddress(Common.mShop.getAddress());
		bean.setLongitude(0.0);
		bean.setLatitude(0.0);
		bean.setPhone(Common.mShop.getPhone());
		return bean;
	}
}
