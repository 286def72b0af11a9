/*
 * Activity that fills a card view and, on a button press, renders the card to a bitmap and sends
 * it to a WeChat chat or to the timeline. A boolean extra picks the source of the card's contents:
 * true loads shop data asynchronously through NetUrlDataDeal, false reads the contents straight
 * from the intent. The card is captured from its current drawing at the moment of the tap, so an
 * image still loading is shared in whatever state it shows then.
 */
package com.aldato.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldato.album.loadbitmap.GlideLoad;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.dialog.notice.NoticeDialog;
import com.aldato.jsonbean.share.ShareShopBean;
import com.aldato.net.NetUrlDataDeal;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.UMengBaseActivity;

/**
 * 图片分享：把门店（类型 true，信息取自服务端）或商品（类型 false，名称、价格、图片由调用方传入）
 * 画成一张卡片，分享到微信好友或朋友圈。
 */
public class ShareBitmap extends UMengBaseActivity implements View.OnClickListener {

    final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * One request helper per activity, used only by the shop branch.
     */
    NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_bitmap);
        findViewById(R.id.share_img_back).setOnClickListener(this);
        findViewById(R.id.share_btn_wchat).setOnClickListener(this);
        findViewById(R.id.share_btn_circle).setOnClickListener(this);

        // A missing extra defaults to false, which is the product branch.
        if (getIntent().getBooleanExtra(Common.INTENT_SHARE_TYPE_KEY, false)) {
            urlDataDeal.sendShareBitmap(this, new NetUrlDataDeal.OnShareBitmapListen() {
                @Override
                public void OnFaill(String msg) {
                    // On failure the card keeps the layout's default contents and a dialog shows
                    // the message.
                    Common.setDialogShow(ShareBitmap.this, msg);
                }

                @Override
                public void OnSuccel(ShareShopBean shop) {
                    setCard(shop.getShopName(), shop.getAddress(), "http://b.shop.example/shop/img/", shop.getShopImages());
                }
            });
        } else {
            // The price extra is read as a Double and turned into display text by
            // Common.getPriceConvertFH.
            setCard(getIntent().getStringExtra(Common.INTENT_SHARE_NAME_KEY),
                    Common.getPriceConvertFH((Double) getIntent().getSerializableExtra(Common.INTENT_SHARE_PRIC_KEY)),
                    "http://images.example/img/", getIntent().getStringExtra(Common.INTENT_SHARE_IMAG_KEY));
        }
    }

    /**
     * 卡片内容；图片为逗号分隔的文件名，取第一张
     */
    private void setCard(String name, String desc, String imageBase, String images) {
        ((TextView) findViewById(R.id.share_txt_name)).setText(name);
        ((TextView) findViewById(R.id.share_txt_desc)).setText(desc);
        // A null or empty image list leaves the image view as laid out; otherwise, e.g.,
        // "a.jpg,b.jpg" loads the base followed by "a.jpg".
        if (!TextUtils.isEmpty(images)) {
            GlideLoad.loadBitmapUrl(getApplicationContext(), imageBase + images.split(",")[0],
                    (ImageView) findViewById(R.id.share_img_pic));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_img_back:
                finish();
                break;
            case R.id.share_btn_wchat:
                shareToWchat(SendMessageToWX.Req.WXSceneSession);
                break;
            case R.id.share_btn_circle:
                shareToWchat(SendMessageToWX.Req.WXSceneTimeline);
                break;
        }
    }

    private void shareToWchat(int scene) {
        // The API object is created on every tap, and the app is registered only after the install
        // check passes.
        IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        if (!api.isWXAppInstalled()) {
            NoticeDialog.getListView(this, "微信客户端未安装，不支持分享！", R.drawable.dialog_warning_icon, false).show();
            return;
        }
        api.registerApp(APP_ID);
        View card = findViewById(R.id.share_lin_card);
        // The bitmap size comes from the laid-out view, so the card must already be measured and
        // drawn when the tap arrives.
        Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));

        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        // The thumbnail is fixed at 120 px wide and keeps the aspect ratio, e.g. a 600x900 card
        // gives 120x180.
        msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, 120, 120 * bitmap.getHeight() / bitmap.getWidth(), true));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The time-based tag keeps each request's transaction distinct.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }
}
