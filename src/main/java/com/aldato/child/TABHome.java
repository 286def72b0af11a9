/*
 * Shows the home tab: a grid of four shortcut tiles, today's order counts and takings, and up to
 * two notice titles with an unread dot, plus buttons that open the share, scan, payment and order
 * screens. Home data comes from NetUrlDataDeal.sendHomeDetailData, which getViewData calls on
 * every resume, on an "updata" HomeBus event and from a static handler every 500 s. A success is
 * cached through SharePFTools, and a failure redraws from that cache. Scan results come back
 * through onActivityResult and are routed by prefix or by JSON type. Camera and storage permission
 * goes through TABHomePermissionsDispatcher, which calls back into the annotated methods below.
 */
package com.aldato.child;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnedex.HomeBus;
import com.ralnedex.MainTabBus;
import com.tools.scan.ZXingScan;
import com.tools.sharepf.SharePFTools;
import com.umeng.UMengBaseActivity;
import com.aldato.album.util.PermissionCL;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.jsonbean.home.HomeAllBean;
import com.aldato.jsonbean.home.HomeMsgBean;
import com.aldato.jsonbean.home.HomeTodayBean;
import com.aldato.jsonbean.scan.ScanResponBean;
import com.aldato.net.JsonBinder;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.order.OrderCard;
import com.aldato.order.OrderCreate;
import com.aldato.order.OrderDetail;
import com.aldato.order.OrderNew;
import com.aldato.order.OrderToday;
import com.aldato.person.bill.BillIntro;
import com.aldato.person.comment.KSApprise;
import com.aldato.person.msg.NoticeList;
import com.aldato.person.timesetup.TimeSetup;
import com.aldato.share.ShareBitmap;
import com.aldato.yuying.vehicle.YuYingVehicle;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 首页
 */
