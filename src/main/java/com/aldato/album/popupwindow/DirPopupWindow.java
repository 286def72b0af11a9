/*
 * Shows a list of image folders in a popup window, and reports the tapped folder through
 * OnImageDirSelected before the popup closes. Each row shows the folder's first image, its name
 * and its image count. The constructor copies the given folders into imageFloders, inflates the
 * content and wires up the list. The adapter holds that same list object, so setImageFloders only
 * has to append and notify. showAtDropDownCenter toggles the window, placing it just above an
 * anchor view.
 */
package com.aldato.album.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldato.album.R;
import com.aldato.album.imageattr.ImageFloder;
import com.aldato.album.loadbitmap.GlideLoad;

import java.util.ArrayList;
import java.util.List;

public class DirPopupWindow extends PopupWindow
{
    //view
    View rootView;
    ListView listView;
    /**
     * Built over imageFloders itself rather than a copy, so anything added to that list shows up
     * after notifyDataSetChanged.
     */
    ListAdapter listAdapter;
    Context context;

    //记录文件夹
    List<ImageFloder> imageFloders = new ArrayList<>();

    //选择好文件夹回调
    private OnImageDirSelected onImageDirSelected;

    public DirPopupWindow(Context context ,List<ImageFloder> list)
    {
        super(context);
        initWidget(context , list);
    }

    /****************************
     * 功能：初始化
     *****************************/
    private void  initWidget(Context context , List<ImageFloder> list)
    {
        // setParam must run first because setView reads rootView and listAdapter, and setListen
        // needs the listView that setView looks up.
        setParam(context,list);
        setView();
        setListen();
    }

    /****************************
     * 功能：设置参数
     *****************************/
    private void setParam(Context context ,List<ImageFloder> list)
    {
        //设置list
        if(null != list) imageFloders.addAll(list);
        //构造view
        rootView = LayoutInflater.from(context).inflate(R.layout.popup_dir, null);
        //构造adapter
        listAdapter = new ListAdapter(imageFloders);
        //设置PopupWindow部分属性
        setContentView(rootView);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A background drawable in a transparent color is set alongside the focusable and
        // outside-touchable flags, so a touch outside the popup can close it without a visible
        // frame being painted.
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        // Width and height come from dimension resources, and the int cast truncates them to whole
        // pixels.
        setWidth((int)context.getResources().getDimension(R.dimen.x480));
        setHeight((int)context.getResources().getDimension(R.dimen.x600));

    }

    /****************************
     * 功能：设置视图布局
     *****************************/
    private void setView()
    {
        //获取listview
        listView = (ListView)rootView.findViewById(R.id.popu_listview);
        //设置Adapter
        listView.setAdapter(listAdapter);
    }

    /****************************
     * 功能：设置监听器
     *****************************/
    private void  setListen()
    {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            // The row position maps straight into imageFloders because the adapter shows that list
            // in order. The callback is optional, and the window closes either way.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id)
            {
                //回调
                if(onImageDirSelected != null) onImageDirSelected.selected(imageFloders.get(position));
                //关闭窗口
                dismiss();
            }
        });
    }

    /****************************
     * 功能：增添照片文件夹
     *****************************/
    public void  setImageFloders(List<ImageFloder> list)
    {
        // Null input is ignored. Otherwise folders are appended rather than replaced, so passing
        // the same list twice lists its entries twice.
        if(null == list) return;
        //添加照片文件夹
        imageFloders.addAll(list);
        //刷新
        listAdapter.notifyDataSetChanged();
    }


    /****************************
     * 功能：显示窗口
     *****************************/
    public void showAtDropDownCenter(View anchor)
    {
        // Acts as a toggle, so a call while the popup is showing only dismisses it. When shown,
        // the window's left edge is at screen x 0 and its top sits getHeight() pixels above the
        // anchor's top, so its bottom meets the anchor. For example, an anchor top at y=1000 and a
        // height of 600 gives y=400.
        if(!isShowing())
        {
            //获取的控件位置
            int[] location = new int[2];
            //获取坐标系
            anchor.getLocationOnScreen(location);
            //设置位置
            showAtLocation(anchor, Gravity.TOP | Gravity.LEFT,0,location[1] - getHeight());
        }
        else dismiss();
    }

    /****************************
     * 功能：设置回调
     *****************************/
    public void setOnImageDirSelected(OnImageDirSelected onImageDirSelected)
    {
        this.onImageDirSelected = onImageDirSelected;
    }

    /**********************************
     * 功能：adpter
     **********************************/
    class ListAdapter extends BaseAdapter
    {
        /**
         * The constructor replaces this initial list with the popup's own folder list.
         */
        List<ImageFloder> floderList = new ArrayList<>();

        public  ListAdapter( List<ImageFloder> floderList)
        {
            this.floderList = floderList;
        }

        @Override
        public int getCount()
        {
            return floderList.size();
        }

        @Override
        public Object getItem(int position)
        {
            // getItem and getItemId return fixed values; the popup's click listener resolves rows
            // by position instead.
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        /**
         * Reuses convertView when the ListView passes one back, then refills the image and label
         * for this row. An empty folder (count 0) gets its name plus "（空）". Otherwise the count
         * goes in brackets, so a folder "DCIM" with 12 images reads "DCIM(12)".
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            //加载view
            if(null == convertView) convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_dir_item, null);
            //设置照片
            GlideLoad.loadBitmapFile(parent.getContext(), floderList.get(position).getFirstImagePath(),(ImageView)convertView.findViewById(R.id.popu_imageView));
            //设置文件夹名字
            if(floderList.get(position).getCount() == 0)
                ((TextView)convertView.findViewById(R.id.popu_textView)).setText(floderList.get(position).getName()+"（空）");
            else
                ((TextView)convertView.findViewById(R.id.popu_textView)).setText(floderList.get(position).getName()+"(" +floderList.get(position).getCount()+")");
            //返回view
            return convertView;
        }

    }



    ///////////////////////////////////////////////////////////////////////
    //////   对外发布的接口
    ///////////////////////////////////////////////////////////////////////
    public interface OnImageDirSelected
    {
        /**
         * Receives the folder the user tapped; it is called just before the popup dismisses
         * itself.
         */
        void  selected(ImageFloder imageFloder);
    }

}
