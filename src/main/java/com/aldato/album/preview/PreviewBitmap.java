/*
 * Opens the BitmapPreview screen, passing a folder list and a start index as intent extras under
 * BitmapPreview's keys. One entry point takes ready-made folders; the other builds one folder per
 * comma-separated path.
 */
package com.aldato.album.preview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.aldato.album.imageattr.ImageFloder;
import com.aldato.album.reuslt.BitmapPreview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreviewBitmap
{

    /****************************
     * 功能：开始照片预览
     *****************************/
    public static void startPreview(Activity activity ,List<ImageFloder> mDownPics, int iPostion)
    {
        Intent intent = new Intent(activity, BitmapPreview.class);
        // The cast needs a list that really is Serializable, such as ArrayList; any other list
        // throws ClassCastException.
        intent.putExtra(BitmapPreview.BITMAP_PREVIEW_FLODERS,(Serializable) mDownPics);
        intent.putExtra(BitmapPreview.BITMAP_PREVIEW_POSTION,iPostion);
        activity.startActivity(intent);
    }

    /****************************
     * 功能：开始照片预览
     *****************************/
    public static void startSimplePreview(Activity activity ,String paths, int iPostion)
    {
        //解析参数
        if(TextUtils.isEmpty(paths)) return ;
        // "a.jpg,b.jpg" gives two folders, one per path. split drops trailing empty parts, so
        // "a.jpg," gives only one. iPostion is passed on unchecked.
        String []path = paths.split(",");
        List<ImageFloder> sImageFLoders = new ArrayList<>();
        for(int i = 0 ; i < path.length ;i ++) sImageFLoders.add(new ImageFloder(path[i]));
        //显示图片
        Intent intent = new Intent(activity, BitmapPreview.class);
        intent.putExtra(BitmapPreview.BITMAP_PREVIEW_FLODERS,(Serializable) sImageFLoders);
        intent.putExtra(BitmapPreview.BITMAP_PREVIEW_POSTION,iPostion);
        activity.startActivity(intent);
    }

}
