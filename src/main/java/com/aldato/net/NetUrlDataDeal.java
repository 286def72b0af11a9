/*
 * Sends each request of the merchant app as an HTTP call through NetAsynTask, turns the JSON reply
 * into a bean with JsonBinder, and reports the outcome to a small listener interface defined at
 * the end of the class. Most requests read the shop id, user id and channel id from the
 * preferences kept by Common; login and registration write them, so one of those must succeed
 * before the shop requests carry a real shop id. Every request sends its quit signal to setQuit,
 * which shows a single forced-logout dialog guarded by a static flag that only login resets. A
 * reply usually counts as success only when its errmsg equals "success".
 */
package com.aldato.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.Toast;

import com.tools.util.MD5Util;
import com.aldato.aunify.login.ALogin;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.data.db.TokenDBManager;
import com.aldato.dialog.notice.QuitDialog;
import com.aldato.jsonbean.ResponBean;
import com.aldato.jsonbean.about.HelpInfoBean;
import com.aldato.jsonbean.bill.BillBindBean;
import com.aldato.jsonbean.bill.BillRecordItemBean;
import com.aldato.jsonbean.bill.BillResponBean;
import com.aldato.jsonbean.bill.BillWithShopBean;
import com.aldato.jsonbean.bill.order.AllOrderItemBean;
import com.aldato.jsonbean.bill.order.AllOrderResponBena;
import com.aldato.jsonbean.bill.record.RecordDetailResponBean;
import com.aldato.jsonbean.bill.record.RecordDetaillAllBean;
import com.aldato.jsonbean.card.CardDetailBean;
import com.aldato.jsonbean.compact.CompactAllBean;
import com.aldato.jsonbean.compact.CooperaAllBean;
import com.aldato.jsonbean.compact.CooperaResponBean;
import com.aldato.jsonbean.compact.CooperateJsonBean;
import com.aldato.jsonbean.compact.GoodsServeForm;
import com.aldato.jsonbean.compact.ResponCMBean;
import com.aldato.jsonbean.home.HomeAllBean;
import com.aldato.jsonbean.home.HomeBankBean;
import com.aldato.jsonbean.home.HomeBankDataBean;
import com.aldato.jsonbean.home.HomeResponBean;
import com.aldato.jsonbean.login.LGResponBean;
import com.aldato.jsonbean.menu.MenuAllBean;
import com.aldato.jsonbean.menu.MenuInfoBean;
import com.aldato.jsonbean.msg.MessageBean;
import com.aldato.jsonbean.msg.MessageResponBean;
import com.aldato.jsonbean.order.OrderCreateBean;
import com.aldato.jsonbean.order.OrderDetailBean;
import com.aldato.jsonbean.order.OrderItemBean;
import com.aldato.jsonbean.order.OrderResponBean;
import com.aldato.jsonbean.rg.NewAllBean;
import com.aldato.jsonbean.rg.NewContBean;
import com.aldato.jsonbean.rg.NewEditBean;
import com.aldato.jsonbean.rg.NewRGResponBean;
import com.aldato.jsonbean.set.CommentAll;
import com.aldato.jsonbean.set.CommentBean;
import com.aldato.jsonbean.set.CommentInfoBean;
import com.aldato.jsonbean.set.SMSResponBean;
import com.aldato.jsonbean.share.ResponShareBean;
import com.aldato.jsonbean.share.ShareBean;
import com.aldato.jsonbean.share.ShareShopBean;
import com.aldato.jsonbean.time.TimeItemBean;
import com.aldato.jsonbean.time.TimeResponBean;
import com.aldato.jsonbean.token.TokenBean;
import com.aldato.jsonbean.updata.UpdataInfoBean;
import com.aldato.jsonbean.uploadimg.UploadResponBean;
import com.aldato.jsonbean.yuying.YuYingManageItemBean;
import com.aldato.jsonbean.yuying.YuYingPreviewDetailBean;
import com.aldato.jsonbean.yuying.YuYingResponBean;
import com.aldato.jsonbean.yuying.YuYingSkuBean;
import com.aldato.jsonbean.yuying.cat.YuYingCatBean;
import com.aldato.jsonbean.yuying.create.CreateCardBean;
import com.aldato.jsonbean.yuying.create.CreateCommonBean;
import com.aldato.jsonbean.yuying.create.CreateServeBean;
import com.aldato.jsonbean.yuying.record.RecordItemBean;
import com.aldato.jsonbean.yuying.record.RecordResponBean;
import com.aldato.jsonbean.yuying.vehicle.VehicleItemBean;
import com.aldato.jsonbean.yuying.vehicle.VehicleResponBean;
import com.aldato.jsonbean.yuying.vehicle.detail.CardResponBean;
import com.aldato.jsonbean.yuying.vehicle.detail.DetailAllBean;
import com.aldato.jsonbean.yuying.vehicle.detail.DetailCardBean;
import com.aldato.jsonbean.yuying.vehicle.detail.DetailOrderBean;
import com.aldato.jsonbean.yuying.vehicle.detail.DetailResponBean;
import com.aldato.sql.DataBean;
import com.aldato.sql.DataResponBean;
import com.aldato.sql.OrderBean;
import com.aldato.updata.Updata;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every send method is void, so its result reaches the caller only through the listener it is
 * given. An instance keeps only the binder and the last quit dialog. The forced-logout flag is
 * static, so it is shared by all instances.
 */
public class NetUrlDataDeal implements NetUrlDataInter {

    /**
     * One binder per instance. It parses every reply into its bean class and also serialises the
     * JSON body for the cooperation edit and the sku list for the serve creation request.
     */
    private JsonBinder jsonBinder = JsonBinder.buildNonDefaultBinder();
    /**
     * Replaced with a new dialog each time setQuit gets past its guard, so it holds only the most
     * recent forced-logout dialog.
     */
    private QuitDialog mNoticeDialog;

