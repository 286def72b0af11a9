/*
 * A per-screen helper bound to one Context that wires input behaviour onto views: hint swapping on
 * focus, focus moves on touch, decimal-length trimming, cursor placement and phone masking. Its
 * keyboard logic shares two flags. A global-layout listener on the root view sets bKeyBoardStatus
 * when the visible frame falls more than 100 px short of the root height. A touch or scroll
 * listener arms bPullScoreFlag at the start of a gesture and then toggles the soft input once on
 * the next move while the keyboard is up. setScrollView and setPullRefresScroView each install
 * both halves together.
 */
package com.aldato.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

@SuppressLint("ClickableViewAccessibility")
public class PubilcMethod {
    private Context mCnt;
    /**
     * Constant true, so setPrintfLog always logs at debug level.
     */
    final boolean DEBUG_STATUS = true; //调试信息开关

    /**
     * Armed at the start of a gesture and cleared after the keyboard is hidden, so the keyboard is
     * toggled at most once per gesture.
     */
    boolean bPullScoreFlag = false;
    /**
     * Written only by the layout listener added in listenerSoftInput.
     */
    boolean bKeyBoardStatus = false;

    public PubilcMethod(Context cnt) {
        this.mCnt = cnt;
    }


    /**
     * EditText控件焦点转换 提示语言转换
     */
    public void setOnFocusChangeListener(final EditText editText, final String hintWhenFocused, final String hintWhenUnfocused) {
        editText
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // The cursor is made visible both when focus is gained and when it is
                        // lost.
                        editText.setCursorVisible(true);
                        if (hasFocus) {
                            editText.setHint(hintWhenFocused);
                        } else {
                            editText.setHint(hintWhenUnfocused);
                        }
                    }
                });
    }

    /**
     * EditText 控件点击光标选择
     *
     * @param fromView 其他的按钮 选择其它的 Edit
     * @param toView   当前Edit
     */
    public void setOnTouchListener(final EditText fromView, final EditText toView) {
        toView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the EditText still handles the touch itself and places the
                // cursor; the listener only moves focus beforehand.
                fromView.clearFocus();
                toView.requestFocus();
                return false;
            }
        });
    }

    /**
     * @param content 打印调试信息
     */
    public void setPrintfLog(String tag, String content) {
        if (DEBUG_STATUS) {
            Log.d(tag, content);
        }
    }

    /**
     * @param size 限制小数点位数
     */
    public void setEditViewPoint(Editable input, int size) {
        String s = input.toString();
        int location = s.indexOf(".");
        // location <= 0 skips text with no dot (-1) as well as text that starts with a dot (0).
        if (location <= 0) {
            return;
        }

        // Deletes a single character per call, the first digit past size. For example, "3.456"
        // with size 2 has its dot at index 1 and 3 decimals, which is more than 2, so index 4 is
        // deleted, giving "3.45".
        if ((s.length() - location - 1) > size) {
            input.delete(location + size + 1, location + size + 1 + 1);
        }
    }

    /**
     * 设置光标焦点唤醒
     */
    public void setResumeEditFocus(EditText editText) {
        editText.setFocusable(true);
        editText.requestFocus();
        // Places the cursor after the last character of the current text.
        editText.setSelection(editText.getText().toString().length());
    }


    /**
     * 手机号码混淆处理
     */
    public String getPhoneStyle(String number) {
        if (number.length() < 4)
            return number;

        // Keeps the first four and last three characters around "****", so "13812345678" becomes
        // "1381****678"; for lengths 4 to 6 the two kept parts overlap.
        int start = 4;
        String phone_style = number.substring(0, start);
        phone_style = phone_style + "****";
        return phone_style +
                number.substring(number.length() - 3, number.length());
    }


    /**
     * @param scrollView     活动滑动
     * @param keyboardRootView 键盘根布局
     */
    public void setScrollView(ScrollView scrollView, final View keyboardRootView) {
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN arms the flag, and the first ACTION_MOVE while the keyboard is up
                // clears it and toggles the soft input, so later moves in the same gesture do
                // nothing.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (bKeyBoardStatus && bPullScoreFlag) {
                        bPullScoreFlag = false;
                        InputMethodManager imm = (InputMethodManager) mCnt.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // toggleSoftInput flips the current state, which is why it runs only while
                        // bKeyBoardStatus reports the keyboard as shown.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bPullScoreFlag = true;
                }
                // Returning false lets the ScrollView keep handling the touch and scroll normally.
                return false;
            }
        });

        // Each call adds another layout listener to the root view; the shown code never removes
        // one.
        listenerSoftInput(keyboardRootView);
    }

    public void setPullRefresScroView(PullToRefreshListView lsView,
                                      final View keyboardRootView) {
        lsView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll-state change arms the flag, including the change back to idle.
                bPullScoreFlag = true;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (bKeyBoardStatus && bPullScoreFlag) {
                    bPullScoreFlag = false;
                    InputMethodManager imm = (InputMethodManager) mCnt.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });


        listenerSoftInput(keyboardRootView);
    }

    /**
     * 监听键盘高度
     */
    private void listenerSoftInput(final View activityRootView) {
        //获取main在窗体的可视区域
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener
                (new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        activityRootView.getWindowVisibleDisplayFrame(r);

                        // The gap between the root view's height and the bottom of the visible
                        // frame; more than 100 px is taken as the soft keyboard. For example, a
                        // root of 1920 with a frame bottom of 1100 gives 820, so the keyboard
                        // counts as shown.
                        int heightDiff = activityRootView.getRootView().getHeight() - r.bottom;
                        if (heightDiff > 100) {
                            bKeyBoardStatus = true;
                        } else
                            bKeyBoardStatus = false;

                    }
                });
    }

}
