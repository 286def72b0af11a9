/*
 * Moves an account from one phone number to another once both numbers pass SMS verification
 * through SMSSDK. The user requests a code for each number, which starts a one-second countdown
 * thread that posts ticks to the main-thread handler. Tapping the go arrow submits the old
 * number's code. The registered event handler then chains the steps: the first accepted code flips
 * mCodeFlag and submits the new number's code, and the second calls sendChangeUser. Failures post
 * message 3 so the handler can report which number was rejected, and both countdowns share mTime
 * and mThreadFlag.
 */
package com.obdelin.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.dialog.NoticeDialog;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.person.setup.KSSet;

import org.json.JSONException;
import org.json.JSONObject;

public class KSEdit extends Activity{
	
	/**
	 * True until the old number's code has been accepted. afterEvent uses it to tell the first
	 * success from the second, and message 3 uses it to name the number that failed.
	 */
	private boolean	mCodeFlag = true;
	
	/**
	 * Seconds left on the active countdown. Either code button resets it to 60, and each tick
	 * decrements it once on the main thread.
	 */
	private int mTime = 60;
	
	private static String APPKEY = "YOUR_APP_KEY";
	private static String APPSECRET = "YOUR_APP_SECRET";
	private EventHandler eh;//事件接收器
	
	/**
	 * Holds the most recently started countdown thread, for either number.
	 */
	private Thread mThread;
	/**
	 * Loop condition for both countdown runnables. It is set true when a countdown starts and
	 * cleared when mTime runs out or an SMS event fails, which ends the thread's loop after its
	 * current sleep.
	 */
	private boolean mThreadFlag = false;
	
	/**
	 * Error text from the last failed SMS event, taken from the description field of the error's
	 * JSON message and appended to the failure dialog.
	 */
	private String mDescription;
	
	/**
	 * Initialises SMSSDK with the app credentials and registers eh. onCreate calls it once and
	 * onDestroy unregisters eh, so events arrive only while this screen exists.
	 */
	public void isInitSMS(){
		
		SMSSDK.initSDK(KSEdit.this, APPKEY, APPSECRET);
		
		eh=new EventHandler()
		{
		    @ 
		    Override 
			public void afterEvent(int event, int result, Object data) 
			{
		        // Any result other than -1 is handled as a failure in the else branch, whatever
		        // the event.
		        if (result == -1) 
			        { 
			            //回调完成
			            if(event==3)//提交验证码成功
			            {
			            	// Two successes are expected in order: the first comes from the go
			            	// arrow submitting the old number's code, the second from the
			            	// submission made just below.
			            	if(mCodeFlag){
			            		// old number verified; the next successful submission is for the new number
			            		mCodeFlag = false;
			            		// Whitespace is stripped from the number and the country code is
			            		// fixed at 86, matching the requests sent from onCreate.
			            		SMSSDK.submitVerificationCode("86", ((TextView)KSEdit.this.findViewById(R.id.edit_new_phone)).getText().toString().trim().replaceAll("\\s*", ""), ((TextView)KSEdit.this.findViewById(R.id.edit_new_code)).getText().toString().trim());
							} else {
								// Sends the old number, the password held in Common.mUserBean, the
								// new number and the new password as typed. Only the returned flag
								// decides which dialog is shown.
								new NetUrlDataDeal().sendChangeUser(KSEdit.this, 
										((EditText)KSEdit.this.findViewById(R.id.edit_old_phone)).getText().toString(), 
										Common.mUserBean.getPassword(), 
										((EditText)KSEdit.this.findViewById(R.id.edit_new_phone)).getText().toString(), 
										((EditText)KSEdit.this.findViewById(R.id.edit_new_password)).getText().toString(),
										new NetUrlDataDeal.OnResponStatusListen() {
									
									@Override
									public void OnResponSstatus(boolean isTrue, String msg) {
										if(isTrue){
											new NoticeDialog();
											NoticeDialog.getListView(KSEdit.this, "账户转让成功", R.drawable.dialog_warning_icon,true).show();
											// The close callback is attached after show(). Tapping
											// the dialog calls KSSet.destroy_2 and then finishes
											// this screen, and this happens only on success.
											NoticeDialog.setOnClickListen(new NoticeDialog.onClickListen() {
												
												@Override
												public void onClick() {
													KSSet.destroy_2(KSEdit.this);
													KSEdit.this.finish();
												}
											});
										} else {
											NoticeDialog.getListView(KSEdit.this, "账户转让失败", R.drawable.dialog_warning_icon, false).show();
										}
									}
								});
							}
			            }
			        } else 
			        { 
			        	// The error's message is parsed as JSON. If it is not JSON or has no
			        	// description, mDescription keeps its previous value.
			        	JSONObject object;
			        	try {
							object = new JSONObject(((Throwable)data).getMessage());
							if(object.has("description")){
								mDescription = object.getString("description");
							}
						} catch (JSONException e) 
						{
							e.printStackTrace();
						}
			        	// The dialog is raised through the handler rather than here, and message 3
			        	// also clears mThreadFlag to stop the countdown.
			        	Message msg = new Message();
			            msg.what = 3 ;
			            handler.sendMessage(msg);
			            ((Throwable)data).printStackTrace(); 
		        } 
		     } 
		};
		//注册监听器
		SMSSDK.registerEventHandler(eh); 
	}
	
