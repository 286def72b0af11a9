/*
 * Shows an ImageView's drawable through baseMatrix followed by suppMatrix. baseMatrix turns the
 * drawable about its centre by rotation and fits it to the padded view, while suppMatrix collects
 * the user's pinch zoom and drag. Every change ends in update, which rebuilds baseMatrix, clamps
 * suppMatrix so the image leaves no gap at an edge, and writes drawMatrix to the view. The
 * constructor takes over the view's scale type and touch listener.
 */
package com.aldato.album.imageedit.attr;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Zoom and drag for an ImageView: the picture is turned by the set angle and fitted into the
 * view; pinching zooms it (1x to 3x) and dragging moves it, never past its edges.
 */
public class PhotoViewAttacher implements View.OnTouchListener
{
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    ImageView imageView;
    //旋转+居中适配
    private final Matrix baseMatrix = new Matrix();
    //手势缩放、拖动
    private final Matrix suppMatrix = new Matrix();
    //最终显示
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch buffer reused by each getScale call.
     */
    private final float[] values = new float[9];
    //旋转角度
    private float rotation = 0f;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector dragDetector;

    public PhotoViewAttacher(ImageView imageView)
    {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener()
        {
            @Override
            public boolean onScale(ScaleGestureDetector detector)
            {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Clamps the step so the product stays in range. At 2.5x, a pinch factor of 1.5
                // would give 3.75, so factor becomes 3 / 2.5 = 1.2 and the scale lands exactly on
                // 3.
                if (scale * factor < MIN_SCALE) factor = MIN_SCALE / scale;
                if (scale * factor > MAX_SCALE) factor = MAX_SCALE / scale;
                // Scaling about the fingers' focus keeps the point under them still; update then
                // re-centres or re-clamps the result.
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                update();
                return true;
            }
        });
        dragDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
            {
                // The distances are the finger movement reversed, hence the negation; update
                // clamps the result.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                update();
                return true;
            }
        });
    }

    /*****************************
     * 功能：设置旋转角度
     *******************************/
    public void setRotationTo(float degrees)
    {
        // Java's % keeps the sign, so 450 becomes 90 and -90 stays -90, and both rotate correctly.
        rotation = degrees % 360;
        update();
    }

    /*****************************
     * 功能：当前缩放倍数
     *******************************/
    public float getScale()
    {
        suppMatrix.getValues(values);
        // Reads the zoom from suppMatrix alone, so 1 means fitted whatever the rotation. Only
        // MSCALE_X is read because suppMatrix is only ever scaled by equal factors and translated.
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // 放大后由图片自己处理拖动，不让外层（如ViewPager）翻页
        if (null != v.getParent()) v.getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
        // Every event is consumed. The scale detector sees all of them, and the drag detector is
        // skipped during a pinch so a two-finger zoom does not also pan.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) dragDetector.onTouchEvent(event);
        return true;
    }

    /*****************************
     * 功能：重新计算并显示矩阵
     *******************************/
    void update()
    {
        Drawable drawable = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        // Leaves the matrix alone before layout or while no image is set; the next
        // setImageDrawable or onSizeChanged in AttacherBitmapView calls this again.
        if (null == drawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth <= 0 || viewHeight <= 0) return;
        float drawableWidth = drawable.getIntrinsicWidth();
        float drawableHeight = drawable.getIntrinsicHeight();
        //绕中心旋转后居中适配
        baseMatrix.reset();
        // Moves the drawable's centre to the origin, rotates it, measures the rotated bounds,
        // scales to fit them, then moves the centre to the view's centre. For example, a 400x200
        // image turned 90 degrees has 200x400 bounds, and in a 1000x1000 view fit = min(5, 2.5) =
        // 2.5.
        baseMatrix.postTranslate(-drawableWidth / 2f, -drawableHeight / 2f);
        baseMatrix.postRotate(rotation);
        RectF rect = new RectF(0, 0, drawableWidth, drawableHeight);
        baseMatrix.mapRect(rect);
        float fit = Math.min(viewWidth / rect.width(), viewHeight / rect.height());
        baseMatrix.postScale(fit, fit);
        baseMatrix.postTranslate(viewWidth / 2f, viewHeight / 2f);
        //限制拖动范围
        rect.set(0, 0, drawableWidth, drawableHeight);
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        drawMatrix.mapRect(rect);
        // A side no larger than the view is centred; a larger side is pushed back only where an
        // edge leaves a gap. Width 800 in a 1000 view with left 50 gives dx = 100 - 50 = 50, and
        // width 2000 with left 30 gives dx = -30, so the left edge meets the view edge.
        float dx = rect.width() <= viewWidth ? (viewWidth - rect.width()) / 2f - rect.left
                : Math.min(0, -rect.left) + Math.max(0, viewWidth - rect.right);
        float dy = rect.height() <= viewHeight ? (viewHeight - rect.height()) / 2f - rect.top
                : Math.min(0, -rect.top) + Math.max(0, viewHeight - rect.bottom);
        // The correction is stored in suppMatrix, so it carries into the next gesture; drawMatrix
        // is then rebuilt with it.
        suppMatrix.postTranslate(dx, dy);
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }
}
