/*
 * Stand-in for IWeiboHandler of the Sina Weibo Android SDK: the share result callback.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse baseResponse);
    }
}