	/**
	 * Created while the activity is constructed on the main thread, so messages from the countdown
	 * threads and from afterEvent run on the UI thread. Codes 1 and 2 drive the old-number button,
	 * 4 and 5 drive the new-number button, and 3 reports an SMS failure.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){ 
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1) 
			{ 
				mTime--;
				// With mTime starting at 60, the 60th tick brings it to 0, which clears the flag
				// instead of showing 0s. The thread then leaves its loop and sends 2 to restore
				// the button.
				if(mTime<1){
					mThreadFlag = false;
				} else {
					((Button)findViewById(R.id.edit_old_code_sure)).setText(mTime+"s");
				} 
		    } else if(msg.what == 2){ 
				((Button)findViewById(R.id.edit_old_code_sure)).setText("获取验证码");
				((Button)findViewById(R.id.edit_old_code_sure)).setEnabled(true);
			} else if(msg.what == 3){
				mThreadFlag = false;
				// While mCodeFlag is still true the old number has not been verified, so the
				// failure is reported against it; otherwise it is reported against the new number.
				if(mCodeFlag){
					NoticeDialog.getListView(KSEdit.this, "当前账号"+((EditText)findViewById(R.id.edit_old_phone)).getText().toString()+mDescription, R.drawable.dialog_warning_icon, false).show();
				} else {
					NoticeDialog.getListView(KSEdit.this, "新账号"+((EditText)findViewById(R.id.edit_new_phone)).getText().toString()+mDescription, R.drawable.dialog_warning_icon, false).show();
				}
			} else if(msg.what == 4) 
			{ 
				mTime--;
				if(mTime<1){
					mThreadFlag = false;
				} else {
					((Button)findViewById(R.id.edit_new_code_sure)).setText(mTime+"s");
				} 
		    } else if(msg.what == 5){ 
				((Button)findViewById(R.id.edit_new_code_sure)).setText("获取验证码");
				((Button)findViewById(R.id.edit_new_code_sure)).setEnabled(true);
			} 
		} 
	};
	
	/**
	 * Wires the back arrow, the submit arrow and both code buttons, then registers the SMS handler
	 * and scales the layout through Common.changeViewSize.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		this.setContentView(R.layout.home_set_edit);
		
		((ImageView)findViewById(R.id.edit_back)).setOnClickListener(new OnClickListener() {  
			public void onClick(View v) {  
				KSEdit.this.finish();
			}  
		});
		
		((ImageView)findViewById(R.id.edit_go)).setOnClickListener(new OnClickListener() {  
			public void onClick(View v) {
				// Starts the chain handled in afterEvent. The new number's code is not submitted
				// here, only after this one is accepted.
				SMSSDK.submitVerificationCode("86", ((EditText)findViewById(R.id.edit_old_phone)).getText().toString().trim().replaceAll("\\s*", ""), ((EditText)findViewById(R.id.edit_old_code)).getText().toString().trim());
			}  
		});
		
		((Button)findViewById(R.id.edit_old_code_sure)).setOnClickListener(new OnClickListener() {  
			public void onClick(View v) {
				// Validation checks the raw text: first for empty, then for fewer than 11
				// characters. Spaces count toward the length even though they are stripped from
				// the number that is sent.
				if(((EditText)findViewById(R.id.edit_old_phone)).getText().toString().equals("")){
					NoticeDialog.getListView(KSEdit.this, "请输旧入手机号!", R.drawable.dialog_warning_icon, false).show();
				} else if(((EditText)findViewById(R.id.edit_old_phone)).getText().toString().length()<11) {
					NoticeDialog.getListView(KSEdit.this, "请输入完整旧手机号!", R.drawable.dialog_warning_icon, false).show();
				} else {
					((Button)findViewById(R.id.edit_old_code_sure)).setText("60s");
					((Button)findViewById(R.id.edit_old_code_sure)).setEnabled(false);
					// Resetting the shared counter and flag before starting the thread keeps its
					// first loop check true. The button already shows 60s, so the first tick reads
					// 59s.
					mTime = 60;
					mThreadFlag = true;
					
					mThread = new Thread(new OldThreadShow());
					mThread.start();
					SMSSDK.getVerificationCode("86", ((EditText)findViewById(R.id.edit_old_phone)).getText().toString().trim().replaceAll("\\s*", ""));
					}
			}
		});
		
		((Button)findViewById(R.id.edit_new_code_sure)).setOnClickListener(new OnClickListener() {  
			public void onClick(View v) {
				if(((EditText)findViewById(R.id.edit_new_phone)).getText().toString().equals("")){
					NoticeDialog.getListView(KSEdit.this, "请输入新手机号!", R.drawable.dialog_warning_icon, false).show();
				} else if(((EditText)findViewById(R.id.edit_new_phone)).getText().toString().length()<11) {
					NoticeDialog.getListView(KSEdit.this, "请输入完整新手机号!", R.drawable.dialog_warning_icon, false).show();
				} else {
					((Button)findViewById(R.id.edit_new_code_sure)).setText("60s");
					((Button)findViewById(R.id.edit_new_code_sure)).setEnabled(false);
					// Same reset as the old-number button. Because mTime and mThreadFlag are
					// shared, this also affects any countdown still running for the old number.
					mTime = 60;
					mThreadFlag = true;
					
					mThread = new Thread(new NewThreadShow());
					mThread.start();
					SMSSDK.getVerificationCode("86", ((EditText)findViewById(R.id.edit_new_phone)).getText().toString().trim().replaceAll("\\s*", ""));
				}
			}  
		});
		
		isInitSMS();
		Common.changeViewSize((RelativeLayout)findViewById(R.id.relat_bg));
	}
	
	@Override
	protected void onDestroy() {
		// Removes eh so SMSSDK no longer calls back into this finished activity.
		SMSSDK.unregisterEventHandler(eh);
		super.onDestroy();
	}
	
	/**
	 * Countdown for the new-number button: posts 4 every second while mThreadFlag holds, then
	 * posts 5 once to re-enable the button.
	 */
	class NewThreadShow implements Runnable{

