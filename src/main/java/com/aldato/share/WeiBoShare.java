/*
 * Shares a ShareBean to Weibo by launching the Weibo client, and the constructor runs the whole
 * flow. init creates the share API, registers the app, attaches a result handler to the host
 * activity's intent and warns when the client is missing. startShare then picks a path: when the
 * client reports SDK API support, it sends text plus an image through sendToWeiBo, downloading the
 * image first if the bean has a URL; otherwise it builds a webpage message and sends it with OAuth
 * through isSendSina. The API lives in a static field shared by every instance and by the static
 * isSendSina, so init must run before any send.
 */
package com.aldato.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.dialog.LoadDialog;
import com.aldato.dialog.notice.NoticeDialog;
import com.aldato.jsonbean.share.ShareBean;
import com.aldato.net.NetUrlDataDeal;

/**
 * 微博分享
 */
public class WeiBoShare {


    /**
     * Replaced on every init call, so the most recent WeiBoShare's API is the one every send uses,
     * including the static isSendSina.
     */
    private static IWeiboShareAPI mWeiboShareAPI;
    Context mCnt;

    /**
     * Read from the client in init and compared in startShare; it is only meaningful after init
     * has run.
     */
    int supportApiLevel;

    public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
    public static final String REDIRECT_URL = "http://www.shop.example";
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";

    NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();

    /**
     * This default is always overwritten by the constructor argument before any method reads it.
     */
    ShareBean mBean = new ShareBean();
    /**
     * Created only by startDialog on the image-URL path and ended in that path's download
     * callback.
     */
    LoadDialog mLoadDialog;

    /**
     * init must come first because startShare reads mWeiboShareAPI and supportApiLevel. The
     * context must be an Activity, since init casts it to read its intent.
     */
    public WeiBoShare(Context context, Activity activity, ShareBean mBean) {
        this.mCnt = context;
        this.mBean = mBean;
        init(context);
        startShare(context, activity);
    }


