/*
 * Defines every server address the app calls and the full set of request methods behind them. Each
 * address is a compile-time String built from the scheme, PORT_IP and the "/merch" prefix held in
 * PORT_OUT, plus a path ending in "?" so query parameters can follow. The image addresses instead
 * sit under "/zmu/img/" and end in "/". The request methods are all void, so any result comes back
 * only through the listener, mostly a type nested in NetUrlDataDeal. Calls without one, such as
 * sendAddFeedBack or sendClientQuit, return nothing to the caller.
 */
package com.aldato.net;

import android.content.Context;

import com.aldato.jsonbean.compact.GoodsServeForm;
import com.aldato.jsonbean.home.HomeBankDataBean;
import com.aldato.jsonbean.order.OrderCreateBean;
import com.aldato.jsonbean.rg.NewEditBean;
import com.aldato.jsonbean.yuying.create.CreateCardBean;
import com.aldato.jsonbean.yuying.create.CreateCommonBean;
import com.aldato.jsonbean.yuying.create.CreateServeBean;

import java.io.File;
import java.util.List;

public interface NetUrlDataInter
{
	/**
	 * Int codes, of the same type as sendSMS's smsType argument.
	 */
	public static final int     SEDN_SMS_REGIST_PASSWORD=1;
	public static final int     SEDN_SMS_RESET_PASSWORD=2;

	public static final String  URL_HEAD="http://";
  	public static final String  PORT_RELESE_TEST="/merch";
	public static final String  PORT_IP="b.merchant.example";
	public static final String  PORT_OUT="http://"+PORT_IP+PORT_RELESE_TEST;

	//上传图片公共接口
	public static final String  IMG_COMMON_PATH_OUT="http://"+PORT_IP+"/zmu/img/";
	public static final String  IMG_COMMENT_PATH_OUT="http://"+PORT_IP+"/zmu/img/";
	//token
	public static final String  TOKEN_PATH=PORT_OUT+"/getToken?";

	/**
	 * Differs from TOKEN_PATH only by the "/order" segment.
	 */
	public static final String  TOKEN_ORDER_PATH=PORT_OUT+"/order/getToken?";

	public static final String  USER_LOGIN_PATH=PORT_OUT+"/login?";

	public static final String  USER_LOOUT_PATH=PORT_OUT+"/logout?";

	//help
	public static final String  HELP_TYPE_ABOUT="about";
	/**
	 * HELP_TYPE values are Strings, matching sendHelpData's textType. NEW_HELP_PATH alone ends in
	 * an open "pTextId=" parameter rather than "?", so a value must come straight after it.
	 */
	public static final String  HELP_TYPE_HELP="help";
	public static final String  NEW_HELP_PATH=PORT_OUT+"/text?pTextId=";

	//create account
	public static final String  USER_CREATE_PATH=PORT_OUT+"/reg?";
	//update account
	public static final String  USER_UPDATA_PATH=PORT_OUT+"/reset?";
	public static final String  MERCHANT_HOME_PATH=PORT_OUT+"/home?";
	/**
	 * MERCHANT_HOME_PATH and HOME_DATA_PATH are identical strings.
	 */
	public static final String  HOME_DATA_PATH=PORT_OUT+"/home?";
	public static final String  HOME_INFO_PATH=PORT_OUT+"/shop?";
	public static final String  SHOP_EDIT_PATH=PORT_OUT+"/shop/edit?";
	public static final String  FEEDBACK_ADD_PATH=PORT_OUT+"/feedback/add?";
	/**
	 * Message and comment lists use separate paths; the comment one sits under "/shop".
	 */
	public static final String  MESSAGE_PATH=PORT_OUT+"/msg?";
	public static final String  COMMENT_INFO_PATH=PORT_OUT+"/shop/comment?";
	//service
	public static final String  COOPERA_SERVES_PATH=PORT_OUT+"/serve?";
	//service edi
	public static final String  COOPERA_SERVES_EDI_PATH=PORT_OUT+"/serve/edit?";

	//rg
	public static final String  RG_INFO_DATA_PATH=PORT_OUT+"/enter?";
	public static final String  RG_INFO_EDIT_PATH=PORT_OUT+"/enter/edit?";
	//rg
	public static final String  RG_PROT_INFO_PATH=PORT_OUT+"/enter/contract?";
	public static final String  COMPACT_COMAPCT_LIST_PATH=PORT_OUT+"/cont?";
	public static final String  COMPACT_COMAPCT_DETAIL_PATH=PORT_OUT+"/cont/detail?";
	public static final String  SEND_SMS_PATH=PORT_OUT+"/sendSms?";
	public static final String  SEND_SMS_CHECK_PATH=PORT_OUT+"/checkSms?";
	//titme
	public static final String  TIME_LIST_PATH=PORT_OUT+"/time?";
	/**
	 * Time reading and time setting share the "/time" path, the setter adding "/set".
	 */
	public static final String  TIME_SETUP_PATH=PORT_OUT+"/time/set?";

