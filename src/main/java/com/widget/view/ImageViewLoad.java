/*
 * Wraps an image with a spinning progress indicator: construction inflates the layout, starts the
 * spinner and wires the image click to an optional listener. Supplying a bitmap or resource stops
 * the spinner and hides its overlay before showing the picture, and setStartAnimatio and
 * setEndAnimation let callers restart or stop it by hand. Further methods toggle a title text,
 * change the image's alpha and record the view's first measured size.
 */
package com.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldato.b.R;

public class ImageViewLoad extends RelativeLayout {

    Context mCnt;
    float defaultWidth = 0;
    float defaultHeight = 0;

    OnShowImgClickListen mClickListen;

    Paint mPaint;

    public ImageViewLoad(Context context) {
        this(context, null);
    }

    public ImageViewLoad(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layouts skip onDraw by default, so this flag is cleared to let the view draw itself; the
        // one-argument constructor reaches it through this constructor.
        this.setWillNotDraw(false);
        init(context);
    }

    public ImageViewLoad(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setWillNotDraw(false);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    // 初始化
    @SuppressLint("InflateParams")
    public void init(Context mCnk) {
        LayoutInflater.from(mCnk).inflate(R.layout.view_image_load, this, true);
        mCnt = mCnk;
        initWidget();
    }

    private void initWidget() {
        setParam();
        setStartImgAnimation();
        setViewClick();
    }

    // 設置畫筆
    public void setParam() {
        // Text size comes from the x39 dimension, text is centred horizontally on the x given to
        // drawText, and it is filled in red.
        mPaint = new Paint();
        mPaint.setTextSize(getResources().getDimension(R.dimen.x39));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.RED);
    }

    public void setViewClick() {
        ((ImageView)findViewById(R.id.view_img_load_img_show)).setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                if(mClickListen != null) {
                    mClickListen.OnClick(v);
                }
            }
        });
    }


    // 獲取該View 的原始尺寸
    public void getWidgetSize() {
        // Each size is captured only while still 0; before layout getWidth and getHeight return 0,
        // so an early call leaves them unset and a later call fills them once.
        if(defaultWidth == 0) {
            defaultWidth = this.getWidth();
        }

        if(defaultHeight == 0) {
            defaultHeight = this.getHeight();
        }
    }



    // 設置讀取圖片
    private void setStartImgAnimation() {
        ((RelativeLayout)(findViewById(R.id.view_img_load_ret_1))).setVisibility(View.VISIBLE);
        // Two full turns about the indicator's centre per 30000 ms run, i.e. 24 degrees per
        // second; with 60 repeats it plays 61 times, about 30.5 minutes, then holds its last angle
        // because of setFillAfter.
        Animation mOperatingAnim = new RotateAnimation(0.0f, 720.0f, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
        LinearInterpolator lin = new LinearInterpolator();
        mOperatingAnim.setInterpolator(lin);
        mOperatingAnim.setDuration((long)30000);
        mOperatingAnim.setFillAfter(true);
        mOperatingAnim.setRepeatCount(60);
        ((ImageView)(findViewById(R.id.view_img_load_img_progress))).startAnimation(mOperatingAnim);
    }

    // 設置關閉讀取圖示
    private void setEndImgAnimation() {
        ((ImageView)findViewById(R.id.view_img_load_img_progress)).clearAnimation();
        ((RelativeLayout)(findViewById(R.id.view_img_load_ret_1))).setVisibility(View.GONE);
    }


    // 導入圖片
    public void setImageBitmap(Bitmap bm) {
        // Stopping the spinner first means a delivered image replaces the loading overlay even
        // while the animation is still running.
        setEndImgAnimation();

        ((ImageView)findViewById(R.id.view_img_load_img_show)).setImageBitmap(bm);
    }

    public void setImageResource(int src) {
        setEndImgAnimation();
        ((ImageView) findViewById(R.id.view_img_load_img_show)).setImageResource(src);
    }

    public void setStartAnimatio() {
        setStartImgAnimation();
    }

    public void setEndAnimation() {
        setEndImgAnimation();
    }

    // 設置點擊圖片回調
    public void setShowImgClickListen(OnShowImgClickListen lis) { mClickListen = lis; }
    public interface OnShowImgClickListen {
        void OnClick(View v);
    }


    // 設置關閉顯示標題名稱
    public void setShowHideTitle(boolean bShow) {
        // GONE rather than INVISIBLE, so a hidden title gives up its space in the layout.
        if (bShow) {
            ((TextView) findViewById(R.id.view_img_load_txt_title)).setVisibility(View.VISIBLE);
        }else {
            ((TextView) findViewById(R.id.view_img_load_txt_title)).setVisibility(View.GONE);
        }
    }

    // 設置透明度
    public void setAlpha(int alpha) {
        ((ImageView)findViewById(R.id.view_img_load_img_show)).setAlpha(alpha);
    }

}
