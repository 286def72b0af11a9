/*
 * Holds app-wide static state: the context, the preferences store, a database manager and cached
 * beans and lists. It also defines constants for preference keys, intent extras, activity codes
 * and status codes, plus static helpers for preference reads and writes, time, price and phone
 * formatting, click throttling and device identifiers. mCnt and UserPre must be assigned before
 * the helpers that use them run; the preference helpers and getIMEI/getAndroidId dereference them
 * directly. Layout sizing reaches TextBtnStyle through changeViewSize and adjustFontSize, which
 * create a new instance for each call.
 */
package com.aldato.data;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import com.cache.LruCacheBitmap;
import com.aldato.jsonbean.set.CommentBean;
import com.aldato.jsonbean.shop.ShopBean;
import com.aldato.jsonbean.updata.UpdataBean;
import com.aldato.sql.BillBean;
import com.aldato.sql.DataBean;
import com.aldato.sql.OrderBean;
import com.aldato.sql.RestBean;
import com.aldato.sql.ServerBean;
import com.aldato.sql.UserBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Common extends TextBtnStyle {

    /**
     * Application context read by getVersion, getIMEI and getAndroidId; getVersion catches a null
     * here and returns "", while the other two throw.
     */
    public static Context mCnt;
    public static long mNowTime;
    public static String COMPANY_PHONE = "10000000000";
    public static String COMPANY_WCHAT = "sample_wechat";
    public static String COMPANY_EMAIL = "support@company.example";
    public static final double UPLOAD_MAX_SIZE = 500; //上传图片的最大size  默认为500

    /**
     * Backing store for every preference helper below; each one dereferences it, so it must be
     * assigned before the first read or write.
     */
    public static SharedPreferences UserPre;
    public static KSDBManager mSQL;

    // 推送
    public static String PushUser_ID = null;
    public static UpdataBean mUpdataBean = new UpdataBean();


    /****************************** 点击处理 *******************************/
    public static final int MIN_CLICK_DELAY_TYPE = 255;
    public static final int MIN_CLICK_DELAY_SHORT = 1;
    public static final int MIN_CLICK_DELAY_LONG = 2;
    public static final int MIN_CLICK_DELAY_TIME_TYPE = 1000; // 单次点击类型
    public static final int MIN_CLICK_DELAY_TIME_SHORT = 800; // 快速点击类型
    public static final int MIN_CLICK_DELAY_TIME_LONG = 5000; // 长时间点击类型
    /**
     * Shared by every click type, so a click accepted under one type also starts the window for
     * clicks of any other type.
     */
    private static long lastClickTime = 0;

    /******************************sharepreference key *******************************/
    public static final String SP_SIGN_NAME = "first_sp";
    public static final String SP_SIGN_NAME_FLAG = "flag";
    public static final String SP_USER = "user_sp";
    public static final String SP_USER_FLAG = "user_flag";
    public static final String SP_MENU_NOWTIME = "menu_nowtime";


    public static final String PF_USERID = "sp_userid";
    public static final String PF_ACCOUNT = "sp_account";
    public static final String PF_CHANNLE = "sp_channelid";
    public static final String PF_SHOPID = "sp_shopid";
    public static final String PF_SHOPNAME = "sp_shopname";


    /*********************Activity request_code***********************/
    public static final int REQUEST_CODE_RGINFO = 16;// 跳转到上传认证信息

    /*********************Activity result_code***********************/
    public static final int RESULT_CODE_RGINFO = 0x0010;// 跳转到上传认证信息的返回值
    public static final int RESULT_RSULT_RGINFO = 0x0080;// 跳转到商家认证信息的返回值
    public static final int RESULT_RSULT_BACK = 0x0070;//直接返回

    /*********************Activity intent key***********************/
    public static final String INTENT_SHARE_TYPE_KEY = "intent_share_type_key";//分享内容
    public static final String INTENT_SHARE_NAME_KEY = "intent_share_name_key";//分享标题
    public static final String INTENT_SHARE_ADDR_KEY = "intent_share_addr_key";//分享地址
    public static final String INTENT_SHARE_PRIC_KEY = "intent_share_price_key";//分享价格
    public static final String INTENT_SHARE_IMAG_KEY = "intent_share_images_key";//地址


    public static final String INTENT_BILL_BIND_KEY = "intent_bill_bind_key";//银行卡绑定
    public static final String INTENT_BILL_FROM_KEY = "intent_bill_from_key";//付款页面来源
    public static final String INTENT_BILL_PAYWAY_KEY = "intent_bill_payway_key";//支付渠道
    public static final String INTENT_BILL_BILLID_KEY = "intent_bill_billid_key";//支付渠道ID
    public static final String INTENT_BILL_PHONE_KEY = "intent_bill_phone_key";//绑定号码
    public static final String INTENT_BILL_MONEY_KEY = "intent_bill_money_key";//支付金额
    public static final String INTENT_BILL_SHOPI_KEY = "intent_bill_shopi_key";//商家

    public static final String INTENT_PAYWAY_IMAG_KEY = "intent_pay_imag_key";//付款图片key
    public static final String INTENT_PAYWAY_NAME_KEY = "intent_pay_name_key";//付款银行ID


    public static final String INTENT_ORDERID_KEY = "intent_orderid_key";// 取消和评价页面的ID
    public static final String INTENT_ORDERID_CREATE_KEY = "intent_order_create_key";// 加载中心订单创建

    public static final String INTENT_RG_PHOTO_PREVIEW_KEY = "intent_rg_photo_preview_key";// 认证页面预览
    public static final String INTENT_RG_INFORMATION_ADD_KEY = "intent_rg_infomation_add_key";// 认证页面跳转标记
    public static final String INTENT_HOME_PHOTO_PREVIEW_KEY = "intent_home_photo_preview_key";// 应用商店预览


    public static final String INTENT_YUYING_CREATE_GOODS_KEY = "intent_yuying_create_goods_key";//  营业执照预览
    public static final String INTENT_YUYING_CREATE_KEY = "intent_yuying_create_key";//  是否跳转开通页面
    public static final String INTENT_YUYING_PREVIEW_KEY = "intent_yuying_preview_key";//  营业执照预览
    public static final String INTENT_YUYING_PREVIEW_ID_KEY = "intent_yuying_preview_id_key"; //营业执照编号 0-3
    public static final String INTENT_YUYING_PREVIEW_GOODID_KEY = "intent_yuying_preview_goodid_key"; //商品或服务编号 0-6
    public static final String INTENT_YUYING_PREVIEW_NUM_KEY = "intent_yuying_preview_num_key"; //组件个数
    public static final String INTENT_YUYING_CREATE_EDIT_KEY = "intent_yuying_preview_edit_key"; //是否是编辑状态

    public static final String INTENT_YUYING_CREATE_CARD_KEY = "intent_yuying_preview_card_key"; // 营业执照预览 -- 联系人卡片 0
    public static final String INTENT_YUYING_CREATE_SERVE_KEY = "intent_yuying_preview_serve_key"; // 营业执照预览 -- 服务时间 1
    public static final String INTENT_YUYING_CREATE_COMMON_KEY = "intent_yuying_preview_common_key"; // 营业执照预览 -- 公共栏目 2

    public static final String INTENT_REMARK_CONTENT_KEY = "intent_remark_content_key";//  备注和投诉
    public static final String INTENT_REMARK_TYPE_KEY = "intent_remark_type_key";//  备注 投诉


    public static final String INTENT_CARD_ID_KEY = "intent_card_id_key";//  卡包
    public static final String INTENT_CARD_TOKEN_KEY = "intent_card_token_key";//   卡包验证

    public static final String INTENT_WEBVIEW_PATH_KEY = "intent_webview_path_key";//   网页加载

    public static final String INTENT_COOPERA_URL_KEY = "intent_coopera_url_key";//   合作网页地址
    public static final String INTENT_COOPERA_TITL_KEY = "intent_coopera_title_key";//   合作网页标题

    public static final String INTENT_VEHICLE_USERI_KEY = "intent_vehicle_userid_key";//   车照用户ID
    public static final String INTENT_VEHICLE_ITEM_KEY = "intent_vehicle_item_key";//     车照用户Item

    public static final String INTENT_BANK_DATA_KEY = "intent_bank_DATA_key"; //付款成功跳转 付款数据保存结果


    public static final String INTENT_COMPERA_STATUS_KEY = "intent_compera_status_key"; //运维 订单状态
    public static final String INTENT_COMPERA_DETAIL_KEY = "intent_compera_detail_key"; //运维 订单详细
    public static final String INTENT_COMPERA_TITLE_KEY = "intent_compera_title_key"; //运维 订单标题


    /******************* 版本更新****************************/
    public static final int UPDATA_NO = 0;
    public static final int UPDATA_SELECT = 1;
    public static final int UPDATA_FORCE = 2;


    public static int Index = 0;
    /**
     * These hide the same-named fields of TextBtnStyle; initViewSize reads TextBtnStyle's pair, so
     * assigning Common.SCREEN_WIDTH or Common.SCREEN_HEIGHT does not change the size it computes.
     */
    public static int SCREEN_WIDTH = 0;
    public static int SCREEN_HEIGHT = 0;
    /**
     * Patterns for ConverLongToTime and ConvertTimeToLong; TIME and TIME_YEAR contain double
     * spaces, and TIME_YEAR ends in two spaces, so formatted output carries that exact spacing.
     */
    public final static String TIME = "yyyy.MM.dd  HH:mm";
    public final static String TIME_UPLOAD = "yyyy-MM-dd HH:mm:ss"; //上传日期
    public final static String TIME_YEAR = "yyyy-MM-dd  ";//上传年月日

    public static final int SHOP_APPROVE_NO_REGIEST = 100;// 未注册
    public static final int SHOP_APPROVE_ERROR = 40;//模拟选择认证上传的
    public static final int SHOP_APPROVE_0 = 0;
    public static final int SHOP_APPROVE_1 = 1;
    public static final int SHOP_APPROVE_2 = 2;
    public static final int SHOP_APPROVE_3 = 3;
    public static final int SHOP_APPROVE_5 = 5;

    public static final int SHOP_APPROVE_6 = 6;
    public static final int SHOP_APPROVE_SUCCES = 10; //商家认证通过
    /**
     * Same value as SHOP_APPROVE_SUCCES, so both names compare equal and cannot appear as separate
     * cases in one switch.
     */
    public static final int SHOP_APPROVE_SUCCES_10 = 10; //审核成功,待调整商家信息 相等
    public static final int SHOP_APPROVE_PASS = 30;
    public static final int SHOP_APPROVE_SHOW_PASS = 31;
    public static final int SHOP_APPROVE_FAIL_20 = 21; //审核失败,证件照片有误
    public static final int SHOP_APPROVE_FAIL_21 = 22; //审核失败,证件密码信息有误


    /******************* 订单状态-静态****************************/
    public static final String SHOP_ORDER_ZC = "S1";// 自测
    public static final String SHOP_ORDER_SY = "S2";// 试用
    public static final String SHOP_ORDER_CD = "S3";// 采单

    public static final int ORDER_STATUS_FINISH_PJ = 25;// 已确认
    public static final int ORDER_STATUS_FINISH_WC = 30;// 已完成


    public static List<Activity> RGActivitys = new ArrayList<Activity>();// 认证的activity
    public static List<Activity> ListActivitys = new ArrayList<Activity>();// 所有的activity

    /******************* 保存数据****************************/
    public static LruCacheBitmap mLruCacheBitmap;//图片加载
    public static String ExitString;

    /****************************** 旧版本地数据（KSDBManager） *******************************/
    public static String PushChannel_ID = null;
    public static UserBean mUserBean = new UserBean();
    public static ShopBean mShop = new ShopBean();
    public static OrderBean mOrder = new OrderBean();
    public static List<OrderBean> AHistoryOrder = new ArrayList<OrderBean>();
    public static List<OrderBean> AOffOrder = new ArrayList<OrderBean>();
    public static List<CommentBean> AComment = new ArrayList<CommentBean>();
    public static List<BillBean> ABill = new ArrayList<BillBean>();
    public static List<DataBean> ADatas = new ArrayList<DataBean>();// 经营数据
    public static List<ServerBean> AServerBeans = new ArrayList<ServerBean>();// 服务类型与价格
    public static RestBean ARest = new RestBean();// 休息日与休息时段
    public static List<OrderBean> AClientOrder = new ArrayList<OrderBean>();// 熟客订单
    public static UserBean mClient = new UserBean();// 熟客
    public static BillBean mBill = new BillBean();
    public static String AVehcileBrand = "";// 选中的车辆品牌
    public static boolean nBrandFlag = false;// 是否选中了品牌
    public static boolean PlusOrder = false;// true 编辑线下订单, false 录入
    public static Context PlusContext;
    public static boolean mClientShowHeadFlag = false;
    // 等待加载结果的标志: 置位后加载完成时通知对应界面
    public static boolean mNowOrderFlag = false;
    public static boolean mLoadHistoryFlag = false;
    public static boolean mServerFlag = false;
    public static boolean mStatFlag = false;
    public static String[] mMonths = {"前天", "昨天"};
    public static String[] mParties = {"已完成", "未完成"};
    /**
     * 34 single-character region abbreviations.
     */
    public static String[] citys = {"京", "津", "沪", "渝", "冀", "晋", "辽", "吉", "黑", "苏",
            "浙", "皖", "闽", "赣", "鲁", "豫", "鄂", "湘", "粤",
            "琼", "川", "贵", "云", "陕", "甘", "青", "蒙",
            "桂", "宁", "新", "藏", "港", "澳", "台"};
    /**
     * The 26 Latin letters in keyboard row order rather than alphabetical order.
     */
    public static String[] letters = {"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P",
            "A", "S", "D", "F", "G", "H", "J", "K", "L",
            "Z", "X", "C", "V", "B", "N", "M"};

    /**
     * @return 服务类型名称, 没有该类型时为 ""
     */
    public static String getOrderType(int shopType) {
        // Linear scan of AServerBeans; when several beans share a shopType, the first one in list
        // order decides the name.
        for (ServerBean bean : AServerBeans) {
            if (bean.getShopType() == shopType) {
                return bean.getTypeName();
            }
        }
        return "";
    }


    // 设置sharepreference
    public static void setUserFlag(boolean flag) {
        // commit writes synchronously on the calling thread before returning.
        SharedPreferences.Editor editor = UserPre.edit();
        editor.putBoolean(SP_USER_FLAG, flag);
        editor.commit();
    }


    // 设置sharepreference
    public static void setPreferenceIdOrData(int type, String key, String stringvalue, long longvalue,
                                             boolean v) {
        // type selects which value is stored: 0 stores stringvalue, 1 stores longvalue and 2
        // stores v, and the other arguments are ignored. For example, (1, "k", null, 42L, false)
        // stores 42 under "k". Any other type commits an empty edit and stores nothing.
        SharedPreferences.Editor editor = UserPre.edit();
        if (type == 0) {
            editor.putString(key, stringvalue);
            editor.commit();
        } else {
            if (type == 1) {
                editor.putLong(key, longvalue);
            } else if (type == 2) {
                editor.putBoolean(key, v);
            }
            editor.commit();
        }
    }

    public static long getSharePreferenceIdOrDataLong(String key) {
        // Returns 0 when the key is absent; a key stored with a different type throws
        // ClassCastException.
        return UserPre.getLong(key, 0);
    }

    public static boolean getSharePreferenceIdOrDataBoolean(String key) {
        // Returns false when the key is absent.
        return UserPre.getBoolean(key, false);
    }


    public static void setPFString(String key, String value) {
        SharedPreferences.Editor editor = UserPre.edit();
        editor.putString(key, value);
        editor.commit();
    }


    public static String getPFString(String key) {
        // Returns "" when the key is absent, so a missing key and a stored empty string look the
        // same to callers.
        return UserPre.getString(key, "");
    }


    /****************************** 获取版本号 *******************************/

    /**
     * 获取版本号
     *
     * @return 当前应用的版本
     */
    public static String getVersion() {
        // Starts as "" so that any failure, including a null mCnt, returns the empty string
        // instead of throwing.
        String version = "";
        try {
            PackageManager manager = mCnt.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mCnt.getPackageName(), 0);
            version = info.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return version;
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String ConverLongToTime(Long time, String timeform) {
        // The formatter is built before the null check, so a null time still yields "" but an
        // invalid pattern throws IllegalArgumentException either way.
        SimpleDateFormat sdf = new SimpleDateFormat(timeform);//小写的mm表示的是分钟
        return time == null ? "" : sdf.format(new Date(time));
    }

    @SuppressLint("SimpleDateFormat")
    public static Long ConvertTimeToLong(String time, String timeform) {
        if (time == null)
            return null;
        // Stays null when parsing throws, so callers get null both for null input and for text
        // that does not match timeform; parsing uses the default time zone.
        Long date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(timeform);
            date = sdf.parse(time).getTime();
        } catch (Exception e) {
        }

        return date;
    }


    /**
     * 设置activity UI 布局自适应
     */
    public static void changeViewSize(ViewGroup content) {
        // initViewSize and getFontSize are instance methods of TextBtnStyle, so a new Common is
        // created only to call them; neither uses instance state.
        new Common().initViewSize(content);
    }

    public static int adjustFontSize(int screenWidth, int screenHeight) {
        return new Common().getFontSize(screenWidth, screenHeight);
    }

    /**
     * @return 手机尾部号码
     */
    public static String ConvertPhone(String phone) {
        if (phone == null)
            return phone;
        int length = phone.length();
        if (length >= 6)
            return phone.substring(0, 3) + " \u2022\u2022\u2022\u2022 "
                    + phone.substring(length - 4, length);
        else
            return phone;
    }

    /**
     * 快速点击屏蔽
     *
     * @param type 点击类型
     * @return true 屏蔽点击 ， false 不屏蔽
     */
    public static boolean isDoubleClick(int type) {
        // A click is blocked when it comes sooner than the type's window after the last accepted
        // click. Blocked clicks return before lastClickTime is updated, so the window always runs
        // from the last accepted click. For example, with type 1 (800 ms), clicks at 0 ms, 500 ms
        // and 900 ms give accepted, blocked and accepted.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        switch (type) {
            case MIN_CLICK_DELAY_SHORT:
                if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME_SHORT) {
                    return true;
                }
                break;
            case MIN_CLICK_DELAY_LONG:
                if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME_LONG) {
                    return true;
                }
                break;

            case MIN_CLICK_DELAY_TYPE:
                if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME_TYPE) {
                    return true;
                }
                break;
            // Unknown type codes fall back to the 1000 ms window, the same as
            // MIN_CLICK_DELAY_TYPE.
            default:
                if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME_TYPE) {
                    return true;
                }
                break;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * @return 是否带两位小数
     */
    public static DecimalFormat ConvertNumber(boolean bsmail) {
        // Neither pattern groups digits, and both round HALF_EVEN by default, so 1234.5 formats as
        // "1234.50" with true and "1234" with false.
        DecimalFormat decimalFormat = null;
        if (bsmail) {
            decimalFormat = new DecimalFormat("###0.00");
        } else {
            decimalFormat = new DecimalFormat("###0");
        }
        return decimalFormat;
    }

    /**
     * @return 价格保留两位小数，小数部分为00时只保留整数
     */
    public static String getPriceConvert(Double price) {

        // Null prints as "0" instead of throwing.
        if (price == null) {
            return "0";

        } else {
            // Formats to two decimals first and checks the last two characters, where "00" means
            // the rounded value is whole. So 12.5 gives "12.50", 12.0 becomes "12.00" and then
            // "12", and 3.999 rounds to "4.00" and is shown as "4".
            String s = ConvertNumber(true).format(price);
            String s1 = s.substring(s.length() - 2, s.length());
            if (!s1.equals("00")) {
                return ConvertNumber(true).format(price);
            } else {
                return ConvertNumber(false).format(price);
            }
        }
    }

    /**
     * @return 带"¥"的价格，保留两位小数，小数部分为00时只保留整数
     */
    public static String getPriceConvertFH(Double price) {

        // Same rule as getPriceConvert with a "¥" prefix; null gives "¥0" and 12.0 gives "¥12".
        if (price == null) {
            return "¥0";

        } else {
            String s = ConvertNumber(true).format(price);
            String s1 = s.substring(s.length() - 2, s.length());
            if (!s1.equals("00")) {
                return "¥" + ConvertNumber(true).format(price);
            } else {
                return "¥" + ConvertNumber(false).format(price);
            }
        }
    }

    /**
     * @return 设备唯一识别号
     */
    @SuppressLint("MissingPermission")
    public static String getIMEI() {
        // getDeviceId requires the READ_PHONE_STATE permission at runtime; the annotation only
        // silences the lint check. A null mCnt throws here.
        TelephonyManager telephonyManager = (TelephonyManager) mCnt
                .getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    /**
     * @return android id获取
     */
    public static String getAndroidId() {
        return Settings.Secure.getString(mCnt.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /*****************
     * Toast显示
     ******************/
    public static void setDialogShow(Context cnt, String text) {
        Toast.makeText(cnt, text, Toast.LENGTH_SHORT).show();
    }

    public static boolean getEditorInfo(int actionId) {
        // The list covers every IME action constant from UNSPECIFIED (0) through PREVIOUS (7), so
        // any of those ids returns true. It also accepts 66, the numeric value of KEYCODE_ENTER,
        // compared as if it were an action id.
        if (actionId == EditorInfo.IME_ACTION_NEXT
                || actionId == EditorInfo.IME_ACTION_PREVIOUS
                || actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                || actionId == EditorInfo.IME_ACTION_NONE
                || actionId == KeyEvent.KEYCODE_ENTER)
            return true;
        else
            return false;
    }


}
