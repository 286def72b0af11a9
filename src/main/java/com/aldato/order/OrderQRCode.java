/*
 * Shows a QR code for one order, together with its price breakdown. The order comes either as an
 * id in the intent, whose details are then fetched from the network, or as an OrderCreateBean
 * whose fields are shown directly. getToken asks the server for a token for that order and encodes
 * the order id and token into a QR bitmap. Each call to getToken posts a delayed message to
 * MyHandler, and that message calls getToken again. The token and image are therefore refreshed
 * until onDestroy clears bHandlerFlag.
 */
package com.aldato.order;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.UMengBaseActivity;
import com.yzq.zxinglibrary.encode.CodeCreator;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.jsonbean.order.OrderCreateBean;
import com.aldato.jsonbean.order.OrderDetailBean;
import com.aldato.jsonbean.scan.ScanResponBean;
import com.aldato.net.JsonBinder;
import com.aldato.net.NetUrlDataDeal;

import java.lang.ref.WeakReference;

public class OrderQRCode extends UMengBaseActivity {

    /**
     * A non-empty value means the order is loaded by id from the network; empty means
     * orderCreateBean supplies everything.
     */
    String sOrderId = "";
    JsonBinder jsonBinder;
    OrderCreateBean orderCreateBean;
    ScanResponBean scanResponBean;
    NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();
    MyHandler handler;
    /**
     * Read by getToken before it schedules the next refresh, so clearing it ends the cycle.
     */
    boolean bHandlerFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_qrcode);
        initWidget();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops getToken from posting further delayed refresh messages.
        bHandlerFlag = false;
    }

    private void initWidget() {
        setParam();
        setView();
        setViewClik();
    }

    /**
     * Order matters: the QR size is set before getToken draws the image, and the handler is
     * created before getToken posts to it.
     */
    private void setParam() {
        jsonBinder = JsonBinder.buildNonDefaultBinder();
        orderCreateBean = (OrderCreateBean) getIntent().getSerializableExtra("intent_order_create_key");
        sOrderId = getIntent().getStringExtra("intent_orderid_key");
        QR_WIDTH  = (int) getResources().getDimension(R.dimen.x500);
        QR_HEIGHT = (int) getResources().getDimension(R.dimen.x500);
        scanResponBean = new ScanResponBean();
        handler = new MyHandler(this);
        getViewData();
        getToken();
    }

    private void setView() {
        // With an order id, getViewData fills these views from its network callback instead, so
        // only the intent bean is used here.
        if(!TextUtils.isEmpty(sOrderId)) {return;}

        TextView txt_totalprice = findViewById(R.id.order_qrcode_txt_totalprice);
        txt_totalprice.setText(Common.getPriceConvert(orderCreateBean.getTotalPrice()));

        TextView txt_number = findViewById(R.id.order_qrcode_txt_number);
        txt_number.setText(orderCreateBean.getOrderId());

        TextView txt_ServType = findViewById(R.id.order_qrcode_txt_servtype);
        txt_ServType.setText(orderCreateBean.getOrderName());

        TextView txt_cost = findViewById(R.id.order_qrcode_txt_const);
        txt_cost.setText(Common.getPriceConvertFH(orderCreateBean.getTotalServePrice()));

        TextView txt_Mate = findViewById(R.id.order_qrcode_txt_mate);
        txt_Mate.setText(Common.getPriceConvertFH(orderCreateBean.getTotalProdPrice()));
    }

    private void setViewClik() {
        ImageView img_back = findViewById(R.id.order_qrcode_img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }



    /**
     * Holds the activity weakly so a queued refresh message does not keep a destroyed activity
     * reachable; any message, whatever its what value, triggers a new token request.
     */
    static class MyHandler extends Handler{
        WeakReference<OrderQRCode> weakReference;
        public MyHandler(OrderQRCode activity){
            weakReference = new WeakReference<OrderQRCode>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(weakReference != null && weakReference.get() != null){
                weakReference.get().getToken();
            }
        }
    }



    /**
     * Does nothing when no order id was passed; setView covers that case from the intent bean.
     */
    private void getViewData() {
        if(!TextUtils.isEmpty(sOrderId)) {
            urlDataDeal.sendOrderDetailData(this, sOrderId, new NetUrlDataDeal.OnOrderDetailListen() {
                @Override
                public void OnOrderSuccel(OrderDetailBean mOrderDetailBean) {
                    TextView txt_totalprice = findViewById(R.id.order_qrcode_txt_totalprice);
                    txt_totalprice.setText(Common.getPriceConvert(mOrderDetailBean.getTotalPrice()));

                    TextView txt_number = findViewById(R.id.order_qrcode_txt_number);
                    txt_number.setText(mOrderDetailBean.getOrderId());

                    TextView txt_ServType = findViewById(R.id.order_qrcode_txt_servtype);
                    txt_ServType.setText(mOrderDetailBean.getOrderName());

                    TextView txt_cost = findViewById(R.id.order_qrcode_txt_const);
                    txt_cost.setText(Common.getPriceConvertFH(mOrderDetailBean.getTotalServePrice()));

                    TextView txt_Mate = findViewById(R.id.order_qrcode_txt_mate);
                    txt_Mate.setText(Common.getPriceConvertFH(mOrderDetailBean.getTotalProdPrice()));

                }

                @Override
                public void OnOrderFail(String sMsg) {
                    Common.setDialogShow(OrderQRCode.this, sMsg);
                }
            });
        }
    }


    private void getToken() {
        // Prefers the id passed in the intent and falls back to the created order's id. The
        // callback below reads this local value.
        String sOrderId = TextUtils.isEmpty(this.sOrderId)?orderCreateBean.getOrderId():this.sOrderId;
        urlDataDeal.sendOrderToken(this, sOrderId, new NetUrlDataDeal.OnTokenListen() {
            @Override
            public void OnTokenListenSuccel(String sToken) {
                scanResponBean.setType("order_create");
                // The same order id goes into scanResponBean and into the QR text, so both
                // describe one order and token.
                scanResponBean.setCommonId(TextUtils.isEmpty(sOrderId)?orderCreateBean.getOrderId():sOrderId);
                scanResponBean.setToken(sToken);

                String sQRcode = (new StringBuffer("https://qr.shop.example?orderId=")
                        .append(TextUtils.isEmpty(sOrderId)?orderCreateBean.getOrderId():sOrderId)
                        .append("&token=")
                        .append(sToken)).toString();


                ImageView img = findViewById(R.id.order_qrcode_img_qrcode);
                Bitmap bitmap = createQRImage(sQRcode);
                img.setImageBitmap(bitmap);
            }

            // On failure the previous QR image, if any, stays on screen until the next scheduled
            // refresh.
            @Override
            public void OnTokenListenFail(String sMsg) {
            }
        });


        // refresh the token periodically while the activity is alive
        if(bHandlerFlag) {
            // The delay is 500000 ms, about 8.3 minutes. The request above is asynchronous, so the
            // next refresh is scheduled at once and does not wait for its result.
            handler.sendEmptyMessageDelayed(1, 500000);
        }
    }


    private int QR_WIDTH  = 300;
    private int QR_HEIGHT = 300;
    /**
     * Returns null for a null or empty url or when encoding throws. setImageBitmap(null) then
     * leaves the image view empty.
     */
    public Bitmap createQRImage(String url) {
        System.out.println("DEBUG_QRCODE"+url);
        try {
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }
            return CodeCreator.createQRCode(url, QR_WIDTH, QR_HEIGHT, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
