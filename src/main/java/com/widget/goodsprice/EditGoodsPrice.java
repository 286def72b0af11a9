/*
 * Builds one input row per entry in SKU_NAMES, each with a sale-price and an original-price field,
 * and moves prices between those rows and a CreateServeBean's SKU list, matched by SKU name.
 * setGoodsPrice fills the fields from the bean. getGoodsPrice parses them back into a new list and
 * replaces the bean's list only when every filled row parses and at least one row was filled.
 */
package com.widget.goodsprice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.jsonbean.yuying.YuYingSkuBean;
import com.aldato.jsonbean.yuying.create.CreateServeBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品价格编辑：商品价格由工时费和材料费两部分（SKU）组成，每部分可填售价和原价。
 * 未填的部分不计入；原价不填时等于售价。
 */
public class EditGoodsPrice extends LinearLayout {

    final String[] SKU_NAMES = {"工时费", "材料费"};
    /**
     * rows[i] belongs to SKU_NAMES[i]; both methods rely on that shared index to match names to
     * fields.
     */
    private final View[] rows = new View[SKU_NAMES.length];

    public EditGoodsPrice(Context context) {
        this(context, null);
    }

    public EditGoodsPrice(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < SKU_NAMES.length; i++) {
            // Inflating against this layout without attaching gives the row LinearLayout params
            // from its XML; addView then appends the rows in SKU_NAMES order.
            rows[i] = LayoutInflater.from(context).inflate(R.layout.view_goods_price_item, this, false);
            ((TextView) rows[i].findViewById(R.id.goods_price_txt_name)).setText(SKU_NAMES[i]);
            addView(rows[i]);
        }
    }

    /**
     * 用已有商品的价格填写输入框
     */
    public void setGoodsPrice(CreateServeBean serveBean) {
        // "0.##" drops trailing zeros: 30.0 shows as "30", 12.5 as "12.5", and 9.999 rounds to
        // "10".
        DecimalFormat format = new DecimalFormat("0.##");
        for (YuYingSkuBean sku : serveBean.getSkuPrices()) {
            for (int i = 0; i < SKU_NAMES.length; i++) {
                // SKUs whose name matches no row are ignored.
                if (SKU_NAMES[i].equals(sku.getSkuName())) {
                    // A null or zero price leaves the field untouched, so on a fresh view it stays
                    // empty.
                    if (sku.getPrice() != null && sku.getPrice() != 0) {
                        ((EditText) rows[i].findViewById(R.id.goods_price_edt_price)).setText(format.format(sku.getPrice()));
                    }
                    if (sku.getOrigPrice() != null && sku.getOrigPrice() != 0) {
                        ((EditText) rows[i].findViewById(R.id.goods_price_edt_orig)).setText(format.format(sku.getOrigPrice()));
                    }
                }
            }
        }
    }

    /**
     * 把填写的价格写入 serveBean 的 SKU 列表
     *
     * @return 至少有一部分填了有效售价时为 true，否则提示"请编辑相应价格"并返回 false
     */
    public boolean getGoodsPrice(CreateServeBean serveBean) {
        List<YuYingSkuBean> skus = new ArrayList<>();
        for (int i = 0; i < SKU_NAMES.length; i++) {
            String sPrice = ((EditText) rows[i].findViewById(R.id.goods_price_edt_price)).getText().toString().trim();
            String sOrig = ((EditText) rows[i].findViewById(R.id.goods_price_edt_orig)).getText().toString().trim();
            // A row with both fields blank is left out of the result.
            if (sPrice.length() == 0 && sOrig.length() == 0) {
                continue;
            }
            try {
                Double price = Double.valueOf(sPrice);
                // A blank original price copies the sale price, so "80" and "" give a SKU with
                // both prices 80.0. A blank sale price with an original price filled makes
                // Double.valueOf("") throw, so that row is rejected.
                Double origPrice = sOrig.length() == 0 ? price : Double.valueOf(sOrig);
                skus.add(new YuYingSkuBean(SKU_NAMES[i], origPrice, price));
            } catch (NumberFormatException e) {
                // Returning here leaves serveBean unchanged, since its list is set only after
                // every row has passed.
                Common.setDialogShow(getContext(), "请编辑相应价格");
                return false;
            }
        }
        if (skus.size() == 0) {
            Common.setDialogShow(getContext(), "请编辑相应价格");
            return false;
        }
        serveBean.setSkuPrices(skus);
        return true;
    }
}
