/*
 * A full-screen pager that pages through images passed in by PreviewBitmap, starting at a given
 * index and showing "current/total" in the title. setParam reads the folder list and position,
 * then eagerly builds one zoomable AttacherBitmapView per image and starts its Glide load. setView
 * hands that view list to PageAdpter and jumps to the start page. The adapter adds and removes
 * those same prebuilt views instead of creating new ones, and a page-change listener keeps the
 * title in step.
 */
package com.aldato.album.reuslt;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldato.album.R;
import com.aldato.album.imageattr.ImageFloder;
import com.aldato.album.imageedit.attr.AttacherBitmapView;
import com.aldato.album.imageedit.attr.PhotoViewAttacher;
import com.aldato.album.loadbitmap.GlideLoad;

import java.util.ArrayList;
import java.util.List;

public class BitmapPreview extends Activity
{
    //定义传递参数
    public static String BITMAP_PREVIEW_FLODERS  = "BITMAP_PREVIEW_FLODERS";
    /**
     * Intent extra keys shared with PreviewBitmap. The list extra must be a Serializable List of
     * ImageFloder, and the position defaults to 0 when absent.
     */
    public static String BITMAP_PREVIEW_POSTION  = "BITMAP_PREVIEW_POSTION";

    //view
    ViewPager mHeadPage;
    /**
     * Shares attacherBitmapViews, so page i shows the view built for imageFloders.get(i).
     */
    PageAdpter mHeadPageAdpter;
    //图片列表
    List<ImageFloder> imageFloders = new ArrayList<>();
    //记录当前位置
    int iPostion  = 0;
    //记录图片
    List<AttacherBitmapView> attacherBitmapViews = new ArrayList<>();

    /*****************************
     * 功能：创建界面
     *******************************/
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bitmap_preview);
        initWidget();
    }

    /*****************************
     * 功能：初始化
     *******************************/
    private void initWidget()
    {
        // Order matters: setView needs the views built in setParam, and setListen attaches its
        // listener to the pager that setView looks up.
        setParam();
        setView();
        setListen();
    }


    /*****************************
     * 功能：设置参数
     *******************************/
    private void setParam()
    {
        //取图片参数
        imageFloders = (List<ImageFloder>)getIntent().getSerializableExtra(BitmapPreview.BITMAP_PREVIEW_FLODERS);
        // Not range-checked here; setView passes it to setCurrentItem and uses it in the title.
        iPostion = getIntent().getIntExtra(BitmapPreview.BITMAP_PREVIEW_POSTION,0);
        //处理图片
        dealImageView();
    }

    /*****************************
     * 功能：设置view
     *******************************/
    private void setView()
    {
        //头部的内容
        ((TextView)findViewById(R.id.title)).setText((iPostion+1) + "/" + imageFloders.size());
        //头部
        mHeadPage = (ViewPager)findViewById(R.id.preview_pager);
        mHeadPageAdpter = new PageAdpter(attacherBitmapViews);
        mHeadPage.setAdapter(mHeadPageAdpter);
        // For example, iPostion 2 with five images opens the third page, with the title already
        // set to "3/5".
        mHeadPage.setCurrentItem(iPostion);
    }


    /*****************************
     * 功能：设置监听器
     *******************************/
    private  void  setListen()
    {
        //返回键
        ((ImageView)findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        //滑动监听
        mHeadPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            // Page positions are zero-based, so the title adds one.
            @Override
            public void onPageSelected(int position)
            {
                //头部
                ((TextView)findViewById(R.id.title)).setText((position+1) + "/" + imageFloders.size());
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels)
            {

            }
        });
    }


    /***************************
    * 功能:  处理图片
    ***************************/
    private  void dealImageView()
    {
        //设置图片
        for(int i = 0 ; i < imageFloders.size() ; i ++)
            setImageView(imageFloders.get(i));
    }

    /***************************
    * 功能:处理单张图片
    ***************************/
    private void setImageView(ImageFloder imageFloder)
    {
        //加载
        AttacherBitmapView attacherBitmapView = new AttacherBitmapView(this);
        attacherBitmapView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Each image gets its own view and attacher up front, appended in the same order as
        // imageFloders so page positions line up.
        PhotoViewAttacher attacher = new PhotoViewAttacher(attacherBitmapView);
        //设置attacher
        attacherBitmapView.setAttacher(attacher);
        //设置图片
        GlideLoad.loadBitmapFile(this,imageFloder.getFirstImagePath(),attacherBitmapView);
        //记录视图
        attacherBitmapViews.add(attacherBitmapView);
    }

    /*****************************
     * 功能：ViewPage  -- Adpter
     *******************************/
    private class PageAdpter extends PagerAdapter
    {
        List<AttacherBitmapView> imageViews = new ArrayList<>();
        public PageAdpter(List<AttacherBitmapView> imageViews)
        {
            // Keeps the activity's list itself, not a copy.
            this.imageViews = imageViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object cobject)
        {
            // Detaches the page while the view stays in the list, so instantiateItem can add the
            // same instance again when the page comes back.
            container.removeView(imageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // Returns the view itself as the page key, which is why isViewFromObject compares by
            // identity.
            container.addView(imageViews.get(position),0);
            return  imageViews.get(position);
        }

        @Override
        public int getCount()
        {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1)
        {
            return arg0 == arg1;
        }
    }






}