    /**
     * 初始化
     */
    public void init(final Context mContext) {
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mContext, APP_KEY);
        boolean isInstalledWeibo = mWeiboShareAPI.isWeiboAppInstalled();
        supportApiLevel = mWeiboShareAPI.getWeiboAppSupportAPI();
        //向微博注册应用
        mWeiboShareAPI.registerApp();
        //处理微博返回的分享结果
        mWeiboShareAPI.handleWeiboResponse(((Activity) mContext).getIntent(), new IWeiboHandler.Response() {

            @Override
            public void onResponse(BaseResponse baseResponse) {
                // Codes 0, 1 and 2 show the success, cancel and failure dialogs; any other code
                // shows nothing.
                switch (baseResponse.errCode) {
                    case 0:
                        NoticeDialog.getListView(mContext, "分享成功", R.drawable.dialog_warning_icon, false).show();
                        break;
                    case 1:
                        NoticeDialog.getListView(mContext, "分享取消", R.drawable.dialog_warning_icon, false).show();
                        break;
                    case 2:
                        NoticeDialog.getListView(mContext, "分享失败", R.drawable.dialog_warning_icon, false).show();
                        break;
                }
            }
        });
        // The warning does not stop the constructor, so startShare still runs afterwards.
        if (!isInstalledWeibo) {
            NoticeDialog.getListView(mContext, "微博客户端未安装，不支持分享！", R.drawable.dialog_warning_icon, false).show();

        }
    }

    /**
     * 开启分享
     */
    public void startShare(Context mContext, Activity mActivity) {
        // When the client does not report SDK API support, control takes the webpage-message
        // branch further down.
        if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
            // When API support is reported but the level is below 10351, nothing is sent and no
            // dialog appears.
            if (supportApiLevel >= 10351) {

                final WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                final ImageObject imageObject = new ImageObject();

                // The image URL must be non-null because equals is called on it. When it is empty,
                // the bundled share_logo is used and the text is title plus URL.
                if (mBean.getShareImageUrl().equals("")) {
                    imageObject.setImageObject(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share_logo));
                    sendToWeiBo(weiboMessage, imageObject, mActivity, mBean.getShareTitle() + mBean.getShareUrl());
                } else {
                    // Shows the loading dialog before the network fetch; the callback below ends
                    // it whichever way the fetch goes.
                    startDialog();
                    urlDataDeal.sendGetImage(mContext, mBean.getShareImageUrl(), new NetUrlDataDeal.OnImageCall() {
                        @Override
                        public void onImageLiten(Boolean success, BitmapDrawable mDrawable) {
                            // A successful fetch uses the downloaded bitmap and a failure falls
                            // back to share_logo. Either way the text is description plus URL, not
                            // title plus URL as in the branch above.
                            mLoadDialog.endDialog();
                            if (success == true) {
                                imageObject.setImageObject(mDrawable.getBitmap());
                            } else {
                                imageObject.setImageObject(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share_logo));
                            }
                            sendToWeiBo(weiboMessage, imageObject, mActivity, mBean.getShareDesc() + mBean.getShareUrl());
                        }
                    });
                }
            }
        } else {
            // Builds a text-plus-webpage message: text and description come from the share
            // description, and the link target is the share URL.
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            TextObject mTextObj = new TextObject();
            mTextObj.text = mBean.getShareDesc();
            weiboMessage.textObject = mTextObj;
            WebpageObject mediaObject = new WebpageObject();
            // A fresh GUID per message gives the webpage object its identify value.
            mediaObject.identify = Utility.generateGUID();
            mediaObject.title = mBean.getShareTitle();
            mediaObject.description = mBean.getShareDesc();
            mediaObject.setThumbImage(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.zmu_mid));
            mediaObject.actionUrl = mBean.getShareUrl();
            weiboMessage.mediaObject = mediaObject;
            isSendSina(weiboMessage, mContext);
        }
    }

    /**
     * 发送到微博
     */
    public void sendToWeiBo(WeiboMultiMessage weiboMessage, ImageObject imageObject, Activity mActivity, String desc) {
        // Fills the caller's message with the text and image, wraps it in a request and sends it
        // through the activity without any auth info.
        TextObject mTextObj = new TextObject();
        mTextObj.text = desc;
        weiboMessage.textObject = mTextObj;
        weiboMessage.imageObject = imageObject;
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds serves as the transaction id for this request.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        mWeiboShareAPI.sendRequest(mActivity, request);
    }

    /**
     * Static, yet it uses the static mWeiboShareAPI, so an init must already have run. The context
     * must be an Activity for the cast below.
     */
    public static void isSendSina(WeiboMultiMessage weiboMessage, Context mContext) {
        // 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 发送请求消息到微博，唤起微博分享界面
        AuthInfo authInfo = new AuthInfo(mContext, APP_KEY, REDIRECT_URL, SCOPE);
        // Reads the stored token through Common.mCnt rather than the passed context; with no
        // stored token an empty string is passed.
        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(Common.mCnt);
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        // Sending with auth info and a token lets the SDK authorize as part of the share.
        mWeiboShareAPI.sendRequest((Activity) mContext, request, authInfo, token, new WeiboAuthListener() {

            // Auth errors are ignored, and no dialog is shown.
            @Override
            public void onWeiboException(WeiboException exception) {
            }

            @Override
            public void onComplete(Bundle bundle) {
                // The token parsed from the auth result is saved, so the next isSendSina call
                // reads it back at the token lookup above.
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                AccessTokenKeeper.writeAccessToken(Common.mCnt, newToken);
            }

            // Cancelling auth is ignored.
            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Uses the stored context from the constructor rather than the one passed to startShare.
     */
    public void startDialog() {
        mLoadDialog = new LoadDialog(mCnt, false);
        mLoadDialog.startDialog();
    }
}