		@Override
		public void run()
		{
			Looper.prepare(); 
			while (mThreadFlag) 
			{
				try 
				{
					Thread.sleep(1000);
					Message msg = new Message();
		            msg.what = 4 ;
		            handler.sendMessage(msg);
				}
				catch(Exception e) 
				{
					e.printStackTrace();
				}
			}
			try 
			{
				Message msg = new Message();
	            msg.what = 5 ;
	            handler.sendMessage(msg);
			}
			catch(Exception e) 
			{
				e.printStackTrace();
			}
			// The looper is quit before loop is entered, so loop returns at once and the thread
			// ends.
			Looper.myLooper().quit();
			Looper.loop(); 
		}
		
	}
	
	/**
	 * Same countdown as NewThreadShow but for the old-number button, posting 1 each second and 2
	 * at the end.
	 */
	class OldThreadShow implements Runnable{

		@Override
		public void run()
		{
			Looper.prepare(); 
			while (mThreadFlag) 
			{
				try 
				{
					Thread.sleep(1000);
					Message msg = new Message();
		            msg.what = 1 ;
		            handler.sendMessage(msg);
				}
				catch(Exception e) 
				{
					e.printStackTrace();
				}
			}
			try 
			{
				Message msg = new Message();
	            msg.what = 2 ;
	            handler.sendMessage(msg);
			}
			catch(Exception e) 
			{
				e.printStackTrace();
			}
			Looper.myLooper().quit();
			Looper.loop(); 
		}
		
	}
	
}
