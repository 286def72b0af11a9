/*
 * Draws a rating bar from two images laid side by side: the yellow image's width is the score's
 * share of one fixed dimension and the gray image takes the rest. Callers pass a fraction to
 * setStarScore, which caps it at 1. setShowStar then swaps any value not above 0 for 0.1 before
 * showImage resizes both images.
 */
package com.widget.star;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aldato.b.R;

/**
*@br Description:評價星星
*/ 
public class ScoreStarMid extends RelativeLayout {

    public ScoreStarMid(Context context) {
        this(context, null);
    }

    public ScoreStarMid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScoreStarMid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("InflateParams")
    private void init(Context mCnk) {
        LayoutInflater.from(mCnk).inflate(R.layout.view_score_mid, this, true);
    }



    /**
    *@br Description: 顯示圖片
    *@param score 總長度的百分比
    */
    private void showImage(double score) {
        // 顯示黃色
        LinearLayout.LayoutParams mParam1 = (LinearLayout.LayoutParams)((ImageView)(findViewById(R.id.widget_star_img_yellow))).getLayoutParams();
        // Each width is truncated on its own, so the two can sum to one pixel less than the
        // dimension: with 10 px and score 0.25, yellow gets 2 and gray 7.
        mParam1.width = (int)(getResources().getDimension(R.dimen.x288) * score);
        ((ImageView)findViewById(R.id.widget_star_img_yellow)).setLayoutParams(mParam1);

        // 顯示灰色
        LinearLayout.LayoutParams mParam2 = (LinearLayout.LayoutParams)((ImageView)(findViewById(R.id.widget_star_img_gray))).getLayoutParams();
        mParam2.width = (int)(getResources().getDimension(R.dimen.x288) * (1 - score));
        ((ImageView)findViewById(R.id.widget_star_img_gray)).setLayoutParams(mParam2);
    }

    /**
    *@br Description: 設置要顯示的星星
    *@param score 總長度的百分比，不大於 0 時顯示 0.1
    */
    private void setShowStar(double score) {
        // Zero, negatives and NaN all fail this test, so the bar never drops below a tenth filled.
        if(score > 0) {
            showImage(score);
        }else {
            showImage(0.1);
        }
        return ;
    }

    public void setStarScore(double score) {
        if(score > 1) {
            score = 1;
        }

        setShowStar(score);
        return ;
    }

}
