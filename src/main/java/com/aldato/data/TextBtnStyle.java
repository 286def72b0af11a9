/*
 * Sizes and styles text across a layout. initViewSize walks a view tree recursively, derives a
 * base font size from the screen dimensions through getFontSize, adds an id-specific offset in
 * iniTextView and applies the shared typeface to each TextView it reaches. The static button
 * helpers swap a button's text colour while it is pressed. SCREEN_WIDTH, SCREEN_HEIGHT and type
 * are read directly by initViewSize, so they should be set before it runs.
 */
package com.aldato.data;

import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.aldato.b.R;

public class TextBtnStyle {

    /**
     * Read by initViewSize; while both are still 0, getFontSize returns its minimum of 11.
     */
    public static int SCREEN_WIDTH = 0;
    public static int SCREEN_HEIGHT = 0;

    /**
     * Applied to every TextView that initViewSize reaches, Buttons and EditTexts included, since
     * both extend TextView.
     */
    public static Typeface type;//字体样式

    public void iniTextView(View view, int fontSize) {
        // Offsets added to the base size in sp by id: all_title +4, title +3, dialog_head_content
        // +2, dialog_getphoto_3 +5, dialog_head_title +6, pull_to_refresh_text +0,
        // cancel_notice_txt_1 +8, cancel_notice_txt_carnumber and cancel_notice_txt_time +5, and
        // both msg_notice texts +3; any other id keeps its size.
        if (view.getId() == R.id.all_title) {// 标题
            if (view.getId() == R.id.all_title) {//title_text 正常行
                ((TextView) view).setTextSize(fontSize + 4);
            } else {
                ((TextView) view).setTextSize(fontSize + 4);
            }
        } else if (view.getId() == R.id.title) {
            ((TextView) view).setTextSize(fontSize + 3);

        } else if (view.getId() == R.id.dialog_head_content
                || view.getId() == R.id.dialog_head_title
                || view.getId() == R.id.dialog_getphoto_3) {
            if (view.getId() == R.id.dialog_head_content) {
                ((TextView) view).setTextSize(fontSize + 2);
            } else if (view.getId() == R.id.dialog_getphoto_3) {
                ((TextView) view).setTextSize(fontSize + 5);
            } else {
                ((TextView) view).setTextSize(fontSize + 6);
            }

        } else if (view.getId() == R.id.pull_to_refresh_text) {
            ((TextView) view).setTextSize(fontSize);

        } else if (view.getId() == R.id.cancel_notice_txt_1 || view.getId() == R.id.cancel_notice_txt_carnumber || view.getId() == R.id.cancel_notice_txt_time) {
            if (view.getId() == R.id.cancel_notice_txt_1) {
                ((TextView) view).setTextSize(fontSize + 8);
            } else if (view.getId() == R.id.cancel_notice_txt_carnumber || view.getId() == R.id.cancel_notice_txt_time) {
                ((TextView) view).setTextSize(fontSize + 5);
            }
        } else if (view.getId() == R.id.msg_notice_txt_titla || view.getId() == R.id.msg_notice_txt_content) {
            ((TextView) view).setTextSize(fontSize + 3);

        }
    }

    public void initViewSize(ViewGroup content) {
        int fontSize = getFontSize(SCREEN_WIDTH, SCREEN_HEIGHT);
        try {
            // A null content throws inside the try and is caught, so the method returns without
            // doing anything.
            if (content.getChildCount() < 0) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        // Nested ViewGroups recurse, and each recursive call recomputes the same font size from
        // the static screen fields.
        for (int i = 0; i < content.getChildCount(); i++) {
            View view = content.getChildAt(i);
            if (view instanceof ViewGroup) {
                initViewSize((ViewGroup) view);
            } else {
                // A Button child is not resized. EditText extends TextView, so EditTexts take the
                // TextView branch, and the final EditText branch is never reached.
                if (view instanceof Button) {
                } else if (view instanceof TextView) {
                    iniTextView(view, fontSize);
                } else if (view instanceof EditText) {
                }
            }

            // Runs for Buttons and EditTexts as well, because both are TextViews.
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                tv.setTypeface(type);
            }
        }
    }

    public int getFontSize(int screenWidth, int screenHeight) {
        int fontSize;
        // Uses the larger dimension at 2 units per 640 px, truncated and raised to at least 11.
        // For example, 1920x1080 gives 6, which becomes 11, and a 4000 px side gives 12.
        if (screenWidth > screenHeight) {

            fontSize = (int) (screenWidth * 2.0f / 640);
        } else {

            fontSize = (int) (screenHeight * 2.0f / 640);
        }

        // 最小字号为11
        return fontSize < 11 ? 11 : fontSize;
    }

    /**
     * 按钮按下时文字由蓝色变为浅蓝高亮，松开恢复；不影响点击事件。
     */
    public static void setBtnTounchBlueToHigth(Button button) {
        setBtnTounchColor(button, R.color.ks60c9f9, R.color.ksa9e3fe);
    }

    /**
     * 按钮按下时文字由黑色变为灰色高亮，松开恢复；不影响点击事件。
     */
    public static void setBtnTounchBlackToHigth(Button button) {
        setBtnTounchColor(button, R.color.black, R.color.ks6a6a6a);
    }

    private static void setBtnTounchColor(final Button button, final int normalColor, final int highColor) {
        // The normal colour is applied immediately, before any touch happens.
        button.setTextColor(button.getResources().getColor(normalColor));
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the button's own click handling still runs; setting this
                // listener replaces any touch listener already on the button.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    button.setTextColor(button.getResources().getColor(highColor));
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    button.setTextColor(button.getResources().getColor(normalColor));
                }
                return false;
            }
        });
    }
}
