/*
 * Draws a vertical bar and a filled circle in one colour over the image. The bar is centred
 * horizontally and the circle sits at the view's centre. setHoriType chooses which part of the
 * height the bar covers and which radius the circle uses, then redraws. Bar width and radii come
 * from dimension resources read once at construction, and the view size is cached on the first
 * draw.
 */
package com.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.aldato.b.R;

public class BillRoudImageView extends AppCompatImageView {
    Context mCnt;
    Paint mPaintLine;
    Paint mPaintRoud;

    public enum HORI_LINE_TYPE{
        TYPE_TOP,
        TYPE_ALL,
        TYPE_BOTTOM
    }

    /**
     * Picks the drawing in onDraw. TYPE_TOP runs the bar from the vertical centre down to the
     * bottom and uses the larger circle. TYPE_ALL runs it the full height, and TYPE_BOTTOM runs it
     * from the top to the centre; both of these use the smaller circle.
     */
    HORI_LINE_TYPE lineType=HORI_LINE_TYPE.TYPE_TOP;

    /**
     * Half the bar width: the bar spans centre x minus this to centre x plus this. setParam
     * replaces this default and the two radius defaults below with resource dimensions.
     */
    float lineOffsetWidth=6;

    float roudRadioMax=36;
    float roudRadioMin=26;

    float  defaultWidth=0;
    float defaultHeight=0;

    public BillRoudImageView(Context context) {
        super(context);
        this.setWillNotDraw(false);
        init(context);
    }

    public BillRoudImageView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setWillNotDraw(false);
        init(context);
    }

    public BillRoudImageView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setWillNotDraw(false);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw( canvas );
        getWidgetSize();
        if(lineType==HORI_LINE_TYPE.TYPE_TOP){
            // Example with a cached 100x200 size and an offset of 6: the bar covers x 44 to 56 and
            // y 100 to 200, and the circle is centred at (50,100).
            canvas.drawRect( defaultWidth/2-lineOffsetWidth,defaultHeight/2,defaultWidth/2+lineOffsetWidth,defaultHeight,mPaintLine);
            canvas.drawCircle( defaultWidth/2,defaultHeight/2,roudRadioMax,mPaintRoud);
        }else if(lineType==HORI_LINE_TYPE.TYPE_ALL){
            canvas.drawRect( defaultWidth/2-lineOffsetWidth,0,defaultWidth/2+lineOffsetWidth,defaultHeight,mPaintLine);
            canvas.drawCircle( defaultWidth/2,defaultHeight/2,roudRadioMin,mPaintRoud);
        }else if(lineType==HORI_LINE_TYPE.TYPE_BOTTOM){
            canvas.drawRect( defaultWidth/2-lineOffsetWidth,0,defaultWidth/2+lineOffsetWidth,defaultHeight/2,mPaintLine);
            canvas.drawCircle( defaultWidth/2,defaultHeight/2,roudRadioMin,mPaintRoud);
        }
    }

    /**
     * Copies getWidth and getHeight only while the cached value is still 0. A draw before layout,
     * at size 0, tries again next time, but once set, later size changes don't move the drawing.
     */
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
        lineOffsetWidth=getResources().getDimension( R.dimen.x4 );
        mPaintLine=new Paint();
        mPaintLine.setStyle( Paint.Style.FILL );
        mPaintLine.setColor( getResources().getColor( R.color.color_6E69FB ) );

        roudRadioMax=getResources().getDimension( R.dimen.x69 );
        roudRadioMin=getResources().getDimension( R.dimen.x36 );
        mPaintRoud=new Paint();
        mPaintRoud.setStyle( Paint.Style.FILL );
        mPaintRoud.setColor( getResources().getColor( R.color.color_6E69FB ) );
    }

    /**
     * invalidate makes onDraw repaint with the new type.
     */
    public void setHoriType(HORI_LINE_TYPE type){
        lineType=type;
        invalidate();
    }


}
