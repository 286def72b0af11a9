/*
 * Edits a selling price and an optional original price with an on-screen keypad in a full-screen
 * dialog, then writes the result into two TextViews the caller passes in. getDialogInitView stores
 * those views, builds and styles the window, inflates dialog_yuying_sellprice, blocks the system
 * keyboard on both input fields and wires every key. tInputView is the shared state: focus changes
 * point it at the price or the original-price field, and the digit, dot and delete keys all edit
 * whichever field it names. The sure key checks both values, formats the caller's views and
 * closes, while the other close paths leave those views untouched.
 */
package com.aldato.dialog.yuying;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldato.b.R;

import java.lang.reflect.Method;

public class SellPriceDialog {
    Context context;
    Dialog dialog; //对话框
    View rootView;
    /**
     * The field the keypad writes to. It starts as the price field, so key presses before any
     * focus change go there.
     */
    EditText tInputView;
    /**
     * The caller's views that receive the confirmed values. The sure key sets their text with a ¥
     * sign and sets the tag to the same value without it.
     */
    TextView tPriceText;
    TextView tOrigePriceText;

    public Dialog getDialogInitView(Context context, TextView tPriceText, TextView tOrigePriceText) {
        this.context = context;
        this.tPriceText = tPriceText;
        this.tOrigePriceText = tOrigePriceText;
        initWidget();
        return dialog;
    }

    private void initWidget() {
        setParam();
        setDialog();
        setView();
        setViewClick();
    }


    private void setParam() {
        dialog = new Dialog(this.context);
    }

