/*
 * Builds the rows of a store cooperation page into a caller-supplied LinearLayout from a
 * CooperaAllBean, and submits the edits made on them. The header call reads the shop level and
 * sets the shared bShopLeve flag, and setEditEnable sets bEditEnable; rows read both flags as they
 * are built, so both calls must come before setCatContent. Toggles and price or wash-space dialogs
 * write straight into the beans, setting offShelf, change, price, skuChange and washSpace.
 * setBtnComite then walks the same beans, sends only the changed goods together with the wash
 * space, and reports back through OnCooperaListen or by navigating away.
 */
package com.aldato.person.cooper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.widget.view.select.CooperSelectWidget;
import com.aldato.b.R;
import com.aldato.child.MainTab;
import com.aldato.data.Common;
import com.aldato.dialog.LoadDialog;
import com.aldato.dialog.cooperat.CooperatPriceDialog;
import com.aldato.dialog.cooperat.CooperateDialogInterface;
import com.aldato.dialog.notice.NoticeDialog;
import com.aldato.jsonbean.compact.CooperaAllBean;
import com.aldato.jsonbean.compact.CooperaGoodsBean;
import com.aldato.jsonbean.compact.CooperaServesBean;
import com.aldato.jsonbean.compact.CooperaSkusBean;
import com.aldato.jsonbean.compact.GoodsServeForm;
import com.aldato.jsonbean.compact.SkuServeForm;
import com.aldato.net.NetUrlDataDeal;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店合作方式页面
 */

public class CooperateCommonView {

    /**
     * Header text used when setHeadNoticeString gets no headString and the shop level is "C"; the
     * next constant covers every other level.
     */
    final String NOTICE_HEAD_LEVE_C = "请选择门店可开通的施工服务。请注意，除洗车外，本页价格均为结算价。洗车价格为售价，星途将收取20%的费用作为平台佣金。";
    final String NOTICE_HEAD_LEVE_AB = "请选择门店可开通的施工服务。请注意，本页价格为售价，星途将收取20%的平台佣金，最终结算价格为售价的80%。";
    NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();
    /**
     * bShopLeve starts true and is only ever set to false, so an instance that has seen a "C"
     * level stays restricted for every row it builds later.
     */
    boolean bShopLeve = true, bEditEnable = true;

    OnCooperaListen listen = null;

