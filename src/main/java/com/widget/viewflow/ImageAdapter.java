/*
 * Supplies image views built from a list of HomeLab entries. With more than one entry it reports a
 * huge count and maps each position onto the list with modulo, so scrolling appears endless. Each
 * view loads the entry's image from a fixed base address plus its loImage value. Each click passes
 * the entry's loData and loLink to UnityJMP.
 */
package com.widget.viewflow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tools.UnityJMP;
import com.aldato.album.loadbitmap.GlideLoad;
import com.aldato.b.R;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    List<HomeLab> mImgUrl = new ArrayList<HomeLab>();
    UnityJMP unityJMP;

    /**
     * Keeps the caller's list by reference, so later changes to it are seen by this adapter.
     */
    public ImageAdapter(Context context, final List<HomeLab> imgUrl) {

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mImgUrl = imgUrl;
        unityJMP = new UnityJMP(context);
    }

    @Override
    public int getCount() {
        // 多于一张时返回极大值以实现循环滚动
        return mImgUrl.size() == 1 ? mImgUrl.size() : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // Maps a virtual position to a real entry: with 3 entries, position 7 gives 7 % 3 = 1, the
        // second entry.
        return mImgUrl.get(position % mImgUrl.size());
    }

    @Override
    public long getItemId(int position) {

        // Returns the virtual position, not the entry index, so ids stay distinct across repeated
        // cycles.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled view is reused as it is; only its image and click listeners are set again
        // below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.image_item, null);
        }
        if (mImgUrl.size() == 0) {
            return convertView;
        } else {
            // With one entry every position maps to index 0; otherwise it uses position modulo
            // size, the same mapping as getItem.
            GlideLoad.loadBitmapUrl(parent.getContext(), "http://images.example/app/img/" + mImgUrl.get(mImgUrl.size() == 1 ? 0 : (position % mImgUrl.size())).getLoImage(), (ImageView) convertView.findViewById(R.id.imgView));
            ((ImageView) convertView.findViewById(R.id.imgView)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unityJMP.startBannerDataJMP(mImgUrl.get(mImgUrl.size() == 1 ? 0 : (position % mImgUrl.size())).getLoData(), mImgUrl.get(mImgUrl.size() == 1 ? 0 : (position % mImgUrl.size())).getLoLink());
                }
            });
            // The whole item forwards the same loData and loLink as the image, so a tap anywhere
            // on it jumps the same way.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unityJMP.startBannerDataJMP(mImgUrl.get(mImgUrl.size() == 1 ? 0 : (position % mImgUrl.size())).getLoData(), mImgUrl.get(mImgUrl.size() == 1 ? 0 : (position % mImgUrl.size())).getLoLink());
                }
            });
        }
        return convertView;
    }

}
