/*
 * Shows five date labels and three toggle buttons (3, 4 and 5), each with a title label and a ball
 * image. Each button owns a flag that flips on every toggle. Moving to false paints the button
 * blue, titles it "休息" and slides its ball 63.5 px up. Moving to true paints it orange, titles it
 * "营业" and slides the ball back to 0. The ball's image is swapped when its 250 ms slide ends. A
 * click toggles the button first and then passes the new flag to the onImageClick set through
 * setImageClick; setStatus and setButtonFlag toggle buttons from code without notifying it.
 */
package com.aldato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.aldato.b.R;

import java.util.List;

/**
 * 服务时间
 */
public class ServerTime extends RelativeLayout implements View.OnClickListener {
    /**
     * All three flags start true, and each isButtonN call inverts its flag. The flag alone records
     * which of the two styles the button was last given; the layout's initial look is not
     * consulted.
     */
    private boolean mFlag3 = true;    //按钮点击标志位
    private boolean mFlag4 = true;
    private boolean mFlag5 = true;
    /**
     * Called only from onClick, after the toggle, so the flag it receives is the new state.
     */
    private onImageClick mClick = null;
    private RelativeLayout mButton3;
    private RelativeLayout mButton4;
    private RelativeLayout mButton5;
    private TextView mDate1;
    private TextView mDate2;
    private TextView mDate3;
    private TextView mDate4;
    private TextView mDate5;
    private ImageView mBall3;
    private ImageView mBall4;
    private ImageView mBall5;

