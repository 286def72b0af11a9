/*
 * Resets a merchant's password after SMS verification. The code button checks the phone with the
 * server, starts a 60-second countdown thread and asks SMSSDK to text a code. The next button
 * validates the fields and submits that code to SMSSDK. The SDK's answer arrives in the registered
 * EventHandler: on success it sends the new password to the server, and on failure it shows the
 * SDK's description. The countdown thread and the failure paths post what=1 (tick), 2 (reset
 * button) or 3 (show mDescription) to handler, which does the view updates.
 */
package com.aldato.b;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.aldato.data.Common;
import com.aldato.dialog.LoadDialog;
import com.aldato.dialog.NoticeDialog;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.tab.TABData;
import com.aldato.tab.TABHistory;
import com.aldato.tab.TABHome;
import com.aldato.tab.TABOrder;
import com.aldato.sql.UserBean;

import org.json.JSONException;
import org.json.JSONObject;

public class KSForget extends Activity {

	private ImageButton mBack;
	private Button mGo;

	private static String APPKEY = "YOUR_SMSSDK_APP_KEY";
	private static String APPSECRET = "YOUR_SMSSDK_APP_SECRET";
	private static NoticeDialog mNoticeDialog;
	private Dialog mDialog;
	private EventHandler eventHandler;
	private EditText mPhone, mPassword,mCode;
	private Button mSure;
	private Thread mThread;
	/**
	 * Seconds left on the resend button; reset to 60 each time a code is requested.
	 */
	private int mTime = 60;
	/**
	 * Keeps the countdown thread looping. It is cleared when the count runs out or when an error
	 * is shown, and either one ends the thread.
	 */
	private boolean mThreadFlag = false;
	/**
	 * Error text handed from the SMS callbacks to the what=3 branch of handler.
	 */
	private String mDescription;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// The decrement comes first. Starting at 60, the ticks show 59s down to 1s. The
				// 60th tick reaches 0 and stops the thread without changing the text, and the
				// what=2 that follows restores the button.
				if (--mTime < 1) {
					mThreadFlag = false;
				} else {
					mSure.setText(mTime + "s");
				}
			} else if (msg.what == 2) {
				mSure.setText("获取验证码");
				mSure.setEnabled(true);
				mPhone.setEnabled(true);
			} else if (msg.what == 3) {
				// Stopping the countdown here means a failed verification also re-enables the code
				// button and phone field once the thread exits.
				mThreadFlag = false;
				NoticeDialog.getListView(KSForget.this,
						mDescription, R.drawable.dialog_warning_icon, false)
						.show();
			}
		}
	};

	/**
	 * Must run after mDialog, mPhone, mPassword and mCode are assigned, because the handler
	 * registered here reads them; onCreate calls it last.
	 */
	public void isInitSMS() {
		mNoticeDialog = new NoticeDialog();
		SMSSDK.initSDK(this, APPKEY, APPSECRET);
		eventHandler = new EventHandler() {

			@Override
			public void afterEvent(int event, int result, Object data) {

				// Only a completed submit event is acted on. A completed request-code event falls
				// through with nothing to do.
				if (result == SMSSDK.RESULT_COMPLETE) {
					if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
						mDialog.dismiss();
						// Looks up a stored user by the typed phone to choose between the two
						// follow-ups below. Both send the same update request and differ only in
						// what the success dialog's click does.
						Common.mUserBean=Common.mSQL.getUserBean(mPhone.getText()
								.toString().trim());
						if(Common.mUserBean==null){
							Common.mUserBean = new UserBean();
							Common.mUserBean.setPhone(Long.parseLong(mPhone
									.getText().toString()));
							Common.mUserBean.setPassword(mPassword.getText().toString());
							new NetUrlDataDeal().sendUpdataUser(mPassword.getText().toString(), mPhone.getText().toString(),
									KSForget.this, mCode.getText().toString().trim(), new NetUrlDataDeal.onSendSmsCallBack() {
								
								@Override
								public void onCodeSMS(boolean flag, String str) {
									if (flag) {
										NoticeDialog.getListView(KSForget.this,
												str, R.drawable.dialog_warning_icon,
												true).show();
										NoticeDialog.setOnClickListen(new NoticeDialog.onClickListen() {

											@Override
											public void onClick() {
												// With no stored user, success just closes this
												// screen.
												finish();
											}
										});
						            }else{
						            	// The failure is routed through handler, which shows
						            	// mDescription and also stops any running countdown.
						            	mDescription="密码修改失败";
										Message msg = new Message();
										msg.what=3;
										handler.sendMessage(msg);
						            }
								}
								
								@Override
								public void onSendSMS(boolean flag, String str, int second) {
									
								}
							});
							
						}else{
							Common.mUserBean.setPhone(Long.parseLong(mPhone
									.getText().toString()));
							Common.mUserBean.setPassword(mPassword.getText().toString());
							
							new NetUrlDataDeal().sendUpdataUser(mPassword.getText().toString(), mPhone.getText().toString(),
									KSForget.this, mCode.getText().toString().trim(), new NetUrlDataDeal.onSendSmsCallBack() {
								
								@Override
								public void onCodeSMS(boolean flag, String str) {
									if (flag) {
										NoticeDialog.getListView(KSForget.this,
												str, R.drawable.dialog_warning_icon,
												true).show();
										NoticeDialog.setOnClickListen(new NoticeDialog.onClickListen() {

											@Override
											public void onClick() {
												// With a stored user, success closes the login
												// screen, clears the two cached load flags and
												// reloads shop, order, history, bill, comment, rest
												// and statistics data. Only then does it open
												// KSFunction.
												KSLogin.Destroy();
												//重新加载数据
												Common.mSQL.isQuery(0, false, null);
												Common.mSQL.isQuery(1, false, null);
												Common.mNowOrderFlag=false;
												Common.mLoadHistoryFlag=false;
												TABHome.isLoadShop(KSForget.this);
												TABOrder.isLoadNowOrder(KSForget.this);
												TABHistory.isLoadOrder(KSForget.this, 1);
												TABHome.isLoadBill(KSForget.this);
												TABHome.isLoadComment(KSForget.this);
												TABHome.isLoadRest(KSForget.this);
												TABData.isLoadStat(KSForget.this);
												startActivity(new Intent(KSForget.this,KSFunction.class));
												finish();
											}
										});
						            }else{
						            	mDescription="密码修改失败";
										Message msg = new Message();
										msg.what=3;
										handler.sendMessage(msg);
						            }
								}
								
								@Override
								public void onSendSMS(boolean flag, String str, int second) {
									
								}
							});
						}
					}
				} else {
					// Any result other than complete casts data to Throwable and parses its
					// message as JSON. A "description" field is shown if present, otherwise a
					// generic failure text. If parsing throws, mDescription keeps whatever it held
					// before.
					mDialog.dismiss();
					try {
						JSONObject jsonObject = new JSONObject(((Throwable) data)
								.getMessage());
						if(jsonObject.has("description")){
							mDescription=jsonObject.getString("description");
						}else{
							mDescription = "获取验证码失败";
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Message msg = new Message();
					msg.what=3;
					handler.sendMessage(msg);
					((Throwable) data).printStackTrace();
				}
			}
		};

		// Pairs with the unregister in onDestroy.
		SMSSDK.registerEventHandler(eventHandler);
	}

	/**
	 * Prefills the phone field with the number KSLogin holds and sets the hints for the three
	 * inputs.
	 */
	public void isTextView() {
		mPhone.setSelection(mPhone.getText().toString().length());
		mCode.setSelection(mPassword.getText().toString().length());
		mPassword.setSelection(mPassword.getText().toString().length());
		mPhone.setText(KSLogin.getPhone());
		mPhone.setHint("输入手机号码");
		mCode.setHint("输入验证码");
		mPassword.setHint("设置密码");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_forget);
		mBack = (ImageButton) findViewById(R.id.forget_back);
		mGo = (Button) findViewById(R.id.forget_next);
		mPhone = (EditText) findViewById(R.id.forget_phone);
		mCode=(EditText) findViewById(R.id.forget_code);
		mPassword = (EditText) findViewById(R.id.forget_password);
		mSure = (Button) findViewById(R.id.forget_code_sure);
		// Created up front because the SMS callback dismisses it on every outcome of a submit.
		mDialog = LoadDialog.getListView(KSForget.this);

		Common.setBtnTounchBlackToHigth(mGo);

		isTextView();
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mGo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order: empty phone first, then a missing password or code with a
				// message naming whichever is empty, then a password of 6 to 16 characters. For
				// example, a 5-character password with a code stops at the length notice and
				// nothing is submitted.
				if (mPhone.getText().toString().equals("")) {
					NoticeDialog.getListView(KSForget.this, "用户名错误",
							R.drawable.dialog_warning_icon, false).show();
				} else {
					if (mPassword.getText().toString().equals("")
							|| mCode.getText().toString().equals("")) {
						if (mPassword.getText().toString().equals("")
								&& !mCode.getText().toString().equals("")) {
							NoticeDialog.getListView(KSForget.this, "请输入密码",
									R.drawable.dialog_warning_icon, false).show();
						}else if (!mPassword.getText().toString().equals("")
								&&mCode.getText().toString().equals("") ) {
							NoticeDialog.getListView(KSForget.this, "验证码错误",
									R.drawable.dialog_warning_icon, false).show();
						}else{
							NoticeDialog.getListView(KSForget.this, "密码或验证码错误",
									R.drawable.dialog_warning_icon, false).show();
						}
					} else {

						if (mPassword.getText().toString().length() >= 6
								&& mPassword.getText().toString().length() <= 16) {
							mDialog.show();
							// The country code is fixed to 86 and all whitespace is removed, so
							// "123 4567 8901" is submitted as 12345678901. The result arrives in
							// afterEvent.
							SMSSDK.submitVerificationCode("86",
									mPhone.getText().toString().trim()
											.replaceAll("\\s*", ""), mCode
											.getText().toString().trim());
						} else {
							NoticeDialog.getListView(KSForget.this,
									"请输入6至16位密码", R.drawable.dialog_warning_icon, false)
									.show();
						}

					}
				}
			}
		});
		mSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPhone.getText().toString().equals("")) {
					NoticeDialog.getListView(KSForget.this, "请输入手机号!",
							R.drawable.dialog_warning_icon, false).show();
				} else {
					// Only the length is checked. Any 11 or more characters pass, and digits are
					// not tested here.
					if (mPhone.getText().toString().length() < 11) {
						NoticeDialog.getListView(KSForget.this, "请输入完整手机号!",
								R.drawable.dialog_warning_icon, false).show();
					} else {
						new NetUrlDataDeal().sendCheckPhone(KSForget.this, mPhone.getText().toString(), new NetUrlDataDeal.OnResponStatusListen() {
							
							@Override
							public void OnResponSstatus(boolean flag, String str) {
								// Only a false flag from the phone check lets a code be sent. A
								// true flag shows the unregistered notice and starts nothing.
								if(!flag){
									mSure.setText("60s");
									mSure.setEnabled(false);
									mPhone.setEnabled(false);
									// The count and flag are reset before the thread starts, so
									// its first loop test already sees true.
									mTime = 60;
									mThreadFlag = true;
									mThread = new Thread(new ThreadShow());
									mThread.start();
									SMSSDK.getVerificationCode("86", mPhone.getText().toString().trim().replaceAll("\\s*", ""));
								}else{
									NoticeDialog.getListView(KSForget.this, "该手机未注册",R.drawable.dialog_warning_icon, false).show();
								}
							
							}
						});
						
					}
				}
			}
		});

		isInitSMS();
		Common.changeViewSize((RelativeLayout) findViewById(R.id.forget_bg));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 关闭后不再接收短信验证结果
		SMSSDK.unregisterEventHandler(eventHandler);
	}
	
	/**
	 * Runs the countdown off the main thread: one what=1 per second while mThreadFlag holds, then
	 * a single what=2. The flag is read only after each sleep and send, so what=2 can arrive up to
	 * a second after the flag is cleared. It may follow one extra tick that only decrements mTime.
	 */
	class ThreadShow implements Runnable {

		@Override
		public void run() {
			Looper.prepare();
			while (mThreadFlag) {
				try {
					Thread.sleep(1000);
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			try {
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Looper.myLooper().quit();
			Looper.loop();
		}
	}

}