    /**
     * Logs the merchant in. On success it stores the returned user, shop, account and shop name in
     * preferences, which almost every later request reads back, and then passes the account's
     * approval value to the listener.
     */
    @Override
    public void sendLoginUser(final String name, final String pwd, final Context context,
            final OnUserListen onUserListen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/login?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("platform", "1");
        param.put("terminal", "2");
        // The password is sent only as its MD5Util.Bit32 digest. Registration, password reset and
        // account transfer hash their passwords the same way, so the same plain password yields
        // the same value in every request.
        param.put("password", MD5Util.Bit32(pwd));
        param.put("account", name);
        // The device id from Common.getAndroidId and the stored channel id are attached on every
        // login, alongside the fixed platform and terminal values that the other account requests
        // also send.
        param.put("uuid", Common.getAndroidId());
        param.put("channelId", Common.getPFString("sp_channelid"));

        // An account name of exactly 11 characters is sent a second time under "phone". Any other
        // length sends only "account".
        if (name.length() == 11) {
            param.put("phone", name);
        }

        // The static flag is cleared before the new session starts, so a later quit signal can
        // show the logout dialog again. No other method sets it back to false, so without this a
        // second forced logout in the same process would show no dialog.
        CompelExit = false;

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ONLY_CHANNAL, param, context);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                LGResponBean entity = jsonBinder.fromJson(json, LGResponBean.class);
                // The ids are numbers, so they are turned into strings with + "" before being
                // stored. The stored "sp_shopid" is what the shop, order, goods and wallet
                // requests below send as shopId.
                if (entity != null && entity.getErrmsg().equals("success")) {
                    Common.setPFString("sp_userid", entity.getData().getUser().getUserId() + "");
                    Common.setPFString("sp_shopid", entity.getData().getUser().getShopId() + "");
                    Common.setPFString("sp_account", entity.getData().getUser().getAccount());
                    Common.setPFString("sp_shopname", entity.getData().getUser().getShopName());
                    // Only the success path reports the real approval value. Every failure,
                    // whether from the server, an unparseable reply or the network, reports 0.
                    onUserListen.onLogin(true, "", entity.getData().getUser().getApproval());
                } else {
                    // A reply that cannot be parsed leaves entity null. The listener then gets an
                    // empty message instead of a server error text.
                    onUserListen.onLogin(false, entity == null ? "" : entity.getErrmsg(), 0);
                }
            }

            @Override
            public void OnAsynFail(String msg) {
                onUserListen.onLogin(false, msg, 0);
            }

            @Override
            public void OnAsynQuit() {
                setQuit(context);
            }
        });
    }

    /**
     * Resets the password for a phone number after SMS verification. It reports through onCodeSMS,
     * as registration does, so one callback interface serves both flows.
     */
    @Override
    public void sendUpdataUser(final String pwd, final String phone,
            final Context context, final String smsCode, final onSendSmsCallBack listener) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/reset?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("platform", "1");
        param.put("terminal", "2");
        param.put("password", MD5Util.Bit32(pwd));
        param.put("phone", phone);
        param.put("smsCode", smsCode);

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, context);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                ResponBean responBean = jsonBinder.fromJson(json, ResponBean.class);
                if (responBean != null && responBean.getErrmsg().equals("success")) {
                    // On success the server text is replaced by a fixed message meaning that the
                    // password was changed. On failure the server's errmsg is passed through
                    // unchanged.
                    listener.onCodeSMS(true, "密码修改成功");
                } else {
                    listener.onCodeSMS(false, responBean == null ? "" : responBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
                listener.onCodeSMS(false, msg);
            }

            @Override
            public void OnAsynQuit() {
                setQuit(context);
            }
        });
    }

    /**
     * Registers a new merchant with phone, password, SMS code and the stored channel id. The
     * channel id is sent under the name "shopChannelId" here, not "channelId" as in login.
     */
    @Override
    public void sendCreateUser(final String pwd, final String phone, final Context context,
            final String smsCode, final onSendSmsCallBack listener) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/reg?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("platform", "1");
        param.put("terminal", "2");
        param.put("password", MD5Util.Bit32(pwd));
        param.put("phone", phone);
        param.put("shopChannelId", Common.getPFString("sp_channelid"));
        param.put("smsCode", smsCode);

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, context);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                NewRGResponBean entity = jsonBinder.fromJson(json, NewRGResponBean.class);
                // Registration is the one request that checks errcode == 0 instead of errmsg. It
                // then stores the new user and shop ids, so shop requests can run right after
                // registering without a separate login.
                if (entity != null && entity.getErrcode() == 0) {
                    Common.setPFString("sp_userid", entity.getData().getUserId() + "");
                    Common.setPFString("sp_shopid", entity.getData().getShopId() + "");
                    listener.onCodeSMS(true, "");
                } else {
                    listener.onCodeSMS(false, entity == null ? "" : entity.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
                // A network failure is reported with a fixed message meaning "network delay,
                // please check the network" rather than the msg handed in, unlike login and reset,
                // which pass msg through.
                listener.onCodeSMS(false, "网络延迟，请确认网络！");
            }

            @Override
            public void OnAsynQuit() {
                setQuit(context);
            }
        });
    }

    /**
     * Loads one page of the shop's customer comments. pageNum is optional: when it is null or
     * empty the parameter is left out of the request.
     */
    @Override
    public void sendInfoComment(final Context context, String pageNum,
            final OnCommentListen onCommentListen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/shop/comment?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("shopId", Common.getPFString("sp_shopid"));
        if (!TextUtils.isEmpty(pageNum)) {
            param.put("pageNum", pageNum);
        }

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, context);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                CommentInfoBean entity = jsonBinder.fromJson(json, CommentInfoBean.class);
                if (entity != null && entity.getErrmsg().equals("success")) {
                    // The listener receives the comment list and also the whole data object it
                    // came from, so the caller can read the page's other fields without a second
                    // request.
                    onCommentListen.OnInfoListen(true, "", entity.getData().getComments().getList(), entity.getData());
                } else {
                    onCommentListen.OnInfoListen(false, entity == null ? "" : entity.getErrmsg(), null, null);
                }
            }

            @Override
            public void OnAsynFail(String msg) {
                // When the network fails, only a short toast appears and the listener is not
                // called. Callers that show a loading state must allow for getting no callback in
                // this case.
                Toast.makeText(context, "网络延迟，请确认网络！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnAsynQuit() {
                setQuit(context);
            }
        });
    }

    /**
     * Sends a feedback text tagged with backType "m". The reply is not read and no listener
     * exists, so the caller never learns whether the feedback was stored.
     */
    @Override
    public void sendAddFeedBack(final Context context, final String content) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/feedback/add?");

        Map<String, String> param = new HashMap<String, String>();
        // Concatenating with "" makes a null content go out as the text "null" instead of dropping
        // the parameter.
        param.put("content", content + "");
        param.put("backType", "m");

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, context);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {

            }

            @Override
            public void OnAsynFail(String msg) {

            }

            @Override
            public void OnAsynQuit() {
                setQuit(context);
            }
        });
    }

    /**
     * Asks the server whether a newer version exists for the current version number. If the reply
     * says success, the update prompt is shown directly from here.
     */
    @Override
    public void sendUpdata(final Context context) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/open/update?");

        // Any exception thrown while building or starting the request is caught and discarded, so
        // a failure at this stage shows nothing and reaches no caller.
        try {
            Map<String, String> param = new HashMap<String, String>();
            param.put("versionNo", Common.getVersion() + "");
            param.put("terminal", "2");
            param.put("platform", "1");

            NetAsynTask netAsyncTask = new NetAsynTask();
            netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ID_NO, param, context);
            netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
                @Override
                public void OnAsynSull(String json) {
                    UpdataInfoBean updata = jsonBinder.fromJson(json, UpdataInfoBean.class);
                    if (updata != null && updata.getErrmsg().equals("success")) {
                        // Updata is built from a Context alone, so the update details reach it
                        // only through the shared Common.mUpdataBean. The field must therefore be
                        // set before the dialog is created and shown.
                        Common.mUpdataBean = updata.getData();
                        Updata upData = new Updata(context);
                        upData.showNoticeDialog();
                    }
                }

                @Override
                public void OnAsynQuit() {
                    setQuit(context);
                }

                @Override
                public void OnAsynFail(String msg) {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Asks the server to send an SMS code of the given smsType to the phone. The listener receives
     * the number of seconds the caller should count down before another code may be requested.
     */
    @Override
    public void sendSMS(final Context context, final String phone, final int smsType, final onSendSmsCallBack listener) {
        StringBuilder urlBuilder = new StringBuilder();

        urlBuilder.append("http://b.shopservice.example/merch/sendSms?");
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", phone + "");
        map.put("smsType", smsType + "");

        // request token: MD5 of the phone number followed by the stored token
        String tokenStr = phone + new TokenDBManager(context).getZMUToken();
        map.put("token", MD5Util.Bit32(tokenStr));

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ID_NO, map, context);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                SMSResponBean smsResponBean = jsonBinder.fromJson(json, SMSResponBean.class);
                if (smsResponBean != null && smsResponBean.getErrmsg().equals("success")) {
                    // The countdown length comes from the server reply. Every failure path,
                    // whether from the server, the parse or the network, falls back to 60 seconds.
                    listener.onSendSMS(true, smsResponBean.getErrmsg(), smsResponBean.getData().getSecond());
                } else {
                    listener.onSendSMS(false, smsResponBean == null ? "" : smsResponBean.getErrmsg(), 60);
                }
            }

            @Override
            public void OnAsynFail(String msg) {
                listener.onSendSMS(false, msg, 60);
            }

            @Override
            public void OnAsynQuit() {
                setQuit(context);
            }
        });
    }

    /**
     * Checks an SMS code with the server. On success the listener receives the sign string from
     * the reply instead of a plain true.
     */
    @Override
    public void sendCheckSMS(final Context context, final String phone, final String smsCode, final OnCheckSmsCallBack listener) {
        StringBuilder urlBuilder = new StringBuilder();

        urlBuilder.append("http://b.shopservice.example/merch/checkSms?");
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", phone);
        map.put("smsCode", smsCode);

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ID_NO, map, context);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                SMSResponBean smsResponBean = jsonBinder.fromJson(json, SMSResponBean.class);
                if (smsResponBean != null && smsResponBean.getErrmsg()
                        .equals("success")) {
                    // Only the sign is forwarded; the rest of the reply data is discarded here.
                    listener.OnSuccel(smsResponBean.getData().getSign());
                } else {
                    listener.OnFail(smsResponBean == null ? "" : smsResponBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
                listener.OnFail(msg);
            }

            @Override
            public void OnAsynQuit() {
                setQuit(context);
            }
        });
    }

    // set once the forced-logout dialog is shown, so it appears only once
    private static boolean CompelExit;

    /**
     * Shows the forced-logout dialog once per session. When the flag is already set the call
     * returns at once, so any number of requests reporting quit produce a single dialog.
     */
    public void setQuit(final Context context) {
        if (CompelExit) {
            return;
        }

        // The flag is raised before the dialog is built, so any setQuit call that arrives
        // afterwards returns early instead of stacking a second dialog.
        CompelExit = true;
        mNoticeDialog = new QuitDialog();

        // The message text comes from Common.ExitString and is shown with the warning icon. The
        // dialog is shown before its click listener is attached.
        mNoticeDialog.getListView(context, Common.ExitString, R.drawable.dialog_warning_icon, true).show();
        mNoticeDialog.setOnClickListen(new QuitDialog.onClickListen() {
            @Override
            public void onClick() {
                // Clearing the user flag before opening the login screen marks the user as logged
                // out. The cast that follows means the context given to setQuit must be an
                // Activity, because the click finishes it.
                Common.setUserFlag(false);
                Intent intent = new Intent(context, ALogin.class);
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });
    }


    /**
     * Fetches the registration contract. No parameters are sent, and on success only the contract
     * part of the reply reaches the listener.
     */
    @Override
    public void sendRGContract(final Context context, final OnRGCallBack listener) {
        StringBuilder urlBuilder = new StringBuilder();

        urlBuilder.append("http://b.shopservice.example/merch/enter/contract?");
        HashMap<String, String> map = new HashMap<String, String>();

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, map, context);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                NewRGResponBean responBean = jsonBinder.fromJson(json, NewRGResponBean.class);
                if (responBean != null && responBean.getErrmsg().equals("success")) {
                    listener.OnContractData(true, responBean.getErrmsg(), responBean.getData().getCont());
                } else {
                    listener.OnContractData(false, responBean == null ? "" : responBean.getErrmsg(), null);
                }
            }

            @Override
            public void OnAsynFail(String msg) {
                Toast.makeText(context, "网络延迟，请确认网络！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnAsynQuit() {
                setQuit(context);
            }
        });
    }

    /**
     * Saves one part of the shop's registration data, selected by editType, and always adds the
     * approval value.
     */
    @Override
    public void sendRGEditInfomationCommit(final Context context, NewEditBean data, final String approval,
            final int editType,
            final OnRGCallBack listener) {
        StringBuilder urlBuilder = new StringBuilder();

        urlBuilder.append("http://b.shopservice.example/merch/enter/edit?");

        Map<String, String> map = new HashMap<String, String>();

        // 1: shop base information, 2: licence and id card images
        switch (editType) {
            // Base details: company and shop name, area, address and coordinates. The longitude
            // and latitude are turned into text with toString, so they must be set whenever
            // editType is 1.
            case 1: {
                map.put("shopId", Common.getPFString("sp_shopid"));
                map.put("companyName", data.getCompanyName());
                map.put("shopName", data.getShopName());
                map.put("area", data.getArea());
                map.put("address", data.getAddress());
                map.put("longitude", data.getLongitude().toString());
                map.put("latitude", data.getLatitude().toString());
                map.put("phone", data.getPhone()); // the older screens only: with it the shop goes to review
                break;
            }
            // Image case: the licence image and both sides of the id card, each given as the path
            // the upload request returned.
            case 2: {
                map.put("shopId", Common.getPFString("sp_shopid"));
                map.put("licenseImg", data.getLicenseImg());
                map.put("idcardFrontImg", data.getIdcardFrontImg());
                map.put("idcardBackImg", data.getIdcardBackImg());
                break;
            }
        }

        // The approval value is put after the switch, so it is sent for every editType. For an
        // editType other than 1 or 2, approval is the only field in the request.
        map.put("approval", approval);
        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, map, context);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                NewRGResponBean responBean = jsonBinder.fromJson(json, NewRGResponBean.class);
                if (responBean != null && responBean.getErrmsg().equals("success")) {
                    // Both the edit and the fetch requests hand back the full registration data,
                    // so the screen can redraw from the server's copy after saving.
                    listener.OnEditInformation(true, responBean.getErrmsg(), responBean.getData());
                } else {
                    listener.OnEditInformation(false, responBean == null ? "" : responBean.getErrmsg(), null);
                }
            }

            @Override
            public void OnAsynFail(String msg) {
                Toast.makeText(context, "网络延迟，请确认网络！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnAsynQuit() {
                setQuit(context);
            }
        });
    }

    /**
     * Reads the stored registration data for the current shop id.
     */
    @Override
    public void sendRGGetInfomation(final Context context, final OnRGCallBack listener) {
        StringBuilder urlBuilder = new StringBuilder();

        urlBuilder.append("http://b.shopservice.example/merch/enter?");
        Map<String, String> map = new HashMap<String, String>();
        map.put("shopId", Common.getPFString("sp_shopid"));

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, map, context);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                NewRGResponBean responBean = jsonBinder.fromJson(json, NewRGResponBean.class);
                if (responBean != null && responBean.getErrmsg().equals("success")) {
                    listener.OnGetInformation(true, responBean.getErrmsg(), responBean.getData());
                } else {
                    listener.OnGetInformation(false, responBean == null ? "" : responBean.getErrmsg(), null);
                }
            }

            @Override
            public void OnAsynFail(String msg) {
                Toast.makeText(context, "网络延迟，请确认网络！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnAsynQuit() {
                setQuit(context);
            }
        });
    }

    /**
     * Uploads image files and reports the server path of the first one. No Context is involved, so
     * no toast is shown and there is no quit handling for uploads.
     */
    @Override
    public void sendUploadImages(List<File> list, final UPLOAD_TYPE type, final setImagesCallBack listener) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/upload/img?");

        // The type parameter is added straight after the "?" already in the URL. MERCH and GOODS
        // have their own values, while SHOPHEAD and any other value, including null, send
        // "type=shop".
        if (type == UPLOAD_TYPE.UPLOAD_TYPE_MERCH) {
            urlBuilder.append("type=merch");
        } else if (type == UPLOAD_TYPE.UPLOAD_TYPE_GOODS) {
            urlBuilder.append("type=goods");
        } else {
            urlBuilder.append("type=shop");
        }

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startUploadImages(urlBuilder, list);
        netAsyncTask.setNetUploadImageAsynTask(new NetAsynTask.NetUploadImageAsynCall() {
            @Override
            public Void OnAsynCall(boolean result, String resutJson) {
                // When the upload itself fails, the method returns without calling the listener,
                // so the caller gets no callback at all.
                if (!result) {
                    return null;
                }

                UploadResponBean responBean = jsonBinder.fromJson(resutJson, UploadResponBean.class);
                // Success also requires a non-empty path list, and only the first path is passed
                // on. For example, uploading three files that return three paths still reports
                // just paths.get(0).
                if (responBean != null && responBean.getErrmsg().equals("success") &&
                        responBean.getData().getPaths().size() > 0) {
                    if (listener != null) {
                        listener.onCallBack(true, responBean.getData().getPaths().get(0));
                    }
                } else {
                    if (listener != null) {
                        listener.onCallBack(false, responBean == null ? "" : responBean.getErrmsg());
                    }
                }

                return null;
            }
        });
    }

    /**
     * Loads an image from a complete URL given by the caller; nothing is added to it. The
     * BitmapDrawable is handed to the listener, which may be null.
     */
    @Override
    public void sendGetImage(final Context context, String url, final OnImageCall listener) {
        StringBuilder urlBuilder = new StringBuilder(url);

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.getImageDrawable(urlBuilder);
        netAsyncTask.setNetImageAsynTask(new NetAsynTask.NetImageAsynCall() {
            @Override
            public Void OnAsynCall(boolean result, BitmapDrawable drawble) {
                // Any exception thrown inside the listener is caught here so it does not escape
                // the image callback. The callback returns null in every case.
                try {
                    if (result) {
                        if (listener != null) {
                            listener.onImageLiten(result, drawble);
                        }
                    } else {
                        if (listener != null) {
                            listener.onImageLiten(false, null);
                        }
                    }
                } catch (Exception e) {
                    return null;
                }
                return null;
            }
        });
    }


    /**
     * Tells the server that the user is logging out, with the same platform and terminal values as
     * login. The reply is ignored, and only a quit signal has any effect.
     */
    @Override
    public void sendClientQuit(final Context context) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/logout?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("platform", "1");
        param.put("terminal", "2");

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, context);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {

            }

            @Override
            public void OnAsynFail(String msg) {

            }

            @Override
            public void OnAsynQuit() {
                setQuit(context);
            }
        });
    }

    /**
     * Fetches a help text. Its id and type are written directly into the URL query, so the
     * parameter map stays empty.
     */
    @Override
    public void sendHelpData(final Context context, long textId, String textType,
            final OnHelpListen listen) {

        StringBuilder urlBuilder = new StringBuilder();

        urlBuilder.append("http://b.shopservice.example/merch/text?");
        // The text id goes out as "pTextId" and the type as "textType". The URL ends in "?" so
        // that the first pair follows it directly.
        urlBuilder.append("pTextId=").append(textId);
        urlBuilder.append("&textType=").append(textType);

        HashMap<String, String> map = new HashMap<String, String>();

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, map, context);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                HelpInfoBean responBean = jsonBinder.fromJson(json, HelpInfoBean.class);
                if (responBean != null && responBean.getErrmsg().equals("success")) {
                    if (listen != null) {
                        listen.onHelp(true, "", responBean);
                    }
                } else {
                    if (listen != null) {
                        // On failure the listener still receives the parsed bean, which is null
                        // when the reply could not be parsed.
                        listen.onHelp(false, responBean == null ? "" : responBean.getErrmsg(), responBean);
                    }
                }
            }

            @Override
            public void OnAsynFail(String msg) {
            }

            @Override
            public void OnAsynQuit() {
                setQuit(context);
            }
        });
    }

    /**
     * Fetches the invite-share data for the logged-in merchant, identified by the stored user id
     * rather than the shop id.
     */
    @Override
    public void sendInviteShare(final Context pContex, final OnShareListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/share/merch?");

        Map<String, String> params = new HashMap<String, String>();
        params.put("merchUserId", Common.getPFString("sp_userid"));

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, params, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                ResponShareBean shareBean = jsonBinder.fromJson(json, ResponShareBean.class);
                if (shareBean != null && shareBean.getErrmsg().equals("success")) {
                    // Success passes both the share content and the recommended price. Failure
                    // passes a null share and an empty price, so the listener must check the flag
                    // before using either.
                    listen.OnShare(true, "", shareBean.getData().getShare(), shareBean.getData().getRecPrice());
                } else {
                    listen.OnShare(false, shareBean == null ? "" : shareBean.getErrmsg(), null, "");
                }
            }

            @Override
            public void OnAsynFail(String msg) {
                Toast.makeText(pContex, "网络延迟，请确认网络！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Fetches the shop's share card for the stored shop id and passes only its shop part on.
     */
    @Override
    public void sendShareBitmap(final Context pContex, final OnShareBitmapListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/share/shop?");

        Map<String, String> params = new HashMap<String, String>();
        params.put("shopId", Common.getPFString("sp_shopid"));

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, params, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                ResponShareBean shareBean = jsonBinder.fromJson(json, ResponShareBean.class);
                if (shareBean != null && shareBean.getErrmsg().equals("success")) {
                    listen.OnSuccel(shareBean.getData().getShop());
                } else {
                    listen.OnFaill(shareBean == null ? "" : shareBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
                Toast.makeText(pContex, "网络延迟，请确认网络！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Loads one page of messages, 20 per page. Pages are numbered by the caller and sent as text.
     */
    @Override
    public void sendMessageList(final Context pContex, int pageNum, final OnMessageListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/msg?");

        Map<String, String> params = new HashMap<String, String>();
        params.put("shopId", Common.getPFString("sp_shopid"));
        params.put("pageNum", pageNum + "");
        params.put("pageSize", "20");

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, params, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                MessageResponBean messageBean = jsonBinder.fromJson(json, MessageResponBean.class);
                if (messageBean != null && messageBean.getErrmsg().equals("success")) {
                    listen.OnMessageSuccel(messageBean.getData().getList());
                } else {
                    listen.OnMessageFail(messageBean == null ? "" : messageBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
                Toast.makeText(pContex, "网络延迟，请确认网络！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Loads the menu home data for the shop.
     */
    @Override
    public void sendMenuHome(final Context pContex, final OnMenuListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/home?");

        Map<String, String> params = new HashMap<String, String>();
        params.put("shopId", Common.getPFString("sp_shopid"));

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, params, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                MenuInfoBean menuBean = jsonBinder.fromJson(json, MenuInfoBean.class);
                if (menuBean != null && menuBean.getErrmsg().equals("success")) {
                    listen.OnMenuHome(true, "", menuBean.getData());
                    // After the listener has been called, the server's "now" value from the reply
                    // is saved under "menu_nowtime". Code that runs inside the listener still sees
                    // the value saved by the previous call.
                    Common.setPreferenceIdOrData(1, "menu_nowtime", "", menuBean.getNow(), true);
                } else {
                    listen.OnMenuHome(false, menuBean == null ? "" : menuBean.getErrmsg(), null);
                }
            }

            @Override
            public void OnAsynFail(String msg) {
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Loads the services the shop currently offers for cooperation.
     */
    @Override
    public void sendCooperaServes(final Context context, final OnCooperaListen onCooperaListen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/serve?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("shopId", Common.getPFString("sp_shopid"));

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, context);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                CooperaResponBean responBean = jsonBinder.fromJson(json, CooperaResponBean.class);
                if (responBean != null && responBean.getErrmsg().equals("success")) {
                    onCooperaListen.OnCooperaData(true, "", responBean.getData());
                } else {
                    onCooperaListen.OnCooperaData(false, responBean == null ? "" : responBean.getErrmsg(), null);
                }
            }

            @Override
            public void OnAsynFail(String msg) {
                Toast.makeText(context, "网络延迟，请确认网络！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnAsynQuit() {
                setQuit(context);
            }
        });
    }

    /**
     * Saves the shop's service list and remarks. Unlike most requests, it sends a JSON body built
     * from the stored shop, channel and user ids instead of form parameters.
     */
    @Override
    public void sendCooperaEdit(final Context pContext, List<GoodsServeForm> names, String remarks,
            final OnCooperaListen listen) {

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/serve/edit?");

        CooperateJsonBean bean = new CooperateJsonBean(
                Common.getPFString("sp_shopid"),
                remarks,
                Common.getPFString("sp_channelid"),
                Common.getPFString("sp_userid"),
                names);

        NetAsynTask netAsyncTask = new NetAsynTask();
        // The body is serialised here by the same binder that parses the reply, and it goes
        // through startAsynTaskJson rather than startAsynTask.
        netAsyncTask.startAsynTaskJson(urlBuilder, jsonBinder.toJson(bean), false, pContext);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                CooperaResponBean entityBank = jsonBinder.fromJson(json, CooperaResponBean.class);
                if (entityBank != null && entityBank.getErrmsg().equals("success")) {
                    // A successful save carries no data, so the listener gets null even when
                    // success is true.
                    listen.OnCooperaData(true, "", null);
                } else {
                    listen.OnCooperaData(false, entityBank == null ? "" : entityBank.getErrmsg(), null);
                }
            }

            @Override
            public void OnAsynFail(String msg) {
                // A network failure is reported to the listener with the fixed network-delay
                // message, so this request always produces a callback.
                listen.OnCooperaData(false, "网络延迟，请确认网络！", null);
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContext);
            }
        });
    }

    /**
     * Lists contracts for a shop id given by the caller rather than read from preferences, so it
     * can ask about a shop other than the logged-in one.
     */
    @Override
    public void sendCompactComplist(final Context context, String shopId, final OnCompactListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/cont?");

        Map<String, String> map = new HashMap<String, String>();
        map.put("shopId", shopId);

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, map, context);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                ResponCMBean responBean = jsonBinder.fromJson(json, ResponCMBean.class);
                if (responBean != null && responBean.getErrmsg().equals("success")) {
                    listen.OnCompactData(true,"",responBean.getData());
                } else {
                    listen.OnCompactData(false,responBean == null ? "" : responBean.getErrmsg(),null);
                }
            }

            @Override
            public void OnAsynFail(String msg) {
                Toast.makeText(context, "网络延迟，请确认网络！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnAsynQuit() {
                setQuit(context);
            }
        });
    }

    /**
     * Loads one contract by its contId. It parses the same ResponCMBean and calls the same
     * listener method as the list request, so one listener can serve both.
     */
    @Override
    public void sendCompactCompDetail(final Context context, String contId, final OnCompactListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/cont/detail?");

        Map<String, String> map = new HashMap<String, String>();
        map.put("contId", contId);

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, map, context);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                ResponCMBean responBean = jsonBinder.fromJson(json, ResponCMBean.class);
                if (responBean != null && responBean.getErrmsg().equals("success")) {
                    listen.OnCompactData(true,"",responBean.getData());
                } else {
                    listen.OnCompactData(false,responBean == null ? "" : responBean.getErrmsg(),null);
                }
            }

            @Override
            public void OnAsynFail(String msg) {
                Toast.makeText(context, "网络延迟，请确认网络！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnAsynQuit() {
                setQuit(context);
            }
        });
    }

    /**
     * Accepts a notice for the current shop. "agree" is always "1"; there is no request that
     * declines.
     */
    @Override
    public void sendChildNoticeAgree(final Context context, String noticeId, final OnChildNoticeListen listener) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/notice/agree?");

        Map<String, String> map = new HashMap<String, String>();
        map.put("noticeId", noticeId);
        map.put("shopId", Common.getPFString("sp_shopid"));
        map.put("agree", "1");

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, map, context);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                ResponBean responBean = jsonBinder.fromJson(json, ResponBean.class);
                if (responBean != null && responBean.getErrmsg().equals("success")) {
                    listener.OnNoticeAgree(true,"");
                } else {
                    listener.OnNoticeAgree(false,responBean == null ? "" : responBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
                Toast.makeText(context, "网络延迟，请确认网络！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnAsynQuit() {
                setQuit(context);
            }
        });
    }

    /**
     * Loads the shop's home data. The bank data request below uses the same bean and listener.
     */
    @Override
    public void sendHomeShop(final Context pContext, final OnHomeCallBack listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/shop?");

        Map<String, String> map = new HashMap<String, String>();
        map.put("shopId", "" + Common.getPFString("sp_shopid"));

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, map, pContext);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                HomeResponBean responBean = jsonBinder.fromJson(json, HomeResponBean.class);
                if (responBean != null && responBean.getErrmsg().equals("success")) {
                    listen.OnHomeShop(true, "", responBean.getData());
                } else {
                    listen.OnHomeShop(false, responBean == null ? "" : responBean.getErrmsg(), null);
                }
            }

            @Override
            public void OnAsynFail(String msg) {
                Toast.makeText(pContext, "网络延迟，请确认网络！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContext);
            }
        });
    }

    /**
     * Updates the shop's opening hours, phone and images. Only non-empty values are sent, so a
     * field left empty keeps its old value.
     */
    @Override
    public void sendShopEdit(final Context pContext, String openTime, String closeTime, String phone,
            String shopImages, final OnResponStatusListen listen) {

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/shop/edit?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("shopId", "" + Common.getPFString("sp_shopid"));
        // For example, passing only a phone number sends shopId and phone and nothing else.
        if (!TextUtils.isEmpty(openTime)) {
            param.put("openTime", openTime);
        }
        if (!TextUtils.isEmpty(closeTime)) {
            param.put("closeTime", closeTime);
        }
        if (!TextUtils.isEmpty(phone)) {
            param.put("phone", phone);
        }
        if (!TextUtils.isEmpty(shopImages)) {
            param.put("shopImages", shopImages);
        }

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, pContext);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                ResponBean responBean = jsonBinder.fromJson(json, ResponBean.class);
                if (responBean != null && responBean.getErrmsg().equals("success")) {
                    listen.OnResponSstatus(true, "");
                } else {
                    listen.OnResponSstatus(false, responBean == null ? "" : responBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
                Toast.makeText(pContext, "网络延迟，请确认网络！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContext);
            }

        });
    }

    /**
     * Looks up a card number with an external card-number validation service, not the shop server.
     * The number is written into the query between the fixed parts.
     */
    @Override
    public void sendBankCarInfo(final Context pContext, String cardNo, final OnBankCarInfo listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(
                "https://ccdcapi.alipay.com/validateAndCacheCardInfo.json?_input_charset=utf-8&cardNo=");

        HashMap<String, String> map = new HashMap<String, String>();
        urlBuilder.append(cardNo).append("&cardBinCheck=true");

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ID_NO, map, pContext);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                HomeBankBean homeBank = jsonBinder.fromJson(json, HomeBankBean.class);
                // Success here depends on the reply's validated flag, not on errmsg. The listener
                // then receives the bank code from getBank, and an empty string on failure.
                if (homeBank != null && homeBank.isValidated()) {
                    listen.OnBankCarInfo(true, homeBank.getBank());
                } else {
                    listen.OnBankCarInfo(false, "");
                }
            }

            @Override
            public void OnAsynFail(String msg) {
                Toast.makeText(pContext, "网络延迟，请确认网络！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContext);
            }
        });
    }

    /**
     * Adds a bank card to the shop. The bank code and bank name come from the homeBank bean, and
     * the account number and holder name from the caller.
     */
    @Override
    public void sendBankAddCar(final Context pCnt, String bankAccount, String bankUserName,
            HomeBankDataBean homeBank, final OnBankCarInfo listen) {

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/shop/card/add?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("shopId", Common.getPFString("sp_shopid"));
        param.put("bank", homeBank.getBank());
        param.put("bankAccount", bankAccount);
        param.put("bankUserName", bankUserName);
        param.put("bankName", homeBank.getBankName());

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ID_NO, param, pCnt);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {

                ResponBean responBean = jsonBinder.fromJson(json, ResponBean.class);
                if (responBean != null && responBean.getErrmsg().equals("success")) {
                    listen.OnBankCarInfo(true, "");
                } else {
                    listen.OnBankCarInfo(false, responBean == null ? "" : responBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {

            }

            @Override
            public void OnAsynQuit() {
                setQuit(pCnt);
            }
        });
    }

    /**
     * Loads the shop's bank details with no parameters. It reuses HomeResponBean and OnHomeShop,
     * so the listener cannot tell this reply from the shop home reply by type.
     */
    @Override
    public void sendBankData(final Context pCnt, final OnHomeCallBack listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/shop/bank?");

        HashMap<String, String> map = new HashMap<String, String>();

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ID_NO, map, pCnt);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                HomeResponBean responBean = jsonBinder.fromJson(json, HomeResponBean.class);
                if (responBean != null && responBean.getErrmsg().equals("success")) {
                    listen.OnHomeShop(true, "", responBean.getData());
                } else {
                    listen.OnHomeShop(false, responBean == null ? "" : responBean.getErrmsg(), null);
                }
            }

            @Override
            public void OnAsynFail(String msg) {
                Toast.makeText(pCnt, "网络延迟，请确认网络！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pCnt);
            }
        });
    }

    /**
     * Loads one page of current orders, 20 per page. The day, source and state filters are each
     * sent only when non-empty.
     */
    @Override
    public void sendOrderUnFinishData(final Context pContex, String orderDay, String orderFrom,
            String state, String pageNum, final OnOrderUnFinishListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/order/cur?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("shopId", Common.getPFString("sp_shopid"));
        if (!TextUtils.isEmpty(orderDay)) {
            param.put("orderDay", orderDay);
        }
        if (!TextUtils.isEmpty(orderFrom)) {
            param.put("orderFrom", orderFrom);
        }
        if (!TextUtils.isEmpty(state)) {
            param.put("state", state);
        }
        // pageNum is always put into the map, even though the filters above are optional.
        param.put("pageNum", pageNum);
        param.put("pageSize", "20");

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                OrderResponBean orderResponBean = jsonBinder.fromJson(json, OrderResponBean.class);
                if (orderResponBean != null && orderResponBean.getErrmsg()
                        .equals("success")) {
                    listen.OnOrderSuccel(orderResponBean.getData().getList());
                } else {
                    listen.OnOrderFail(orderResponBean == null ? "" : orderResponBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Loads one page of order history, filtered by state and source. Unlike the current-order
     * request it has no day filter.
     */
    @Override
    public void sendOrderFinishData(final Context pContex, String state, String orderFrom,
            String pageNum,
            final OnOrderUnFinishListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/order/his?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("shopId", Common.getPFString("sp_shopid"));

        if (!TextUtils.isEmpty(state)) {
            param.put("state", state);
        }
        if (!TextUtils.isEmpty(orderFrom)) {
            param.put("orderFrom", orderFrom);
        }

        param.put("pageNum", pageNum);
        param.put("pageSize", "20");

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                OrderResponBean orderResponBean = jsonBinder.fromJson(json, OrderResponBean.class);
                if (orderResponBean != null && orderResponBean.getErrmsg()
                        .equals("success")) {
                    listen.OnOrderSuccel(orderResponBean.getData().getList());
                } else {
                    listen.OnOrderFail(orderResponBean == null ? "" : orderResponBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Loads one page of new orders for the shop. It reports through the same list listener as the
     * current and history requests.
     */
    @Override
    public void sendOrderUnFinishNewData(final Context pContex, final String pageNum,
            final OnOrderUnFinishListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/order/new?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("shopId", Common.getPFString("sp_shopid"));
        param.put("pageNum", pageNum);
        param.put("pageSize", "20");

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                OrderResponBean orderResponBean = jsonBinder.fromJson(json, OrderResponBean.class);
                if (orderResponBean != null && orderResponBean.getErrmsg()
                        .equals("success")) {
                    listen.OnOrderSuccel(orderResponBean.getData().getList());
                } else {
                    listen.OnOrderFail(orderResponBean == null ? "" : orderResponBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Loads one order by its id for the current shop.
     */
    @Override
    public void sendOrderDetailData(final Context pContex, String orderId,
            final OnOrderDetailListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/order/detail?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("shopId", Common.getPFString("sp_shopid"));
        param.put("orderId", orderId);

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                OrderResponBean orderResponBean = jsonBinder.fromJson(json, OrderResponBean.class);
                // This reply is checked for non-null data before errmsg, and the single order from
                // that data is passed on.
                if (orderResponBean != null && orderResponBean.getData() != null
                        && orderResponBean.getErrmsg()
                        .equals("success")) {
                    listen.OnOrderSuccel(orderResponBean.getData().getOrder());
                } else {
                    listen.OnOrderFail(orderResponBean == null ? "" : orderResponBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Adds a remark to an order. On success the listener receives the errmsg text, which is
     * "success", and no order data.
     */
    @Override
    public void sendOrderAddRemarkData(final Context pContex, String orderId, String remark,
            final OnOrderAddRemarkListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/order/addRemark?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("remark", remark);
        param.put("orderId", orderId);

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                OrderResponBean orderResponBean = jsonBinder.fromJson(json, OrderResponBean.class);
                if (orderResponBean != null && orderResponBean.getErrmsg()
                        .equals("success")) {
                    listen.OnOrderSuccel(orderResponBean.getErrmsg());
                } else {
                    listen.OnOrderFail(orderResponBean == null ? "" : orderResponBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Creates an order. orderName, orderCatg and totalPrice are always sent, and totalPrice must
     * be non-null because toString is called on it.
     */
    @Override
    public void sendOrderCreateData(final Context pContex, OrderCreateBean bean,
            final OnOrderCreateListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/order/create?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("shopId", Common.getPFString("sp_shopid"));
        param.put("orderName", bean.getOrderName());
        param.put("orderCatg", bean.getOrderCatg());
        param.put("totalPrice", bean.getTotalPrice().toString());

        // The product total, service total and remark are sent only when they are not null. The
        // three checks are separate, so any combination may be left out.
        if (bean.getTotalProdPrice() != null) {
            param.put("totalProdPrice", bean.getTotalProdPrice().toString());
        }
        if (bean.getTotalServePrice() != null) {
            param.put("totalServePrice", bean.getTotalServePrice().toString());
        }
        if (bean.getRemark() != null) {
            param.put("remark", bean.getRemark());
        }

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                OrderResponBean orderResponBean = jsonBinder.fromJson(json, OrderResponBean.class);
                if (orderResponBean != null && orderResponBean.getErrmsg()
                        .equals("success")) {
                    // Success reports only the id of the new order from the reply data.
                    listen.OnOrderSuccel(orderResponBean.getData().getOrderId());
                } else {
                    listen.OnOrderFail(orderResponBean == null ? "" : orderResponBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Sets opening or rest time for one day of the shop. The Long time is formatted as "yyyy-MM-dd
     * HH:mm:ss" by Common.ConverLongToTime before sending.
     */
    @Override
    public void sendTimeSetData(final Context pContex, String dayType, String restType,
            Long shopTime,
            final OnTimeSetupListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/time/set?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("shopId", Common.getPFString("sp_shopid"));
        param.put("dayType", dayType);
        param.put("restType", restType);
        param.put("shopTime", Common.ConverLongToTime(shopTime, "yyyy-MM-dd HH:mm:ss"));

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                TimeResponBean timeResponBean = jsonBinder.fromJson(json, TimeResponBean.class);
                if (timeResponBean != null && timeResponBean.getErrmsg()
                        .equals("success")) {
                    // Success reports the errmsg text, not the stored times. Call sendTimeData to
                    // read them back.
                    listen.OnTimeSuccel(timeResponBean.getErrmsg());
                } else {
                    listen.OnTimeFail(timeResponBean == null ? "" : timeResponBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Loads the shop's time settings and passes the list of shop times on.
     */
    @Override
    public void sendTimeData(final Context pContex, final OnTimeListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/time?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("shopId", Common.getPFString("sp_shopid"));

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                TimeResponBean timeResponBean = jsonBinder.fromJson(json, TimeResponBean.class);
                if (timeResponBean != null && timeResponBean.getErrmsg()
                        .equals("success")) {
                    listen.OnTimeSuccel(timeResponBean.getData().getShopTimes());
                } else {
                    listen.OnTimeFail(timeResponBean == null ? "" : timeResponBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Loads one page of the shop's goods, filtered by the offShelf value the caller gives.
     */
    @Override
    public void sendYuYingManageData(final Context pContex, int pageNum, final String offShelf,
            final OnYuYingManageListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/goods?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("shopId", Common.getPFString("sp_shopid"));
        param.put("pageNum", pageNum + "");
        param.put("offShelf", offShelf);

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                YuYingResponBean yuyingBean = jsonBinder.fromJson(json, YuYingResponBean.class);
                if (yuyingBean != null && yuyingBean.getErrmsg().equals("success")) {
                    listen.OnYuYingSuccel(yuyingBean.getData().getList());
                } else {
                    listen.OnYuYingFail(yuyingBean == null ? "" : yuyingBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Deletes one goods entry by id. A network failure is forwarded to OnYuYingFail with the msg
     * it came with.
     */
    @Override
    public void sendYuYingManageDeleteData(final Context pContex, String goodsId,
            final OnYuYingManageDeleteListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/goods/del?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("goodsId", goodsId);

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                YuYingResponBean yuyingBean = jsonBinder.fromJson(json, YuYingResponBean.class);
                if (yuyingBean != null && yuyingBean.getErrmsg().equals("success")) {
                    listen.OnYuYingSuccel(yuyingBean.getErrmsg());
                } else {
                    listen.OnYuYingFail(yuyingBean == null ? "" : yuyingBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
                listen.OnYuYingFail(msg);
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Moves one goods entry on or off the shelf by sending the new offShelf value.
     */
    @Override
    public void sendYuYingManageOffOnData(final Context pContex, String goodsId, String offShelf,
            final OnYuYingManageOffOnListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/goods/edit?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("goodsId", goodsId);
        param.put("offShelf", offShelf + "");

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                YuYingResponBean yuyingBean = jsonBinder.fromJson(json, YuYingResponBean.class);
                if (yuyingBean != null && yuyingBean.getErrmsg().equals("success")) {
                    listen.OnYuYingSuccel(yuyingBean.getErrmsg());
                } else {
                    listen.OnYuYingFail(yuyingBean == null ? "" : yuyingBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
                listen.OnYuYingFail(msg);
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Loads one goods entry and its skus for preview. Failures are reported through the method
     * named OnTimeFail.
     */
    @Override
    public void sendYuYingPreviewDetailData(final Context pContex, String goodsId,
            final OnYuYingPreviewDetailListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/goods/detail?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("goodsId", goodsId);

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                YuYingResponBean yuyingBean = jsonBinder.fromJson(json, YuYingResponBean.class);
                if (yuyingBean != null && yuyingBean.getErrmsg().equals("success")) {
                    // The goods data and its sku list come from the same reply data and are passed
                    // together.
                    listen.OnYuYingSuccel(yuyingBean.getData().getGoods(),
                            yuyingBean.getData().getSkus());
                } else {
                    listen.OnTimeFail(yuyingBean == null ? "" : yuyingBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Loads one page of records for a goods entry, 20 per page.
     */
    @Override
    public void sendYuYingRecordData(final Context pContex, String goodsId, int pageNum,
            final OnYuYingRecordItemListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/goods/user?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("goodsId", goodsId);
        param.put("pageNum", pageNum + "");
        param.put("pageSize", "20");

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                RecordResponBean recordBean = jsonBinder.fromJson(json, RecordResponBean.class);
                if (recordBean != null && recordBean.getErrmsg()
                        .equals("success")) {
                    listen.OnYuYingSuccel(recordBean.getData().getList());
                } else {
                    listen.OnTimeFail(recordBean == null ? "" : recordBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Creates a service goods entry. The shared goods fields are added first, then the category,
     * apply value, sku prices and card flag.
     */
    @Override
    public void sendYuYingCreateServeData(final Context pContex, CreateCommonBean commonBean,
            CreateServeBean serveBean, final OnYuYingCreateListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/goods/add/own?");

        Map<String, String> param = new HashMap<String, String>();
        setCreateCommondParam(param, commonBean);
        param.put("catgId", commonBean.getCatgId() + "");
        param.put("apply", serveBean.getApply() + "");

        // The sku price list is serialised to a JSON string and sent as one form field named
        // "skus".
        param.put("skus", jsonBinder.toJson(serveBean.getSkuPrices()));
        param.put("isCard", serveBean.getIsCard() + "");

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                // The reply is parsed as TimeResponBean, because that bean is the one that exposes
                // the new goods id read on success.
                TimeResponBean responBean = jsonBinder.fromJson(json, TimeResponBean.class);
                if (responBean != null && responBean.getErrmsg().equals("success")) {
                    listen.OnYuYingSuccel(responBean.getData().getGoodsId());
                } else {
                    listen.OnYuYingFail(responBean == null ? "" : responBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
                listen.OnYuYingFail(msg);
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Creates a card goods entry from the shared goods fields and the card fields.
     */
    @Override
    public void sendYuYingCreateCardData(final Context pContex, CreateCommonBean commonBean,
            CreateCardBean cardBean, final OnYuYingCreateListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/goods/add/card?");

        Map<String, String> param = new HashMap<String, String>();
        setCreateCommondParam(param, commonBean);
        param.put("cardType", cardBean.getCardType() + "");
        if (!TextUtils.isEmpty(cardBean.getScope())) {
            param.put("scope", cardBean.getScope());
        }

        // num, discount and balance are each sent only when set and above zero. For example, num 0
        // with discount 8 sends discount and leaves num out.
        if (cardBean.getNum() != null && cardBean.getNum() > 0) {
            param.put("num", cardBean.getNum() + "");
        }

        if (cardBean.getDiscount() != null && cardBean.getDiscount() > 0) {
            param.put("discount", cardBean.getDiscount() + "");
        }

        if (cardBean.getBalance() != null && cardBean.getBalance() > 0) {
            param.put("balance", cardBean.getBalance() + "");
        }

        // periodNum, price and origPrice are always sent. Because they are joined with "", a null
        // value goes out as the text "null".
        param.put("periodNum", cardBean.getPeriodNum() + "");
        param.put("price", cardBean.getPrice() + "");
        param.put("origPrice", cardBean.getOrigPrice() + "");

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                TimeResponBean responBean = jsonBinder.fromJson(json, TimeResponBean.class);
                if (responBean != null && responBean.getErrmsg().equals("success")) {
                    listen.OnYuYingSuccel(responBean.getData().getGoodsId());
                } else {
                    listen.OnYuYingFail(responBean == null ? "" : responBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    // fields shared by the goods creation requests
    private void setCreateCommondParam(Map<String, String> param, CreateCommonBean commonBean) {
        // goodsId is added only when non-empty, so the same helper serves requests that carry an
        // existing goods id and requests that do not.
        if (!TextUtils.isEmpty(commonBean.getGoodsId())) {
            param.put("goodsId", commonBean.getGoodsId());
        }

        // shopId always comes from preferences, whatever the bean holds. The other goods fields
        // are copied from the bean as they are.
        param.put("goodsType", commonBean.getGoodsType());
        param.put("shopId", Common.getPFString("sp_shopid"));
        param.put("goodsType", commonBean.getGoodsType());
        param.put("goodsName", commonBean.getGoodsName());
        param.put("goodsDesc", commonBean.getGoodsDesc());
        param.put("goodsImages", commonBean.getGoodsImages());
        param.put("goodsDetail", commonBean.getGoodsDetail());
        param.put("goodsRule", commonBean.getGoodsRule());
        param.put("goodsLogo", commonBean.getGoodsLogo());
    }

    /**
     * Loads goods categories. catgType is always "1", and the list is passed on from the category
     * part of the reply.
     */
    @Override
    public void sendYuYingCatData(final Context pContex, final OnYuYingCatListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/catg?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("catgType", "1");

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                YuYingResponBean yuyingBean = jsonBinder.fromJson(json, YuYingResponBean.class);
                if (yuyingBean != null && yuyingBean.getErrmsg().equals("success")) {
                    listen.OnYuYingSuccel(yuyingBean.getData().getCatgs());
                } else {
                    listen.OnYuYingFail(yuyingBean == null ? "" : yuyingBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Loads one page of the shop's customers, 20 per page.
     */
    @Override
    public void sendYuYingVehicleMangeData(final Context pContex, int pageNum,
            final OnYuYingVehicleMangeListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/shopuser?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("shopId", Common.getPFString("sp_shopid"));
        param.put("pageNum", pageNum + "");
        param.put("pageSize", "20");

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                VehicleResponBean vehicleBean = jsonBinder.fromJson(json, VehicleResponBean.class);
                if (vehicleBean != null && vehicleBean.getErrmsg().equals("success")) {
                    listen.OnYuYingSuccel(vehicleBean.getData().getList());
                } else {
                    listen.OnYuYingFail(vehicleBean == null ? "" : vehicleBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Loads the detail of one customer of the current shop, identified by shopUserId.
     */
    @Override
    public void sendYuYingVehicleDetailData(final Context pContex, String shopUserId,
            final OnYuYingVehicleDetailListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/shopuser/detail?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("shopId", Common.getPFString("sp_shopid"));
        param.put("shopUserId", shopUserId);

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                DetailResponBean detailBean = jsonBinder.fromJson(json, DetailResponBean.class);
                if (detailBean != null && detailBean.getErrmsg().equals("success")) {
                    listen.OnYuYingSuccel(detailBean.getData());
                } else {
                    listen.OnYuYingFail(detailBean == null ? "" : detailBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Loads one page of a customer's orders. It parses the same DetailResponBean as the detail
     * request but passes only the list from its data.
     */
    @Override
    public void sendYuYingVehicleDetailOrderData(final Context pContex, String shopUserId,
            int pageNum, final OnYuYingVehicleDetaiOrderlListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/shopuser/order?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("shopId", Common.getPFString("sp_shopid"));
        param.put("shopUserId", shopUserId);
        param.put("pageNum", pageNum + "");
        param.put("pageSize", "20");

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                DetailResponBean detailBean = jsonBinder.fromJson(json, DetailResponBean.class);
                if (detailBean != null && detailBean.getErrmsg().equals("success")) {
                    listen.OnYuYingSuccel(detailBean.getData().getList());
                } else {
                    listen.OnYuYingFail(detailBean == null ? "" : detailBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Loads one page of a customer's cards. It uses CardResponBean from the vehicle detail
     * package, which is the one imported by simple name.
     */
    @Override
    public void sendYuYingVehicleDetailCardData(final Context pContex, String shopUserId, int pageNum,
            final OnYuYingVehicleDetaiCardlListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/shopuser/card?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("shopId", Common.getPFString("sp_shopid"));
        param.put("shopUserId", shopUserId);
        param.put("pageNum", pageNum + "");
        param.put("pageSize", "20");

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                CardResponBean cardBean = jsonBinder.fromJson(json, CardResponBean.class);
                if (cardBean != null && cardBean.getErrmsg().equals("success")) {
                    listen.OnYuYingSuccel(cardBean.getData().getList());
                } else {
                    listen.OnYuYingFail(cardBean == null ? "" : cardBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Loads one page of wallet bills, 20 per page.
     */
    @Override
    public void sendBiLLRecordData(final Context pContex, int pageNum,
            final OnBillRecordListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/wallet/bill?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("shopId", Common.getPFString("sp_shopid"));
        param.put("pageNum", pageNum + "");
        param.put("pageSize", "20");

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                BillResponBean billBean = jsonBinder.fromJson(json, BillResponBean.class);
                if (billBean != null && billBean.getErrmsg().equals("success")) {
                    listen.OnBillSuccel(billBean.getData().getList());
                } else {
                    listen.OnBillFail(billBean == null ? "" : billBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Loads one bill by its id for the current shop.
     */
    @Override
    public void sendBiLLRecordDetailData(final Context pContex, String billId,
            final OnBillRecordDetailListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/wallet/bill/detail?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("shopId", Common.getPFString("sp_shopid"));
        param.put("billId", billId);

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                RecordDetailResponBean recordBean = jsonBinder.fromJson(json,
                        RecordDetailResponBean.class);
                if (recordBean != null && recordBean.getErrmsg().equals("success")) {
                    listen.OnBillSuccel(recordBean.getData());
                } else {
                    listen.OnBillFail(recordBean == null ? "" : recordBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Loads the wallet summary. It reuses BillResponBean and passes on only its shop part.
     */
    @Override
    public void sendBiLLWithInfoData(final Context pContex, final OnBillWithInfoListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/wallet?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("shopId", Common.getPFString("sp_shopid"));

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                BillResponBean billBean = jsonBinder.fromJson(json, BillResponBean.class);
                if (billBean != null && billBean.getErrmsg().equals("success")) {
                    listen.OnBillSuccel(billBean.getData().getShop());
                } else {
                    listen.OnBillFail(billBean == null ? "" : billBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Requests a withdrawal of money by the chosen payWay, with a sign from the caller. Success
     * reports the new bill id.
     */
    @Override
    public void sendBiLLWithVerifyData(final Context pContex, String sign, String money,
            String payWay, final OnBillWithVerifyListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/wallet/draw?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("shopId", Common.getPFString("sp_shopid"));
        param.put("sign", sign);
        param.put("money", money);
        param.put("payWay", payWay);

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                BillResponBean verifyBean = jsonBinder.fromJson(json, BillResponBean.class);
                if (verifyBean != null && verifyBean.getErrmsg().equals("success")) {
                    listen.OnBillSuccel(verifyBean.getData().getBillId());
                } else {
                    listen.OnBillFail(verifyBean == null ? "" : verifyBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Loads one page of wallet orders, parsed into AllOrderResponBena.
     */
    @Override
    public void sendBiLLAllOrderData(final Context pContex, int pageNum,
            final OnBillAllOrderListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/wallet/order?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("shopId", Common.getPFString("sp_shopid"));
        param.put("pageNum", pageNum + "");
        param.put("pageSize", "20");

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                AllOrderResponBena orderBean = jsonBinder.fromJson(json, AllOrderResponBena.class);
                if (orderBean != null && orderBean.getErrmsg().equals("success")) {
                    listen.OnBillSuccel(orderBean.getData().getList());
                } else {
                    listen.OnBillFail(orderBean == null ? "" : orderBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Binds an external payment account to the shop using a sign and a code. Success reports the
     * bound user from the reply.
     */
    @Override
    public void sendBillBindWchatData(final Context pContex, String sign, String code,
            final OnBillBindListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/weixin/bind?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("shopId", Common.getPFString("sp_shopid"));
        param.put("sign", sign);
        param.put("code", code);

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                BillResponBean bindBean = jsonBinder.fromJson(json, BillResponBean.class);
                if (bindBean != null && bindBean.getErrmsg().equals("success")) {
                    listen.OnBillSuccel(bindBean.getData().getWeixinUser());
                } else {
                    listen.OnBillFail(bindBean == null ? "" : bindBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Binds a second kind of payment account. The code is sent under the name "auth_code" with an
     * underscore, unlike the other binding request.
     */
    @Override
    public void sendBillBindAlipayData(final Context pContex, String sign, String authCode,
            final OnBillBindListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/alipay/bind?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("shopId", Common.getPFString("sp_shopid"));
        param.put("sign", sign);
        param.put("auth_code", authCode);

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                BillResponBean bindBean = jsonBinder.fromJson(json, BillResponBean.class);
                if (bindBean != null && bindBean.getErrmsg().equals("success")) {
                    listen.OnBillSuccel(bindBean.getData().getAlipayUser());
                } else {
                    listen.OnBillFail(bindBean == null ? "" : bindBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Fetches the authInfo string the caller needs to start the second binding. Nothing is sent
     * except the shop id.
     */
    @Override
    public void sendBillAliSignData(final Context pContex, final OnBillAliSignListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/alipay/sign?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("shopId", Common.getPFString("sp_shopid"));

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                BillResponBean signBean = jsonBinder.fromJson(json, BillResponBean.class);
                if (signBean != null && signBean.getErrmsg().equals("success")) {
                    listen.OnBillSuccel(signBean.getData().getAuthInfo());
                } else {
                    listen.OnBillFail(signBean == null ? "" : signBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Calls the same home path as the menu request but parses the reply as HomeResponBean and does
     * not save the "now" value.
     */
    @Override
    public void sendHomeDetailData(final Context pContex, final OnHomeDetailListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/home?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("shopId", Common.getPFString("sp_shopid"));

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                HomeResponBean homeBean = jsonBinder.fromJson(json, HomeResponBean.class);
                if (homeBean != null && homeBean.getErrmsg().equals("success")) {
                    listen.OnHomeSuccel(homeBean.getData());
                } else {
                    listen.OnHomeFail(homeBean == null ? "" : homeBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Loads one card by its id.
     */
    @Override
    public void sendCardDetailData(final Context pContex, String cardId,
            final OnCardDetailListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/card/detail?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("cardId", cardId);

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                // The fully qualified name is needed because the vehicle detail CardResponBean is
                // already imported under the same simple name.
                com.aldato.jsonbean.card.CardResponBean cardBean = jsonBinder
                        .fromJson(json, com.aldato.jsonbean.card.CardResponBean.class);
                if (cardBean != null && cardBean.getErrmsg().equals("success")) {
                    listen.OnSuccel(cardBean.getData().getCard());
                } else {
                    listen.OnFail(cardBean == null ? "" : cardBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Pays with a card, sending the card id, the card token and the shop id. Success reports the
     * resulting order id.
     */
    @Override
    public void sendCardCreateData(final Context pContex, String cardId, String cardToken,
            final OnCardCreateListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/order/pay/useCard?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("cardId", cardId);
        param.put("cardToken", cardToken);
        param.put("shopId", Common.getPFString("sp_shopid"));

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, pContex);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                com.aldato.jsonbean.card.CardResponBean cardBean = jsonBinder
                        .fromJson(json, com.aldato.jsonbean.card.CardResponBean.class);
                if (cardBean != null && cardBean.getErrmsg().equals("success")) {
                    listen.OnSuccel(cardBean.getData().getOrderId());
                } else {
                    listen.OnFail(cardBean == null ? "" : cardBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContex);
            }
        });
    }

    /**
     * Fetches a general token with no parameters and passes the token string on.
     */
    @Override
    public void sendToken(final Context pContext, final OnTokenListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/getToken?");

        HashMap<String, String> map = new HashMap<String, String>();

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, map, pContext);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                TokenBean tokenBean = jsonBinder.fromJson(json, TokenBean.class);
                if (tokenBean != null && tokenBean.getErrmsg().equals("success")) {
                    listen.OnTokenListenSuccel(tokenBean.getData().getToken());
                } else {
                    listen.OnTokenListenFail(tokenBean == null ? "" : tokenBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContext);
            }
        });
    }

    /**
     * Fetches a token for one order. It reads getOrderToken from the same TokenBean the general
     * token request uses.
     */
    @Override
    public void sendOrderToken(final Context pContext, String orderId, final OnTokenListen listen) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://b.shopservice.example/merch/order/getToken?");

        Map<String, String> param = new HashMap<String, String>();
        param.put("orderId", orderId);

        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(urlBuilder, NetTool.NetToolType.SEND_ALL_YES, param, pContext);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                TokenBean tokenBean = jsonBinder.fromJson(json, TokenBean.class);
                if (tokenBean != null && tokenBean.getErrmsg().equals("success")) {
                    listen.OnTokenListenSuccel(tokenBean.getData().getOrderToken());
                } else {
                    listen.OnTokenListenFail(tokenBean == null ? "" : tokenBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
            }

            @Override
            public void OnAsynQuit() {
                setQuit(pContext);
            }
        });
    }

    // ------------------------------------------------------------------ 旧版界面 (com.aldato.b.KS*, com.aldato.tab, com.obdelin) 另有的请求

    /**
     * 手机号能否注册: success 为 true 时该号码尚未注册
     */
    public void sendCheckPhone(final Context context, String phone, final OnResponStatusListen listen) {
        // The check sends only the phone number and goes through the SEND_ID_NO path, as the SMS
        // requests do.
        Map<String, String> param = new HashMap<String, String>();
        param.put("phone", phone);
        sendOldStatus(context, "checkPhone?", NetTool.NetToolType.SEND_ID_NO, param, listen);
    }

    /**
     * 确认订单完成, status: S1 自测, S2 试用, S3 采单
     */
    public void sendFinishOrder(final Context context, String orderId, String status, String remark,
            final OnResponStatusListen listen) {
        // All four fields are always sent. A null remark goes into the map as null, and
        // NetAsynTask decides how that is sent.
        Map<String, String> param = new HashMap<String, String>();
        param.put("shopId", Common.getPFString("sp_shopid"));
        param.put("orderId", orderId);
        param.put("status", status);
        param.put("remark", remark);
        sendOldStatus(context, "order/finish?", NetTool.NetToolType.SEND_ALL_YES, param, listen);
    }

    /**
     * 上传录入 (edit 为 false) 或修改 (edit 为 true) 的线下订单
     */
    public void sendOffLineOrder(final Context context, OrderBean bean, boolean edit,
            final OnResponStatusListen listen) {
        // The numeric order id, wash time and shop type are turned into text with "" + value. The
        // other fields are copied from the bean as they are.
        Map<String, String> param = new HashMap<String, String>();
        param.put("shopId", Common.getPFString("sp_shopid"));
        param.put("orderId", "" + bean.getOrderId());
        param.put("carNumber", bean.getCarNumber());
        param.put("phone", bean.getPhone());
        param.put("carModel", bean.getCarModel());
        param.put("userName", bean.getUserName());
        param.put("comment", bean.getComment());
        param.put("washTime", "" + bean.getWashTime());
        param.put("shopType", "" + bean.getShopType());
        param.put("typeName", bean.getTypeName());
        // The edit flag picks only the path. Adding and editing send exactly the same fields.
        sendOldStatus(context, edit ? "order/offline/edit?" : "order/offline/add?",
                NetTool.NetToolType.SEND_ALL_YES, param, listen);
    }

    /**
     * 转让账户: 旧手机号与密码换成新手机号与新密码
     */
    public void sendChangeUser(final Context context, String phone, String password, String newPhone,
            String newPassword, final OnResponStatusListen listen) {
        // Both passwords are hashed with the same Bit32 digest as login, so the new password will
        // match what a later login sends.
        Map<String, String> param = new HashMap<String, String>();
        param.put("phone", phone);
        param.put("password", MD5Util.Bit32(password));
        param.put("newPhone", newPhone);
        param.put("newPassword", MD5Util.Bit32(newPassword));
        sendOldStatus(context, "changeUser?", NetTool.NetToolType.SEND_ALL_YES, param, listen);
    }

    /**
     * 审核通过 (approval 10) 后确认开始营业 (approval 30)
     */
    public void sendOpenShop(final Context context, final OnResponStatusListen listen) {
        // Sends only the shop id; the approval change is done by the server.
        Map<String, String> param = new HashMap<String, String>();
        param.put("shopId", Common.getPFString("sp_shopid"));
        sendOldStatus(context, "enter/open?", NetTool.NetToolType.SEND_ALL_YES, param, listen);
    }

    /**
     * Shared sender for the older requests that report only a status. It joins the base address
     * with the given path, which must end in "?", and maps the reply to OnResponSstatus.
     */
    private void sendOldStatus(final Context context, String path, NetTool.NetToolType type,
            Map<String, String> param, final OnResponStatusListen listen) {
        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(new StringBuilder("http://b.shopservice.example/merch/" + path), type, param, context);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                ResponBean responBean = jsonBinder.fromJson(json, ResponBean.class);
                if (listen != null) {
                    // "success".equals(...) treats a null errmsg as failure instead of throwing.
                    // The listener may be null, and then the reply is simply dropped.
                    listen.OnResponSstatus(responBean != null && "success".equals(responBean.getErrmsg()),
                            responBean == null ? "" : responBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
                if (listen != null) {
                    // A network failure reports the fixed network-delay message, so a non-null
                    // listener always gets exactly one callback except on quit.
                    listen.OnResponSstatus(false, "网络延迟，请确认网络！");
                }
            }

            @Override
            public void OnAsynQuit() {
                setQuit(context);
            }
        });
    }

    /**
     * 按订单号、车牌号或手机号查询历史订单
     */
    public void sendSearchOrder(final Context context, String keyword, final OnOrderUnFinishListen listen) {
        // Searches the shop's orders by one keyword and reports through the same list listener as
        // the order page requests.
        Map<String, String> param = new HashMap<String, String>();
        param.put("shopId", Common.getPFString("sp_shopid"));
        param.put("keyword", keyword);
        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(new StringBuilder("http://b.shopservice.example/merch/order/search?"),
                NetTool.NetToolType.SEND_ALL_YES, param, context);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                OrderResponBean orderResponBean = jsonBinder.fromJson(json, OrderResponBean.class);
                if (orderResponBean != null && "success".equals(orderResponBean.getErrmsg())) {
                    listen.OnOrderSuccel(orderResponBean.getData().getList());
                } else {
                    listen.OnOrderFail(orderResponBean == null ? "" : orderResponBean.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
                // Unlike the order page requests, a network failure is passed to OnOrderFail with
                // the fixed message.
                listen.OnOrderFail("网络延迟，请确认网络！");
            }

            @Override
            public void OnAsynQuit() {
                setQuit(context);
            }
        });
    }

    /**
     * 每日经营数据 (浏览量、订单数、完成数、评分、分时统计)
     */
    public void sendInfoStat(final Context context, final OnStatListen listen) {
        // Loads the shop's statistics and passes the stats list from the reply data on.
        Map<String, String> param = new HashMap<String, String>();
        param.put("shopId", Common.getPFString("sp_shopid"));
        NetAsynTask netAsyncTask = new NetAsynTask();
        netAsyncTask.startAsynTask(new StringBuilder("http://b.shopservice.example/merch/stat?"),
                NetTool.NetToolType.SEND_ALL_YES, param, context);
        netAsyncTask.setNetAsynTask(new NetAsynTask.NetAsynCall() {
            @Override
            public void OnAsynSull(String json) {
                DataResponBean entity = jsonBinder.fromJson(json, DataResponBean.class);
                if (entity != null && "success".equals(entity.getErrmsg())) {
                    listen.OnStatSuccel(entity.getData().getStats());
                } else {
                    listen.OnStatFail(entity == null ? "" : entity.getErrmsg());
                }
            }

            @Override
            public void OnAsynFail(String msg) {
                listen.OnStatFail("网络延迟，请确认网络！");
            }

            @Override
            public void OnAsynQuit() {
                setQuit(context);
            }
        });
    }

    /**
     * Result of sendInfoStat. Exactly one method is called for each reply or network failure.
     */
    public interface OnStatListen {
        void OnStatFail(String msg);

        void OnStatSuccel(List<DataBean> list);
    }

    /**
     * Shared by sendToken and sendOrderToken. The success string is the general token or the order
     * token, depending on which request was made.
     */
    public interface OnTokenListen {
        void OnTokenListenFail(String msg);

        void OnTokenListenSuccel(String token);
    }

    /**
     * Result of sendCardCreateData. Success carries the id of the order created by paying with the
     * card.
     */
    public interface OnCardCreateListen {
        void OnFail(String msg);

        void OnSuccel(String orderId);
    }

    /**
     * Result of sendCardDetailData, which carries the card part of the reply.
     */
    public interface OnCardDetailListen {
        void OnFail(String msg);

        void OnSuccel(CardDetailBean card);
    }

    /**
     * Result of sendHomeDetailData. Its success data is the same type that OnHomeCallBack
     * delivers.
     */
    public interface OnHomeDetailListen {
        void OnHomeFail(String msg);

        void OnHomeSuccel(HomeAllBean data);
    }

    /**
     * Result of sendBillAliSignData. Success carries the authInfo string used to start the second
     * binding request.
     */
    public interface OnBillAliSignListen {
        void OnBillFail(String msg);

        void OnBillSuccel(String authInfo);
    }

    /**
     * Shared by both binding requests. Success carries the bound user taken from whichever user
     * field the request reads.
     */
    public interface OnBillBindListen {
        void OnBillFail(String msg);

        void OnBillSuccel(BillBindBean user);
    }

    /**
     * Result of sendBiLLAllOrderData, one page of wallet orders.
     */
    public interface OnBillAllOrderListen {
        void OnBillFail(String msg);

        void OnBillSuccel(List<AllOrderItemBean> list);
    }

    /**
     * Result of sendBiLLWithVerifyData. Success carries the id of the bill created for the
     * withdrawal.
     */
    public interface OnBillWithVerifyListen {
        void OnBillFail(String msg);

        void OnBillSuccel(String billId);
    }

    /**
     * Result of sendBiLLWithInfoData, which carries the shop part of the wallet reply.
     */
    public interface OnBillWithInfoListen {
        void OnBillFail(String msg);

        void OnBillSuccel(BillWithShopBean shop);
    }

    /**
     * Result of sendBiLLRecordDetailData, which carries the full data of one bill.
     */
    public interface OnBillRecordDetailListen {
        void OnBillFail(String msg);

        void OnBillSuccel(RecordDetaillAllBean data);
    }

    /**
     * Result of sendBiLLRecordData, one page of bill items.
     */
    public interface OnBillRecordListen {
        void OnBillFail(String msg);

        void OnBillSuccel(List<BillRecordItemBean> list);
    }

    /**
     * Result of sendYuYingVehicleDetailCardData, one page of a customer's cards.
     */
    public interface OnYuYingVehicleDetaiCardlListen {
        void OnYuYingFail(String msg);

        void OnYuYingSuccel(List<DetailCardBean> list);
    }

    /**
     * Result of sendYuYingVehicleDetailOrderData, one page of a customer's orders.
     */
    public interface OnYuYingVehicleDetaiOrderlListen {
        void OnYuYingFail(String msg);

        void OnYuYingSuccel(List<DetailOrderBean> list);
    }

    /**
     * Result of sendYuYingVehicleDetailData, which carries the full detail data of one customer.
     */
    public interface OnYuYingVehicleDetailListen {
        void OnYuYingFail(String msg);

        void OnYuYingSuccel(DetailAllBean data);
    }

    /**
     * Result of sendYuYingVehicleMangeData, one page of the shop's customers.
     */
    public interface OnYuYingVehicleMangeListen {
        void OnYuYingFail(String msg);

        void OnYuYingSuccel(List<VehicleItemBean> list);
    }

    /**
     * Result of sendYuYingCatData, the category list.
     */
    public interface OnYuYingCatListen {
        void OnYuYingFail(String msg);

        void OnYuYingSuccel(List<YuYingCatBean> list);
    }

    /**
     * Shared by the serve and card creation requests. Success carries the goods id from the reply.
     */
    public interface OnYuYingCreateListen {
        void OnYuYingFail(String msg);

        void OnYuYingSuccel(String goodsId);
    }

    /**
     * Result of sendYuYingRecordData. Its failure method is named OnTimeFail even though it is not
     * a time request.
     */
    public interface OnYuYingRecordItemListen {
        void OnTimeFail(String msg);

        void OnYuYingSuccel(List<RecordItemBean> list);
    }

    /**
     * Result of sendYuYingPreviewDetailData. Success delivers the goods and its skus in one call.
     */
    public interface OnYuYingPreviewDetailListen {
        void OnTimeFail(String msg);

        void OnYuYingSuccel(YuYingPreviewDetailBean goods, List<YuYingSkuBean> skus);
    }

    /**
     * Result of the shelf on/off request. Success carries the errmsg text, not the new shelf
     * state.
     */
    public interface OnYuYingManageOffOnListen {
        void OnYuYingFail(String msg);

        void OnYuYingSuccel(String msg);
    }

    /**
     * Result of the delete request. Success carries the errmsg text, and failure carries a server
     * or network message.
     */
    public interface OnYuYingManageDeleteListen {
        void OnYuYingFail(String msg);

        void OnYuYingSuccel(String msg);
    }

    /**
     * Result of sendYuYingManageData, one page of goods.
     */
    public interface OnYuYingManageListen {
        void OnYuYingFail(String msg);

        void OnYuYingSuccel(List<YuYingManageItemBean> list);
    }

    /**
     * Result of sendTimeData, the shop's list of time entries.
     */
    public interface OnTimeListen {
        void OnTimeFail(String msg);

        void OnTimeSuccel(List<TimeItemBean> list);
    }

    /**
     * Result of sendTimeSetData. Success carries only the errmsg text.
     */
    public interface OnTimeSetupListen {
        void OnTimeFail(String msg);

        void OnTimeSuccel(String msg);
    }

    /**
     * Result of sendOrderCreateData. Success carries the new order id.
     */
    public interface OnOrderCreateListen {
        void OnOrderFail(String msg);

        void OnOrderSuccel(String orderId);
    }

    /**
     * Result of sendOrderAddRemarkData. Success carries only the errmsg text.
     */
    public interface OnOrderAddRemarkListen {
        void OnOrderFail(String msg);

        void OnOrderSuccel(String msg);
    }

    /**
     * Result of sendOrderDetailData, a single order.
     */
    public interface OnOrderDetailListen {
        void OnOrderFail(String msg);

        void OnOrderSuccel(OrderDetailBean order);
    }

    /**
     * Shared by the current, history, new and search order requests, which all deliver a list of
     * order items.
     */
    public interface OnOrderUnFinishListen {
        void OnOrderFail(String msg);

        void OnOrderSuccel(List<OrderItemBean> list);
    }

    /**
     * Result of both card-lookup and card-add. After a lookup, msg holds the bank code on success;
     * after an add, it is empty on success.
     */
    public interface OnBankCarInfo {
        void OnBankCarInfo(boolean success, String msg);
    }

    /**
     * Single status callback used by shop edit and by every request sent through sendOldStatus.
     */
    public interface OnResponStatusListen {
        void OnResponSstatus(boolean success, String msg);
    }

    /**
     * Shared by sendHomeShop and sendBankData. On failure data is null.
     */
    public interface OnHomeCallBack {
        void OnHomeShop(boolean success, String msg, HomeAllBean data);
    }

    /**
     * Result of sendChildNoticeAgree. On success msg is empty.
     */
    public interface OnChildNoticeListen {
        void OnNoticeAgree(boolean success, String msg);
    }

    /**
     * Shared by the service list and service edit requests. An edit reports null data even on
     * success.
     */
    public interface OnCooperaListen {
        void OnCooperaData(boolean success, String msg, CooperaAllBean data);
    }

    /**
     * Shared by the contract list and contract detail requests, which both deliver the reply data
     * bean.
     */
    public interface OnCompactListen {
        void OnCompactData(boolean success, String msg, CompactAllBean data);
    }

    /**
     * Result of sendMenuHome. The listener is called before the "now" value is saved.
     */
    public interface OnMenuListen {
        void OnMenuHome(boolean success, String msg, MenuAllBean data);
    }

    /**
     * Result of sendMessageList, one page of messages.
     */
    public interface OnMessageListen {
        void OnMessageFail(String msg);

        void OnMessageSuccel(List<MessageBean> list);
    }

    /**
     * Result of sendShareBitmap. The failure method is spelled OnFaill.
     */
    public interface OnShareBitmapListen {
        void OnFaill(String msg);

        void OnSuccel(ShareShopBean shop);
    }

    /**
     * Result of sendInviteShare. On failure share is null and recPrice is empty.
     */
    public interface OnShareListen {
        void OnShare(boolean success, String msg, ShareBean share, String recPrice);
    }

    /**
     * Result of sendHelpData. data may be non-null even when success is false.
     */
    public interface OnHelpListen {
        void onHelp(Boolean success, String msg, HelpInfoBean data);
    }

    /**
     * Result of sendGetImage. drawable is null when success is false.
     */
    public interface OnImageCall {
        void onImageLiten(Boolean success, BitmapDrawable drawable);
    }

    /**
     * Selects the type parameter of an upload. SHOPHEAD has no case of its own and falls through
     * to "type=shop".
     */
    public enum UPLOAD_TYPE {
        UPLOAD_TYPE_MERCH,
        UPLOAD_TYPE_SHOPHEAD,
        UPLOAD_TYPE_GOODS
    }

    /**
     * Result of sendUploadImages. path is the first uploaded path on success, or the server
     * message on failure.
     */
    public interface setImagesCallBack {
        void onCallBack(boolean success, String path);
    }

    /**
     * Shared by the three registration-data requests, one method per request, so one screen can
     * handle contract, edit and fetch.
     */
    public interface OnRGCallBack {
        void OnContractData(boolean success, String msg, NewContBean cont);

        void OnEditInformation(boolean success, String msg, NewAllBean data);

        void OnGetInformation(boolean success, String msg, NewAllBean data);
    }

    /**
     * Result of sendCheckSMS. Success carries the sign from the reply.
     */
    public interface OnCheckSmsCallBack {
        void OnFail(String msg);

        void OnSuccel(String sign);
    }

    /**
     * onCodeSMS serves the registration and password reset requests. onSendSMS serves sendSMS and
     * carries the countdown in seconds, 60 on any failure.
     */
    public interface onSendSmsCallBack {
        void onCodeSMS(boolean success, String msg);

        void onSendSMS(boolean success, String msg, int second);
    }

    /**
     * Result of sendInfoComment. On success it carries both the comment list and the data object
     * around it; on failure both are null.
     */
    public interface OnCommentListen {
        void OnInfoListen(boolean success, String msg, List<CommentBean> list, CommentAll data);
    }

    /**
     * Result of sendLoginUser. approval is the account's value on success and 0 on any failure.
     */
    public interface OnUserListen {
        void onLogin(boolean success, String msg, int approval);
    }

}
