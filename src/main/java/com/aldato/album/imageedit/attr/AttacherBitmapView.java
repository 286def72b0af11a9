/*
 * ImageView that asks its PhotoViewAttacher to recompute the display matrix whenever the drawable
 * or the view size changes, since the fit depends on both. Until setAttacher is called, both hooks
 * do nothing. PhotoViewAttacher.update returns early while the view has no size or no drawable, so
 * these calls may safely come before layout.
 */
package com.aldato.album.imageedit.attr;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView shown through a PhotoViewAttacher: every new image or size recomputes the
 * attacher's matrix, so a loaded picture comes up fitted, turned and zoomed as set.
 */
public class AttacherBitmapView extends ImageView
{
    //特征矩阵
    PhotoViewAttacher attacher;

    public AttacherBitmapView(Context context)
    {
        super(context);
    }

    public AttacherBitmapView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /*****************************
     * 功能：设置attacher并刷新显示
     *******************************/
    public void setAttacher(PhotoViewAttacher attacher)
    {
        // attacher must not be null. update runs right away, so an image set before attaching is
        // fitted at once.
        this.attacher = attacher;
        attacher.update();
    }

    @Override
    public void setImageDrawable(Drawable drawable)
    {
        super.setImageDrawable(drawable);
        if (null != attacher) attacher.update();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        if (null != attacher) attacher.update();
    }
}
