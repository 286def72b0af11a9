/*
 * Draws a stroked rectangular border over the image while selection is on. setCloseIconSH stores
 * that flag and redraws. Stroke colour, stroke width and inset come from resources once at
 * construction, and the view size is cached on the first draw.
 */
package com.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.aldato.b.R;

public class SelectImageView extends AppCompatImageView {
    Context mCnt;
    Paint mPaint;

    float  defaultWidth=0;
    float defaultHeight=0;

    /**
     * Inset of the rectangle from every edge, set in setParam. A stroke is centred on its path, so
     * an inset of at least half the stroke width keeps the whole border inside the view.
     */
    float offset=0;

    boolean bSelectSH=false;

    public  SelectImageView(Context context) {
        super(context);
        this.setWillNotDraw(false);
        init(context);
    }

    public SelectImageView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setWillNotDraw(false);
        init(context);
    }

    /**
     * This constructor also runs init, so mPaint is set up.
     */
    public SelectImageView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setWillNotDraw(false);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw( canvas );
        getWidgetSize();
        if(bSelectSH){
            // Example: a 200x200 view with an offset of 3 draws the rectangle from (3,3) to
            // (197,197).
            canvas.drawRect( offset,offset,defaultWidth-offset,defaultHeight-offset,mPaint);
        }

    }

    private void getWidgetSize(){
        if(defaultWidth==0){
            defaultWidth=getWidth();
        }
        if(defaultHeight==0){
            defaultHeight=getHeight();
        }
    }

    private void init(Context context){
        mCnt=context;
        initWidget();
    }
    private void initWidget(){
        setParam();
    }

    private void setParam(){
        mPaint=new Paint();
        mPaint.setStyle( Paint.Style.STROKE );
        mPaint.setColor( getResources().getColor(R.color.color_6E69FB) );
        mPaint.setStrokeWidth( getResources().getDimension( R.dimen.x6 ) );
        offset= getResources().getDimension( R.dimen.x3 );
    }


    public void setCloseIconSH(boolean bSh){
        bSelectSH=bSh;
        invalidate();
    }


}
