/*
 * Shows an image that can carry a delete icon in its top-right corner and reports touches through
 * a CloseImageInterface. setCloseIconSH toggles the icon and redraws, and onDraw draws the icon
 * bitmap against the right edge. onTouchEvent tests the touch point against the cached size and
 * the icon square to pick a callback. The size is cached on the first draw, so touches before then
 * match no test and fire nothing.
 */
package com.widget.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.aldato.b.R;

public class CloseImageView extends AppCompatImageView {
    Context mCnt;
    Bitmap bmp;
    Paint mPaint;

    /**
     * Side length in pixels of the square top-right hit area, and how far from the right edge the
     * icon bitmap is drawn.
     */
    int closwWight=0;

    float  defaultWidth=0;
    float defaultHeight=0;

    boolean bCloseSH=false;

    CloseImageInterface closeImageInterface=null;

    public CloseImageView(Context context) {
        super(context);
        this.setWillNotDraw(false);
        init(context);
    }

    public CloseImageView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setWillNotDraw(false);
        init(context);
    }

    /**
     * This constructor runs init as the others do, so bmp and mPaint are set.
     */
    public CloseImageView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setWillNotDraw(false);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw( canvas );
        getWidgetSize();
        if(bCloseSH){
            canvas.drawBitmap( bmp,defaultWidth-closwWight,0,mPaint );
        }

    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x=(int)event.getX();
        int y=(int)event.getY();

        // With the icon hidden, any touch inside the cached size counts as an image tap.
        if(!bCloseSH&&x<defaultWidth&&y<defaultHeight){
            if(null!=closeImageInterface){
                closeImageInterface.OnImageClick();
            }
        }else {
            // With the icon shown, a touch strictly inside the square from x = width - closwWight
            // to width and y = 0 to closwWight fires OnCloseClick and returns at once, skipping
            // the image callback. Example: width 300 and closwWight 54 make x=280, y=20 a close
            // touch.
            if(x<defaultWidth&&x>defaultWidth-closwWight&&y>0&&y<closwWight&&bCloseSH){
                if(null!=closeImageInterface){
                    closeImageInterface.OnCloseClick();
                    return super.onTouchEvent(event);
                }
            }

            // Touches outside the icon square end up here and count as an image tap.
            if(x<defaultWidth&&y<defaultHeight){
                if(null!=closeImageInterface){
                    closeImageInterface.OnImageClick();
                }
            }
        }

        return super.onTouchEvent(event);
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
        closwWight=(int)mCnt.getResources().getDimension( R.dimen.x54 );
        // The cast requires ic_photo_delete to resolve to a BitmapDrawable; any other drawable
        // type throws ClassCastException.
        bmp=((BitmapDrawable)(mCnt.getResources().getDrawable( R.drawable.ic_photo_delete ))).getBitmap()  ;
        mPaint=new Paint();
    }

    /**
     * true shows the icon and also turns on the close hit area in onTouchEvent.
     */
    public void setCloseIconSH(boolean bSh){
        bCloseSH=bSh;
        invalidate();
    }

    public void setCloseImageClickListen(CloseImageInterface interf){
        closeImageInterface=interf;
    }

}