	//---------------order
	public static final String  ORDER_UNFINISH_PATH=PORT_OUT+"/order/cur?";
	public static final String  ORDER_UNFINISH_NEW_PATH=PORT_OUT+"/order/new?";
	public static final String  ORDER_FINISH_PATH=PORT_OUT+"/order/his?";
	public static final String  ORDER_DETAIL_PATH=PORT_OUT+"/order/detail?";
	public static final String  ORDER_CREATE_PATH=PORT_OUT+"/order/create?";
	public static final String  ORDER_ADD_REMARK_PATH=PORT_OUT+"/order/addRemark?";

	//----------------bill
	public static final String  BILL_ORDER_LIST_PATH=PORT_OUT+"/wallet/order?";
	/**
	 * BILL_WITH_INFO_PATH is the bare "/wallet" path; the other wallet addresses are sub-paths of
	 * it.
	 */
	public static final String  BILL_RECORD_LIST_PATH=PORT_OUT+"/wallet/bill?";
	public static final String  BILL_RECORD_DETAIL_PATH=PORT_OUT+"/wallet/bill/detail?";
	public static final String  BILL_VERIFY_PATH=PORT_OUT+"/wallet/draw?";
	public static final String  BILL_WITH_INFO_PATH=PORT_OUT+"/wallet?";

	//bank
	public static final String  BANK_DAT_PATH=PORT_OUT+"/shop/bank?";
	public static final String  BANK_ADD_PATH=PORT_OUT+"/shop/card/add?";

	//updata
	public static final String  UPLOAD_IMG_PATH=PORT_OUT+"/upload/img?";

	public static final String  UPDATA_PATH=PORT_OUT+"/open/update?";

	//bound
	public static final String  BIND_ALI_PATH=PORT_OUT+"/alipay/bind?";

	/**
	 * The Alipay sign address is separate from its bind address. Both binding methods below take a
	 * sign value, paired with a code for WeChat and an authCode for Alipay.
	 */
	public static final String  BIND_ALI_SIGN_PATH=PORT_OUT+"/alipay/sign?";

	public static final String  BIND_WCHAT_PATH=PORT_OUT+"/weixin/bind?";

	//notice 同意协议
	public static final String  NOTICE_AGREE_PATH=PORT_OUT+"/notice/agree?";

	//邀请有礼
	public static final String  INVITE_SHARE_PATH=PORT_OUT+"/share/merch?";

	//邀请二维码
	public static final String  INVITE_SHARE_QR_PATH=PORT_OUT+"/share/shop?";

	//卡片
	public static final String  CARD_DATA_PATH=PORT_OUT+"/card/detail?";

	//核销卡片
	public static final String  CARD_CREA_PATH=PORT_OUT+"/order/pay/useCard?";

	//分类接口
	public static final String  YUYING_CAT_PATH=PORT_OUT+"/catg?";

	public static final String  YUYING_RECORD_LIST_PATH=PORT_OUT+"/goods/user?";

	public static final String  YUYING_VEHICLE_MANAGE_PATH=PORT_OUT+"/shopuser?";

	public static final String  YUYING_VEHICLE_DETAIL_PATH=PORT_OUT+"/shopuser/detail?";

	public static final String  YUYING_VEHICLE_ORDER_PATH=PORT_OUT+"/shopuser/order?";

	public static final String  YUYING_VEHICLE_CARD_PATH=PORT_OUT+"/shopuser/card?";
    //预约管理管理
	public static final String  YUYING_MANAGE_LIST_PATH=PORT_OUT+"/goods?";
	public static final String  YUYING_PREVIE_DETAIL_PATH=PORT_OUT+"/goods/detail?";
	/**
	 * The two goods-creation addresses differ only in their last segment, "own" or "card".
	 */
	public static final String  YUYING_CREATE_SERVE_PATH=PORT_OUT+"/goods/add/own?";
	public static final String  YUYING_CREATE_CARD_PATH=PORT_OUT+"/goods/add/card?";
	public static final String  YUYING_MANAGE_OFFON_PATH=PORT_OUT+"/goods/edit?";
	public static final String  YUYING_MANAGE_DELE_PATH=PORT_OUT+"/goods/del?";