    /**
     * Each constructor inflates the same layout into this view before isInit, because the child
     * lookups in isInit find nothing until the layout is inflated.
     */
    public ServerTime(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_server_time, this, true);
        isInit();
    }

    public ServerTime(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_server_time, this, true);
        isInit();
    }

    public ServerTime(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_server_time, this, true);
        isInit();
    }

    /**
     * 初始化
     */
    public void isInit() {
        mDate1 = (TextView) findViewById(R.id.server_time_date1);
        mDate2 = (TextView) findViewById(R.id.server_time_date2);
        mDate3 = (TextView) findViewById(R.id.server_time_date3);
        mDate4 = (TextView) findViewById(R.id.server_time_date4);
        mDate5 = (TextView) findViewById(R.id.server_time_date5);
        mBall3 = (ImageView) findViewById(R.id.server_time_ball3);
        mBall4 = (ImageView) findViewById(R.id.server_time_ball4);
        mBall5 = (ImageView) findViewById(R.id.server_time_ball5);
        mButton3 = (RelativeLayout) findViewById(R.id.server_time_btn3);
        mButton4 = (RelativeLayout) findViewById(R.id.server_time_btn4);
        mButton5 = (RelativeLayout) findViewById(R.id.server_time_btn5);
        // The three buttons share this view as their listener; onClick tells them apart by id.
        mButton3.setOnClickListener(this);
        mButton4.setOnClickListener(this);
        mButton5.setOnClickListener(this);
    }

    /**
     * 按钮3点击事件
     */
    public void isButton3() {
        // The flag is flipped before the visuals change, so a caller reading mFlag3 right after
        // the call sees the new state.
        if (mFlag3) {
            mFlag3 = false;
            mButton3.setBackgroundResource(R.drawable.view_server_blue);
            ((TextView) findViewById(R.id.server_time_title3)).setText("休息");
            ((TextView) findViewById(R.id.server_time_title3)).setTextColor(getResources().getColor(R.color.ks60c9f9));
            AnimatorSet set = new AnimatorSet();
            // translationY is an offset from the ball's laid-out position, so -63.5 raises the
            // ball 63.5 px and 0 puts it back where the layout placed it.
            set.playTogether(ObjectAnimator.ofFloat(mBall3, "translationY", -63.5f));
            set.setDuration(250);
            set.start();
            // The image swap runs when the 250 ms slide ends, so the ball changes colour only
            // after it reaches its new position.
            set.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator arg0) {
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {
                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    mBall3.setImageResource(R.drawable.view_server_blueball);
                }

                @Override
                public void onAnimationCancel(Animator arg0) {
                }
            });
        } else {
            // Reverse branch: restores the orange background and the "营业" title and colour, then
            // slides the ball back down before switching it to the orange image.
            mFlag3 = true;
            mButton3.setBackgroundResource(R.drawable.view_server_orangerest);
            ((TextView) findViewById(R.id.server_time_title3)).setText("营业");
            ((TextView) findViewById(R.id.server_time_title3)).setTextColor(getResources().getColor(R.color.kse95e4b));
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(mBall3, "translationY", 0));
            set.setDuration(250);
            set.start();
            set.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator arg0) {
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {
                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    mBall3.setImageResource(R.drawable.view_server_orangeball);
                }

                @Override
                public void onAnimationCancel(Animator arg0) {
                }
            });
        }
    }

    /**
     * 按钮4点击事件
     */
    public void isButton4() {
        // Same toggle as isButton3, applied to button 4's flag, background, title and ball.
        if (mFlag4) {
            mFlag4 = false;
            mButton4.setBackgroundResource(R.drawable.view_server_blue);
            ((TextView) findViewById(R.id.server_time_title4)).setText("休息");
            ((TextView) findViewById(R.id.server_time_title4)).setTextColor(getResources().getColor(R.color.ks60c9f9));
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(mBall4, "translationY", -63.5f));
            set.setDuration(250);
            set.start();
            set.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator arg0) {
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {
                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    mBall4.setImageResource(R.drawable.view_server_blueball);
                }

                @Override
                public void onAnimationCancel(Animator arg0) {
                }
            });
        } else {
            mFlag4 = true;
            mButton4.setBackgroundResource(R.drawable.view_server_orangerest);
            ((TextView) findViewById(R.id.server_time_title4)).setText("营业");
            ((TextView) findViewById(R.id.server_time_title4)).setTextColor(getResources().getColor(R.color.kse95e4b));
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(mBall4, "translationY", 0));
            set.setDuration(250);
            set.start();
            set.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator arg0) {
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {
                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    mBall4.setImageResource(R.drawable.view_server_orangeball);
                }

                @Override
                public void onAnimationCancel(Animator arg0) {
                }
            });
        }
    }

    /**
     * 按钮5点击事件
     */
    public void isButton5() {
        // Same toggle as isButton3, applied to button 5's flag, background, title and ball.
        if (mFlag5) {
            mFlag5 = false;
            mButton5.setBackgroundResource(R.drawable.view_server_blue);
            ((TextView) findViewById(R.id.server_time_title5)).setText("休息");
            ((TextView) findViewById(R.id.server_time_title5)).setTextColor(getResources().getColor(R.color.ks60c9f9));
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(mBall5, "translationY", -63.5f));
            set.setDuration(250);
            set.start();
            set.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator arg0) {
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {
                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    mBall5.setImageResource(R.drawable.view_server_blueball);
                }

                @Override
                public void onAnimationCancel(Animator arg0) {
                }
            });
        } else {
            mFlag5 = true;
            mButton5.setBackgroundResource(R.drawable.view_server_orangerest);
            ((TextView) findViewById(R.id.server_time_title5)).setText("营业");
            ((TextView) findViewById(R.id.server_time_title5)).setTextColor(getResources().getColor(R.color.kse95e4b));
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(mBall5, "translationY", 0));
            set.setDuration(250);
            set.start();
            set.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator arg0) {
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {
                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    mBall5.setImageResource(R.drawable.view_server_orangeball);
                }

                @Override
                public void onAnimationCancel(Animator arg0) {
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.server_time_btn3:    //按钮3点击
                isButton3();
                // mClick is called without a null check, so setImageClick must run before the
                // first click reaches this point.
                mClick.onClick3(v, mFlag3);
                break;
            case R.id.server_time_btn4:    //按钮4点击
                isButton4();
                mClick.onClick4(v, mFlag4);
                break;
            case R.id.server_time_btn5:
                isButton5();
                mClick.onClick5(v, mFlag5);
                break;
            default:
                break;
        }
    }

    /**
     * 点击处理
     */
    public void setImageClick(onImageClick pClick) {
        mClick = pClick;
    }

    /**
     * Toggles each button whose flag differs from the given value, so flags and visuals both
     * match it. It does not notify mClick. The list needs
     * at least 3 entries, in the order button 3, 4, 5.
     */
    public void setStatus(List<Boolean> pList) {
        // Each entry is unboxed for the comparison, so a null entry throws NullPointerException.
        // Example: flags true, true, true and the list false, true, false toggle buttons 3 and 5
        // only.
        if (mFlag3 != pList.get(0))
            isButton3();
        if (mFlag4 != pList.get(1))
            isButton4();
        if (mFlag5 != pList.get(2))
            isButton5();
    }

    /**
     * 设置显示的日期
     */
    public void setDates(List<String> pList) {
        // Needs at least five entries. Entries 0 to 4 go to the date labels in order, and any
        // extra entries are ignored.
        mDate1.setText(pList.get(0));
        mDate2.setText(pList.get(1));
        mDate3.setText(pList.get(2));
        mDate4.setText(pList.get(3));
        mDate5.setText(pList.get(4));
    }

    /**
     * 设置按钮的状态
     */
    public void setButtonFlag(boolean pFlag3, boolean pFlag4, boolean pFlag5) {
        // Each true argument toggles that button relative to its current state rather than setting
        // a state. Calling setButtonFlag(true, false, false) twice returns button 3 to where it
        // began. Unlike onClick, this does not notify mClick.
        if (pFlag3)
            isButton3();
        if (pFlag4)
            isButton4();
        if (pFlag5)
            isButton5();
    }

    /**
     * Implemented by the host. Each method receives the clicked button view and that button's flag
     * after the toggle.
     */
    public interface onImageClick {
        public void onClick3(View v, boolean flag);

        public void onClick4(View v, boolean flag);

        public void onClick5(View v, boolean flag);
    }
}
