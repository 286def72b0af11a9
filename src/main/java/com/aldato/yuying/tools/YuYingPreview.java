/*
 * Shows a product either as a local preview of data handed over by the create screens or as a
 * detail view fetched from the server by goods id, with publish, edit, copy, shelf and delete
 * actions. onCreate runs setParam, then setView, then setViewClik: setParam fills the shared
 * beans, setView builds the image pager and renders, and setViewClik wires buttons that read those
 * same beans. Preview mode turns the create beans into a YuYingPreviewDetailBean, while detail
 * mode turns the fetched bean back into create beans, so either way the screen holds every bean
 * its actions forward. A PagerAdapter over a shared ImageView list drives the image carousel.
 */
package com.aldato.yuying.tools;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.UMengBaseActivity;
import com.widget.imageview.CircleImageView;
import com.aldato.album.loadbitmap.GlideLoad;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.dialog.aler.AlerDialog;
import com.aldato.jsonbean.yuying.YuYingPreviewDetailBean;
import com.aldato.jsonbean.yuying.YuYingSkuBean;
import com.aldato.jsonbean.yuying.create.CreateCardBean;
import com.aldato.jsonbean.yuying.create.CreateCommonBean;
import com.aldato.jsonbean.yuying.create.CreateServeBean;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.share.ShareBitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 预览界面
 */
public class YuYingPreview extends UMengBaseActivity implements NetUrlDataDeal.OnYuYingCreateListen {
    /**
     * Assigned in setViewPager; setViewClik attaches the page listener to it, so setView has to
     * run before setViewClik.
     */
    ViewPager viewPager;
    PreviewPageAdpter previewPageAdpter;
    /**
     * The adapter holds this same list object, so setHeadImage refills it in place and then
     * notifies the adapter.
     */
    List<ImageView> mImageViews;
    /**
     * Avatar row, filled by setSaleView in detail mode only.
     */
    LinearLayout linearLayout;
    //来自哪个页面
    final int CREATE_TYPE_CARD_YEAR = 0;
    /**
     * Values sent under "intent_yuying_create_key" when copying: card year, times and discount
     * open YuYingCreate, and server product opens YuYingCreateGoods.
     */
    final int CREATE_TYPE_CARD_TIMES = 1;
    final int CREATE_TYPE_CARD_DISCOUT = 2;
    final int CREATE_TYPE_SERVER_PROD = 3;
    /**
     * Screen modes read from "intent_yuying_preview_key". TYPE_PREVIEW shares the value 0 with
     * CREATE_TYPE_CARD_YEAR, which is also the default in setParam, so a missing extra opens the
     * local preview.
     */
    final int TYPE_PREVIEW = 0;
    final int TYPE_NNTRO = 1;
    /**
     * Only TYPE_NNTRO selects server loading in setParam; any other value takes the local
     * conversion path, but setView renders directly only for TYPE_PREVIEW.
     */
    int PreviewType = TYPE_PREVIEW;
    /**
     * Used only by getPreviewData; getStringExtra yields null when the extra is absent.
     */
    String sGoodId = "";
    //预览数据
    YuYingPreviewDetailBean yingPreviewDetailBean = null;
    //商品价签列表
    List<YuYingSkuBean> yuYingSkuBeans = new ArrayList<>();
    //创建
    CreateCommonBean createCommonBean = null;
    /**
     * Card and serve beans are alternatives: setConvertToPreview uses the serve bean when present
     * and otherwise the card bean, and publish sends the card request only when the goods type is
     * "card".
     */
    CreateCardBean createCardBean = null;
    CreateServeBean createServeBean = null;

