/*
 * Edits up to five shop display photos held in a PhotoType that arrives by intent. The five image
 * slots and close buttons mirror photoType.getPhotoTypes(): filled slots show a photo and a close
 * button, the next slot shows an add icon, and the rest are hidden. Picking photos opens
 * GrildBitmap. Its result replaces the entries not yet uploaded (upload flag 0) with the new picks
 * and starts their upload. The upload button joins the entries' upload names with commas, sends
 * them with sendShopEdit and, on success, returns the PhotoType with result code 128.
 */
package com.aldato.person.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.ImageUpload;
import com.umeng.UMengBaseActivity;
import com.aldato.album.imageattr.BitmapAttr;
import com.aldato.album.imageattr.ImageFloder;
import com.aldato.album.imageedit.attr.bean.PhotoType;
import com.aldato.album.loadbitmap.GlideLoad;
import com.aldato.album.preview.PreviewBitmap;
import com.aldato.album.reuslt.GrildBitmap;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.net.NetUrlDataDeal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *我的——>门店展示
 */

public class HMPhotoPreview extends UMengBaseActivity {


    PhotoType photoType = null;
    ImageUpload imageUpload = null;

    NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();


    /**
     * Slot i and close button i both stand for entry i of the photo list.
     */
    int[] iShopImage ={R.id.hmpreview_img_1 ,R.id.hmpreview_img_2 ,R.id.hmpreview_img_3 ,R.id.hmpreview_img_4 ,R.id.hmpreview_img_5 };
    int[] iCloseImage ={R.id.hmpreview_img_close1,R.id.hmpreview_img_close2,R.id.hmpreview_img_close3,R.id.hmpreview_img_close4,R.id.hmpreview_img_close5};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hm_photo_preview);
        initWidget();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this result code is handled; the request code is not checked.
        if(resultCode==111){
            if(data==null){
                return;
            }
            List<ImageFloder> imageFloders = (List<ImageFloder>) data.getSerializableExtra("PHOTO_RESULT");
            if(imageFloders==null || imageFloders.size()==0){
                return;
            }
            //移除尚未上传的图片
            for(Iterator iterator = photoType.getPhotoTypes().iterator(); iterator.hasNext();){
                // Entries with upload flag 0 are dropped so the new picks replace them, while
                // entries with any other flag stay. For example, 2 uploaded entries, 1 pending
                // entry and 2 picks give 4 entries.
                PhotoType bean= (PhotoType) iterator.next();
                if(bean.getTempFile().getUploadFlag()==0){
                    iterator.remove();
                }
            }
            for(int i=0;i<imageFloders.size();i++){
                photoType.getPhotoTypes().add(new PhotoType(imageFloders.get(i),0.f));
            }
            // Passing true makes setImagViewShow start uploads for entries whose flag is still 0.
            setAllPhotosPreview(true);

        }
    }

    private void initWidget(){
        //1.初始化参数值
        //2.设置页面显示
        //3.绑定控件资源
        //4.设置控件点击事件
        setParam();
        setView();
        setViewInput();
        setViewClik();
    }

    private void setParam(){

        photoType = (PhotoType) getIntent().getSerializableExtra("intent_home_photo_preview_key");

        imageUpload = new ImageUpload(this);
        // An empty list opens the picker at once when the screen starts.
        if(photoType==null || (photoType!=null&& photoType.getPhotoTypes().size()==0)){
             setDealSimpleImageView();
        }
        // Passing false only draws the slots and starts no uploads.
        setAllPhotosPreview(false);//是否先上传图片
    }

    private void setView(){

    }
    private void setViewInput(){

    }

    private void setViewClik(){

        //单个图片添加
        for(int i=0;i<iShopImage.length;i++){
            setAllPhotoClick((ImageView) findViewById(iShopImage[i]),i);
        }
        //单个图片的删除功能
        for(int i=0;i<iCloseImage.length;i++){

            setAllPhotoCloseClick((ImageView) findViewById(iCloseImage[i]),i);
        }
        //上传
        ((TextView) findViewById(R.id.hmpreview_txt_upload)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(photoType.getPhotoTypes().size()==0){
                   Common.setDialogShow(HMPhotoPreview.this, "请添加门店展示图片");
                   return;
               }
               // The names are joined in list order: entries named a, b and c give "a,b,c".
               String strs =photoType.getPhotoTypes().get(0).getTempFile().getUploadName();
                for(int i=1;i<photoType.getPhotoTypes().size();i++){
                    strs=strs+","+photoType.getPhotoTypes().get(i).getTempFile().getUploadName();
                }
               urlDataDeal.sendShopEdit(HMPhotoPreview.this, null, null, null, strs, new NetUrlDataDeal.OnResponStatusListen() {
                   @Override
                   public void OnResponSstatus(boolean statas, String data) {
                       if(statas){
                           Intent intent = new Intent();
                           intent.putExtra("intent_home_photo_preview_key",photoType);
                           // The caller gets the edited PhotoType back under the same key it sent.
                           setResult(128,intent);
                           finish();
                       }else {
                           Common.setDialogShow(HMPhotoPreview.this, data);

                       }
                   }
               });
            }
        });
        //返回控件
        ((ImageView) findViewById(R.id.hmpreview_img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    public void setAllPhotoClick(final ImageView imageView,final int postion){

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A slot opens the preview only if it has a tag and its index is inside the list.
                // Otherwise it opens the picker. With 2 entries, slot 2 (the add slot) fails
                // because 3 <= 2 is false.
                if(!(imageView.getTag()!=null && (postion+1)<=photoType.getPhotoTypes().size())){
                    setDealSimpleImageView();
                    return;
                }
                ArrayList<ImageFloder> imageFloders = new ArrayList<ImageFloder>();
                for(int i=0;i<photoType.getPhotoTypes().size();i++){
                    imageFloders.add(photoType.getPhotoTypes().get(i).getTempFile());
                }
                PreviewBitmap.startPreview(HMPhotoPreview.this,imageFloders,postion);
            }
        });

    }
    public void setAllPhotoCloseClick(ImageView closeImag, final int postion){
            closeImag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing by slot index shifts later entries down. The redraw then maps slot
                    // i to entry i again.
                    photoType.getPhotoTypes().remove(postion);
                    setAllPhotosPreview(false);
                }
            });
    }

    /**
     * 打开相册选择图片
     */
    private void setDealSimpleImageView() {
        //当前选中数量
        int selecCount = 0;
        ArrayList<ImageFloder>  mSelectPhotos  = new ArrayList<>();
        // Entries whose flag is not 0 count as uploaded. The picker's maximum is 5 minus that
        // count, floored at 0; with 3 uploaded, the maximum is 2.
        for(int i=0;i<photoType.getPhotoTypes().size();i++){
            if(photoType.getPhotoTypes().get(i).getTempFile().getUploadFlag()==0){
                mSelectPhotos.add(photoType.getPhotoTypes().get(i).getTempFile());
            }else {
                selecCount=selecCount+1;
            }
        }
        BitmapAttr bitmapAttr = new BitmapAttr();
        bitmapAttr = bitmapAttr.setSelectMax(5-selecCount> 0? 5-selecCount:0);//选择最大值

        // This request code is not compared in onActivityResult.
        int SELECT_REQUEST_PIC = 255;
        Intent intent = new Intent(HMPhotoPreview.this, GrildBitmap.class);
        intent.putExtra("BITMAP_ATTR",bitmapAttr);
        startActivityForResult(intent, SELECT_REQUEST_PIC);
    }

    /**
     * 设置图片展示视图
     * @param ifAnalysi 是否上传尚未上传的图片
     */
    private void setAllPhotosPreview(boolean ifAnalysi){

        for(int i=0;i<iShopImage.length;i++){

            // With 2 entries, slots 0 and 1 show photos, slot 2 shows the add icon, and slots 3
            // and 4 are hidden. With 5 entries there is no add slot.
            if(i<photoType.getPhotoTypes().size()){
                //显示关闭按钮和新添加的图片
                ((ImageView)findViewById(iShopImage[i]) ).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(iCloseImage[i])).setVisibility(View.VISIBLE);
                setImagViewShow(ifAnalysi,photoType.getPhotoTypes().get(i).getTempFile(),(ImageView)findViewById(iShopImage[i]));
            }else if(i+1<=iShopImage.length && i==photoType.getPhotoTypes().size()){
                //显示添加按钮，隐藏关闭按钮
                ((ImageView)findViewById(iShopImage[i]) ).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(iCloseImage[i])).setVisibility(View.INVISIBLE);
                ((ImageView)findViewById(iShopImage[i])).setImageDrawable(getResources().getDrawable(R.drawable.apprise_img_add_20180408));

            }else {
                //将其他的全部隐藏起来
                ((ImageView)findViewById(iShopImage[i]) ).setVisibility(View.INVISIBLE);
                ((ImageView)findViewById(iCloseImage[i])).setVisibility(View.INVISIBLE);

            }
        }

    }
    private void setImagViewShow(boolean ifAnalysi,ImageFloder bean,ImageView Imageview){
        //**************************检测并上传图片******************************************************
        //根据上传标记区分未上传的图片
        //上传门店头部图片
        if (ifAnalysi && bean.getUploadFlag() == 0) {
            // An upload starts only when the caller asked for it and the entry's flag is 0.
            imageUpload.isUpLoadImg(bean,NetUrlDataDeal.UPLOAD_TYPE.UPLOAD_TYPE_SHOPHEAD);
        }


        //******************************显示图片********************************************************
        Imageview.setTag(null);
        // The tag is cleared before loading and set afterwards. The slot's click handler uses the
        // tag to tell a photo slot from an empty one.
        GlideLoad.loadBitmapFile(getApplicationContext(),bean.getFirstImagePath(),Imageview);

        Imageview.setTag(bean);
    }
}
