/*
 * Feedback screen with a text box, a live character counter shown against 50, a send button and
 * handlers that hide the soft keyboard. onCreate drops the title bar, which Android requires
 * before setContentView, and then wires the views in initWidget. Sending rejects empty text with a
 * warning dialog. Otherwise it hands the text to sendAddFeedBack, shows a success dialog at once,
 * and finishes the screen when that dialog is tapped. The counter is set once in setView and
 * refreshed on every edit by a TextWatcher.
 */
package com.aldato.person.setup;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.UMengBaseActivity;
import com.aldato.b.R;
import com.aldato.dialog.notice.NoticeDialog;
import com.aldato.net.NetUrlDataDeal;

public class Opinion extends UMengBaseActivity {
    /**
     * Static, so one reference is shared by all instances of this screen; it holds the success
     * dialog whose click closes the screen.
     */
    private static NoticeDialog mNoticeDialog;
    NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();

    //系统方法区
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.home_neto);
        initWidget();
    }

    public void initWidget() {
        setParam();
        setView();
        setViewClick();
        setViewInput();
    }

    public void setParam() {

    }

    public void setView() {
        //意见总数
        TextView text_sum = (TextView) this.findViewById(R.id.note_sum);
        EditText edit_content = (EditText) this.findViewById(R.id.note_content);
        int length = edit_content.getText().toString().length();
        // The counter starts from whatever the box holds at creation, normally giving "0/50". The
        // 50 is fixed text in the label.
        text_sum.setText(String.valueOf(length) + "/" + "50");
        ((RelativeLayout) findViewById(R.id.set_head_bg)).setBackgroundResource(R.color.color_theme);
    }

    public void setViewClick() {
        ((ImageButton) findViewById(R.id.note_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is hidden only when the input method reports itself active; the
                // screen closes either way.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                Opinion.this.finish();
            }
        });
        ((Button) findViewById(R.id.note_send)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is rejected; text made only of spaces passes and is
                // sent.
                if (((EditText) findViewById(R.id.note_content)).getText().toString().equals("")) {
                    NoticeDialog.getListView(Opinion.this, "意见不能为空，请输入宝贵意见！", R.drawable.dialog_warning_icon, false).show();
                } else {
                    // sendAddFeedBack takes no callback, so the success dialog is shown right
                    // after the request is handed off, without waiting for a reply.
                    urlDataDeal.sendAddFeedBack(Opinion.this, ((EditText) findViewById(R.id.note_content)).getText().toString());
                    mNoticeDialog = new NoticeDialog();
                    mNoticeDialog.getListView(Opinion.this, "意见反馈成功！", R.drawable.dialog_finishwarning, true).show();
                    // The listener is attached after show(); tapping the dialog then closes this
                    // screen.
                    mNoticeDialog.setOnClickListen(new NoticeDialog.onClickListen() {
                        @Override
                        public void onClick() {
                            Opinion.this.finish();
                        }
                    });
                }
            }
        });
        ((RelativeLayout) findViewById(R.id.note_bg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Tapping the background hides the keyboard without the isActive check that the
                // back button uses.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        });
    }

    public void setViewInput() {
        (((EditText) findViewById(R.id.note_content))).addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //意见总数
                TextView text_sum = (TextView) findViewById(R.id.note_sum);
                EditText edit_content = (EditText) findViewById(R.id.note_content);
                // The length is read again from the EditText rather than from s; typing a third
                // character, for example, shows "3/50".
                int length = edit_content.getText().toString().length();
                text_sum.setText(length + "/" + "50");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        (((EditText) findViewById(R.id.note_content))).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Send action is consumed. It hides the keyboard but does not submit, so
                // the button is still needed to send. Other actions return false so their default
                // handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    InputMethodManager imm = (InputMethodManager) (((EditText) findViewById(R.id.note_content)).getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
