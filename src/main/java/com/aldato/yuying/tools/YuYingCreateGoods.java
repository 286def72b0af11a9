/*
 * Activity screen for publishing a goods listing. It collects a category, title, description,
 * price, two on/off options, a service-detail text, a purchase-rule text and photos, then sends
 * them through NetUrlDataDeal and handles its success or failure callbacks. photoImag holds the
 * chosen photos in display order, and the five GridLayout children mirror it, with the cell right
 * after the last photo acting as the add-photo button; setDeleteSameFile, setImageDataMove and
 * setFinalImageView keep the list and the cells in step. Category, text and photo child screens
 * reply through onActivityResult, and both preview and submit first run setInserDataToObject,
 * which validates the form and fills the two shared beans.
 */
package com.aldato.yuying.tools;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.image.ImageUpload;
import com.umeng.UMengBaseActivity;
import com.widget.goodsprice.EditGoodsPrice;
import com.widget.imageview.CloseImageInterface;
import com.widget.imageview.CloseImageView;
import com.widget.pickcustom.custom.CustDayRelate;
import com.widget.view.select.SelectYuYingWidget;
import com.aldato.album.imageattr.BitmapAttr;
import com.aldato.album.imageattr.ImageFloder;
import com.aldato.album.loadbitmap.GlideLoad;
import com.aldato.album.reuslt.GrildBitmap;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.dialog.aler.AlerDialog;
import com.aldato.jsonbean.yuying.cat.YuYingCatBean;
import com.aldato.jsonbean.yuying.create.CreateCommonBean;
import com.aldato.jsonbean.yuying.create.CreateServeBean;
import com.aldato.net.NetUrlDataDeal;

import java.util.ArrayList;
import java.util.List;