    /**
     * Runs before setView because the no-title feature has to be requested before setContentView.
     */
    private void setDialog() {
        //去掉自带dialog标题行
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        //去掉自带dialog边框
        window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.all_color_mohu_bg));
        //去除dialog默认的padding（默认有一些灰色边框部分）
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    private void setView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.dialog_yuying_sellprice, null);
        tInputView = rootView.findViewById(R.id.dialog_sellprice_txt_price);
        dialog.setContentView(rootView);
        //禁用系统键盘
        disableShowSoftInput(rootView.findViewById(R.id.dialog_sellprice_txt_price));
        disableShowSoftInput(rootView.findViewById(R.id.dialog_sellprice_txt_origeprice));
    }

    private void setViewClick() {
        EditText tPriceEditText = rootView.findViewById(R.id.dialog_sellprice_txt_price);
        // Focus decides the keypad's target. Gaining focus on either field repoints tInputView,
        // and losing focus changes nothing, so the last focused field stays the target.
        tPriceEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tInputView = rootView.findViewById(R.id.dialog_sellprice_txt_price);
                }
            }
        });

        EditText tOrigePriceEditText = rootView.findViewById(R.id.dialog_sellprice_txt_origeprice);
        tOrigePriceEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tInputView = rootView.findViewById(R.id.dialog_sellprice_txt_origeprice);
                }
            }
        });


        // Each digit key appends one character. For example, with "1" in the target, keys 2 then 5
        // give "125". Digits are kept exactly as typed, so "007" stays "007".
        TextView tTextView0 = rootView.findViewById(R.id.dialog_item_txt_0);
        tTextView0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setInputViewData("0");
            }
        });

        TextView tTextView1 = rootView.findViewById(R.id.dialog_item_txt_1);
        tTextView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setInputViewData("1");
            }
        });

        TextView tTextView2 = rootView.findViewById(R.id.dialog_item_txt_2);
        tTextView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setInputViewData("2");
            }
        });

        TextView tTextView3 = rootView.findViewById(R.id.dialog_item_txt_3);
        tTextView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setInputViewData("3");
            }
        });


        TextView tTextView4 = rootView.findViewById(R.id.dialog_item_txt_4);
        tTextView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setInputViewData("4");
            }
        });

        TextView tTextView5 = rootView.findViewById(R.id.dialog_item_txt_5);
        tTextView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setInputViewData("5");
            }
        });

        TextView tTextView6 = rootView.findViewById(R.id.dialog_item_txt_6);
        tTextView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setInputViewData("6");
            }
        });

        TextView tTextView7 = rootView.findViewById(R.id.dialog_item_txt_7);
        tTextView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setInputViewData("7");
            }
        });


        TextView tTextView8 = rootView.findViewById(R.id.dialog_item_txt_8);
        tTextView8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setInputViewData("8");
            }
        });

        TextView tTextView9 = rootView.findViewById(R.id.dialog_item_txt_9);
        tTextView9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setInputViewData("9");
            }
        });

        TextView tTextViewd = rootView.findViewById(R.id.dialog_item_txt_d);
        tTextViewd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the target field is checked, so each field may hold its own single dot.
                // "12" becomes "12.", while "12.5" ignores the key.
                String tText = tInputView.getText().toString();
                //判断是否存在小数点
                if (tText.indexOf(".") == -1) {
                    setInputViewData(".");
                }
            }
        });

        ImageView tImgView = rootView.findViewById(R.id.dialog_item_txt_delete);
        tImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDeleteData();
            }
        });


        TextView tOkTextView = rootView.findViewById(R.id.dialog_item_txt_sure);
        tOkTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty price takes the else branch, which clears the price. A non-empty price
                // must pass the dot check and, if an original price is given, the comparison
                // below.
                if (((TextView) rootView.findViewById(R.id.dialog_sellprice_txt_price)).getText().toString().length() != 0) {
                    // A lone "." is no price; the keypad lets it through, so it is refused here.
                    if (".".equals(((TextView) rootView.findViewById(R.id.dialog_sellprice_txt_price)).getText().toString())
                            || ".".equals(((TextView) rootView.findViewById(R.id.dialog_sellprice_txt_origeprice)).getText().toString())) {
                        Toast.makeText(context, "请输入正确的价格", Toast.LENGTH_LONG).show();
                        return;
                    }
                    tPriceText.setText("¥" + ((TextView) rootView.findViewById(R.id.dialog_sellprice_txt_price)).getText().toString());
                    tPriceText.setTag(((TextView) rootView.findViewById(R.id.dialog_sellprice_txt_price)).getText().toString());
                    // The cast requires tPriceText to sit in a LinearLayout. Its right margin is
                    // set per branch: x75 when no original price is shown, and x28 when one
                    // follows it.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tPriceText.getLayoutParams();

                    // With no original price, the original view is hidden and reset to its hint,
                    // so only the price shows.
                    if (TextUtils.isEmpty(((TextView) rootView.findViewById(R.id.dialog_sellprice_txt_origeprice)).getText().toString())) {
                        tOrigePriceText.setVisibility(View.GONE);
                        tOrigePriceText.setText("");
                        tOrigePriceText.setHint("请输入");
                        lp.rightMargin = (int) context.getResources().getDimension(R.dimen.x75);
                    } else {
                        //判断原价必须大于售价
                        double d1 = Double.valueOf(((TextView) rootView.findViewById(R.id.dialog_sellprice_txt_price)).getText().toString());
                        double d2 = Double.valueOf(((TextView) rootView.findViewById(R.id.dialog_sellprice_txt_origeprice)).getText().toString());
                        if (d2 <= d1) {
                            Toast.makeText(context, "原价必须大于售价", Toast.LENGTH_LONG).show();
                            return;
                        }

                        tOrigePriceText.setHint("");
                        tOrigePriceText.setVisibility(View.VISIBLE);
                        tOrigePriceText.setText("¥" + ((TextView) rootView.findViewById(R.id.dialog_sellprice_txt_origeprice)).getText().toString());
                        tOrigePriceText.setTag(((TextView) rootView.findViewById(R.id.dialog_sellprice_txt_origeprice)).getText().toString());
                        // The strike-through shows the original price crossed out. setFlags
                        // replaces all paint flags, so anti-aliasing is set again alongside it.
                        tOrigePriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        lp.rightMargin = (int) context.getResources().getDimension(R.dimen.x28);
                    }
                    tPriceText.setLayoutParams(lp);

                } else {
                    // An empty price clears both values. The original view is shown empty and its
                    // paint flags drop to 0 to remove the strike-through, with invalidate forcing
                    // a redraw. The original field's content is not read on this path.
                    tPriceText.setText("");
                    tPriceText.setTag("");
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tPriceText.getLayoutParams();

                    tOrigePriceText.setVisibility(View.VISIBLE);
                    tOrigePriceText.setText("");
                    tOrigePriceText.getPaint().setFlags(0);
                    tOrigePriceText.invalidate();
                    lp.rightMargin = (int) context.getResources().getDimension(R.dimen.x75);
                    tPriceText.setLayoutParams(lp);
                }
                // Reached only after validation passes; the two early returns keep the dialog
                // open.
                dialog.dismiss();
            }
        });

        // The hide key and backdrop taps close the dialog without writing to the caller's views.
        ImageView tHideImgView = rootView.findViewById(R.id.dialog_item_txt_hie);
        tHideImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Appends the key's text to the target field, then moves the cursor to the end so the next key
     * continues there.
     */
    private void setInputViewData(String TextJson) {
        String tText = tInputView.getText().toString();
        if (tText.length() == 0) {
            tInputView.setText(TextJson);
        } else {
            tInputView.setText(tText + TextJson);
        }
        tInputView.setSelection(tInputView.getText().toString().length());
    }

    /**
     * Removes the last character of the target field, so "12.5" becomes "12.". On an empty field
     * it sets "" again, so repeated deletes just leave it empty. The cursor then moves to the end.
     */
    private void setDeleteData() {
        String tText = tInputView.getText().toString();
        if (tText.length() > 0) {
            tInputView.setText(tText.substring(0, tText.length() - 1));
        } else {
            tInputView.setText("");
        }
        tInputView.setSelection(tInputView.getText().toString().length());
    }

    /**
     * Stops the system keyboard from opening when a field gets focus, so only the dialog's keypad
     * edits it. On SDK 10 and below the input type is set to TYPE_NULL. Above that, both method
     * names are looked up by reflection and called with false, and a failed lookup or call is
     * swallowed so the other attempt still runs.
     */
    private void disableShowSoftInput(EditText editText) {
        if (Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method method;
            try {
                method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }

            try {
                method = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }

        }
    }
}
