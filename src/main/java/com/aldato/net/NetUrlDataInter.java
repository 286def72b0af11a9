package com.aldato.net;

public interface NetUrlDataInter
{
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

	public static final String  TOKEN_ORDER_PATH=PORT_OUT+"/order/getToken?";

	public static final String  USER_LOGIN_PATH=PORT_OUT+"/login?";

	public static final String  USER_LOOUT_PATH=PORT_OUT+"/logout?";

	//help
	public static final String  HELP_TYPE_ABOUT="about";
	public static final String  HELP_TYPE_HELP="help";
	public static final String  NEW_HELP_PATH=PORT_OUT+"/text?pTextId=";

	//create account
	public static final String  USER_CREATE_PATH=PORT_OUT+"/reg?";
	//update account
	public static final String  USER_UPDATA_PATH=PORT_OUT+"/reset?";
	public static final String  MERCHANT_HOME_PATH=PORT_OUT+"/home?";
	public static final String  HOME_DATA_PATH=PORT_OUT+"/home?";
	public static final String  HOME_INFO_PATH=PORT_OUT+"/shop?";
	public static final String  SHOP_EDIT_PATH=PORT_OUT+"/shop/edit?";
	public static final String  FEEDBACK_ADD_PATH=PORT_OUT+"/feedback/add?";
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
	public static final String  YUYING_CREATE_SERVE_PATH=PORT_OUT+"/goods/add/own?";
	public static final String  YUYING_CREATE_CARD_PATH=PORT_OUT+"/goods/add/card?";
	public static final String  YUYING_MANAGE_OFFON_PATH=PORT_OUT+"/goods/edit?";
	public static final String  YUYING_MANAGE_DELE_PATH=PORT_OUT+"/goods/del?";


}
