/*
 * Static helpers that pass an image source and a target ImageView to Glide, differing only in the
 * request options each applies. Every call binds the request to the application context, not the
 * context passed in. As a result, loads are not cancelled with an activity's lifecycle, and
 * loadBitmapCancel clears them explicitly.
 */
package com.aldato.album.loadbitmap;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.aldato.album.R;

public class GlideLoad extends BaseLoadBitmap{

    public static void loadBitmapUrl(Context mContext, String url, ImageView imageView) {
        Glide.with(mContext.getApplicationContext())
                .load(url)
                .into(imageView);
    }

    /**
     * Delegates to loadBitmapUrl, because Glide takes a file path string through the same
     * load(String) call as a URL.
     */
    public static void loadBitmapFile(Context mContext, String path, ImageView imageView) {

        loadBitmapUrl(mContext,path,imageView);
    }

    public static void loadBitmapUrlDefault(Context mContext, String url, ImageView imageView) {

        // Shows the launcher icon while loading and the round launcher icon if the load fails.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_launcher)
                .error(R.drawable.ic_launcher_round);

        Glide.with(mContext.getApplicationContext())
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void loadBitmapFileDefault(Context mContext, String path, ImageView imageView) {
        // Same placeholder and error options as loadBitmapUrlDefault, built afresh for each call.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_launcher)
                .error(R.drawable.ic_launcher_round);

        Glide.with(mContext.getApplicationContext())
                .load(path)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void loadBitmapPreview(Context mContext, String type, ImageView imageView) {


        Glide.with(mContext.getApplicationContext())
                .load(type)
                .thumbnail(0.4f)
                .into(imageView);
    }

    public static void loadBitmapAimation(Context mContext, String url, ImageView imageView) {

        Glide.with(mContext.getApplicationContext())
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.noAnimation())
                .into(imageView);
    }

    public static void loadBitmapCach(Context mContext, String url, ImageView imageView) {

        Glide.with(mContext.getApplicationContext())
                .load(url)
                //禁用缓存
                .apply(RequestOptions.skipMemoryCacheOf(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView);
    }

    public static void loadBitmapGifOrVideo(Context mContext, Integer type, ImageView imageView) {
        // Glide treats an Integer given to load as a resource id, and asGif makes the request
        // decode it as an animated GIF with disk caching off.
        Glide.with(mContext.getApplicationContext())
                .asGif().load(type)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * Clears any pending request and the resource held for imageView, so it should receive the
     * same ImageView a load method used.
     */
    public static void loadBitmapCancel(Context mContext, ImageView imageView) {
        //取消glide加载图片，内存中的资源加载
        Glide.with(mContext.getApplicationContext()).clear(imageView);
    }
}
