/*
 * Provides a slide-to-confirm control: a horizontally draggable image button sits over a title
 * image and a mask image that sweeps on a repeating translate animation. Touching the button hides
 * the title and mask and stops the sweep. Dragging moves the button along x only, clamped to the
 * screen width less 50 px. Releasing far enough right parks the button near the right edge and
 * calls the registered onButtonClick; otherwise the button returns to its original bounds and the
 * title, mask and sweep come back. A background layer, hidden at construction, is toggled through
 * setEnable(boolean).
 */
package com.aldato.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aldato.b.R;
import com.aldato.data.Common;

/**
 * 滑动按钮
 */
public class MoveButton extends RelativeLayout implements View.OnTouchListener {
    private Context mContext;
    private View mView;
    private RelativeLayout mLayout;
    private ImageButton mButton;
    private int mStartX;
    private int mTop, mLeft, mRight, mBottom;    //按钮初始位置
    private int screenWidth;    //屏幕宽度
    private int screenHeight;    //屏幕高度
    /**
     * Cleared on the first ACTION_DOWN, so mLeft, mTop, mRight and mBottom keep the button's
     * bounds from before any drag; every snap-back and right-edge park is computed from them.
     */
    private boolean mFlag = true;        //首次触摸时记录初始位置的flag
    /**
     * Read by the mask animation's end callback: while true, the sweep restarts each time it
     * finishes.
     */
    private boolean mMoveFlag = true;    //遮罩动画是否循环播放flag
    private onButtonClick mClick = null;
    private TranslateAnimation mAnimation;
    private ImageView mTitle;
    private ImageView mMask;

    public MoveButton(Context context) {
        super(context);
    }

    public MoveButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.view_move_button, this, true);
        mLayout = (RelativeLayout) findViewById(R.id.view_move_bg1);
        mButton = (ImageButton) findViewById(R.id.view_move_button);
        mTitle = (ImageView) findViewById(R.id.view_move_title);
        mMask = (ImageView) findViewById(R.id.view_move_mask);
        mButton.setOnTouchListener(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels - 50;    //使可滑动的区域比屏幕小
        screenHeight = dm.heightPixels - 50;
        isAnimation();
        mLayout.setVisibility(GONE);
        mMask.setAlpha(229.0f);
        // Switches the button's background colour, taken from Common.mCnt resources, when the
        // background layer is pressed and released; returning false leaves the event to the
        // layer's own handling.
        mLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                //按下和抬起时切换按钮背景色
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mButton.setBackgroundColor(Common.mCnt.getResources().getColor(R.color.ksa9e3fe));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mButton.setBackgroundColor(Common.mCnt.getResources().getColor(R.color.ks60c9f9));
                }
                return false;
            }
        });
    }

    /**
     * 动画
     */
    public void isAnimation() {
        //平移动画
        mAnimation = new TranslateAnimation(0.0f, 300.0f, 0.0f, 0);
        // The listener below restarts this same animation object each time it ends, giving an
        // endless 2000 ms sweep of 300 px to the right until mMoveFlag is cleared.
        mMask.startAnimation(mAnimation);
        //设置动画时长
        mAnimation.setDuration(2000);
        //设置动画监听器
        mAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mMoveFlag) {    //滑动状态下循环播放
                    mMask.startAnimation(mAnimation);
                }
            }
        });
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = (int) event.getRawX();
                if (mFlag) {
                    mFlag = false;
                    mLeft = v.getLeft();
                    mRight = v.getRight();
                    mBottom = v.getBottom();
                    mTop = v.getTop();
                }
                setHideImageTitle();
                break;
            case MotionEvent.ACTION_MOVE:
                // The start x is reset after each move, so dis is the step since the previous
                // event, not since the press.
                int dis = (int) event.getRawX() - mStartX;
                int moveL = v.getLeft() + dis;    //移动的左边坐标
                int moveB = v.getBottom();
                int moveR = v.getRight() + dis;    //移动的右边坐标
                int moveT = v.getTop();

                if (moveL < 0) {
                    moveL = 0;
                    moveR = moveL + v.getWidth();
                }

                // Example: with screenWidth 1030, width 200, left 900 and dis 50, the bounds would
                // be 950..1150; the right edge clamps to 1030 and the left becomes 830, so the
                // width is kept.
                if (moveR > screenWidth) {
                    moveR = screenWidth;
                    moveL = moveR - v.getWidth();
                }
                v.layout(moveL, moveT, moveR, moveB);
                mStartX = (int) event.getRawX();
                //请求重绘
                v.postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Parks when the left edge is past screenWidth - mBottom - 250. The parked bounds
                // mirror the original ones across the screen width, less 75: screenWidth 1030,
                // mLeft 20 and mRight 220 give 735..935.
                if (v.getLeft() > screenWidth - mBottom - 150 - 100) {
                    //让按钮停在屏幕右边
                    v.layout(screenWidth - mRight - 75, mTop, screenWidth - mLeft - 75, mBottom);
                    mClick.onClick();
                } else {
                    setShowImageTitle();
                    v.layout(mLeft, mTop, mRight, mBottom);
                }
                break;
        }
        // Returning false lets the ImageButton's own touch handling run as well.
        return false;
    }

    public void setEnable() {
        setShowImageTitle();
    }

    public void setButtonClick(onButtonClick pClick) {
        mClick = pClick;
    }

    /**
     * 设置imagetitle为隐藏状态
     */
    public void setHideImageTitle() {
        mTitle.setVisibility(View.GONE);
        mMask.setVisibility(View.GONE);
        mMoveFlag = false;
    }

    /**
     * 设置imagetitle为显示状态
     */
    public void setShowImageTitle() {
        mTitle.setVisibility(View.VISIBLE);
        mMask.setVisibility(View.VISIBLE);
        mMoveFlag = true;
        // Restarting the mask here resumes the loop that setHideImageTitle stopped by clearing
        // mMoveFlag.
        mMask.startAnimation(mAnimation);
    }

    /**
     * 设置背景层的显示状态
     *
     * @param flag true 隐藏背景层，false 显示背景层
     */
    public void setEnable(boolean flag) {

        if (flag) {
            mLayout.setVisibility(GONE);
        } else {
            mLayout.setVisibility(VISIBLE);
        }
    }

    public interface onButtonClick {
        public void onClick();
    }
}
