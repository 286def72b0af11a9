/*
 * Signs a merchant in with phone and password, then routes to the shop-info form, the approval
 * screen or the tab screen by the approval code returned. onCreate binds the views, wires clicks
 * and touch listeners, and installs a layout listener that slides the form up when the soft
 * keyboard appears. The touch listeners set mMove so the slide depends on which field was touched.
 * The account field, loading dialog and activity are kept in static fields so getPhone and Destroy
 * can reach them from other screens. Before routing a successful login, the tab loaders are
 * started.
 */
package com.aldato.b;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldato.data.Common;
import com.aldato.dialog.LoadDialog;
import com.aldato.dialog.NoticeDialog;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.tab.TABData;
import com.aldato.tab.TABHistory;
import com.aldato.tab.TABHome;
import com.aldato.tab.TABOrder;
import com.tools.net.StrictModeWrapper;
import com.aldato.updata.Updata;
import com.aldato.view.KSAnimation;

/**
 * Login screen. A failed login shows the server message; an account whose shop information is not
 * filled in yet (approval 0 to 2) opens the shop-info form; otherwise shop data is preloaded and the
 * approval routes: 30 goes to the tab screen, while 0 (under review), 10 and 20 (refused) go to the
 * approval screen.
 */
public class KSLogin extends Activity implements View.OnClickListener {
	/**
	 * Static so getPhone can read the typed number from elsewhere; it holds the view of the most
	 * recently created instance.
	 */
	private static EditText mAccount;
	private EditText mPassword;

	private Button mSign;

	private TextView mForget, mRegister;

	private static Dialog mLoadDialog;

	private KSAnimation mAnimation;

	private boolean mBool = false;
	/**
	 * True after the password field is touched, and false after the account field is touched or
	 * the keyboard hides. It picks the slide offset in controlKeyboardLayout.
	 */
	private boolean mMove = false;

	private static Activity context;

	private Updata mUpdata;

	/**
	 * Created before onCreate so the layout listener can use the animation helper as soon as it is
	 * installed.
	 */
	public KSLogin() {
		mAnimation = new KSAnimation();
	}