@RuntimePermissions
public class TABHome extends UMengBaseActivity {
    /**
     * Filled by setGridView with four inflated tiles, and each tile's child index also serves as
     * its tile type in addGridViewChild.
     */
    GridLayout gridLayout;//功能模块
    private JsonBinder jsonBinder;
    /**
     * Built in setParam with REQUEST_CODE_SCAN, so the scan result comes back to onActivityResult
     * under that same code.
     */
    public ZXingScan xingScan; //扫描编码
    private int REQUEST_CODE_SCAN = 111;
    /**
     * Holds the last successful home data and the last seen notice list; getViewData and
     * checkNotice read both back.
     */
    SharePFTools sharePFTools;
    /*定时刷新首页数据*/
    static MyHomeHandler hDelayd300sCallAPI;//每500s调用一次
    /**
     * Static, so every instance shares it: onDestroy clears it so the handler stops rescheduling,
     * and setParam sets it again, so a newly created home screen restarts the loop.
     */
    static boolean bHandlerFlag = true;//页面销毁后停止循环调用
    /**
     * Holds the activity only through a weak reference, so a queued message does not keep a
     * destroyed screen alive.
     */
    static class MyHomeHandler extends  Handler{//注意使用静态类
        WeakReference<TABHome> weakReference;//弱引用
        public MyHomeHandler(TABHome mainActivity){
            weakReference=new WeakReference<>(mainActivity);
        }
        @Override
        public void handleMessage(Message msg) { //必须重写，这里是处理消息发送出来的handler
            super.handleMessage(msg);
            // Once the activity has been collected, the message is dropped and nothing new is
            // scheduled, which ends the loop.
            if (weakReference==null || weakReference.get()==null){ return;}
            if (msg.what==0){
                weakReference.get().getViewData();
                // After onDestroy, a message that is already queued still refreshes once if the
                // activity has not been collected, but no further message is posted.
                if (bHandlerFlag){
                    // sendEmptyMessageAtTime compares against SystemClock.uptimeMillis.
                    // 1000*5*100 = 500000 ms, which is 500 s.
                    hDelayd300sCallAPI.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + 1000*5*100);
                }

            }
        }
   };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tab_home must be set before initWidget, because every setup step looks its views up by
        // id.
        setContentView(R.layout.tab_home);
        initWidget();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen refreshes at once, while the handler only refreshes 500 s
        // after each earlier run.
        getViewData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setParam; clearing bHandlerFlag then stops the timed
        // loop after its next message.
        EventBus.getDefault().unregister(this);
        bHandlerFlag = false;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful result for the scan started with REQUEST_CODE_SCAN; cancelled
        // scans and other requests fall through.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                // A code that begins with "zmu" carries a bare order id after the three-letter
                // prefix, so "zmu1024" opens OrderDetail with "1024".
                if (content.indexOf("zmu") == 0) {
                    Intent intent = new Intent(TABHome.this, OrderDetail.class);
                    intent.putExtra("intent_orderid_key", content.substring(3, content.length()));
                    startActivity(intent);
                } else {
                    // Any other code is parsed as JSON and routed by its type field:
                    // "order_detail" opens the order by commonId, "order_create" does nothing,
                    // "card" opens OrderCard with its id and token, and a null bean or any other
                    // type shows an error toast.
                    ScanResponBean scanResponBean = jsonBinder.fromJson(content, ScanResponBean.class);
                    if (scanResponBean != null && scanResponBean.getType() != null && scanResponBean.getType().equals("order_detail")) {
                        Intent intent = new Intent(TABHome.this, OrderDetail.class);
                        intent.putExtra("intent_orderid_key", scanResponBean.getCommonId());
                        startActivity(intent);
                    } else if (scanResponBean != null && scanResponBean.getType() != null && scanResponBean.getType().equals("order_create")) {
                        return;
                    } else if (scanResponBean != null && scanResponBean.getType() != null && scanResponBean.getType().equals("card")) {
                        Intent intent = new Intent(TABHome.this, OrderCard.class);
                        intent.putExtra("intent_card_id_key", scanResponBean.getCommonId());
                        intent.putExtra("intent_card_token_key", scanResponBean.getToken());
                        startActivity(intent);
                    } else {
                        Toast.makeText(TABHome.this, "数据内容有误", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * setParam must run first, because it creates the scanner, jsonBinder and sharePFTools that
     * the click handlers and getViewData use.
     */
    private void initWidget() {
        setParam();
        setView();
        setViewClick();

    }

    /**
     * Besides creating helpers, registers this activity on the default EventBus so
     * onEventMainThread receives HomeBus events. It also schedules the first timed refresh for 500
     * s after start; the immediate refresh comes from onResume.
     */
    private void setParam() {
        xingScan = new ZXingScan(this, TABHome.this, REQUEST_CODE_SCAN);
        jsonBinder = JsonBinder.buildNonDefaultBinder();
        EventBus.getDefault().register(this);
        sharePFTools = new SharePFTools(TABHome.this);
        sharePFTools.FunctionPFInit();
        hDelayd300sCallAPI = new MyHomeHandler(TABHome.this);
        bHandlerFlag = true;
        hDelayd300sCallAPI.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + 1000*5*100);
    }

    private void setView() {
        setGridView();
    }

    private void setViewClick() {
        /*分享*/
        ImageView img_share = (ImageView) findViewById(R.id.home_img_share);
        // Opens ShareBitmap with the share-type flag set to true and empty name, address and image
        // extras.
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TABHome.this, ShareBitmap.class);
                intent.putExtra("intent_share_type_key", true);
                intent.putExtra("intent_share_name_key", "");
                intent.putExtra("intent_share_addr_key", "");
                intent.putExtra("intent_share_images_key", "");
                startActivity(intent);
            }
        });
        /*扫码*/
        LinearLayout lin_scan = (LinearLayout) findViewById(R.id.home_lin_scan);
        lin_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scan button does not start the camera itself; it only posts a MainTabBus
                // event with "permission:camera". Scanning here starts from a HomeBus event with
                // that same text or from NeedsPermission.
                EventBus.getDefault().post(new MainTabBus("permission:camera", "", ""));
            }
        });
        /*收款*/
        LinearLayout gatheringLin = (LinearLayout) findViewById(R.id.home_lin_gathering);
        gatheringLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TABHome.this, OrderCreate.class);
                startActivity(intent);
            }
        });
        /*今日*/
        LinearLayout todayNumLin = (LinearLayout) findViewById(R.id.home_lin_today_num);
        todayNumLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TABHome.this, OrderToday.class);
                startActivity(intent);
            }
        });
        /*新订单*/
        LinearLayout newOrderLin = (LinearLayout) findViewById(R.id.home_lin_new_order);
        newOrderLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TABHome.this, OrderNew.class);
                startActivity(intent);
            }
        });
        /*公告*/
        LinearLayout noticeLin = (LinearLayout) findViewById(R.id.home_lin_notice);
        noticeLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TABHome.this, NoticeList.class);
                startActivity(intent);
                ImageView img_roud = (ImageView) findViewById(R.id.home_img_notice_roud);
                // Hiding the dot here only changes the view; the next refresh works it out again
                // in checkNotice.
                img_roud.setVisibility(View.GONE);/*点击就隐藏公告小点*/
            }
        });
    }

    /**
     * On success the whole bean is stored before it is drawn, so a later failure can redraw the
     * same figures and notices. With no cached bean, a failure leaves the views unchanged.
     */
    private void getViewData() {
        /*预约单 + 公告 */
        urlDataDeal.sendHomeDetailData(TABHome.this, new NetUrlDataDeal.OnHomeDetailListen() {
            @Override
            public void OnHomeSuccel(HomeAllBean homeAllBean) {
                sharePFTools.setFunctionPFData(homeAllBean);
                setTodayViewData(homeAllBean.getToday());
                setNoticeViewData(homeAllBean.getMsgs());
            }

            @Override
            public void OnHomeFail(String sErrcode) {
                /*展示缓存数据*/
                HomeAllBean homeAllBean = sharePFTools.getFunctionPFData();
                if (homeAllBean != null){
                    setTodayViewData(homeAllBean.getToday());
                    setNoticeViewData(homeAllBean.getMsgs());
                }
            }
        });

    }

    /**
     * Created along with the activity instance, so it already exists before onCreate even though
     * it is declared after getViewData.
     */
    NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();
    /*今日订单*/
    private void setTodayViewData(HomeTodayBean homeTodayBean) {
        // Each figure is updated only when it is present, so a missing value keeps whatever the
        // view showed before.
        if (homeTodayBean == null) {return;}
        if(homeTodayBean.getServeOrder()!=null){
            TextView txt_num = (TextView) findViewById(R.id.home_txt_today_num);
            txt_num.setText(homeTodayBean.getServeOrder().toString());
        }
        if(homeTodayBean.getPayOrder()!=null){
            TextView txt_new_order = (TextView) findViewById(R.id.home_txt_new_order);
            txt_new_order.setText(homeTodayBean.getPayOrder().toString());
        }
        /*今日收款*/
        if (homeTodayBean.getTotalSettlePrice() != null){
            TextView txt_menoy = (TextView) findViewById(R.id.home_txt_today_menoy);
            // The settled total is shown through Common.getPriceConvert, not as the raw value.
            txt_menoy.setText(Common.getPriceConvert(homeTodayBean.getTotalSettlePrice()));
        }

    }

    /*公告*/
    private void setNoticeViewData(List<HomeMsgBean> list) {
        /*1 为null 或者size 为0 */
        if (list == null || list.size() == 0) {
            // For a null or empty list, the first line is hidden, the second is blanked and the
            // dot is made invisible. checkNotice is skipped, so the stored notice list stays as it
            // was.
            TextView txt_notice_1 = (TextView) findViewById(R.id.home_txt_notice0);
            txt_notice_1.setVisibility(View.GONE);
            txt_notice_1= (TextView) findViewById(R.id.home_txt_notice1);
            txt_notice_1.setText("");
            ImageView img_roud = (ImageView) findViewById(R.id.home_img_notice_roud);
            img_roud.setVisibility(View.INVISIBLE);
            return;
        }
        /*2 size为1*/
        if (list != null && list.size() == 1) {
            // With one notice, its title goes in the second line (home_txt_notice1) and the first
            // line stays hidden, so a single title takes the slot that the second of two would
            // use.
            TextView txt_notice_1 = (TextView) findViewById(R.id.home_txt_notice0);
            txt_notice_1.setVisibility(View.GONE);

            txt_notice_1= (TextView) findViewById(R.id.home_txt_notice1);
            txt_notice_1.setText("•  " + list.get(0).getTitle());

            checkNotice(list);
            return;
        }
        /*3 size >= 2*/
        if (list == null || list.size() > 1) {
            // With two or more notices, the first two titles fill both lines; later entries are
            // not shown but still take part in the unread check and are stored.
            TextView txt_notice_1 = (TextView) findViewById(R.id.home_txt_notice0);
            txt_notice_1.setVisibility(View.VISIBLE);
            txt_notice_1.setText("•  " + list.get(0).getTitle());
            txt_notice_1= (TextView) findViewById(R.id.home_txt_notice1);
            txt_notice_1.setText("•  " + list.get(1).getTitle());
            checkNotice(list);
        }

    }

    /*1 角标的逻辑
    * 2 已读
    * */
    private void checkNotice(List<HomeMsgBean> list){
        /*获得local数据*/
        List<HomeMsgBean> localList = sharePFTools.getFunctionNoticePFData();
        // Starts false and ends true when the stored list is empty or when some server notice id
        // has no match in the stored list.
        boolean bFlagShowRoindLoad = false;// true 则显示
        if (localList == null || localList.size() == 0){
            bFlagShowRoindLoad = true;
        }else{
            // Each server notice is assumed new, then its id is looked for among the stored ones.
            // A match hides the dot and clears the flag, while the first unmatched notice breaks
            // the labelled loop with the flag still true. With server ids 7 and 8 and stored id 7,
            // 7 matches and 8 does not, so the dot is shown.
            l:for (HomeMsgBean homeMsgBeanSvr : list){
                bFlagShowRoindLoad = true;
                for (int i = 0; i < localList.size(); i++){
                    // Compares longValue, so boxed Long ids match by value, not by identity.
                    if (homeMsgBeanSvr.getId().longValue() == localList.get(i).getId().longValue()){
                        ImageView img_roud = (ImageView) findViewById(R.id.home_img_notice_roud);
                        img_roud.setVisibility(View.GONE);/*存在相同公告则隐藏公告小点*/
                        bFlagShowRoindLoad = false;
                        break;
                    }
                }
                if (bFlagShowRoindLoad){
                    break l;
                }
            }
        }
        // The dot is decided before the server list replaces the stored one. If the same notices
        // come back on the next refresh, they all match and the dot stays hidden.
        if (bFlagShowRoindLoad){
            ImageView img_roud = (ImageView) findViewById(R.id.home_img_notice_roud);
            img_roud.setVisibility(View.VISIBLE);/*展示小点*/
        }
        /*set新的数据*/
        sharePFTools.setFunctionNoticePFData(list);
    }

    /*车主管理*/
    private void setYuYingViewData() {
        // Writes fixed text into home_txt_yuying_tools_content; this value does not come from the
        // home data.
        TextView textView = (TextView) findViewById(R.id.home_txt_yuying_tools_content);
        textView.setText("暂未处理字段");
    }

    private void setGridView() {
        gridLayout = (GridLayout) findViewById(R.id.home_gri_modul);
        /*4列 动态加载 4个模块*/
        /*加载grid数据
        * 0 预约设置
        * 1 结算账单
        * 2 车主评价
        * 3 车主管理
        * */
        int iLen = 4;/*显示不同类型的模块*/
        // Four columns and four tiles give a single row, and tile i is the i-th child added, which
        // is the index that addGridViewChild handles.
        gridLayout.setColumnCount(4);
        for (int i = 0; i < iLen; i++) {
            addGridViewChild(i);
        }
    }

    //动态加载GridView  显示不同类型的布局
    private void addGridViewChild(final int index) {
        // Inflating with the grid as root attaches the tile. Child index equals index only while
        // tiles are added in order 0 to 3 into an empty grid.
        LayoutInflater.from(this).inflate(R.layout.tab_home_modul, gridLayout);
        // The click target follows the tile index: 0 TimeSetup, 1 BillIntro, 2 KSApprise, 3
        // YuYingVehicle. The icon and title set below use the same mapping, written in a different
        // branch order.
        gridLayout.getChildAt(index).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (index == 0) {
                    Intent intent = new Intent(TABHome.this, TimeSetup.class);/*预约设置*/
                    startActivity(intent);
                } else if (index == 1){
                    Intent intent = new Intent(TABHome.this, BillIntro.class); /*结算账单*/
                    startActivity(intent);
                } else if (index == 2) {
                    Intent intent = new Intent(TABHome.this, KSApprise.class); /*车主评价*/
                    startActivity(intent);
                } else if (index == 3) {
                    Intent intent = new Intent(TABHome.this, YuYingVehicle.class); /*车主管理*/
                    startActivity(intent);
                }
            }
        });
        if (index == 0) {
            ImageView icon = (ImageView) gridLayout.getChildAt(index).findViewById(R.id.tab_home_modul_img_icon);
            icon.setImageDrawable(getResources().getDrawable(R.drawable.home_timesetup));
            TextView title = (TextView) gridLayout.getChildAt(index).findViewById(R.id.tab_home_modul_txt_title);
            title.setText("预约设置");
        } else if ( index == 3) {
            ImageView icon = (ImageView) gridLayout.getChildAt(index).findViewById(R.id.tab_home_modul_img_icon);
            icon.setImageDrawable(getResources().getDrawable(R.drawable.home_vehicle));
            TextView title = (TextView) gridLayout.getChildAt(index).findViewById(R.id.tab_home_modul_txt_title);
            title.setText("车主管理");
        } else if (index == 1){
            ImageView icon = (ImageView) gridLayout.getChildAt(index).findViewById(R.id.tab_home_modul_img_icon);
            icon.setImageDrawable(getResources().getDrawable(R.drawable.home_bill));
            TextView title = (TextView) gridLayout.getChildAt(index).findViewById(R.id.tab_home_modul_txt_title);
            title.setText("结算账单");
        }else if (index == 2){
            ImageView icon = (ImageView) gridLayout.getChildAt(index).findViewById(R.id.tab_home_modul_img_icon);
            icon.setImageDrawable(getResources().getDrawable(R.drawable.home_comment));
            TextView title = (TextView) gridLayout.getChildAt(index).findViewById(R.id.tab_home_modul_txt_title);
            title.setText("车主评价");
        }
    }

    ///////////////////////检查是否有相机权限//////////////////////////////
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void NeedsPermission() {
        // Runs only once camera and storage access are both held, either at once from
        // NeedsPermissionWithCheck or after the grant callback.
        xingScan.startScan();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The dispatcher turns the grant results into a call to NeedsPermission, DeniedPermission
        // or AskPermission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        TABHomePermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void DeniedPermission() {
        // Called when the user refuses and a rationale may still be shown, or when an app
        // targeting below M still lacks the permissions.
        PermissionCL.DeniedPermission(TABHome.this, "相机权限禁用了。请务必开启相机权");
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void AskPermission() {
        // Called when a refusal comes with no rationale to show, the case the dispatcher treats as
        // never ask again.
        PermissionCL.AskForPermission(TABHome.this, "拍照");
    }

    public void onEventMainThread(HomeBus bus) {
        // "updata" forces an immediate refresh of the home data, and "permission:camera" starts
        // the scanner straight away; any other message is ignored.
        if (bus.getsMessage().equals("updata")) {/*修改信息*/
            getViewData();
        } else if (bus.getsMessage().equals("permission:camera")) {
            xingScan.startScan();
        }
    }

}
