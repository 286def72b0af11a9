/*
 * Lets the user pick one image, rotate it in 90-degree steps, and return it along with the angle.
 * A PhotoType arrives under "intent_rg_photo_preview_key". If it carries no file, the GrildBitmap
 * picker opens at once, and its result, read in onActivityResult, is displayed and stored back
 * into photoType. The confirm button writes fRoat into photoType and returns it under the same key
 * with result code 128. Back and cancel only call finish.
 */
package com.aldato.album.reuslt;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldato.album.R;
import com.aldato.album.imageattr.BitmapAttr;
import com.aldato.album.imageattr.ImageFloder;
import com.aldato.album.imageedit.attr.AttacherBitmapView;
import com.aldato.album.imageedit.attr.PhotoViewAttacher;
import com.aldato.album.imageedit.attr.bean.PhotoType;
import com.aldato.album.loadbitmap.GlideLoad;

import java.util.List;

public class BitmapEdit extends AppCompatActivity
{
    //记录传进来的数据
    PhotoType photoType = null;
    //特征矩阵
    AttacherBitmapView attacherBitmapView;
    /**
     * Applies rotation to attacherBitmapView. It is created in setView and reassigned to the view
     * after every rotation change.
     */
    PhotoViewAttacher   attacher;
    //旋转的角度
    float fRoat = 0f;

    /**********************
     * 功能：创建界面
     *********************/
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bitmap_edit);
        initWidget();
    }

    /*****************************
     * 功能：外部传入参数响应
     *******************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        // Only a result with code 0x6f and non-null data is used; requestCode is not checked. A
        // missing or empty "PHOTO_RESULT" list leaves the current image. Only the first entry is
        // shown and recorded in photoType, matching the one-image limit set when the picker was
        // launched.
        super.onActivityResult(requestCode, resultCode, data);
        //交换数据
        if(resultCode == 0x6f && null != data)
        {
            //取数据
            List<ImageFloder> imageFloders = (List<ImageFloder>) data.getSerializableExtra("PHOTO_RESULT");
            if(null == imageFloders || imageFloders.size() == 0) return;
            //加载照片
            setImagViewShow(imageFloders.get(0));
        }
    }

    /*****************************
     * 功能：初始化
     *******************************/
    private void  initWidget()
    {
        // setParam may launch the picker before setView runs. That works because the result is
        // delivered only after onCreate has returned, and by then attacherBitmapView exists. When
        // no PhotoType extra is passed, a fresh one is created so that later setTempFile calls
        // have a target.
        setParam();
        setView();
        setListen();
    }

    /*****************************
     * 功能：设置参数
     *******************************/
    private void setParam()
    {
        //取数据
        photoType  = (PhotoType)getIntent().getSerializableExtra("intent_rg_photo_preview_key");
        //若是空照片，则直接选图
        if( null != photoType && photoType.getTempFile() == null) setDealSimpleImageView();
        else if(null == photoType) photoType = new PhotoType();
    }

    /*****************************
     * 功能：设置视图
     *******************************/
    private void  setView()
    {
        //设置图片
        attacherBitmapView = (AttacherBitmapView) findViewById(R.id.photo_img_show);
        // Makes the image view fill its RelativeLayout parent.
        attacherBitmapView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //设置attacher
        attacher = new PhotoViewAttacher(attacherBitmapView);
        //设置attacher
        attacherBitmapView.setAttacher(attacher);
        //展示照片
        if(null != photoType && photoType.getTempFile() != null) setImagViewShow(photoType.getTempFile());
    }


    /*****************************
     * 功能：设置监听器
     *******************************/
    private  void  setListen()
    {
        //返回
        ((ImageView)findViewById(R.id.photo_img_back)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        //更改图片
        ((TextView)findViewById(R.id.photo_txt_change)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                setDealSimpleImageView();
            }
        });

        //旋转
        ((ImageView)findViewById(R.id.photo_img_roat)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Each tap adds 90 to the running angle (two taps give 180), and setRotationTo
                // applies that absolute value.
                fRoat += 90f;
                attacher.setRotationTo(fRoat);
                attacherBitmapView.setAttacher(attacher);
            }
        });

        //取消
        ((TextView)findViewById(R.id.photo_txt_cancel)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        //重置
        ((TextView)findViewById(R.id.photo_txt_rest)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // Reset returns to 0 degrees but keeps the chosen image.
                fRoat = 0f;
                attacher.setRotationTo(fRoat);
                attacherBitmapView.setAttacher(attacher);
            }
        });

        //确定
        ((TextView)findViewById(R.id.photo_txt_sure)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Confirm does nothing until an image has been chosen. Otherwise the angle is
                // stored and the same PhotoType object goes back to the caller.
                if(photoType.getTempFile() == null) return;
                photoType.setAngle(fRoat);
                Intent intent = new Intent();
                intent.putExtra("intent_rg_photo_preview_key" , photoType);
                BitmapEdit.this.setResult(128,intent);
                //关闭
                BitmapEdit.this.finish();
            }
        });
    }

    /*****************************
     * 功能：处理图片
     *******************************/
    private void setDealSimpleImageView()
    {
        //构造参数
        BitmapAttr attr = new BitmapAttr().setSelectMax(1);
        //开启选图
        Intent intent = new Intent(this,GrildBitmap.class);
        // A BitmapAttr with selectMax 1 limits the picker to one image, and onActivityResult reads
        // its answer.
        intent.putExtra("BITMAP_ATTR",attr);
        startActivityForResult(intent , 255);
    }

    /**********************************
     * 功能：展示图片
     **********************************/
    private void setImagViewShow(ImageFloder imageFloder)
    {
        //设置bitmap 展示图片
        GlideLoad.loadBitmapFile(this, imageFloder.getFirstImagePath(), attacherBitmapView);
        //记录照片
        photoType.setTempFile(imageFloder);
    }





}