// 发布商品
public class YuYingCreateGoods extends UMengBaseActivity
        implements NetUrlDataDeal.OnYuYingCreateListen {

    /**
     * Request codes for the service-detail and purchase-rule editors. onActivityResult tells
     * replies apart by these codes; the category picker instead uses request 31 with result 19,
     * and the photo branch is matched on result code 111.
     */
    final int YUYING_CREATE_GOODSDETAIL_REQUESTCODE    = 16;
    final int YUYING_CREATE_PROMRULE_REQUESTCODE       = 17;


    /**
     * Default texts that setView loads into sGoodsDetail and sPromRule, so a fresh form starts
     * with filled-in text for both fields.
     */
    final String GOODSDETAIL_STOR   = "• 全年最划算，品质杠杠的。";
    final String PROMRUL_STOR       = "• 适用车型包括小轿车、SUV、MPV。\n• 不参与其他优惠。";

    /**
     * Current service-detail and purchase-rule texts. setView replaces these initial values, and
     * onActivityResult overwrites them with whatever the editors return.
     */
    String sGoodsDetail = "• ";
    String sPromRule    = "• ";

    /**
     * Stay true until the user opens the matching editor. setComite asks for confirmation while
     * either one is still true.
     */
    boolean bGoodsDetail    = true;
    boolean bPromRule       = true;

    /**
     * Chosen category. It is null until the picker returns or copied data supplies one, and
     * checkDataValid rejects the form while it is null.
     */
    YuYingCatBean catBean   = null;

    GridLayout gridLayout;
    CustDayRelate custDayRelate;

    ImageUpload imageUpload;
    /**
     * Photos in grid order. An entry with upload flag 1 is already on the server; one with flag 0
     * is a local file that setImagViewShow hands to imageUpload.
     */
    List<ImageFloder> photoImag;

    /**
     * Create type used when the starting intent carries none; the value is forwarded to the rule
     * editor.
     */
    final int CREATE_TYPE_SERVER_PROD = 3;
    int iTypeWay = CREATE_TYPE_SERVER_PROD;

    CreateCommonBean createCommonBean   = null;
    CreateServeBean createServeBean     = null;
    /**
     * Set when the starting intent carries preview beans, which makes setView fill the form from
     * them.
     */
    boolean bShowCopyData = false;

    NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuying_create_goods);
        // Registers this screen in the shared activity list kept by Common.
        Common.ListActivitys.add(this);
        initWidget();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both editor replies carry their text under the same extra key.
        if (requestCode == YUYING_CREATE_GOODSDETAIL_REQUESTCODE && data != null) {
            sGoodsDetail = data.getStringExtra("intent_yuying_create_goods_key");

        } else if (requestCode == YUYING_CREATE_PROMRULE_REQUESTCODE && data != null) {
            sPromRule = data.getStringExtra("intent_yuying_create_goods_key");

        } else if (resultCode == 111 && data != null) {
            // Photo picker reply, matched by result code alone. Uploaded photos are kept, and the
            // new picks are appended after them in newlist, which leaves out local photos that are
            // not yet uploaded. Each newlist entry is then written into grid cell i in turn.
            List<ImageFloder> result = (List<ImageFloder>) data.getSerializableExtra("PHOTO_RESULT");
            // An empty or missing pick leaves the grid unchanged.
            if (result == null || result.size() == 0) return;

            List<ImageFloder> newlist = new ArrayList<ImageFloder>();
            for (int i = 0; i < photoImag.size(); i++) {
                if (photoImag.get(i).getUploadFlag() == 1)
                    newlist.add(photoImag.get(i));
            }

            newlist.addAll(result);
            // Example: photos [U1 uploaded, L1 local] sit in cells 0 and 1, and the picker returns
            // [N1]. newlist is [U1, N1]; cell 0 swaps U1 for itself and cell 1 swaps L1 for N1, so
            // photoImag ends as [U1, N1]. A cell with no tag appends its entry instead.
            for (int i = 0; i < newlist.size(); i++) {
                CloseImageView imageView = (CloseImageView) gridLayout.getChildAt(i);
                setDeleteSameFile(imageView, newlist.get(i));
            }

            // Resets the cells after the last photo: the next one becomes the add button and the
            // rest are hidden.
            setFinalImageView();

        } else if (requestCode == 31 && resultCode == 19 && data != null){
            // Category picker reply (request 31, result 19). The name is shown, and the bean is
            // kept for validation and for setInserDataToObject.
            catBean = (YuYingCatBean)data.getSerializableExtra("YUYING_CAT_RESULT");
            if (catBean == null) return;
            ((TextView)findViewById(R.id.yuying_create_txt_classify)).setText(catBean.getCatgName());
        }
    }

    private void initWidget() {
        // setParam must run first because setView reads bShowCopyData and the beans it loads.
        // setCopyView, called from setView, also needs the grid that setView builds before it.
        setParam();
        setView();
        setViewClik();
    }

    private void setParam() {
        iTypeWay = getIntent().getIntExtra("intent_yuying_create_key", CREATE_TYPE_SERVER_PROD);
        photoImag = new ArrayList<ImageFloder>();
        imageUpload = new ImageUpload(YuYingCreateGoods.this);
        custDayRelate = new CustDayRelate(YuYingCreateGoods.this);

        // Empty beans for a new listing; they are replaced below when the intent carries preview
        // data.
        createCommonBean = new CreateCommonBean();
        createServeBean = new CreateServeBean();

        CreateCommonBean temp = (CreateCommonBean) getIntent().getSerializableExtra("intent_yuying_preview_common_key");
        // Copy mode depends on the common bean alone; the serve bean is read from its own key and
        // is not checked here.
        if (temp != null) {
            createServeBean = (CreateServeBean) getIntent().getSerializableExtra("intent_yuying_preview_serve_key");
            createCommonBean = (CreateCommonBean) getIntent().getSerializableExtra("intent_yuying_preview_common_key");
            bShowCopyData = true;
        }
    }

    private void setView() {
        ((TextView)findViewById(R.id.yuying_create_txt_title)).setText("发布商品");
        // Loads the default texts; in copy mode setCopyView overwrites them from the bean right
        // after.
        sGoodsDetail = GOODSDETAIL_STOR;
        sPromRule = PROMRUL_STOR;

        ((SelectYuYingWidget)findViewById(R.id.yuying_select_serve)).setTitle("包含施工");
        ((SelectYuYingWidget)findViewById(R.id.yuying_select_discount)).setTitle("可用折扣卡");
        setGridView();

        if (bShowCopyData) setCopyView();
    }

    private void setViewClik() {
        ((ImageView)findViewById(R.id.yuying_create_img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ((LinearLayout)findViewById(R.id.yuying_create_lin_classify)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reply is handled in onActivityResult under request 31 with result 19.
                Intent intent = new Intent(YuYingCreateGoods.this, YuYingItem.class);
                startActivityForResult(intent, 31);
            }
        });

        // 服务说明
        ((LinearLayout)findViewById(R.id.yuying_create_lin_explain)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the service text as visited, so setComite no longer counts it as
                // untouched. The current text goes to the editor as its starting value.
                bGoodsDetail = false;
                Intent intent = new Intent(YuYingCreateGoods.this, YuYingExplain.class);
                createCommonBean.setGoodsDetail(sGoodsDetail);
                intent.putExtra("intent_yuying_preview_edit_key", sGoodsDetail);
                startActivityForResult(intent, YUYING_CREATE_GOODSDETAIL_REQUESTCODE);
            }
        });

        ((LinearLayout)findViewById(R.id.yuying_create_lin_rul)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bPromRule = false;
                Intent intent = new Intent(YuYingCreateGoods.this, YuYingRul.class);
                createCommonBean.setGoodsRule(sPromRule);

                // The rule editor receives the create type and both beans in addition to the
                // current rule text.
                intent.putExtra("intent_yuying_create_key", iTypeWay);
                intent.putExtra("intent_yuying_preview_common_key", createCommonBean);
                intent.putExtra("intent_yuying_preview_serve_key", createServeBean);
                intent.putExtra("intent_yuying_preview_edit_key", sPromRule);
                startActivityForResult(intent, YUYING_CREATE_PROMRULE_REQUESTCODE);
            }
        });

        ((TextView)findViewById(R.id.yuying_create_txt_comite)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores the tap when Common.isDoubleClick(255) reports a repeat.
                if (Common.isDoubleClick(255)) return;
                setComite();
            }
        });

        ((TextView)findViewById(R.id.yuying_create_txt_preview)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preview reuses the same validation and bean filling as submit, then opens the
                // preview screen in mode 0 with both beans.
                if (!setInserDataToObject()) return;

                Intent intent = new Intent(YuYingCreateGoods.this, YuYingPreview.class);
                intent.putExtra("intent_yuying_preview_key", 0);
                intent.putExtra("intent_yuying_preview_common_key", createCommonBean);
                intent.putExtra("intent_yuying_preview_serve_key", createServeBean);
                startActivity(intent);
            }
        });
    }

    private void setCopyView() {
        // Rebuilds the category from the copied bean so that checkDataValid passes without
        // reopening the picker.
        catBean = new YuYingCatBean(createCommonBean.getCatgId(), createCommonBean.getCatgName());
        ((TextView)findViewById(R.id.yuying_create_txt_classify)).setText(createCommonBean.getCatgName());
        ((TextView)findViewById(R.id.yuying_create_ipt_title)).setText(createCommonBean.getGoodsName());
        ((TextView)findViewById(R.id.yuying_create_ipt_desc)).setText(createCommonBean.getGoodsDesc());

        EditGoodsPrice editGoodsPrice = (EditGoodsPrice)findViewById(R.id.yuying_edit_price);
        // The price widget is filled from the copied serve bean; the two toggles below map 1 to
        // on.
        editGoodsPrice.setGoodsPrice(createServeBean);

        ((SelectYuYingWidget)findViewById(R.id.yuying_select_serve))
                .setIamgeStatus(createServeBean.getApply() == 1 ? true : false);
        ((SelectYuYingWidget)findViewById(R.id.yuying_select_discount))
                .setIamgeStatus(createServeBean.getIsCard() == 1 ? true : false);

        // The copied texts replace the defaults that setView just loaded.
        sPromRule = createCommonBean.getGoodsRule();
        sGoodsDetail = createCommonBean.getGoodsDetail();

        // image
        String[] goodsImages = createCommonBean.getGoodsImages().split(",");
        // Stored image names are comma-joined, with the first one serving as the logo in
        // setInserDataToObject. Each name becomes an uploaded entry (flag 1), so it is drawn from
        // the remote prefix and not uploaded again. Example: "a.jpg,b.jpg" fills cells 0 and 1.
        for (int i = 0; i < goodsImages.length; i++) {
            CloseImageView imageView = (CloseImageView) gridLayout.getChildAt(i);
            ImageFloder imageFloder = new ImageFloder(goodsImages[i], goodsImages[i]);
            imageFloder.setUploadFlag(1);
            setDeleteSameFile(imageView, imageFloder);
        }

        setFinalImageView();
    }

    private void setGridView() {
        gridLayout = (GridLayout) findViewById(R.id.yuying_create_gri_img);
        // Five fixed cells in one row; the first starts visible as the add button and the others
        // stay hidden until photos fill them.
        gridLayout.setColumnCount(5);
        for (int i = 0; i < 5; i++)
            addGridViewChild(i != 0, i);
    }

    private void addGridViewChild(boolean isHidden, int position) {
        final CloseImageView imageView = new CloseImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_photo));

        GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                new ViewGroup.LayoutParams((int)getResources().getDimension(R.dimen.x180),
                        (int)getResources().getDimension(R.dimen.x180)));
        // Every cell except the first gets a left gap.
        if (position != 0) params.leftMargin = (int)getResources().getDimension(R.dimen.x20);
        gridLayout.addView(imageView, params);

        imageView.setCloseImageClickListen(new CloseImageInterface() {
            @Override
            public void OnCloseClick() {
                // Removes the first photo whose path matches this cell's tag, then redraws the
                // remaining photos from cell 0 so the list closes the gap. The photo notice is
                // hidden once no photo is left.
                imageView.setCloseIconSH(false);
                ImageFloder imageFloder = (ImageFloder) imageView.getTag();

                for (int i = 0; i < photoImag.size(); i++) {
                    if (photoImag.get(i).getFirstImagePath().equals(imageFloder.getFirstImagePath())) {
                        photoImag.remove(i);
                        break;
                    }
                }
                if (photoImag.size() == 0)
                    ((TextView)findViewById(R.id.yuying_create_txt_phone_notice)).setVisibility(View.GONE);
                setImageDataMove();
            }

            @Override
            public void OnImageClick() {
                // Tapping any cell opens the photo picker; the tapped cell itself is not passed
                // on.
                setDealSimpleImageView(imageView);
            }
        });

        if (isHidden)
            imageView.setVisibility(View.GONE);
    }

    private void setImageDataMove() {
        // Example: after the second of three photos is removed, two entries are drawn into cells 0
        // and 1. setFinalImageView then turns cell 2 into the add button and hides cells 3 and 4.
        for (int i = 0; i < photoImag.size(); i++) {
            CloseImageView imageView = (CloseImageView) gridLayout.getChildAt(i);
            setImagViewShow(photoImag.get(i), imageView);
        }
        setFinalImageView();
    }

    private void setDealSimpleImageView(CloseImageView imageView) {
        ScrollView scorllView = (ScrollView)findViewById(R.id.yuying_create_scr_bg);
        scorllView.fullScroll(ScrollView.FOCUS_DOWN);

        List<ImageFloder> maxPhoto = new ArrayList<ImageFloder>();
        int iUpItem = 0;
        // Counts uploaded entries with a non-empty path to limit how many more the picker may
        // return. Example: two uploaded photos give a limit of 3, and five or more give 0.
        for (int i = 0; i < photoImag.size(); i++) {
            if (!TextUtils.isEmpty(photoImag.get(i).getFirstImagePath())) {
                maxPhoto.add(photoImag.get(i));
                if (photoImag.get(i).getUploadFlag() == 1)
                    iUpItem++;
            }
        }

        BitmapAttr bitmapAttr = new BitmapAttr();
        if (iUpItem < 5) bitmapAttr.setSelectMax(5 - iUpItem);
        else bitmapAttr.setSelectMax(0);

        Intent intent = new Intent(YuYingCreateGoods.this, GrildBitmap.class);
        intent.putExtra("BITMAP_ATTR", bitmapAttr);
        // The reply is handled by the onActivityResult branch that checks result code 111.
        startActivityForResult(intent, 111);
    }


    /**
     * Puts imageFloder into the cell. If the cell already shows a photo, that photo's list entry
     * is replaced in place; otherwise the new entry is appended to photoImag. The cell is then
     * drawn through setImagViewShow.
     */
    private void setDeleteSameFile(CloseImageView imageView, ImageFloder imageFloder) {
        // bFound stays true until a matching entry is replaced, and a true value leads to an
        // append.
        boolean bFound = true;
        if (imageView.getTag() != null) {
            for (int i = 0; i < photoImag.size(); i++) {
                String sImage = photoImag.get(i).getFirstImagePath();
                String iCloseImage = ((ImageFloder)imageView.getTag()).getFirstImagePath();
                if (sImage.equals(iCloseImage)) {
                    photoImag.remove(i);
                    photoImag.add(i, imageFloder);
                    bFound = false;
                    break;
                }
            }
        }
        if (bFound) photoImag.add(imageFloder);
        setImagViewShow(imageFloder, imageView);
    }

    private void setFinalImageView() {
        // The cell at index photoImag.size() becomes the add button without a close icon, and
        // higher cells are hidden. Tags are cleared so that close handling and setDeleteSameFile
        // treat these cells as empty. With five photos the loop does nothing.
        for (int i = photoImag.size(); i < 5; i++) {
            ((CloseImageView)gridLayout.getChildAt(i)).setTag(null);
            if (i == photoImag.size()) {
                ((CloseImageView)gridLayout.getChildAt(i)).setVisibility(View.VISIBLE);
                ((CloseImageView)gridLayout.getChildAt(i)).setImageDrawable(getResources().getDrawable(R.drawable.ic_add_photo));
                ((CloseImageView)gridLayout.getChildAt(i)).setCloseIconSH(false);

            } else {
                ((CloseImageView)gridLayout.getChildAt(i)).setVisibility(View.GONE);
                ((CloseImageView)gridLayout.getChildAt(i)).setImageDrawable(getResources().getDrawable(R.drawable.ic_add_photo));
            }
        }
    }

    private void setImagViewShow(ImageFloder imageFloder, CloseImageView imageView) {
        // Local entries (flag 0) are sent for upload as goods images and loaded from their file
        // path. Uploaded ones are loaded from a fixed remote prefix plus their stored name.
        if (imageFloder.getUploadFlag() == 0)
            imageUpload.isUpLoadImg(imageFloder, NetUrlDataDeal.UPLOAD_TYPE.UPLOAD_TYPE_GOODS);

        imageView.setVisibility(View.VISIBLE);
        imageView.setTag(null);
        if (imageFloder.getUploadFlag() == 0)
            GlideLoad.loadBitmapFile(getApplicationContext(), imageFloder.getFirstImagePath(), imageView);
        else
            GlideLoad.loadBitmapFile(getApplicationContext(), "http://shop.example/img/" + imageFloder.getFirstImagePath(), imageView);

        imageView.setCloseIconSH(true);
        ((TextView)findViewById(R.id.yuying_create_txt_phone_notice)).setVisibility(View.VISIBLE);
        // The tag links the cell to its entry; close handling and setDeleteSameFile find the entry
        // through this tag's path.
        imageView.setTag(imageFloder);
    }

    // 提 交
    private void setComite() {
        if (!setInserDataToObject()) return;

        // 服务说明  商品规则  任何一个不填写都要弹
        if (bGoodsDetail || bPromRule) {
            // When either text editor was never opened, the user confirms first. Submission then
            // runs inside the dialog callback, and this method returns without sending.
            new AlerDialog().getListView(YuYingCreateGoods.this,
                "服务说明和购买须知还没修改哦，确认提交么？", "提交", "取消", new AlerDialog.OnSureClick() {
                    @Override
                    public void onClick() {
                        if (createCommonBean == null || createServeBean == null) {
                            Common.setDialogShow(YuYingCreateGoods.this, "请补充相关信息");
                            return;
                        }
                        urlDataDeal.sendYuYingCreateServeData(YuYingCreateGoods.this, createCommonBean, createServeBean, YuYingCreateGoods.this);
                    }
                }).show();
            return;
        }

        if (createCommonBean == null || createServeBean == null) {
            Common.setDialogShow(this, "请补充相关信息");
            return;
        }
        // The result arrives through OnYuYingSuccel or OnYuYingFail, because this activity is
        // passed as the listener.
        urlDataDeal.sendYuYingCreateServeData(YuYingCreateGoods.this, createCommonBean, createServeBean, YuYingCreateGoods.this);
    }

    private boolean setInserDataToObject() {
        // Validation runs first, so photoImag holds at least one entry when index 0 is read below.
        if (!checkDataValid()) return false;

        createCommonBean.setGoodsType("");
        createCommonBean.setCatgId(catBean.getCatgId());

        createCommonBean.setGoodsName(((EditText)findViewById(R.id.yuying_create_ipt_title)).getText().toString());
        createCommonBean.setGoodsDesc(((EditText)findViewById(R.id.yuying_create_ipt_desc)).getText().toString());
        // The two toggles are stored as 1 for on and 0 for off.
        createServeBean.setApply(((SelectYuYingWidget)findViewById(R.id.yuying_select_serve)).getImageEnable() ? 1:0);
        createServeBean.setIsCard(((SelectYuYingWidget)findViewById(R.id.yuying_select_discount)).getImageEnable() ? 1:0);

        createCommonBean.setGoodsDetail(sGoodsDetail);
        createCommonBean.setGoodsRule(sPromRule);

        // The first photo's upload name becomes the logo, and all names are joined with commas.
        // Example: names a, b and c give "a,b,c" with logo "a".
        String goodsImages = photoImag.get(0).getUploadName();
        createCommonBean.setGoodsLogo(goodsImages);
        for (int i = 1; i < photoImag.size(); i++) {
            goodsImages += ("," + photoImag.get(i).getUploadName());
        }
        createCommonBean.setGoodsImages(goodsImages);
        return true;
    }

    private boolean checkDataValid() {
        // Checks run in form order and stop at the first failure, showing a dialog that names the
        // missing field.
        if (((TextView)findViewById(R.id.yuying_create_txt_classify)).getText().toString().length() == 0 ||
                catBean == null) {
            Common.setDialogShow(this, "请编辑商品对应分类");
            return false;
        }

        if (((EditText)findViewById(R.id.yuying_create_ipt_title)).getText().toString().length() == 0) {
            Common.setDialogShow(this, "请编辑商品标题");
            return false;
        }

        if (((EditText)findViewById(R.id.yuying_create_ipt_desc)).getText().toString().length() == 0) {
            Common.setDialogShow(this, "请编辑商品描述");
            return false;
        }

        EditGoodsPrice editGoodsPrices = ((EditGoodsPrice)findViewById(R.id.yuying_edit_price));
        // The price widget writes its values into createServeBean. A false return stops validation
        // here without a dialog from this method.
        if (!editGoodsPrices.getGoodsPrice(createServeBean)) return false;

        // Editor texts can come back empty, which is rejected here.
        if (sGoodsDetail.length() == 0) {
            Common.setDialogShow(this, "请编辑商品服务说明");
            return false;
        }

        if (sPromRule.length() == 0) {
            Common.setDialogShow(this, "请编辑商品购物须知");
            return false;
        }

        if (photoImag.size() == 0) {
            Common.setDialogShow(this, "请至少上传一张商品相关图片");
            return false;
        }

        return true;
    }

    @Override
    public void OnYuYingSuccel(String sGoodsId) {
        // On success the new id is stored in the common bean, and both beans go to the final
        // screen with mode 0.
        Intent intent = new Intent(YuYingCreateGoods.this, YuYingFinal.class);
        createCommonBean.setGoodsId(sGoodsId);
        intent.putExtra("intent_yuying_preview_key", 0);
        intent.putExtra("intent_yuying_preview_common_key", createCommonBean);
        intent.putExtra("intent_yuying_preview_serve_key", createServeBean);
        startActivity(intent);
    }

    @Override
    public void OnYuYingFail(String sfail) {
        // The failure text from the request is shown as it is.
        Common.setDialogShow(this, sfail);
    }
}
