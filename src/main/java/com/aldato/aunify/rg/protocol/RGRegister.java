/*
 * Registers a user by phone number: the user asks for an SMS code, enters the code and a password,
 * and on success is sent to RGSuccess. The activity is itself the callback for sendSMS, whose
 * success starts MyThread, which posts a tick to the handler each second until the code button is
 * re-enabled. userCallBack gives sendCreateUser a separate callback that closes the loading
 * dialog. A global layout listener measures the header height, and touch listeners on the three
 * fields use that height to scroll the form.
 */
package com.aldato.aunify.rg.protocol;

import static com.aldato.dialog.notice.NoticeDialog.getListView;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.umeng.UMengBaseActivity;
import com.widget.view.MyScrollView;
import com.aldato.b.R;
import com.aldato.dialog.LoadDialog;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.net.NetUrlDataDeal.onSendSmsCallBack;

public class RGRegister extends UMengBaseActivity implements onSendSmsCallBack{

	/**
	 * Started when Next is pressed and ended only by onCodeSMS of the create-user callback.
	 */
	private LoadDialog mDialog;
	private Thread mThread;
	/**
	 * Seconds left in the code countdown; replaced by the server-given time in onSendSMS before
	 * each countdown.
	 */
	private int mTime = 60;
	/**
	 * Keeps MyThread looping; set true when a countdown starts and false by the handler once the
	 * count reaches zero.
	 */
	private boolean mThreadFlag = false;
	String sPhone = "";
	/**
	 * Height of login_lin_bg, read on the first layout pass; it stays 0 until then, so an earlier
	 * touch scrolls by nothing.
	 */
	int fMyScrollH = 0;
	NetUrlDataDeal urlDataDeal = new  NetUrlDataDeal();

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Runs on the main thread, so the countdown's view updates happen here and not in
		// MyThread; only what == 1 is acted on. Starting from 60, the button reads 59s after the
		// first tick, and after the 60th tick mTime is 0, the flag stops the thread and the button
		// and phone field are enabled again.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// countdown tick for the verification code button
				mTime--;
				if (mTime < 1) {
					mThreadFlag = false;
					((Button) findViewById(R.id.register_code_sure)).setText("获取验证码");
					((Button) findViewById(R.id.register_code_sure)).setEnabled(true);
					((EditText) findViewById(R.id.register_phone)).setEnabled(true);
				} else
					((Button) findViewById(R.id.register_code_sure)).setText(mTime + "s");
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aunify_register);
		initWidget();
	}

	public void initWidget() {
		setParam();
		setView();
		setViewClick();
		setViewTounch();
	}

	public void setParam() {
		// Null when the extra is absent; TextUtils.isEmpty in setView covers both null and empty.
		sPhone = getIntent().getStringExtra("login_phone");
		mDialog = new LoadDialog(RGRegister.this, false);
	}

	public void setView() {
		((EditText) findViewById(R.id.register_phone)).setSelection(((EditText) findViewById(R.id.register_phone)).getText().toString().length());
		((EditText) findViewById(R.id.register_code)).setSelection(((EditText) findViewById(R.id.register_password)).getText().toString().length());
		((EditText) findViewById(R.id.register_password)).setSelection(((EditText) findViewById(R.id.register_password)).getText().toString().length());
		if (!TextUtils.isEmpty(sPhone)) {
			((EditText) findViewById(R.id.register_phone)).setText(sPhone);
		}
		controlKeyboardLayout();
	}

	public void setViewClick() {

		((ImageView) findViewById(R.id.register_back)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RGRegister.this.finish();
			}
		});

		((Button) findViewById(R.id.register_next)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// isCheckInput returns true after showing its own warning, so nothing is sent.
				if(isCheckInput())
				return;
				
				mDialog.startDialog();
			
				// The password is passed as entered; the phone is trimmed and used as the user
				// name.
				userCallBack(((EditText) findViewById(R.id.register_password)).getText().toString(), ((EditText) findViewById(R.id.register_phone)).getText().toString().trim());
			
			}
		});

		((Button) findViewById(R.id.register_code_sure)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty phone, or one shorter than 11 characters, is rejected before any
				// request.
				if (((EditText) findViewById(R.id.register_phone)).getText().toString().equals("")) {
					getListView(RGRegister.this, "请输入手机号!", R.drawable.dialog_warning_icon, false).show();
					return;
				} else if (((EditText) findViewById(R.id.register_phone)).getText().toString().length() < 11) {
					getListView(RGRegister.this, "请输入完整手机号!", R.drawable.dialog_warning_icon, false).show();
					return;
				}
				((Button) findViewById(R.id.register_code_sure)).setEnabled(false);
				// The button is disabled before the request; onSendSMS either re-enables it on
				// failure or starts the countdown on success.
				urlDataDeal.sendSMS(RGRegister.this, ((EditText) findViewById(R.id.register_phone)).getText().toString(), 1, RGRegister.this);
			}
		});
	}


	public void setViewTounch() {

		((EditText) findViewById(R.id.register_phone)).setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On touch-down this stops the parent scroll view from taking the gesture and
				// scrolls the form up by the measured header height. Returning false lets the
				// EditText still take focus and place the cursor.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.getParent().requestDisallowInterceptTouchEvent(true); 
					((MyScrollView) findViewById(R.id.myScrollView1)).smoothScrollBy(0, fMyScrollH);
					handler.sendEmptyMessageDelayed(2, 300);
				} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_UP) {
					v.getParent().requestDisallowInterceptTouchEvent(false); 
				}
				return false;
			}
		});

		((EditText) findViewById(R.id.register_code)).setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Same handling as the phone field.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.getParent().requestDisallowInterceptTouchEvent(true); 
					((MyScrollView) findViewById(R.id.myScrollView1)).smoothScrollBy(0, fMyScrollH);
					handler.sendEmptyMessageDelayed(3, 300);
				} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_UP) {
					v.getParent().requestDisallowInterceptTouchEvent(false); 
				}
				return false;
			}
		});
		
		((EditText) findViewById(R.id.register_password)).setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Same handling as the phone field.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.getParent().requestDisallowInterceptTouchEvent(true); 
					((MyScrollView) findViewById(R.id.myScrollView1)).smoothScrollBy(0, fMyScrollH);
					handler.sendEmptyMessageDelayed(3, 300);
				} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_UP) {
					v.getParent().requestDisallowInterceptTouchEvent(false); 
				}
				return false;
			}
		});
	}

	public void userCallBack(String sPassWord, String sUserName) {
		// The code is read from its field at call time. A failure reported through onSendSMS only
		// shows a warning. onCodeSMS always closes the loading dialog, and on success opens
		// RGSuccess and finishes this screen so that back does not return here.
		urlDataDeal.sendCreateUser(sPassWord, sUserName, RGRegister.this, ((EditText) findViewById(R.id.register_code)).getText().toString(), new onSendSmsCallBack() {
			@Override
			public void onSendSMS(boolean result, String msg, int time) {
				if (!result) {
					getListView(RGRegister.this, msg, R.drawable.dialog_warning_icon, false).show();
				}
			}

			@Override
			public void onCodeSMS(boolean result, String msg) {
				mDialog.endDialog();
				if (result) {
					startActivity(new Intent(RGRegister.this, RGSuccess.class));
					RGRegister.this.finish();
				} else
					getListView(RGRegister.this, msg, R.drawable.dialog_warning_icon, false).show();
			}
		});
	}

	/**
	 * Returns true when the input is bad, after showing a warning. It returns false only when the
	 * phone is filled, the code is filled and the password has 6 to 16 characters. For example, a
	 * 5-character password shows the length warning, and an empty code with an empty password
	 * shows the combined error.
	 */
	public boolean isCheckInput() {
		if (((EditText) findViewById(R.id.register_phone)).getText().toString().equals("")) {
			getListView(RGRegister.this, "用户名错误", R.drawable.dialog_warning_icon, false).show();
			return true;
		} else if (!((EditText) findViewById(R.id.register_code)).getText().toString().equals("")
				&& !((EditText) findViewById(R.id.register_password)).getText().toString().equals("")) {
			if (((EditText) findViewById(R.id.register_password)).getText().toString().length() < 6
					|| ((EditText) findViewById(R.id.register_password)).getText().toString().length() > 16) {
				getListView(RGRegister.this, "请输入6至16位密码", R.drawable.dialog_warning_icon, false).show();
				return true;
			}
		} else if (((EditText) findViewById(R.id.register_password)).getText().toString().equals("")
				&& !((EditText) findViewById(R.id.register_code)).getText().toString().equals("")) {
			getListView(RGRegister.this, "请输入密码!", R.drawable.dialog_warning_icon, false).show();
			return true;
		} else if (!((EditText) findViewById(R.id.register_password)).getText().toString().equals("")
				&& ((EditText) findViewById(R.id.register_code)).getText().toString().equals("")) {
			getListView(RGRegister.this, "验证码错误", R.drawable.dialog_warning_icon, false).show();
			return true;
		} else {
			getListView(RGRegister.this, "密码或验证码错误", R.drawable.dialog_warning_icon, false).show();
			return true;
		}
		return false;
	}

	boolean bFirstFlag = true;
	boolean bSotfFlag = false;

	/**
	 * Runs on every layout pass of the decor view; the visible frame's bottom rises when the
	 * keyboard opens. A gap of, say, 800 px marks the keyboard as shown, while a gap of 100 px or
	 * less scrolls the form back to the top.
	 */
	private void controlKeyboardLayout() {
		final View root = getWindow().getDecorView();
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override public void onGlobalLayout() {
				Rect r = new Rect();
				root.getWindowVisibleDisplayFrame(r);
				// the soft keyboard counts as shown when it hides more than 100px of the root view
				int heightDiff = root.getRootView().getHeight() - r.bottom;
				if (heightDiff > 100) {
					bSotfFlag = true;
				} else {
					((MyScrollView) findViewById(R.id.myScrollView1)).fullScroll(MyScrollView.FOCUS_UP);
					bSotfFlag = false;
				}
				// Measured only once, on the first pass, because the height is known only after
				// layout.
				if (bFirstFlag) {
					bFirstFlag = false;
					fMyScrollH = ((LinearLayout) findViewById(R.id.login_lin_bg)).getHeight();
				}
			}
		});
	}

	@Override
	public void onSendSMS(boolean result, String msg, int time) {
		// On success the button shows the start of the countdown, for example 60s. The phone field
		// is locked so the number cannot change while the code is pending, and a new MyThread
		// drives the ticks.
		if (result) {
			((Button) findViewById(R.id.register_code_sure)).setText(time + "s");
			((Button) findViewById(R.id.register_code_sure)).setEnabled(false);
			((EditText) findViewById(R.id.register_phone)).setEnabled(false);
			mTime = time;
			mThreadFlag = true;
			mThread = new Thread(new MyThread());
			mThread.start();
		} else {
			((Button) findViewById(R.id.register_code_sure)).setEnabled(true);
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sends a what == 1 message every second while mThreadFlag is true; it only sleeps and sends,
	 * leaving all view changes to the handler.
	 */
	class MyThread implements Runnable { 
		public void run() {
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
		}
	}

	
	/**
	 * The activity acts only on SMS-send results; the create-user result goes to the callback
	 * built in userCallBack.
	 */
	@Override
	public void onCodeSMS(boolean result, String msg) {
		
	}
}
