/*
 * Shows the merchant's profile screen: shop name, address, score, business hours and up to five
 * shop photos, plus rows that open the shop, cooperation, bill, review, settings and hours
 * screens. Shop data comes from a NetUrlDataDeal request whose callback stores the HomeShopBean
 * and fills the views; the photo slots are built only on the first request. The shared photoType
 * list backs the five photo slots. It is sent to HMPhotoPreview with request code 128, and a list
 * returned with result code 128 replaces it and redraws the slots.
 */
package com.aldato.child;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.UMengBaseActivity;
import com.widget.imageview.PrevImageview;
import com.aldato.album.imageattr.ImageFloder;
import com.aldato.album.imageedit.attr.bean.PhotoType;
import com.aldato.album.loadbitmap.GlideLoad;
import com.aldato.b.R;
import com.aldato.dialog.notice.NoticeDialog;
import com.aldato.jsonbean.home.HomeAllBean;
import com.aldato.jsonbean.home.HomeShopBean;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.person.bill.BillIntro;
import com.aldato.person.comment.KSApprise;
import com.aldato.person.cooper.CooperatList;
import com.aldato.person.photo.HMPhotoPreview;
import com.aldato.person.setup.KSSet;
import com.aldato.person.shopintro.ShopDes;
import com.aldato.person.timesetup.BusinessTimeSet;

/**
 * 我的页面
 *
 */
public class TABPersonal extends UMengBaseActivity implements OnClickListener {

    // 商户信息
    HomeShopBean homeShopBean = null;

    // 店铺图片
    PhotoType photoType = new PhotoType();

    // 网络请求
    NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();

    // 标记
    boolean bFirstFlag = false;

