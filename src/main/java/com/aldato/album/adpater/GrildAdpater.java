/*
 * Backs a photo-picking grid in which cell 0 is a fixed take-photo tile and cells 1 to n map to
 * imageFloders shifted by one. Picks live in selectFloders and are matched by first image path.
 * getSelectEnable copies that membership onto each entry's select flag, so the flags drawn by
 * getView always follow the pick list. Every change to the pick list goes through getSelectEnable
 * and then notifyDataSetChanged, which also keeps the count label in previewCout current.
 * setNotifyDataSetChanged works the other way, adopting entries already flagged in the list into
 * the picks.
 */
package com.aldato.album.adpater;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldato.album.R;
import com.aldato.album.imageattr.ImageFloder;
import com.aldato.album.loadbitmap.GlideLoad;
import com.aldato.album.preview.PreviewBitmap;
import com.aldato.album.reuslt.GrildBitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo grid of the album: the first cell takes a photo, the others are the images of the current
 * folder. A tap picks or drops an image, up to selectMax; picks are kept by path, so they stay
 * when the folder is switched. The count view shows the picks and opens their preview.
 */
public class GrildAdpater extends BaseAdapter
{
    //当前文件夹的图片
    List<ImageFloder> imageFloders;
    Activity activity;
    /**
     * Receives the take-photo tap together with the current list.
     */
    GrildBitmap grildBitmap;
    //最多选择的张数
    int selectMax;
    //预览及数量
    TextView previewCout;
    //已选图片
    ArrayList<ImageFloder> selectFloders = new ArrayList<>();

    /**
     * The preview listener is bound once for the adapter's life. getSelectEnable at the end clears
     * every entry's select flag, because the pick list starts empty, and writes the label as
     * 预览(0/selectMax) with the label disabled.
     */
    public GrildAdpater(List<ImageFloder> imageFloders, Activity activity, GrildBitmap grildBitmap, int selectMax, TextView previewCout)
    {
        this.imageFloders = imageFloders;
        this.activity = activity;
        this.grildBitmap = grildBitmap;
        this.selectMax = selectMax;
        this.previewCout = previewCout;
        previewCout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                //预览已选图片
                if (selectFloders.size() == 0) return;
                // A new list is passed, so changes the preview makes to that list leave
                // selectFloders untouched; the entries themselves are shared. The preview opens at
                // index 0.
                PreviewBitmap.startPreview(GrildAdpater.this.activity, new ArrayList<>(selectFloders), 0);
            }
        });
        getSelectEnable();
    }

    /**
     * Adds one cell for the photo tile: 12 images give 13 cells, and an empty list still gives 1.
     */
    @Override
    public int getCount()
    {
        //第一格为拍照
        return imageFloders.size() + 1;
    }

    @Override
    public Object getItem(int position)
    {
        // Position 0 is the photo tile and has no entry, so it yields null; position 3 maps to
        // imageFloders index 2.
        return position == 0 ? null : imageFloders.get(position - 1);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Rows are recycled, and a row may come back at either kind of position, so each branch
        // below resets the image, the check visibility and the click listener.
        if (null == convertView) convertView = LayoutInflater.from(activity).inflate(R.layout.grild_item, parent, false);
        ImageView image = (ImageView) convertView.findViewById(R.id.grild_item_img);
        ImageView check = (ImageView) convertView.findViewById(R.id.grild_item_check);
        if (position == 0)
        {
            //拍照
            GlideLoad.loadBitmapCancel(activity, image);
            // loadBitmapCancel is called first because this ImageView may be recycled from an
            // image cell that had a load started on it.
            image.setImageResource(R.drawable.ic_add_photo);
            check.setVisibility(View.GONE);
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Hands the whole current list to grildBitmap; entries later flagged in that
                    // list are adopted by setNotifyDataSetChanged.
                    grildBitmap.startTakePhone(imageFloders);
                }
            });
            return convertView;
        }
        // Shifts by one for the photo tile: position 1 is imageFloders index 0. The final local
        // lets the listener below refer to this row's entry.
        final ImageFloder floder = imageFloders.get(position - 1);
        GlideLoad.loadBitmapFile(activity, floder.getFirstImagePath(), image);
        check.setVisibility(View.VISIBLE);
        // The flag was written by getSelectEnable, so the hook or box shown matches membership in
        // selectFloders.
        check.setImageResource(floder.isSelect() ? R.drawable.select_hook : R.drawable.select_box);
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                setSelect(floder);
            }
        });
        return convertView;
    }

    /*****************************
     * 功能：选中或取消一张图片
     *******************************/
    private void setSelect(ImageFloder floder)
    {
        // The flag, kept in step with selectFloders, decides whether the tap picks or drops.
        if (floder.isSelect())
        {
            selectFloders.remove(indexOfSelect(floder));
        }
        else
        {
            // The limit is checked only when adding. With selectMax 3 and three picked, a fourth
            // tap shows the toast and changes nothing, while tapping a picked image still drops
            // it.
            if (selectFloders.size() >= selectMax)
            {
                Toast.makeText(activity, "最多只能选择" + selectMax + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            selectFloders.add(floder);
        }
        // This method never sets the entry's flag itself, so the flags are re-derived from the
        // list before redrawing.
        getSelectEnable();
        notifyDataSetChanged();
    }

    /**
     * Linear search by firstImagePath rather than object identity, so a pick is found again in a
     * list that holds different ImageFloder objects for the same file; returns -1 when absent.
     */
    private int indexOfSelect(ImageFloder floder)
    {
        for (int i = 0; i < selectFloders.size(); i++)
        {
            if (selectFloders.get(i).getFirstImagePath().equals(floder.getFirstImagePath())) return i;
        }
        return -1;
    }

    /*****************************
     * 功能：把列表中新标记选中的图片（如刚拍的照片）记入已选，再刷新
     *******************************/
    public void setNotifyDataSetChanged()
    {
        for (int i = 0; i < imageFloders.size(); i++)
        {
            ImageFloder floder = imageFloders.get(i);
            // Flagged entries that are not yet picked are added in list order until selectMax is
            // reached, and getSelectEnable then clears the flags of the rest. For example, with
            // selectMax 2, one pick and two newly flagged entries, only the first is added.
            if (floder.isSelect() && indexOfSelect(floder) == -1 && selectFloders.size() < selectMax)
                selectFloders.add(floder);
        }
        getSelectEnable();
        notifyDataSetChanged();
    }

    /*****************************
     * 功能：按已选图片标记当前列表、更新数量
     * @return 是否还能再选
     *******************************/
    public boolean getSelectEnable()
    {
        // Overwrites every flag from the pick list, which also clears flags on entries not in it.
        for (int i = 0; i < imageFloders.size(); i++)
            imageFloders.get(i).setSelect(indexOfSelect(imageFloders.get(i)) != -1);
        previewCout.setText("预览(" + selectFloders.size() + "/" + selectMax + ")");
        previewCout.setEnabled(selectFloders.size() > 0);
        // True while fewer than selectMax are picked; with selectMax 0 it is always false.
        return selectFloders.size() < selectMax;
    }

    /*****************************
     * 功能：已选图片
     *******************************/
    public List<ImageFloder> getSelectData()
    {
        // Returns the live list, not a copy, so changes made through it skip getSelectEnable until
        // the next refresh.
        return selectFloders;
    }
}