	public void isTextView() {
		mAccount.setSelection(mAccount.getText().toString().length());
		mPassword.setSelection(mPassword.getText().toString().length());
		mAccount.setHint("输入手机号码");
		mPassword.setHint("输入密码");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, or Android throws instead of
		// hiding the title.
		StrictModeWrapper.init(this);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		new NetUrlDataDeal().sendUpdata(this);

		mAccount = (EditText) findViewById(R.id.login_account);
		mPassword = (EditText) findViewById(R.id.login_password);
		mSign = (Button) findViewById(R.id.login_sign);
		mRegister = (TextView) findViewById(R.id.login_register);
		mForget = (TextView) findViewById(R.id.login_forget);

		Common.setBtnTounchBlackToHigth(mSign);

		isTextView();

		mSign.setOnClickListener(this);
		mRegister.setOnClickListener(this);
		mForget.setOnClickListener(this);

		mAccount.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				mPassword.clearFocus();
				mAccount.requestFocus();
				mMove = false;

				// Returns false so the field still handles the touch itself, placing the cursor
				// and opening the keyboard.
				return false;
			}
		});
		mPassword.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				mAccount.clearFocus();
				mPassword.requestFocus();
				mMove = true;
				return false;
			}
		});

		controlKeyboardLayout(
				(RelativeLayout) findViewById(R.id.relat_bg), mForget);

		mUpdata = new Updata(this);
		mLoadDialog = LoadDialog.getListView(this);
		Common.changeViewSize((RelativeLayout) findViewById(R.id.login_bg));

		context = this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.login_sign :
				// Any non-zero force-update value blocks login while the notice shows, whereas the
				// tab screen checks only for 2.
				if (Common.mUpdataBean.getForceUpdate() != 0) {
					if (mUpdata.showNoticeDialog()) {
						return;
					}
				}
				if (!mAccount.getText().toString().equals("")
						&& !mPassword.getText().toString().equals("")) {

					// Only minimum lengths are checked: 11 characters for the account, 6 for the
					// password. Example: a 10-character account with a 3-character password shows
					// only the phone message, since the account is checked first.
					if (mAccount.getText().toString().length() >= 11
							&& mPassword.getText().toString().length() >= 6) {
						mLoadDialog.show();

						new NetUrlDataDeal().sendLoginUser(mAccount.getText()
								.toString(), mPassword.getText().toString(), this,
								new NetUrlDataDeal.OnUserListen() {
									@Override
									public void onLogin(boolean isSucc, String msg, int approval) {
										// Dismissed before every outcome, including an approval
										// that matches no route below, which leaves the user on
										// this screen.
										mLoadDialog.dismiss();
										if (!isSucc) {
											NoticeDialog.getListView(
													KSLogin.this, msg,
													R.drawable.dialog_warning_icon,
													false).show();
										} else if (approval < 3) {
											// 已注册但门店资料未填 (0 注册, 1/2 填写中)
											Intent _iIntent = new Intent(
													KSLogin.this, KSInfo.class);
											KSLogin.this
													.startActivity(_iIntent);
											KSLogin.this.finish();
										} else {
											// 3 审核中, 21/22 未通过 对应旧版的 0 和 20
											Common.mShop.setApproval(approval == 3 ? 0
													: approval > 20 && approval < 30 ? 20 : approval);
											Common.mUserBean.setPassword(mPassword.getText().toString());
											// Both flags are cleared before the loaders below
											// start.
											Common.mNowOrderFlag = false;
											Common.mLoadHistoryFlag = false;
											
											// Each loader starts whatever the approval is, before
											// the route is chosen.
											TABHome.isLoadShop(KSLogin.this);
											TABOrder.isLoadNowOrder(KSLogin.this);
											TABHistory.isLoadOrder(KSLogin.this, 1);
											TABHome.isLoadBill(KSLogin.this);
											TABHome.isLoadComment(KSLogin.this);
											TABHome.isLoadRest(KSLogin.this);
											TABData.isLoadStat(KSLogin.this);

											if (Common.mShop.getApproval() == 30) {
												Common.setUserFlag(true);
												Intent _iIntent = new Intent(
														KSLogin.this,
														KSFunction.class);
												KSLogin.this
														.startActivity(_iIntent);
												KSLogin.this.finish();
											} else if (Common.mShop
													.getApproval() == 0
													|| Common.mShop
															.getApproval() == 20
													|| Common.mShop
															.getApproval() == 10) {
												Intent _iIntent = new Intent(
														KSLogin.this,
														KSApprove.class);
												KSLogin.this
														.startActivity(_iIntent);
												KSLogin.this.finish();
											}
										}
									}
								});

					} else {
						if (mAccount.getText().toString().length() < 11) {
							NoticeDialog.getListView(KSLogin.this, "请输入电话号码",
									R.drawable.dialog_warning_icon, false)
									.show();
						} else {
							NoticeDialog.getListView(KSLogin.this, "请输入6至16位密码",
									R.drawable.dialog_warning_icon, false)
									.show();
						}
					}

				} else if (mAccount.getText().toString().equals("")
						&& !mPassword.getText().toString().equals("")) {
					// Reached when the account is empty but the password is not; when both are
					// empty, the last branch runs instead.
					NoticeDialog.getListView(KSLogin.this, "请输入用户名！",
							R.drawable.dialog_warning_icon, false).show();
				} else if (!mAccount.getText().toString().equals("")
						&& mPassword.getText().toString().equals("")) {
					NoticeDialog.getListView(KSLogin.this, "请输入密码！",
							R.drawable.dialog_warning_icon, false).show();
				} else {
					NoticeDialog.getListView(KSLogin.this, "请输入用户名或密码",
							R.drawable.dialog_warning_icon, false).show();
				}

				break;
			case R.id.login_register :
				startActivity(new Intent(KSLogin.this,
						KSRegister.class));
				break;
			case R.id.login_forget :
				startActivity(new Intent(KSLogin.this,
						KSForget.class));
				break;
			default :
		}
	}

	/**
	 * Finishes the instance stored by the latest onCreate; it needs that onCreate to have run, or
	 * context is null.
	 */
	public static void Destroy() {
		context.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void controlKeyboardLayout(final View root,
			final View scrollToView) {
		// The listener runs on every layout pass of root and slides root vertically through
		// translationY.
		root.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Hidden height is the full root-view height minus the bottom of the
						// visible frame. While the keyboard is up, this is about the keyboard's
						// height.
						Rect rect = new Rect();
						// 获取root在窗体的可视区域
						root.getWindowVisibleDisplayFrame(rect);
						// 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
						int rootInvisibleHeight = root.getRootView()
								.getHeight()
								- rect.bottom;
						// 若不可视区域高度大于100，则键盘显示
						if (rootInvisibleHeight > 100) {
							int[] location = new int[2];
							// 获取scrollToView在窗体的坐标
							scrollToView.getLocationInWindow(location);

							// For the account field, root moves up by the account label's top less
							// the x210 dimension. For example, a top of 400 px and an x210 of 210
							// px give -190. For the password field, the offset is the negative of
							// 2 × account top − password top − x210.
							if (!mMove) {
								mAnimation
										.isAnimatorScreenSet(
												root,
												-(((TextView) findViewById(R.id.login_name_account))
														.getTop() - getResources()
														.getDimension(
																R.dimen.x210)),
												"translationY", 250)
										.start();
							} else {
								mAnimation
										.isAnimatorScreenSet(
												root,
												-(2
														* (((TextView) findViewById(R.id.login_name_account))
																.getTop())
														- (((TextView) findViewById(R.id.login_name_password))
																.getTop()) - getResources()
														.getDimension(
																R.dimen.x210)),
												"translationY", 250)
										.start();
							}

							mBool = true;
						} else {
							// Keyboard hidden: the form slides back to 0 and mMove is reset, so
							// the next keyboard uses the account offset unless the password field
							// is touched again.
							mMove = false;
							mAnimation.isAnimatorScreenSet(root, 0,
									"translationY", 250).start();
						}
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Returns the text currently in the account field of the latest instance.
	 */
	public static String getPhone() {
		return mAccount.getText().toString();
	}
}