	// 接口, 由 NetUrlDataDeal 实现
	void sendLoginUser(String name, String pwd, Context context, NetUrlDataDeal.OnUserListen onUserListen);
	/**
	 * sendUpdataUser and sendCreateUser share one signature and callback type, so swapped calls
	 * still compile. Both take pwd, phone, context and smsCode in that order.
	 */
	void sendUpdataUser(String pwd, String phone, Context context, String smsCode, NetUrlDataDeal.onSendSmsCallBack listener);
	void sendCreateUser(String pwd, String phone, Context context, String smsCode, NetUrlDataDeal.onSendSmsCallBack listener);
	void sendInfoComment(Context context, String pageNum, NetUrlDataDeal.OnCommentListen onCommentListen);
	void sendAddFeedBack(Context context, String content);
	void sendUpdata(Context context);
	/**
	 * smsType is an int, as are the SEDN_SMS_ constants above; sendCheckSMS reports through a
	 * different callback type.
	 */
	void sendSMS(Context context, String phone, int smsType, NetUrlDataDeal.onSendSmsCallBack listener);
	void sendCheckSMS(Context context, String phone, String smsCode, NetUrlDataDeal.OnCheckSmsCallBack listener);
	void sendRGContract(Context context, NetUrlDataDeal.OnRGCallBack listener);
	void sendRGEditInfomationCommit(Context context, NewEditBean data, String approval, int editType, NetUrlDataDeal.OnRGCallBack listener);
	void sendRGGetInfomation(Context context, NetUrlDataDeal.OnRGCallBack listener);
	/**
	 * Uploads take no Context, unlike almost every other request here, and report through
	 * setImagesCallBack.
	 */
	void sendUploadImages(List<File> list, NetUrlDataDeal.UPLOAD_TYPE type, NetUrlDataDeal.setImagesCallBack listener);
	void sendGetImage(Context context, String url, NetUrlDataDeal.OnImageCall listener);
	void sendClientQuit(Context context);
	void sendHelpData(Context context, long textId, String textType, NetUrlDataDeal.OnHelpListen listen);
	void sendInviteShare(Context pContex, NetUrlDataDeal.OnShareListen listen);
	void sendShareBitmap(Context pContex, NetUrlDataDeal.OnShareBitmapListen listen);
	void sendMessageList(Context pContex, int pageNum, NetUrlDataDeal.OnMessageListen listen);
	void sendMenuHome(Context pContex, NetUrlDataDeal.OnMenuListen listen);
	void sendCooperaServes(Context context, NetUrlDataDeal.OnCooperaListen onCooperaListen);
	void sendCooperaEdit(Context pContext, List<GoodsServeForm> names, String remarks, NetUrlDataDeal.OnCooperaListen listen);
	void sendCompactComplist(Context context, String shopId, NetUrlDataDeal.OnCompactListen listen);
	void sendCompactCompDetail(Context context, String contId, NetUrlDataDeal.OnCompactListen listen);
	/**
	 * ServiceNotice calls this with the notice id already turned into a String, and closes only
	 * when the listener reports success.
	 */
	void sendChildNoticeAgree(Context context, String noticeId, NetUrlDataDeal.OnChildNoticeListen listener);
	void sendHomeShop(Context pContext, NetUrlDataDeal.OnHomeCallBack listen);
	void sendShopEdit(Context pContext, String openTime, String closeTime, String phone, String shopImages, NetUrlDataDeal.OnResponStatusListen listen);
	void sendBankCarInfo(Context pContext, String cardNo, NetUrlDataDeal.OnBankCarInfo listen);
	void sendBankAddCar(Context pCnt, String bankAccount, String bankUserName, HomeBankDataBean homeBank, NetUrlDataDeal.OnBankCarInfo listen);
	void sendBankData(Context pCnt, NetUrlDataDeal.OnHomeCallBack listen);
	/**
	 * The order lists take pageNum as a String, while the message, goods, vehicle and bill lists
	 * take an int.
	 */
	void sendOrderUnFinishData(Context pContex, String orderDay, String orderFrom, String state, String pageNum, NetUrlDataDeal.OnOrderUnFinishListen listen);
	void sendOrderFinishData(Context pContex, String state, String orderFrom, String pageNum, NetUrlDataDeal.OnOrderUnFinishListen listen);
	void sendOrderUnFinishNewData(Context pContex, String pageNum, NetUrlDataDeal.OnOrderUnFinishListen listen);
	void sendOrderDetailData(Context pContex, String orderId, NetUrlDataDeal.OnOrderDetailListen listen);
	void sendOrderAddRemarkData(Context pContex, String orderId, String remark, NetUrlDataDeal.OnOrderAddRemarkListen listen);
	void sendOrderCreateData(Context pContex, OrderCreateBean bean, NetUrlDataDeal.OnOrderCreateListen listen);
	/**
	 * shopTime is a boxed Long, so a null can be passed where a primitive would not allow it.
	 */
	void sendTimeSetData(Context pContex, String dayType, String restType, Long shopTime, NetUrlDataDeal.OnTimeSetupListen listen);
	void sendTimeData(Context pContex, NetUrlDataDeal.OnTimeListen listen);
	void sendYuYingManageData(Context pContex, int pageNum, String offShelf, NetUrlDataDeal.OnYuYingManageListen listen);
	void sendYuYingManageDeleteData(Context pContex, String goodsId, NetUrlDataDeal.OnYuYingManageDeleteListen listen);
	void sendYuYingManageOffOnData(Context pContex, String goodsId, String offShelf, NetUrlDataDeal.OnYuYingManageOffOnListen listen);
	void sendYuYingPreviewDetailData(Context pContex, String goodsId, NetUrlDataDeal.OnYuYingPreviewDetailListen listen);
	void sendYuYingRecordData(Context pContex, String goodsId, int pageNum, NetUrlDataDeal.OnYuYingRecordItemListen listen);
	/**
	 * Both creation requests take a CreateCommonBean and the same listener type, adding a serve
	 * bean or a card bean respectively.
	 */
	void sendYuYingCreateServeData(Context pContex, CreateCommonBean commonBean, CreateServeBean serveBean, NetUrlDataDeal.OnYuYingCreateListen listen);
	void sendYuYingCreateCardData(Context pContex, CreateCommonBean commonBean, CreateCardBean cardBean, NetUrlDataDeal.OnYuYingCreateListen listen);
	void sendYuYingCatData(Context pContex, NetUrlDataDeal.OnYuYingCatListen listen);
	void sendYuYingVehicleMangeData(Context pContex, int pageNum, NetUrlDataDeal.OnYuYingVehicleMangeListen listen);
	void sendYuYingVehicleDetailData(Context pContex, String shopUserId, NetUrlDataDeal.OnYuYingVehicleDetailListen listen);
	void sendYuYingVehicleDetailOrderData(Context pContex, String shopUserId, int pageNum, NetUrlDataDeal.OnYuYingVehicleDetaiOrderlListen listen);
	void sendYuYingVehicleDetailCardData(Context pContex, String shopUserId, int pageNum, NetUrlDataDeal.OnYuYingVehicleDetaiCardlListen listen);
	void sendBiLLRecordData(Context pContex, int pageNum, NetUrlDataDeal.OnBillRecordListen listen);
	void sendBiLLRecordDetailData(Context pContex, String billId, NetUrlDataDeal.OnBillRecordDetailListen listen);
	void sendBiLLWithInfoData(Context pContex, NetUrlDataDeal.OnBillWithInfoListen listen);
	void sendBiLLWithVerifyData(Context pContex, String sign, String money, String payWay, NetUrlDataDeal.OnBillWithVerifyListen listen);
	void sendBiLLAllOrderData(Context pContex, int pageNum, NetUrlDataDeal.OnBillAllOrderListen listen);
	void sendBillBindWchatData(Context pContex, String sign, String code, NetUrlDataDeal.OnBillBindListen listen);
	void sendBillBindAlipayData(Context pContex, String sign, String authCode, NetUrlDataDeal.OnBillBindListen listen);
	void sendBillAliSignData(Context pContex, NetUrlDataDeal.OnBillAliSignListen listen);
	void sendHomeDetailData(Context pContex, NetUrlDataDeal.OnHomeDetailListen listen);
	void sendCardDetailData(Context pContex, String cardId, NetUrlDataDeal.OnCardDetailListen listen);
	/**
	 * Using a card needs both its id and a cardToken.
	 */
	void sendCardCreateData(Context pContex, String cardId, String cardToken, NetUrlDataDeal.OnCardCreateListen listen);
	/**
	 * Both token requests report through OnTokenListen; the order one adds an orderId.
	 */
	void sendToken(Context pContext, NetUrlDataDeal.OnTokenListen listen);
	void sendOrderToken(Context pContext, String orderId, NetUrlDataDeal.OnTokenListen listen);
}
