/*
 * Shows a rating as a yellow-over-gray bar plus a number and a name. setStarScore caps the
 * fraction at 1, setShowStar replaces anything not above 0 with 0.1, and showImage splits one
 * fixed dimension between the two images. The numeric score and the name go straight into two text
 * views and do not change the bar.
 */
package com.widget.star;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldato.b.R;

/**
*@br Description: 顯示評價星星
*/ 
public class ScoreStarWhite extends RelativeLayout {

    public ScoreStarWhite(Context context) {
        this(context, null);
    }

    public ScoreStarWhite(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScoreStarWhite(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("InflateParams")
    private void init(Context mCnk) {
        LayoutInflater.from(mCnk).inflate(R.layout.view_score_white, this, true);
    }



/**
 *@br Description: 顯示圖片
 *@param score 總長度的百分比
 */
    private void showImage(double score) {
        // 顯示黃色
        LinearLayout.LayoutParams mParam1 = (LinearLayout.LayoutParams)((ImageView)(findViewById(R.id.widget_star_img_yellow))).getLayoutParams();
        mParam1.width = (int)(getResources().getDimension(R.dimen.x315) * score);
        ((ImageView)findViewById(R.id.widget_star_img_yellow)).setLayoutParams(mParam1);

        // 顯示灰色
        LinearLayout.LayoutParams mParam2 = (LinearLayout.LayoutParams)((ImageView)(findViewById(R.id.widget_star_img_gray))).getLayoutParams();
        // Yellow and gray widths are truncated separately, so with a 10 px dimension and 0.35 the
        // split is 3 and 6, one pixel short of the full width.
        mParam2.width = (int)(getResources().getDimension(R.dimen.x315) * (1 - score));
        ((ImageView)findViewById(R.id.widget_star_img_gray)).setLayoutParams(mParam2);
    }

    /**
     *@br Description: 設置要顯示的星星
     *@param score 總長度的百分比，不大於 0 時顯示 0.1
     */
    private void setShowStar(double score) {
        if(score > 0) {
            showImage(score);
        }else {
            showImage(0.1);
        }
        return ;
    }

    /**
     * Only scoreAll drives the bar; score is printed by string concatenation, so a double 4 shows
     * as "4.0" and 4.5 as "4.5".
     */
    public void setStarScore(double score, double scoreAll, String userName) {
        if(scoreAll > 1) {
            scoreAll = 1;
        }

        setShowStar(scoreAll);
        ((TextView)(findViewById(R.id.widget_star_txt_score))).setText(score + "" );
        ((TextView)(findViewById(R.id.widget_star_txt_title))).setText(userName);
    }


}