    /**
     * 设置头部内容
     */
    public void setHeadNoticeString(LinearLayout linearP, String shopLeve, String headString, Context context) {
        // Builds one full-width header TextView. shopLeve.equals is evaluated even when headString
        // is supplied, so a null shopLeve throws NullPointerException here.
        TextView textNotice = new TextView(context);
        LinearLayout.LayoutParams paramsCar = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textNotice.setBackgroundColor(context.getResources().getColor(R.color.color_f6f6f7));
        textNotice.setTextColor(context.getResources().getColor(R.color.color_747C94));
        textNotice.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textsize_37px));
        textNotice.setPadding((int) context.getResources().getDimension(R.dimen.x34), (int) context.getResources().getDimension(R.dimen.y41), (int) context.getResources().getDimension(R.dimen.x34), (int) context.getResources().getDimension(R.dimen.y3));
        // A non-empty headString takes precedence over both built-in notices; the level check
        // further down still runs and can still turn off bShopLeve.
        if (!TextUtils.isEmpty(headString))
            textNotice.setText(headString);
        else
        if (shopLeve.equals("C")) {
            textNotice.setText(NOTICE_HEAD_LEVE_C);
        } else {
            textNotice.setText(NOTICE_HEAD_LEVE_AB);
        }

        //门店等级为C级时限制开通服务与修改价格
        if (shopLeve.equals("C"))
            bShopLeve = false;

        linearP.addView(textNotice, paramsCar);
    }

    /**
     * 设置整车标准服务
     */
    public void setCatContent(LinearLayout linearP, CooperaAllBean bean, Context context) {

        //遍历服务类型
        for (CooperaServesBean itemBean : bean.getServes()) {
            //设置服务标题
            setCatTitleString(linearP, itemBean.getCatgName(), context);
            //设置内容
            for (int i = 0; i < itemBean.getGoods().size(); i++) {
                //判断是否为最后一个
                boolean bLast = (i == itemBean.getGoods().size() - 1) ? true : false;
                // bLast only matters for goods with at most one SKU, where it decides whether the
                // divider under the row is shown.
                setCatContentString(linearP, itemBean.getGoods().get(i), bLast, context);
            }
            //设置洗车空间
            if (itemBean.getCatgName().indexOf("洗车") != -1) {
                // The wash-space row is added after the goods of each category whose name contains
                // the wash keyword, so two such categories would produce two rows bound to the
                // same bean.
                setWashNumberString(linearP, bean, context);
            }
        }
    }

    /**
     * 设置服务标题
     */
    public void setCatTitleString(LinearLayout linearP, String catTitle, Context context) {
        // Category heading row; it uses the same background colour as the notice, so the heading
        // and the notice read as one band above the goods rows.
        TextView textTitle = new TextView(context);
        LinearLayout.LayoutParams paramsCar = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textTitle.setBackgroundColor(context.getResources().getColor(R.color.color_f6f6f7));
        textTitle.setTextColor(context.getResources().getColor(R.color.color_42475A));
        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textsize_43px));
        textTitle.setPadding((int) context.getResources().getDimension(R.dimen.x43), (int) context.getResources().getDimension(R.dimen.y43), (int) context.getResources().getDimension(R.dimen.x43), (int) context.getResources().getDimension(R.dimen.y23));
        textTitle.setText(catTitle);
        linearP.addView(textTitle, paramsCar);
    }

    /**
     * 设置服务内容
     */
    public void setCatContentString(LinearLayout linearP, CooperaGoodsBean goodsBean, boolean bLast, Context context) {
        // Inflating with a null parent drops the XML root's layout params, and the view gets the
        // parent's default params when it is added at the end.
        View viewCat = LayoutInflater.from(context).inflate(R.layout.cooper_item_first_cat, null);
        //设置是否开通合作
        setViewSelect((CooperSelectWidget) viewCat.findViewById(R.id.cooperalist_item_che_select), goodsBean);
        //设置服务名称
        ((TextView) viewCat.findViewById(R.id.cooperalist_item_txt_name)).setText(goodsBean.getGoodsName());
        //是否超出标题长度
        setCatTitleSize(((TextView) viewCat.findViewById(R.id.cooperalist_item_txt_name)), goodsBean.getGoodsName(), context);
        //设置图标
        setViewNotice((ImageView) viewCat.findViewById(R.id.cooperalist_item_img_notice), goodsBean, context);
        //设置服务内容
        if (!TextUtils.isEmpty(goodsBean.getGoodsDesc()))
            ((TextView) viewCat.findViewById(R.id.cooperalist_item_txt_desc)).setText(goodsBean.getGoodsDesc());
        else
            ((TextView) viewCat.findViewById(R.id.cooperalist_item_txt_desc)).setVisibility(View.GONE);

        //增加服务项内容
        if (goodsBean.getSkus() != null && goodsBean.getSkus().size() > 1) {
            ((TextView) viewCat.findViewById(R.id.cooperalist_item_txt_price)).setVisibility(View.GONE);
            // With two or more SKUs, the single price is hidden and each SKU becomes a sub-row
            // inside cooperalist_item_lin_more. Only the last sub-row gets the extra bottom
            // margin.
            for (int i = 0; i < goodsBean.getSkus().size(); i++) {
                boolean bLastMore = (i == goodsBean.getSkus().size() - 1) ? true : false;
                setCatItemString((LinearLayout) viewCat.findViewById(R.id.cooperalist_item_lin_more), goodsBean.getSkus().get(i), bLastMore, goodsBean.getGoodsName(), context);
            }
        } else {
            // This branch also receives null or empty SKU lists, where get(0) throws. The divider
            // is shown unless this is the category's last goods, but wash goods always show it.
            setViewPrice(((TextView) viewCat.findViewById(R.id.cooperalist_item_txt_price)), goodsBean.getSkus().get(0), (goodsBean.getGoodsName().indexOf("洗车") == -1) ? false : true, context);
            if (!bLast || goodsBean.getGoodsName().indexOf("洗车") != -1)
                ((ImageView) viewCat.findViewById(R.id.cooperalist_item_img_divi)).setVisibility(View.VISIBLE);
        }
        linearP.addView(viewCat);
    }

    /**
     * 增加服务项
     */
    public void setCatItemString(LinearLayout linearP, CooperaSkusBean skusBean, boolean bLast, String catString, Context context) {
        // One SKU sub-row. Its price editability depends on the parent goods name (catString)
        // rather than the SKU name.
        View viewCat = LayoutInflater.from(context).inflate(R.layout.cooper_item_first_item, null);
        //设置服务项目
        ((TextView) viewCat.findViewById(R.id.coopera_item_txt_title)).setText(skusBean.getSkuName());
        //设置服务项价格
        setViewPrice(((TextView) viewCat.findViewById(R.id.coopera_item_txt_price)), skusBean, ((catString.indexOf("洗车") == -1) ? false : true), context);
        //设置布局边距
        if (bLast) {
            // The last sub-row gets a bottom margin so the group ends with spacing before the next
            // goods row.
            LinearLayout.LayoutParams paramsCat = (LinearLayout.LayoutParams) ((LinearLayout) viewCat.findViewById(R.id.coopera_item_lin_first)).getLayoutParams();
            paramsCat.bottomMargin = (int) context.getResources().getDimension(R.dimen.y28);
            ((LinearLayout) viewCat.findViewById(R.id.coopera_item_lin_first)).setLayoutParams(paramsCat);
        }
        linearP.addView(viewCat);
    }

    /**
     * 洗车空间
     */
    public void setWashNumberString(LinearLayout linearP, CooperaAllBean allBean, Context context) {
        // Wash-space row; the count is read from, and written back to, the top-level bean rather
        // than any goods.
        View viewCat = LayoutInflater.from(context).inflate(R.layout.cooper_item_first_number, null);
        //设置车位数
        setViewNumber(((TextView) viewCat.findViewById(R.id.coopera_item_txt_number)), allBean, context);
        linearP.addView(viewCat);
    }

    /**
     * 设置是否开通合作
     */
    private void setViewSelect(CooperSelectWidget viewSelect, CooperaGoodsBean goodsBean) {
        // Maps offShelf to the widget. 0 shows as checked when the level is not C and as
        // setImageEnable(2) when it is C. 2 and 3 pass their own value to setImageEnable. 1 and
        // any other value leave the widget as inflated.
        if (goodsBean.getOffShelf() == 0 && bShopLeve) {
            viewSelect.setIamgeStatus(true);
        } else if (goodsBean.getOffShelf() == 0 && !bShopLeve) {
            viewSelect.setImageEnable(2);
        } else if (goodsBean.getOffShelf() == 2) {
            viewSelect.setImageEnable(2);
        } else if (goodsBean.getOffShelf() == 3) {
            viewSelect.setImageEnable(3);
        }

        viewSelect.setOnCooperaCheckListen(new CooperSelectWidget.OnCooperaCheckListen() {
            @Override
            public void OnClick(boolean checkId) {
                if (checkId) {
                    // Checked means 0 and unchecked means 1. The change flag makes setBtnComite
                    // send this goods with all of its SKUs regardless of the new state.
                    goodsBean.setOffShelf(0);
                } else {
                    goodsBean.setOffShelf(1);
                }
                goodsBean.setChange(true);
                if (listen != null) {
                    listen.OnListen();
                }
            }
        });
    }

    /**
     * 服务名称是否超出长度
     */
    private void setCatTitleSize(TextView viewTitle, String catName, Context context) {
        //判断显示文字的长度，长了的话修改剪头的位置
        Rect bounds = new Rect();
        // Measures the name with the view's own paint. A name wider than the x611 dimension gets
        // its width fixed at x600; shorter names keep the layout's width.
        viewTitle.getPaint().getTextBounds(catName, 0, catName.length(), bounds);
        //px 611
        if (bounds.width() > (int) context.getResources().getDimension(R.dimen.x611)) {
            LinearLayout.LayoutParams noticeParams = (LinearLayout.LayoutParams) viewTitle.getLayoutParams();
            noticeParams.width = (int) context.getResources().getDimension(R.dimen.x600);
            viewTitle.setLayoutParams(noticeParams);
        }
    }

    /**
     * 服务图标说明
     */
    private void setViewNotice(ImageView viewNotice, CooperaGoodsBean goodsBean, Context context) {
        // Tapping the notice icon opens CooperatDetail with the goods URL and name under the two
        // string extras; the goods values are read at tap time, not when the row is built.
        viewNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentNotice = new Intent(context, CooperatDetail.class);
                intentNotice.putExtra("intent_coopera_url_key", goodsBean.getGoodsUrl());
                intentNotice.putExtra("intent_coopera_title_key", goodsBean.getGoodsName());
                context.startActivity(intentNotice);
            }
        });
    }

    //B级以上门店的 服务价格可以更改
    private void setViewPrice(TextView viewPrice, CooperaSkusBean skusBean, boolean bWash, Context context) {
        //B级以上门店的 服务价格可以更改
        if ((bShopLeve || bWash) && bEditEnable) {
            // Three cases. Level not C or wash goods, with editing on: the sale price is shown and
            // is tappable. The same but with editing off: it is shown read-only. A C-level shop
            // with non-wash goods: the settle price is shown read-only. For example, a C shop sees
            // wash goods as editable but every other goods as settle price.
            viewPrice.setText(Common.getPriceConvertFH(skusBean.getPrice()));
            viewPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new CooperatPriceDialog().getDialogInitView(context, false, new CooperateDialogInterface() {
                        @SuppressLint("ResourceType")
                        public void OnPriceChange(String string) {
                            // Empty input clears the text and stores 0.0. Otherwise Double.valueOf
                            // needs the dialog to return a numeric string and throws
                            // NumberFormatException if it does not.
                            if (TextUtils.isEmpty(string)) {
                                viewPrice.setText("");
                                skusBean.setPrice(0.00d);
                            } else {
                                viewPrice.setText("¥" + string);
                                skusBean.setPrice(Double.valueOf(string));
                            }
                            // skuChange lets getSkusFormsEnableData send this price even when the
                            // goods' on/off state was never toggled.
                            skusBean.setSkuChange(true);
                            viewPrice.setBackground(context.getResources().getDrawable(R.xml.backgroud_roud_eae8ff_3));
                            viewPrice.setTextColor(context.getResources().getColor(R.color.color_42475A));
                        }
                    }).show();
                }
            });
        } else if (bShopLeve || bWash) {
            // Read-only rows show the sale price aligned right on a transparent background, with
            // no click handler.
            viewPrice.setText(Common.getPriceConvertFH(skusBean.getPrice()));
            viewPrice.setBackgroundColor(context.getResources().getColor(R.color.color_transparent));
            viewPrice.setGravity(Gravity.RIGHT);
        } else {
            viewPrice.setText(Common.getPriceConvertFH(skusBean.getSettlePrice()));
            viewPrice.setBackgroundColor(context.getResources().getColor(R.color.color_transparent));
            viewPrice.setGravity(Gravity.RIGHT);
        }

    }

    private void setViewNumber(TextView viewPace, CooperaAllBean washPace, Context context) {
        // getWashSpace() must be non-null here; otherwise toString() throws.
        viewPace.setText(washPace.getWashSpace().toString());
        if (bEditEnable) {
            viewPace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the price dialog, this one is opened with true, and its result is
                    // parsed with Integer.valueOf, so only whole numbers are valid. Nothing marks
                    // the wash space as changed, because submit always sends it.
                    new CooperatPriceDialog().getDialogInitView(context, true, new CooperateDialogInterface() {
                        @SuppressLint("ResourceType")
                        public void OnPriceChange(String string) {
                            if (TextUtils.isEmpty(string)) {
                                viewPace.setText("");
                                washPace.setWashSpace(0);
                            } else {
                                viewPace.setText(string);
                                washPace.setWashSpace(Integer.valueOf(string));
                            }
                            viewPace.setBackground(context.getResources().getDrawable(R.xml.backgroud_roud_eae8ff_3));
                            viewPace.setTextColor(context.getResources().getColor(R.color.color_42475A));
                        }
                    }).show();
                }
            });
        } else {
            viewPace.setBackgroundColor(context.getResources().getColor(R.color.color_transparent));
            viewPace.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * 提交开通信息
     */
    public void setBtnComite(Context context, CooperaAllBean allBean, boolean bFinish, LoadDialog loadDialog) {
        // Example: goods A toggled off with SKUs s1 and s2 gives (A, 1, [s1, s2]); goods B left on
        // with only s2 edited gives (B, 0, [s2]); on goods with no edits are skipped. Goods that
        // are not on and were not toggled are skipped even if a price changed.
        List<GoodsServeForm> goodsForms = new ArrayList<>();
        for (CooperaServesBean serves : allBean.getServes()) {
            for (CooperaGoodsBean goods : serves.getGoods()) {
                if (goods.getChange()) {
                    goodsForms.add(new GoodsServeForm(goods.getGoodsId(), goods.getOffShelf(), getSkusFormsData(goods.getSkus())));
                } else
                if (goods.getOffShelf() == 0) {
                    getSkusFormsEnableData(goodsForms, goods, goods.getSkus());
                }
            }
        }

        // The loading dialog is started before the request and ended first thing in the callback,
        // whatever the outcome.
        loadDialog.startDialog();
        // The wash space is always sent, built by string concatenation, so a null value would be
        // sent as the text "null". The callback's allBean parameter shadows the submitted bean and
        // is not read.
        urlDataDeal.sendCooperaEdit(context, goodsForms, allBean.getWashSpace() + "", new NetUrlDataDeal.OnCooperaListen() {
            @Override
            public void OnCooperaData(boolean bSucceed, String reason, CooperaAllBean allBean) {
                loadDialog.endDialog();
                // A success with bFinish set marks the user flag, opens MainTab and finishes the
                // caller, which requires context to be an Activity. A success without bFinish and
                // with no listener falls through to the warning dialog, which shows reason.
                if (bSucceed && bFinish) {
                    Common.setUserFlag(true);
                    context.startActivity(new Intent(context, MainTab.class));
                    ((Activity) context).finish();
                } else if (bSucceed && !bFinish && listen != null) {
                    listen.OnSuccel();
                } else {
                    NoticeDialog.getListView(context, reason, R.drawable.dialog_warning_icon, false).show();
                }

            }
        });
    }

    /**
     * Returns every SKU with its current price, changed or not. A null or empty list yields an
     * empty list rather than null.
     */
    private List<SkuServeForm> getSkusFormsData(List<CooperaSkusBean> skus) {
        List<SkuServeForm> serveForms = new ArrayList<>();
        if (skus == null || skus.size() == 0)
            return serveForms;

        for (CooperaSkusBean skusBean : skus) {
            serveForms.add(new SkuServeForm(skusBean.getSkuId(), skusBean.getPrice()));
        }
        return serveForms;
    }

    /**
     * Used only for goods that are on and not toggled. A goods form is added only when at least
     * one of its SKUs has skuChange set, so unchanged goods produce no request entry.
     */
    private void getSkusFormsEnableData(List<GoodsServeForm> goodsForms, CooperaGoodsBean goods, List<CooperaSkusBean> skus) {
        List<SkuServeForm> serveForms = new ArrayList<>();
        if (skus == null || skus.size() == 0)
            return;

        for (CooperaSkusBean skusBean : skus) {
            if(skusBean.isSkuChange())
                serveForms.add(new SkuServeForm(skusBean.getSkuId(), skusBean.getPrice()));
        }

        if(serveForms.size()>0)
            goodsForms.add(new GoodsServeForm(goods.getGoodsId(), goods.getOffShelf(), serveForms));
    }
    /**
     * Only rows built after this call are affected, because the flag is read while each row is
     * created.
     */
    public void setEditEnable(boolean bEdit) {
        bEditEnable = bEdit;
    }

    //开通状态变化及提交成功的监听
    public interface OnCooperaListen {
        /**
         * Fired after every toggle of a goods' on/off state; price and wash-space edits do not
         * fire it.
         */
        void OnListen();

        /**
         * Fired after a successful submit made with bFinish false.
         */
        void OnSuccel();
    }

    /**
     * Holds a single listener; a later call replaces the earlier one, and null disables both
     * callbacks.
     */
    public void setOnCooperaListen(OnCooperaListen listen) {
        this.listen = listen;
    }

}