    // 图片
    int[] iShopImage = {R.id.home_shop_img_1, R.id.home_shop_img_2, R.id.home_shop_img_3,
            R.id.home_shop_img_4, R.id.home_shop_img_5};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is added, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tab_person);

        // 初始化
        initWidget();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first onResume follows onCreate, which already requested data with images, so it
        // only sets the flag. Later resumes, such as returning from ShopDes or BusinessTimeSet,
        // refetch with false, so the text fields refresh while the photo slots are not rebuilt and
        // nothing is appended to photoType again.
        if (bFirstFlag) {
            setViewShopData(false);
        } else {
            bFirstFlag = true;
        }
    }

    @Override
    public void onClick(View view) {
        // Each listed row id opens its screen with a plain Intent; any other id matches no case
        // and does nothing.
        switch (view.getId()) {
            case R.id.home_shopdes: {
                // 商家

                startActivity(new Intent(TABPersonal.this, ShopDes.class));
            }
            break;

            // 服务合作
            case R.id.home_server_cooperation: {
                Intent intent = new Intent(TABPersonal.this, CooperatList.class);
                startActivity(intent);
            }
            break;

            // 账单中心
            case R.id.home_set_bill: {
                Intent intent = new Intent(TABPersonal.this, BillIntro.class);
                startActivity(intent);
            }
            break;

            // 商家评价
            case R.id.home_apprise: {
                Intent intent = new Intent(TABPersonal.this, KSApprise.class);
                startActivity(intent);
            }
            break;

            // 店铺设置
            case R.id.home_setup: {
                Intent intent = new Intent(TABPersonal.this, KSSet.class);
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 128 is both the request code sent by setPhotoPreView and the result code expected back;
        // any other pair, or a null intent, leaves photoType and the slots unchanged.
        if (requestCode == 128 &&
                resultCode == 128) {
            if (intent != null) {
                // The returned PhotoType replaces the field wholesale, so later previews and slot
                // indexes read from the edited list.
                photoType = (PhotoType) intent.getSerializableExtra(
                        "intent_home_photo_preview_key");

                // Example with three returned photos: slots 0 to 2 get images through
                // setShopImageView, slot 3 becomes the add placeholder and slot 4 is hidden. With
                // five or more photos all five slots show images and no placeholder appears.
                for (int i = 0; i < iShopImage.length; i++) {
                    if (i < photoType.getPhotoTypes().size()) {
                        setShopImageView(i, (PrevImageview) findViewById(iShopImage[i]));
                    } else {
                        // Only the first slot past the last photo becomes the placeholder; every
                        // later slot is made invisible.
                        if (i + 1 <= iShopImage.length &&
                                i == photoType.getPhotoTypes().size()) {
                            ((PrevImageview) findViewById(iShopImage[i])).setVisibility(View.VISIBLE);
                            ((PrevImageview) findViewById(iShopImage[i])).setImageDrawable(getResources().
                                    getDrawable(R.drawable.apprise_img_add_20180408));
                            ((PrevImageview) findViewById(iShopImage[i])).setShowHideNotice(false);

                            ((PrevImageview) findViewById(iShopImage[i])).
                                    setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            setPhotoPreView();
                                        }
                                    });
                        } else {
                            ((PrevImageview) findViewById(iShopImage[i])).setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化视图
     */
    public void initWidget() {
        // setParam starts the shop data request, and setViewClick wires the row, hours and photo
        // listeners.
        setParam();
        setViewClick();
    }

    // 加载商家数据
    private void setParam() {
        // Passing true makes the callback also build the photo slots from the shop's image list.
        setViewShopData(true);
    }

    /**
     * 设置数据
     * param data：是否加载店铺图片
     */
    private void setView(boolean data) {
        // 店铺名称
        ((TextView) findViewById(R.id.home_name)).setText(homeShopBean.getShopName());

        // 地址
        ((TextView) findViewById(R.id.home_address)).setText(homeShopBean.getAddress());

        // 平均分
        ((TextView) findViewById(R.id.order_apprise_score)).setText(homeShopBean.getScore() + "分");

        // 营业时间
        if (!TextUtils.isEmpty(homeShopBean.getOpenTime()) &&
                !TextUtils.isEmpty(homeShopBean.getCloseTime())) {
            // Times are cut to their first five characters, so "09:00:00" becomes "09:00". A value
            // shorter than five characters makes substring throw, and the catch then shows both
            // times untrimmed.
            try {
                ((TextView) findViewById(R.id.home_txt_time)).setText("营业时间：" +
                        homeShopBean.getOpenTime().substring(0, 5) + "-" +
                        homeShopBean.getCloseTime().substring(0, 5));
            } catch (Exception e) {
                ((TextView) findViewById(R.id.home_txt_time)).setText(homeShopBean.getOpenTime() + "-" +
                        homeShopBean.getCloseTime());
            }
        } else {
            ((TextView) findViewById(R.id.home_txt_time)).setText("");
        }

        // Photo slots are built only when data is true, which happens on the first load from
        // setParam.
        if (data) setShopImages(homeShopBean.getShopImages());
    }

    /**
     * 设置监听
     */
    public void setViewClick() {
        // 商家
        ((LinearLayout) findViewById(R.id.home_shopdes)).setOnClickListener(this);

        // 服务合作
        ((LinearLayout) findViewById(R.id.home_server_cooperation)).setOnClickListener(this);

        // 账单中心
        ((LinearLayout) findViewById(R.id.home_set_bill)).setOnClickListener(this);

        // 商家评价
        ((LinearLayout) findViewById(R.id.home_apprise)).setOnClickListener(this);

        // 店铺设置
        ((LinearLayout) findViewById(R.id.home_setup)).setOnClickListener(this);

        // 营业时间
        ((ImageView) findViewById(R.id.home_img_time)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TABPersonal.this, BusinessTimeSet.class));
            }
        });

        // 图片
        ((LinearLayout) findViewById(R.id.home_lin_change_photo)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setPhotoPreView();
            }
        });
    }

    /**
     * 获取商家相关数据
     */
    public void setViewShopData(boolean data) {
        // On success the callback stores the shop from homeAllBean and fills the views with the
        // captured data flag. On failure it shows the returned info text in a warning NoticeDialog
        // and leaves the previous homeShopBean and views as they were.
        urlDataDeal.sendHomeShop(TABPersonal.this,
                new NetUrlDataDeal.OnHomeCallBack() {
                    @Override
                    public void OnHomeShop(boolean flag, String info, HomeAllBean homeAllBean) {
                        if (flag) {
                            homeShopBean = homeAllBean.getShop();
                            setView(data);
                        } else {
                            Dialog dialog = NoticeDialog.getListView(TABPersonal.this, info,
                                    R.drawable.dialog_warning_icon, false);
                            dialog.show();
                        }
                    }
                });
    }

    /**
     * 设置店铺图片
     */
    public void setShopImages(String info) {
        // A null or empty string skips to the no-image fallback below; otherwise the value is
        // split on commas into file names.
        if (info != null && !info.equals("")) {
            String[] strs = info.split(",");

            // Example "a.jpg,b.jpg": slots 0 and 1 show the images, slot 2 becomes the add
            // placeholder that opens the preview, and slots 3 and 4 are hidden. Names past the
            // fifth are never added to photoType.
            for (int i = 0; i < iShopImage.length; i++) {
                if (i < strs.length) {
                    // The name is appended to the fixed image path to form the full URL, and the
                    // bare name is kept as the ImageFloder's second argument.
                    String temp = "http://b.shop.example/shop/img/" + strs[i];
                    ImageFloder imageFloder = new ImageFloder(temp, strs[i]);
                    imageFloder.setUploadFlag(1);

                    PhotoType photoType1 = new PhotoType(imageFloder, 0);
                    // Each entry carries upload flag 1 and angle 0 and is appended to photoType.
                    // setShopImageView reads it back by index i, so the list must be empty when
                    // this method starts for slot i to show strs[i].
                    photoType.getPhotoTypes().add(photoType1);

                    setShopImageView(i, (PrevImageview) findViewById(iShopImage[i]));
                } else {
                    if (i + 1 <= iShopImage.length &&
                            i == strs.length) {
                        ((PrevImageview) findViewById(iShopImage[i])).setVisibility(View.VISIBLE);
                        ((PrevImageview) findViewById(iShopImage[i])).setImageDrawable(getResources().
                                getDrawable(R.drawable.apprise_img_add_20180408));
                        ((PrevImageview) findViewById(iShopImage[i])).setShowHideNotice(false);

                        ((PrevImageview) findViewById(iShopImage[i])).
                                setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        setPhotoPreView();
                                    }
                                });
                    } else {
                        ((PrevImageview) findViewById(iShopImage[i])).setVisibility(View.INVISIBLE);
                    }
                }
            }
            // The early return keeps the no-image fallback below from hiding the slots just
            // filled.
            return;
        }

        // 无图片时只保留第一个图片位
        for (int i = 1; i < iShopImage.length; i++) {
            ((PrevImageview) findViewById(iShopImage[i])).setVisibility(View.INVISIBLE);
        }

        ((PrevImageview) findViewById(iShopImage[0])).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no images, slot 0 keeps whatever drawable the layout gives it and opens the
                // preview with the still-empty photoType.
                setPhotoPreView();
            }
        });
    }

    // 设置view
    public void setShopImageView(int i, PrevImageview view) {
        // Precondition: photoType holds an entry at index i. Only slot 0 turns the notice overlay
        // on and is invalidated to redraw; the other slots turn it off.
        view.setVisibility(View.VISIBLE);

        if (i == 0) {
            view.setShowHideNotice(true);
            view.invalidate();
        } else {
            view.setShowHideNotice(false);
        }

        // The first photo is also mirrored into the home_img_shopdes header image with the same
        // rotation; that call resolves to the ImageView overload.
        if (i == 0) {
            setImagViewShow((ImageView) findViewById(R.id.home_img_shopdes),
                    photoType.getPhotoTypes().get(i).getTempFile(),
                    photoType.getPhotoTypes().get(i).getAngle());
        }

        setImagViewShow(view, photoType.getPhotoTypes().get(i).getTempFile(),
                photoType.getPhotoTypes().get(i).getAngle());

        // Setting this listener replaces any placeholder listener attached earlier to the same
        // slot.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setPhotoPreView();
            }
        });
    }

    /**
     * 功能：预览店铺图片
     */
    private void setPhotoPreView() {
        // The whole photoType list travels as a Serializable extra under the key read back in
        // onActivityResult, and request code 128 ties the result to that handler.
        Intent intent = new Intent(TABPersonal.this, HMPhotoPreview.class);
        intent.putExtra("intent_home_photo_preview_key", photoType);
        startActivityForResult(intent, 128);
    }

    /**
     * 功能：加载显示图片
     *
     * @param imageView：图片View
     * @param file：需要加载的文件
     * @param angle：文件旋转角度
     */
    @SuppressLint("NewApi")
    private void setImagViewShow(PrevImageview imageView, ImageFloder file, float angle) {
        // The tag is cleared before loading and set to the ImageFloder afterwards, so it names the
        // file this view last loaded.
        imageView.setTag(null);

        GlideLoad.loadBitmapFile(getApplicationContext(), file.getFirstImagePath(), imageView);

        imageView.setTag(file);

        // The pivot is the view's centre in whole pixels, so a width of 101 gives 50. Before
        // layout, width and height are 0, so rotation turns about the top-left corner.
        imageView.setPivotX(imageView.getWidth() / 2);
        imageView.setPivotY(imageView.getHeight() / 2);

        imageView.setRotation(angle);
    }

    @SuppressLint("NewApi")
    private void setImagViewShow(ImageView imageView, ImageFloder file, float angle) {
        // Uses the same load and centre rotation as the PrevImageview overload but leaves the tag
        // untouched; setShopImageView uses it for the header image.
        GlideLoad.loadBitmapFile(getApplicationContext(), file.getFirstImagePath(), imageView);

        imageView.setPivotX(imageView.getWidth() / 2);
        imageView.setPivotY(imageView.getHeight() / 2);

        imageView.setRotation(angle);
    }
}
