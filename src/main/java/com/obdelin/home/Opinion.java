/*
 * Lets the user type feedback, shows a live count of characters against a limit of 50, and sends
 * non-empty text to the server through NetUrlDataDeal.sendAddFeedBack. Right after the send call
 * it shows a success dialog, and that dialog's click listener closes the screen. The back button
 * first hides the soft keyboard and then finishes. A tap on the background only hides the
 * keyboard. Common.changeViewSize is applied to the root layout once the views are set up.
 */
package com.obdelin.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.dialog.NoticeDialog;
import com.aldato.net.NetUrlDataDeal;

public class Opinion extends Activity {
	/** 提示框 */
	private static NoticeDialog mNoticeDialog;
	private EditText mContent;
	private ImageButton mBack;
    private ImageView mWarning;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.old_home_neto);
        mBack = (ImageButton) findViewById(R.id.note_back);
        mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//隐藏键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
				if(imm.isActive()){
					imm.hideSoftInputFromWindow( getCurrentFocus().getWindowToken(), 0);
				}
				finish();
			}
		});
        mWarning = (ImageView) findViewById(R.id.note_warning);
        mWarning.setVisibility(View.GONE);
        
        //输入字数提示，上限50
        mContent = (EditText) findViewById(R.id.note_content);
        mContent.addTextChangedListener(new TextWatcher() {    
            @Override    
            public void beforeTextChanged(CharSequence s, int start, int count,    
                    int after) {    
            }    
            @Override    
            public void onTextChanged(CharSequence s, int start, int before,    
                    int count) {    
            	System.out.println(s);
                // From 50 characters up the counter shows "50/50" and the warning icon appears;
                // below that it shows the real length, e.g. 12 characters gives "12/50". Nothing
                // here stops typing past 50.
                if(mContent.getText().toString().length() >= 50){
                	((TextView) findViewById(R.id.note_sum)).setText("50" + "/" + "50");
                	mWarning.setVisibility(View.VISIBLE);
                }else{
                	((TextView) findViewById(R.id.note_sum)).setText(mContent.getText().toString().length() + "/" + "50");
                	mWarning.setVisibility(View.GONE);
                }
            }    
            @Override    
            public void afterTextChanged(Editable s) {    
            }    
        });    
        mContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The send key only hides the keyboard and returns true to consume the action;
				// submitting happens only through the note_send button.
				if (actionId == EditorInfo.IME_ACTION_SEND) {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) mContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
				}
				return false;
			}
		});
        ((TextView) findViewById(R.id.note_sum)).setText(mContent.getText().toString().length() + "/" + "50");
        
        //发送按钮
        ((ImageButton) findViewById(R.id.note_send)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an exactly empty string is rejected, so text made only of spaces is sent.
				if(mContent.getText().toString().equals("")){
					NoticeDialog.getListView(Opinion.this, "意见不能为空，请输入宝贵意见！", R.drawable.dialog_warning_icon, false).show();
				}else{
		            new NetUrlDataDeal().sendAddFeedBack(Opinion.this, mContent.getText().toString());
		            
					mNoticeDialog = new NoticeDialog();
					// The success dialog is shown as soon as the request call returns, not from
					// any server reply.
					NoticeDialog.getListView(Opinion.this, "意见反馈成功！", R.drawable.dialog_finishwarning, true).show();
					// The listener is set on NoticeDialog itself after the dialog is shown, and
					// closing this screen is its only action.
					NoticeDialog.setOnClickListen(new NoticeDialog.onClickListen() {
						@Override
						public void onClick() {
							finish();
						}
					});
				}
			}
		});
        
        ((RelativeLayout) findViewById(R.id.note_bg)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//隐藏键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
				imm.hideSoftInputFromWindow( getCurrentFocus().getWindowToken(), 0);
			}
		});
        Common.changeViewSize((RelativeLayout) findViewById(R.id.note_bg));
	}
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
}
