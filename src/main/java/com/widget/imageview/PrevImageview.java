/*
 * Overlays a white, horizontally centred text label near the bottom of the image when
 * setShowHideNotice enables it. The paint is built once from a dimension resource at construction.
 * The view size is cached on the first draw that shows the label.
 */
package com.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.aldato.b.R;

public class PrevImageview extends AppCompatImageView {
    Context mCnt;
    Paint mPaint;

    boolean bShowHide=false;

    float  defaultWidth=0;
    float defaultHeight=0;

    /**
     * Each constructor calls init, which sets mPaint.
     */
    public PrevImageview(Context context) {
        super(context);
        init(context);
    }

    public PrevImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setWillNotDraw(false);
        init(context);
    }

    public PrevImageview(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw( canvas );
        if(bShowHide){
            getWidgetSize();
            // Because the paint is centre-aligned, x = width/2 is the middle of the text. y is the
            // text baseline, raised above the bottom edge by the y20 dimension.
            canvas.drawText( "封面",defaultWidth/2,defaultHeight-getResources().getDimension( R.dimen.y20 ),mPaint);
        }

    }

    public void  getWidgetSize(){
        if(defaultWidth==0){
            defaultWidth=getWidth();
        }
        if(defaultHeight==0){
            defaultHeight=getHeight();
        }
    }

    public void  init(Context context){
        this.mCnt=context;
        initWidget();
    }
    private void initWidget(){
        setParam();
    }

    public void setParam(){
        mPaint=new Paint();
        mPaint.setTextSize( getResources().getDimension( R.dimen.x35 ) );
        mPaint.setTextAlign( Paint.Align.CENTER);
        mPaint.setStyle( Paint.Style.FILL );
        mPaint.setColor( Color.WHITE );
    }

    /**
     * Stores the flag without calling invalidate, so the label changes on the view's next draw.
     */
    public void setShowHideNotice(boolean bshow){
        bShowHide=bshow;
    }


}