    /**
     * One request helper reused for every network call on this screen.
     */
    NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuying_preview);
        // Adds this instance to the activity list held in Common.
        Common.ListActivitys.add(this);
        initWidget();
    }

    private void initWidget() {
        // setParam must come first because in preview mode it builds yingPreviewDetailBean, which
        // setView renders straight away.
        setParam();
        setView();
        setViewInput();
        setViewClik();
    }

    private void setParam() {
        PreviewType = getIntent().getIntExtra("intent_yuying_preview_key", CREATE_TYPE_CARD_YEAR);
        sGoodId = getIntent().getStringExtra("intent_yuying_preview_goodid_key");
        //Create 数据
        createCardBean = (CreateCardBean) getIntent().getSerializableExtra("intent_yuying_preview_card_key");
        createServeBean = (CreateServeBean) getIntent().getSerializableExtra("intent_yuying_preview_serve_key");
        createCommonBean = (CreateCommonBean) getIntent().getSerializableExtra("intent_yuying_preview_common_key");
        // Detail mode asks the server for the bean and renders in the callback; every other mode
        // builds the bean locally, which needs at least a common bean in the intent.
        if (PreviewType == TYPE_NNTRO) {
            getPreviewData();
        } else {
            setConvertToPreview();
        }
    }

    private void setView() {
        // Detail mode hides the preview_off bar; preview mode hides the sales row and the
        // preview_on bar.
        if (PreviewType == TYPE_NNTRO) {
            ((TextView) findViewById(R.id.yuying_preview_txt_title)).setText("商品详情");
            ((LinearLayout) findViewById(R.id.yuying_preview_lin_preview_off)).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.yuying_preview_txt_title)).setText("商品预览");
            ((LinearLayout) findViewById(R.id.yuying_preview_lin_intro_activity)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.yuying_preview_lin_preview_on)).setVisibility(View.GONE);
        }
        // The pager must exist before setDataView, because setHeadImage fills the adapter's list
        // and notifies it.
        setViewPager();
        // Only preview mode renders here; detail mode renders from getPreviewData's success
        // callback.
        if (PreviewType == TYPE_PREVIEW) {
            setDataView();
        }
    }

    private void setViewInput() {

    }

    private void setViewClik() {
        ((ImageView) findViewById(R.id.yuying_preview_img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((ImageView) findViewById(R.id.yuying_preview_img_share)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean is null in detail mode until the server answer arrives, so taps before
                // that do nothing.
                if (yingPreviewDetailBean == null) {
                    return;
                }
                Intent intent = new Intent(YuYingPreview.this, ShareBitmap.class);
                // Sends the name, price and the comma-separated image names to the share screen.
                intent.putExtra("intent_share_type_key", false);
                intent.putExtra("intent_share_name_key", yingPreviewDetailBean.getGoodsName());
                intent.putExtra("intent_share_price_key", yingPreviewDetailBean.getPrice());
                intent.putExtra("intent_share_images_key", yingPreviewDetailBean.getGoodsImages());
                startActivity(intent);
            }
        });
        ((LinearLayout) findViewById(R.id.yuying_preview_lin_intro_activity)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the sales record screen with this goods id and its sold count.
                if (yingPreviewDetailBean != null) {
                    Intent intent = new Intent(YuYingPreview.this, YuYingRecorde.class);
                    intent.putExtra("intent_yuying_preview_id_key", yingPreviewDetailBean.getGoodsId());
                    intent.putExtra("intent_yuying_preview_num_key", yingPreviewDetailBean.getSaleNum());
                    startActivity(intent);
                }
            }
        });

        /**发布商品*/
        ((TextView) findViewById(R.id.yuying_preview_txt_comit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card request needs both common and card beans plus goods type "card";
                // anything else, including a card type without a card bean, falls to the serve
                // request, and without the needed beans a prompt asks for more information.
                // Results come back to this activity's OnYuYingSuccel and OnYuYingFail.
                if (createCommonBean != null && createCardBean != null && createCommonBean.getGoodsType().equals("card")) {
                    //卡项
                    urlDataDeal.sendYuYingCreateCardData(YuYingPreview.this, createCommonBean, createCardBean, YuYingPreview.this);
                } else {
                    //普通商品 服务
                    if (createCommonBean != null && createServeBean != null) {
                        urlDataDeal.sendYuYingCreateServeData(YuYingPreview.this, createCommonBean, createServeBean, YuYingPreview.this);
                    } else {
                        Common.setDialogShow(YuYingPreview.this, "请补充相关信息");
                    }
                }
            }
        });
        /**编辑*/
        ((TextView) findViewById(R.id.yuying_preview_txt_edit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Editing just closes this screen and goes back to the previous one.
                finish();
            }
        });
        /**二次编辑*/
        ((TextView) findViewById(R.id.yuying_preview_txt_copy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (yingPreviewDetailBean == null) {
                    return;
                }
                Intent intent = new Intent(YuYingPreview.this, YuYingCreate.class);
                // Picks the create screen from the goods and card type, e.g. goods "card" with
                // card "year" opens YuYingCreate with CREATE_TYPE_CARD_YEAR; any other
                // combination, including a card with an unlisted card type, replaces the intent
                // with one for YuYingCreateGoods.
                if (yingPreviewDetailBean.getGoodsType().equals("card") && yingPreviewDetailBean.getCardType().equals("times")) {
                    //课时卡
                    intent.putExtra("intent_yuying_create_key", CREATE_TYPE_CARD_TIMES);
                } else if (yingPreviewDetailBean.getGoodsType().equals("card") && yingPreviewDetailBean.getCardType().equals("year")) {
                    //年限卡
                    intent.putExtra("intent_yuying_create_key", CREATE_TYPE_CARD_YEAR);
                } else if (yingPreviewDetailBean.getGoodsType().equals("card") && yingPreviewDetailBean.getCardType().equals("discount")) {
                    //折扣卡
                    intent.putExtra("intent_yuying_create_key", CREATE_TYPE_CARD_DISCOUT);
                } else {
                    //服务商品
                    intent = new Intent(YuYingPreview.this, YuYingCreateGoods.class);
                    intent.putExtra("intent_yuying_create_key", CREATE_TYPE_SERVER_PROD);
                }
                // All three beans go on whichever intent was chosen, so the target receives both
                // card and serve data.
                intent.putExtra("intent_yuying_preview_common_key", createCommonBean);
                intent.putExtra("intent_yuying_preview_card_key", createCardBean);
                intent.putExtra("intent_yuying_preview_serve_key", createServeBean);
                startActivity(intent);
            }
        });
        /**下架 / 重新发布*/
        ((TextView) findViewById(R.id.yuying_preview_txt_action)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (yingPreviewDetailBean == null) {
                    return;
                }
                // setDataView labels offShelf 0 as "下架", so confirming sends "1"; any other value
                // is labeled "重新发布" and sends "0".
                if (yingPreviewDetailBean.getOffShelf() == 0) {
                    AlerDialog alerDialog = new AlerDialog();
                    alerDialog.getListView(YuYingPreview.this, "确认要下架此商品么？", "确定", "取消", new AlerDialog.OnSureClick() {
                        @Override
                        public void onClick() {
                            urlDataDeal.sendYuYingManageOffOnData(YuYingPreview.this, yingPreviewDetailBean.getGoodsId(), "1", new NetUrlDataDeal.OnYuYingManageOffOnListen() {
                                @Override
                                public void OnYuYingSuccel(String json) {
                                    // On success the result code 240 is set before finishing, the
                                    // same as for delete.
                                    YuYingPreview.this.setResult(240);
                                    finish();
                                }

                                @Override
                                public void OnYuYingFail(String json) {
                                    // The server's failure text is shown in a dialog and the
                                    // screen stays open.
                                    Common.setDialogShow(YuYingPreview.this, json);
                                }
                            });
                        }
                    }).show();
                } else {
                    AlerDialog alerDialog = new AlerDialog();
                    alerDialog.getListView(YuYingPreview.this, "确认要重新发布么？", "确定", "取消", new AlerDialog.OnSureClick() {
                        @Override
                        public void onClick() {
                            urlDataDeal.sendYuYingManageOffOnData(YuYingPreview.this, yingPreviewDetailBean.getGoodsId(), "0", new NetUrlDataDeal.OnYuYingManageOffOnListen() {
                                @Override
                                public void OnYuYingSuccel(String json) {
                                    YuYingPreview.this.setResult(240);
                                    finish();
                                }

                                @Override
                                public void OnYuYingFail(String json) {
                                    Common.setDialogShow(YuYingPreview.this, json);
                                }
                            });
                        }
                    }).show();
                }
            }
        });
        /**删除*/
        ((TextView) findViewById(R.id.yuying_preview_txt_delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (yingPreviewDetailBean == null) {
                    return;
                }
                // Delete also needs confirmation; success sets result 240 and closes the screen.
                AlerDialog alerDialog = new AlerDialog();
                alerDialog.getListView(YuYingPreview.this, "确认要删除此商品么？", "确定", "取消", new AlerDialog.OnSureClick() {
                    @Override
                    public void onClick() {
                        urlDataDeal.sendYuYingManageDeleteData(YuYingPreview.this, yingPreviewDetailBean.getGoodsId(), new NetUrlDataDeal.OnYuYingManageDeleteListen() {
                            @Override
                            public void OnYuYingSuccel(String json) {
                                YuYingPreview.this.setResult(240);
                                finish();
                            }

                            @Override
                            public void OnYuYingFail(String json) {
                                Common.setDialogShow(YuYingPreview.this, json);
                            }
                        });
                    }
                }).show();
            }
        });
        // Registered here rather than in setViewPager; this works because setView has already
        // assigned viewPager.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            // The position is zero-based, so selecting the third of five pages shows "3/5".
            @Override
            public void onPageSelected(int i) {
                ((TextView) findViewById(R.id.yuying_preview_txt_imagenum)).setText((i + 1) + "/" + mImageViews.size());
            }
        });
    }

    /**
     * Rebuilds the create beans from the fetched detail so publish, copy and the final screen work
     * in detail mode too; card and serve beans are both built whatever the goods type.
     * Long.valueOf throws NumberFormatException when the "sp_shopid" preference is not a number.
     */
    private void setConvertToCreate() {
        createCommonBean = new CreateCommonBean(yingPreviewDetailBean.getGoodsId(), Long.valueOf(Common.getPFString("sp_shopid")), yingPreviewDetailBean.getGoodsType(), yingPreviewDetailBean.getGoodsName(),
                yingPreviewDetailBean.getGoodsDesc(), yingPreviewDetailBean.getGoodsImages(), yingPreviewDetailBean.getGoodsDetail(), yingPreviewDetailBean.getGoodsRule(), yingPreviewDetailBean.getCatgId(), yingPreviewDetailBean.getCatgName());
        createCardBean = new CreateCardBean(yingPreviewDetailBean.getCardType(), yingPreviewDetailBean.getScope(), yingPreviewDetailBean.getNum(), yingPreviewDetailBean.getDiscount(), yingPreviewDetailBean.getBalance(),
                yingPreviewDetailBean.getPeriodNum(), yingPreviewDetailBean.getPrice(), yingPreviewDetailBean.getOrigPrice());
        // Reads yuYingSkuBeans, so the callback has to assign the fetched SKU list before calling
        // this.
        createServeBean = new CreateServeBean(yuYingSkuBeans, yingPreviewDetailBean.getIsCard(), yingPreviewDetailBean.getApply());

    }

    /**
     * Reverse of setConvertToCreate: a serve bean yields summed totals and its SKU list, otherwise
     * the card bean yields a single fixed-price row. createCommonBean must be non-null on both
     * paths, and createCardBean on the card path.
     */
    private void setConvertToPreview() {
        yuYingSkuBeans.clear();
        if (createServeBean != null) {
            // Totals over all SKUs: two SKUs priced 30 and 50 with original prices 40 and 60 give
            // price 80 and origPrice 100.
            double price = 0;
            double origPrice = 0;
            for (int i = 0; i < createServeBean.getSkuPrices().size(); i++) {
                price = price + createServeBean.getSkuPrices().get(i).getPrice();
                origPrice = origPrice + createServeBean.getSkuPrices().get(i).getOrigPrice();
            }
            // The rows shown are then those of the serve bean's list.
            yuYingSkuBeans = createServeBean.getSkuPrices();

            yingPreviewDetailBean = new YuYingPreviewDetailBean(createCommonBean.getGoodsId(), createCommonBean.getGoodsName(), createCommonBean.getGoodsDesc(), createCommonBean.getGoodsDetail(), createCommonBean.getGoodsRule(), createCommonBean.getGoodsImages(), createCommonBean.getGoodsType()
                    , price, origPrice, createServeBean.getSkuPrices(), createServeBean.getIsCard(), createServeBean.getApply());
        } else {

            // Card goods show one fixed-price row; the constructor takes name, original price,
            // then price, and setDataView reads them back by getter.
            yuYingSkuBeans.add(new YuYingSkuBean("一口价", createCardBean.getOrigPrice(), createCardBean.getPrice()));

            yingPreviewDetailBean = new YuYingPreviewDetailBean(createCommonBean.getGoodsId(), createCommonBean.getGoodsName(), createCommonBean.getGoodsDesc(), createCommonBean.getGoodsDetail(), createCommonBean.getGoodsRule(), createCommonBean.getGoodsImages(), createCommonBean.getGoodsType()
                    , createCardBean.getCardType(), createCardBean.getScope(), createCardBean.getNum(), createCardBean.getDiscount(), createCardBean.getBalance(), createCardBean.getPeriodNum(), createCardBean.getPrice(), createCardBean.getOrigPrice(), createCommonBean.getCatgId(), createCommonBean.getCatgName());
        }
    }

    private void setViewPager() {
        // The adapter keeps this list; setHeadImage fills it later.
        mImageViews = new ArrayList<>();
        previewPageAdpter = new PreviewPageAdpter(mImageViews);
        viewPager = (ViewPager) findViewById(R.id.yuying_preview_page);
        viewPager.setAdapter(previewPageAdpter);
    }

    private void getPreviewData() {
        // On success stores the fetched bean and SKU list, rebuilds the create beans, then
        // renders; on failure only a dialog is shown and the fields stay unfilled.
        urlDataDeal.sendYuYingPreviewDetailData(this, sGoodId, new NetUrlDataDeal.OnYuYingPreviewDetailListen() {
            @Override
            public void OnYuYingSuccel(YuYingPreviewDetailBean yuYingPreviewBean, List<YuYingSkuBean> yuYingSkuBean) {
                yingPreviewDetailBean = yuYingPreviewBean;
                yuYingSkuBeans = yuYingSkuBean;
                setConvertToCreate();
                setDataView();
            }

            @Override
            public void OnTimeFail(String json) {
                Common.setDialogShow(YuYingPreview.this, json);
            }
        });
    }

    /**
     * Renders yingPreviewDetailBean, which must be non-null, into the layout and needs the pager
     * from setViewPager; price rows are appended to their container on each call.
     */
    private void setDataView() {
        /**下架状态*/
        if (yingPreviewDetailBean.getOffShelf() == 0) {
            ((TextView) findViewById(R.id.yuying_preview_txt_action)).setText("下架");
        } else {
            ((TextView) findViewById(R.id.yuying_preview_txt_action)).setText("重新发布");
        }
        /**图片*/
        setHeadImage();
        ((TextView) findViewById(R.id.yuying_preview_txt_name)).setText(yingPreviewDetailBean.getGoodsName());
        ((TextView) findViewById(R.id.yuying_preview_txt_desc)).setText(yingPreviewDetailBean.getGoodsDesc());

        /**价签*/
        for (int i = 0; i < yuYingSkuBeans.size(); i++) {
            // One row per SKU in list order; editPriceView decides how zero and equal prices
            // appear.
            editPriceView((LinearLayout) findViewById(R.id.yuying_preview_lin_price), yuYingSkuBeans.get(i).getSkuName(), yuYingSkuBeans.get(i).getOrigPrice(), yuYingSkuBeans.get(i).getPrice());
        }
        // apply == 1 shows the service tag and isCard == 1 the discount tag, each also making the
        // tag row visible; nothing here hides that row. Without a serve bean both tags are hidden;
        // in detail mode setConvertToCreate always builds one, so the fetched values decide.
        if (createServeBean != null) {
            if (createServeBean.getApply() == 1) {
                ((LinearLayout) findViewById(R.id.yuying_preview_lin_tag)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.yuying_preview_txt_sertag)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) findViewById(R.id.yuying_preview_txt_sertag)).setVisibility(View.GONE);
            }
            if (createServeBean.getIsCard() == 1) {
                ((LinearLayout) findViewById(R.id.yuying_preview_lin_tag)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.yuying_preview_txt_distag)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) findViewById(R.id.yuying_preview_txt_distag)).setVisibility(View.GONE);
            }
        } else {
            ((TextView) findViewById(R.id.yuying_preview_txt_distag)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.yuying_preview_txt_sertag)).setVisibility(View.GONE);
        }


        /**简介*/
        if (PreviewType == TYPE_NNTRO) {
            ((TextView) findViewById(R.id.yuying_preview_txt_intro_num)).setText(("已售" + yingPreviewDetailBean.getSaleNum()));
            // The sold count and buyer avatars appear only in detail mode.
            setSaleView();
        }

        /**详述*/
        ((TextView) findViewById(R.id.yuying_preview_txt_detail)).setText(yingPreviewDetailBean.getGoodsDetail());

        /**规则*/
        setRulView();
    }

    private void setHeadImage() {
        // A null or empty image string leaves the pager and counter as they were.
        if (TextUtils.isEmpty(yingPreviewDetailBean.getGoodsImages())) {
            return;
        }
        // "a.jpg,b.jpg" yields two pages and the counter "1/2"; a string of only commas splits
        // into zero entries because split drops trailing empty strings, giving "0/0".
        String[] images = yingPreviewDetailBean.getGoodsImages().split(",");
        // Cleared first so a repeat call replaces the pages instead of adding to them.
        mImageViews.clear();
        for (int i = 0; i < images.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Each image name is appended to a fixed base URL.
            GlideLoad.loadBitmapUrl(getApplicationContext(), "http://images.example/img/" + images[i], imageView);
            mImageViews.add(imageView);
        }
        if (mImageViews.size() > 0) {
            ((TextView) findViewById(R.id.yuying_preview_txt_imagenum)).setText("1/" + mImageViews.size());
        } else {
            ((TextView) findViewById(R.id.yuying_preview_txt_imagenum)).setText("0/" + mImageViews.size());
        }
        // A PagerAdapter must be notified after its list changes so the pager picks up the new
        // count.
        previewPageAdpter.notifyDataSetChanged();
    }

    private void setSaleView() {
        // With no buyers the whole sales row is hidden and no avatars are built.
        if (yingPreviewDetailBean.getUsers() == null || yingPreviewDetailBean.getUsers().length == 0) {
            ((LinearLayout) findViewById(R.id.yuying_preview_lin_intro_activity)).setVisibility(View.GONE);
            return;
        }
        linearLayout = (LinearLayout) findViewById(R.id.yuying_preview_lin_intro_user);
        for (int i = 0; i < yingPreviewDetailBean.getUsers().length; i++) {
            CircleImageView imageView = new CircleImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A local placeholder is set before the remote avatar load.
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.vehicle_head));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.x150), (int) getResources().getDimension(R.dimen.x150));
            // Left margin only on the first avatar and right margin on each, so every gap is one
            // x45 and not two.
            if (i == 0) {
                layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.x45);
            }
            layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.x45);
            imageView.setLayoutParams(layoutParams);
            GlideLoad.loadBitmapUrl(getApplicationContext(), "http://images.example/img/" + yingPreviewDetailBean.getUsers()[i], imageView);
            linearLayout.addView(imageView);
        }
        // Tapping the avatar row opens the same record screen as the sales row.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (yingPreviewDetailBean != null) {
                    Intent intent = new Intent(YuYingPreview.this, YuYingRecorde.class);
                    intent.putExtra("intent_yuying_preview_id_key", yingPreviewDetailBean.getGoodsId());
                    intent.putExtra("intent_yuying_preview_num_key", yingPreviewDetailBean.getSaleNum());
                    startActivity(intent);
                }
            }
        });

    }

    private void setRulView() {
        // The validity row appears only for "card" goods and reads the period from createCardBean,
        // e.g. periodNum 12 shows "• 12月", so that bean must be set for card goods.
        if (yingPreviewDetailBean.getGoodsType() != null && yingPreviewDetailBean.getGoodsType().equals("card")) {
            ((LinearLayout) findViewById(R.id.yuying_rul_lin_valid)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.yuying_rul_txt_valid)).setText("• " + createCardBean.getPeriodNum() + "月");
        } else {
            ((LinearLayout) findViewById(R.id.yuying_rul_lin_valid)).setVisibility(View.GONE);
        }
        ((EditText) findViewById(R.id.yuying_rul_ipt_content)).setEnabled(false);
        ((TextView) findViewById(R.id.yuying_rul_txt_notice)).setVisibility(View.INVISIBLE);
        ((EditText) findViewById(R.id.yuying_rul_ipt_content)).setText(yingPreviewDetailBean.getGoodsRule());
        ((EditText) findViewById(R.id.yuying_rul_ipt_content)).setPadding(0, 0, 0, 0);
        ((EditText) findViewById(R.id.yuying_rul_ipt_content)).setBackgroundColor(getResources().getColor(R.color.color_white));
        // Side margins x45 and top margin y42 replace the editor's layout params.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.x45);
        layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.x45);
        layoutParams.topMargin = (int) getResources().getDimension(R.dimen.y42);
        ((EditText) findViewById(R.id.yuying_rul_ipt_content)).setLayoutParams(layoutParams);
    }

    /**
     * Builds one price row: the name at the left, the price in a weighted middle cell aligned
     * right, and a struck-out original price at the far right.
     */
    private void editPriceView(LinearLayout linearLayout, String price_name, double price_origprice, double price_price) {
        LinearLayout linearLayout_item = new LinearLayout(this);
        linearLayout_item.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout_item.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams params_linearLayout_item = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_linearLayout_item.topMargin = (int) getResources().getDimension(R.dimen.y45);
        linearLayout_item.setLayoutParams(params_linearLayout_item);
        TextView textView = new TextView(this);
        textView.setText(price_name);
        textView.setTextColor(getResources().getColor(R.color.color_747C94));
        // getDimension already returns pixels, so the size is applied with the PX unit.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.x45));
        LinearLayout.LayoutParams params_textView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_textView.leftMargin = (int) getResources().getDimension(R.dimen.x45);
        linearLayout_item.addView(textView, params_textView);

        TextView priceTxt = new TextView(this);
        priceTxt.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        // A zero price shows empty text with tag ""; a nonzero price is formatted by
        // Common.getPriceConvertFH and stored as a Double tag.
        if (price_price != 0) {
            priceTxt.setText(Common.getPriceConvertFH(price_price));
            priceTxt.setTag(price_price);
        } else {
            priceTxt.setText("");
            priceTxt.setTag("");
        }
        priceTxt.setTextColor(getResources().getColor(R.color.color_747C94));
        priceTxt.setHintTextColor(getResources().getColor(R.color.color_B5BBCD));
        priceTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.x48));
        LinearLayout.LayoutParams params_priceTxt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the price cell take the width left over by the name and original price.
        params_priceTxt.weight = 1;
        // The x28 gap before the original price is kept only when an original price exists.
        if (price_origprice != 0) {
            params_priceTxt.rightMargin = (int) getResources().getDimension(R.dimen.x28);
        } else {
            params_priceTxt.rightMargin = 0;
        }
        linearLayout_item.addView(priceTxt, params_priceTxt);

        TextView origPriceTxt = new TextView(this);
        origPriceTxt.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        if (price_origprice != 0) {
            // The original price shows only when nonzero and unequal to the price by exact double
            // comparison: price 80 with original 100 shows "100" struck out, while original 80
            // shows nothing though the price keeps its x28 margin.
            if (price_origprice != price_price) {
                origPriceTxt.setText(Common.getPriceConvertFH(price_origprice));
                origPriceTxt.setTag(price_origprice);
                // setFlags replaces all paint flags with anti-aliasing plus strike-through.
                origPriceTxt.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                origPriceTxt.setText("");
                origPriceTxt.setTag("");
            }
        } else {
            origPriceTxt.setText("");
            origPriceTxt.setTag("");
        }
        origPriceTxt.setHint("");
        origPriceTxt.setTextColor(getResources().getColor(R.color.color_747C94));
        origPriceTxt.setHintTextColor(getResources().getColor(R.color.color_B5BBCD));
        origPriceTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimension(R.dimen.x48));
        LinearLayout.LayoutParams params_origPriceTxt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_origPriceTxt.rightMargin = (int) getResources().getDimension(R.dimen.x45);
        linearLayout_item.addView(origPriceTxt, params_origPriceTxt);

        linearLayout.addView(linearLayout_item);
    }

    /**
     * On create success the returned string is taken as the new goods id, stored on the common
     * bean, and all three beans are forwarded to YuYingFinal with mode value 0.
     */
    @Override
    public void OnYuYingSuccel(String json) {
        Intent intent = new Intent(this, YuYingFinal.class);
        createCommonBean.setGoodsId(json);
        intent.putExtra("intent_yuying_preview_key", CREATE_TYPE_CARD_YEAR);
        intent.putExtra("intent_yuying_preview_common_key", createCommonBean);
        intent.putExtra("intent_yuying_preview_card_key", createCardBean);
        intent.putExtra("intent_yuying_preview_serve_key", createServeBean);
        startActivity(intent);
    }

    @Override
    public void OnYuYingFail(String json) {
        // Create failure text is shown in a dialog and the screen stays open.
        Common.setDialogShow(this, json);
    }

    /**
     * Pager adapter over the shared ImageView list, where each page's key object is the ImageView
     * itself.
     */
    private class PreviewPageAdpter extends PagerAdapter {
        List<ImageView> imageViews = new ArrayList<>();

        public PreviewPageAdpter(List<ImageView> imageViews) {
            this.imageViews = imageViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's view from the pager when it leaves the kept range.
            container.removeView(imageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the view as the key, which isViewFromObject then matches by identity.
            container.addView(imageViews.get(position), 0);
            return imageViews.get(position);
        }

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
