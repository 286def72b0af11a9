/*
 * Shows the shop's orders and hourly time slots for today as a pull-to-refresh list, and lets the
 * user open an order or change a slot's rest setting. Every refresh path (header or footer pull, a
 * tab double tap, or isPush through mHandler) sets Common.mNowOrderFlag, calls isLoadNowOrder and
 * then isSendInfoOrder. isLoadNowOrder fetches orders and then slots, merges them into rows and
 * rewrites the local table. Its callbacks notify mLoadListen, which isSendInfoOrder installs; on
 * success, iTimeListView reloads the shared static list from the database for the adapter. The
 * list, view, adapter, context and listener are static, so the static methods need onCreate to
 * have run first.
 */
package com.aldato.tab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obdelin.order.KSOrderInfo;
import com.obdelin.order.KSPlusOrder;
import com.aldato.b.KSFunction;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.dialog.NoticeDialog;
import com.aldato.jsonbean.order.OrderDetailBean;
import com.aldato.jsonbean.order.OrderItemBean;
import com.aldato.jsonbean.time.TimeItemBean;
import com.aldato.net.HttpType;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.sql.OrderBean;
import com.aldato.sql.OrderNowBean;
import com.aldato.sql.OrderNowListBean;
import com.aldato.view.UISwitchButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("HandlerLeak")
public class TABOrder extends Activity {

    /**
     * The adapter is given this same instance, so iTimeListView refills it in place with clear and
     * add. Assigning a new list here would detach it from the adapter.
     */
    private static List<OrderNowBean> moOrderBeans = new ArrayList<OrderNowBean>();//订单信息队列

    /**
     * Set at the end of onCreate. Static paths with no Activity reference use it: the double-tap
     * load, the handler load and the failure dialog in isSendInfoOrder.
     */
    private static Context mContext;//上下文
    /**
     * Static so that isSendInfoOrder, iTimeListView and isPush can reach the view. It is null
     * until onCreate runs.
     */
    private static PullToRefreshListView mList;
    /**
     * Static so that iTimeListView can notify it. It is built in onCreate around moOrderBeans.
     */
    private static TabOrderAdapter mAdapter;
    /**
     * Set to 1 by the tab double tap. iTimeListView resets it to 0 and scrolls back to the first
     * row.
     */
    private static int mDoubleClick = 0;//记录是否双击
    /**
     * Both hold yyyy-MM-dd strings computed once in onCreate. mYesterDay is the date one day after
     * today, and setAdapterTextView labels it 明天.
     */
    private String mToDay, mYesterDay;
    /**
     * The first visible row captured by isPush before a reload. iTimeListView scrolls back to it
     * and resets it. A value of 0 means nothing needs restoring.
     */
    private static int FirstPostion = 0;
    /**
     * True between onResume and onPause. While it is false, isPush starts no reload.
     */
    private static boolean mPushFlag = true;//是否可以刷新的标识
    private ImageView mPlus;
    private boolean mSwitchRestoring = false;//回调恢复开关状态时不再发送请求

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_tab_order);
        mList = (PullToRefreshListView) findViewById(R.id.order_list);
        mPlus = (ImageView) findViewById(R.id.order_plus);

        // Both strings come from one Calendar, so the second is exactly one calendar day after the
        // first, even across a month or year boundary.
        Calendar calendar = Calendar.getInstance();
        mToDay = Common.ConverLongToTime(calendar.getTimeInMillis(), "yyyy-MM-dd");
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        mYesterDay = Common.ConverLongToTime(calendar.getTimeInMillis(), "yyyy-MM-dd");

        // Clears Common.PlusOrder before opening the add-order screen.
        mPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.PlusOrder = false;
                startActivity(new Intent(TABOrder.this, KSPlusOrder.class));
            }
        });

        // The adapter shares moOrderBeans, so every later refill of that list shows up here after
        // a notify.
        mAdapter = new TabOrderAdapter(TABOrder.this, moOrderBeans);
        // BOTH enables the header pull and the footer pull. Each one reaches the onRefresh branch
        // below.
        mList.setMode(PullToRefreshBase.Mode.BOTH);

        // Header labels: the last-updated text starts empty and is filled with the pull time on
        // each refresh.
        mList.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mList.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载");
        mList.getLoadingLayoutProxy(true, false).setReleaseLabel("放开加载未确认订单");

        // Footer labels. The pull label is blank, so only the refreshing and release texts appear.
        mList.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mList.getLoadingLayoutProxy(false, true).setPullLabel("");
        mList.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mList.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载新订单");

        mList.setAdapter(mAdapter);
        mAdapter.notifyDataSetInvalidated();
        // Each pull sends a fresh load and installs the result listener. The listener calls
        // onRefreshComplete, which ends the spinner whatever the outcome.
        mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @SuppressLint("SimpleDateFormat")
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // True when the pull came from the top. Otherwise it came from the footer.
                if (refreshView.isHeaderShown()) {

                    //显示刷新时间，标记状态
                    SimpleDateFormat formater = new SimpleDateFormat("MM月dd日   HH:mm");
                    // Stamps the current time, formatted MM月dd日 HH:mm, on the header's
                    // last-updated label.
                    mList.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(formater.format(new Date()));
                    // isLoadNowOrder forwards its result to mLoadListen only while this flag is
                    // true.
                    Common.mNowOrderFlag = true;

                    // The header pull reloads today's orders and time slots; order/cur takes no
                    // anchor time, so both branches send the same request.
                    if (moOrderBeans.size() == 0) {
                        //发送最新订单消息
                        isLoadNowOrder(TABOrder.this);
                    } else if (moOrderBeans.size() != 0) {
                        //发送最新订单消息
                        isLoadNowOrder(TABOrder.this);
                    }
                    //监听订单加载结果
                    isSendInfoOrder();
                } else {
                    //显示刷新时间，标记状态
                    SimpleDateFormat formater = new SimpleDateFormat("MM月dd日   HH:mm");
                    // The footer branch also writes the time to the header's label, because both
                    // proxies here are the header's.
                    mList.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(formater.format(new Date()));
                    Common.mNowOrderFlag = true;
                    // The footer pull reloads the same way; the branches once picked an anchor
                    // time, which order/cur does not take.
                    if (moOrderBeans.size() != 0 && moOrderBeans.get(moOrderBeans.size() - 1).getWashTime() > Calendar.getInstance().getTimeInMillis()) {
                        isLoadNowOrder(TABOrder.this);
                    } else if (moOrderBeans.size() != 0 && moOrderBeans.get(moOrderBeans.size() - 1).getWashTime() <= Calendar.getInstance().getTimeInMillis()) {
                        isLoadNowOrder(TABOrder.this);
                    } else {
                        //发送最新订单消息
                        isLoadNowOrder(TABOrder.this);
                    }
                    //监听订单加载结果
                    isSendInfoOrder();
                }
            }
        });
        // Assigned after the list is set up. Static loads started before this point would use
        // whatever context was stored earlier.
        mContext = this;
        // Scales the root layout through Common.changeViewSize. The adapter applies the same call
        // to each row.
        Common.changeViewSize((RelativeLayout) findViewById(R.id.order_bg));
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    //双击事件监听
    public void isDoubleClick() {
        // Hooks the order tab's click into KSFunction. Only onOrderClick does anything; the home
        // and data callbacks are empty.
        KSFunction.setTabListen(new KSFunction.OnKSFunctionListen() {

            @Override
            public void onOrderClick() {
                //删除数据库内的订单消息
                Common.mSQL.isDeleteNowOrder(0L, true);
                //删除订单队列内的所有订单消息
                moOrderBeans.clear();
                //置为刷新状态
                Common.mNowOrderFlag = true;
                //发送最新订单消息
                isLoadNowOrder(mContext);
                //监听订单加载结果
                isSendInfoOrder();
                // Marked after the load starts, so that when the reply arrives iTimeListView
                // scrolls to the top instead of restoring FirstPostion.
                mDoubleClick = 1;
            }

            @Override
            public void onHomeClick() {
            }

            @Override
            public void onDataClick() {
            }
        });
    }

    //设置时间的逻辑
    public void setAdapterTextView(TextView tView, long mTime) {
        // Compares calendar days as yyyy-MM-dd strings. A wash time of 09:30 today gives "09:30
        // 今天", and the same time on mYesterDay's date gives "09:30    明天". Any other day gives the
        // time followed by the date as yyyy.MM.dd.
        if (Common.ConverLongToTime(mTime, "yyyy-MM-dd").equals(mToDay)) {
            tView.setText(Common.ConverLongToTime(mTime, "HH:mm    今天"));
        } else if (Common.ConverLongToTime(mTime, "yyyy-MM-dd").equals(mYesterDay)) {
            tView.setText(Common.ConverLongToTime(mTime, "HH:mm    明天"));
        } else {
            tView.setText(Common.ConverLongToTime(mTime, "HH:mm    yyyy.MM.dd"));
        }
    }

    //订单状态可确认完成-设置
    public void setGreenView(View _view, OrderNowBean nowBean, boolean status) {
        //设置颜色和数据
        ((RelativeLayout) _view.findViewById(R.id.order_item_bg)).setBackgroundColor(this.getResources().getColor(R.color.kslater));
        ((TextView) _view.findViewById(R.id.order_item_status)).setText("可确认完成");
        // Used for showStatus -1, a booked time that has already arrived. The row's three car
        // slots are trimmed to the number of orders.
        setAdapterTextView((TextView) _view.findViewById(R.id.order_item_title), nowBean.getWashTime());

        // A count of 1 keeps slot one, 2 keeps slots one and two, and 3 keeps all three. Each kept
        // slot gets its car number and a click handler. Other counts match no case, and the
        // inflated layout stays as it is.
        switch (nowBean.getOrderList().size()) {
            case 1:
                ((ImageView) _view.findViewById(R.id.order_item_div0)).setVisibility(View.GONE);
                ((ImageView) _view.findViewById(R.id.imageView1)).setVisibility(View.GONE);
                ((RelativeLayout) _view.findViewById(R.id.order_item_relat2)).setVisibility(View.GONE);
                ((ImageView) _view.findViewById(R.id.order_item_div2)).setVisibility(View.GONE);
                ((RelativeLayout) _view.findViewById(R.id.order_item_relat3)).setVisibility(View.GONE);
                ((ImageView) _view.findViewById(R.id.order_item_div3)).setVisibility(View.GONE);
                ((TextView) _view.findViewById(R.id.order_item_car1)).setText(nowBean.getOrderList().get(0).getCarNumber());
                initListEvent(_view, nowBean, 0);
                break;
            case 2:
                ((ImageView) _view.findViewById(R.id.order_item_div0)).setVisibility(View.GONE);
                ((ImageView) _view.findViewById(R.id.order_item_div1)).setVisibility(View.GONE);
                ((ImageView) _view.findViewById(R.id.imageView2)).setVisibility(View.GONE);
                ((RelativeLayout) _view.findViewById(R.id.order_item_relat3)).setVisibility(View.GONE);
                ((ImageView) _view.findViewById(R.id.order_item_div3)).setVisibility(View.GONE);
                ((TextView) _view.findViewById(R.id.order_item_car1)).setText(nowBean.getOrderList().get(0).getCarNumber());
                ((TextView) _view.findViewById(R.id.order_item_car2)).setText(nowBean.getOrderList().get(1).getCarNumber());
                initListEvent(_view, nowBean, 0);
                initListEvent(_view, nowBean, 1);
                break;
            case 3:
                ((ImageView) _view.findViewById(R.id.order_item_div0)).setVisibility(View.GONE);
                ((ImageView) _view.findViewById(R.id.order_item_div1)).setVisibility(View.GONE);
                ((ImageView) _view.findViewById(R.id.order_item_div2)).setVisibility(View.GONE);
                ((ImageView) _view.findViewById(R.id.order_item_div3)).setVisibility(View.GONE);
                ((TextView) _view.findViewById(R.id.order_item_car1)).setText(nowBean.getOrderList().get(0).getCarNumber());
                ((TextView) _view.findViewById(R.id.order_item_car2)).setText(nowBean.getOrderList().get(1).getCarNumber());
                ((TextView) _view.findViewById(R.id.order_item_car3)).setText(nowBean.getOrderList().get(2).getCarNumber());
                initListEvent(_view, nowBean, 0);
                initListEvent(_view, nowBean, 1);
                initListEvent(_view, nowBean, 2);
                break;
        }

        //是否显示分割线的逻辑
        if (status) {
            switch (nowBean.getOrderList().size()) {
                case 1:
                    ((ImageView) _view.findViewById(R.id.order_item_div1)).setVisibility(View.GONE);
                    break;
                case 2:
                    ((ImageView) _view.findViewById(R.id.order_item_div2)).setVisibility(View.GONE);
                    break;
                case 3:
                    ((ImageView) _view.findViewById(R.id.order_item_div3)).setVisibility(View.GONE);
                    break;
            }
        }
    }

    //订单状态预约-设置
    public void setBlueView(View _view, OrderNowBean nowBean, boolean status) {
        ((RelativeLayout) _view.findViewById(R.id.order_item_bg)).setBackgroundColor(this.getResources().getColor(R.color.kscompet));
        ((ImageView) _view.findViewById(R.id.order_item_head)).setImageResource(R.drawable.order_hadbook);
        ((TextView) _view.findViewById(R.id.order_item_status)).setText("预计时间" + Common.ConverLongToTime(nowBean.getWashTime(), "HH:mm - ") + Common.ConverLongToTime(nowBean.getWashTime() + Common.mShop.getWashMinute() * 60L * 1000L, "HH:mm"));
        // Used for showStatus 0, a booked time still to come. The status text shows the slot span:
        // with washMinute set to 60 by isLoadNowOrder, a 09:00 wash reads 预计时间09:00 - 10:00.
        setAdapterTextView((TextView) _view.findViewById(R.id.order_item_title), nowBean.getWashTime());

        // Trims the slots the same way setGreenView does, indexed by the number of orders in the
        // slot.
        switch (nowBean.getOrderList().size()) {
            case 1:
                ((ImageView) _view.findViewById(R.id.order_item_div0)).setVisibility(View.GONE);
                ((ImageView) _view.findViewById(R.id.imageView1)).setVisibility(View.GONE);
                ((RelativeLayout) _view.findViewById(R.id.order_item_relat2)).setVisibility(View.GONE);
                ((ImageView) _view.findViewById(R.id.order_item_div2)).setVisibility(View.GONE);
                ((RelativeLayout) _view.findViewById(R.id.order_item_relat3)).setVisibility(View.GONE);
                ((ImageView) _view.findViewById(R.id.order_item_div3)).setVisibility(View.GONE);
                ((TextView) _view.findViewById(R.id.order_item_car1)).setText(nowBean.getOrderList().get(0).getCarNumber());
                initListEvent(_view, nowBean, 0);
                break;
            case 2:
                ((ImageView) _view.findViewById(R.id.order_item_div0)).setVisibility(View.GONE);
                ((ImageView) _view.findViewById(R.id.order_item_div1)).setVisibility(View.GONE);
                ((ImageView) _view.findViewById(R.id.imageView2)).setVisibility(View.GONE);
                ((RelativeLayout) _view.findViewById(R.id.order_item_relat3)).setVisibility(View.GONE);
                ((ImageView) _view.findViewById(R.id.order_item_div3)).setVisibility(View.GONE);
                ((TextView) _view.findViewById(R.id.order_item_car1)).setText(nowBean.getOrderList().get(0).getCarNumber());
                ((TextView) _view.findViewById(R.id.order_item_car2)).setText(nowBean.getOrderList().get(1).getCarNumber());
                initListEvent(_view, nowBean, 0);
                initListEvent(_view, nowBean, 1);
                break;
            case 3:
                ((ImageView) _view.findViewById(R.id.order_item_div0)).setVisibility(View.GONE);
                ((ImageView) _view.findViewById(R.id.order_item_div1)).setVisibility(View.GONE);
                ((ImageView) _view.findViewById(R.id.order_item_div2)).setVisibility(View.GONE);
                ((ImageView) _view.findViewById(R.id.order_item_div3)).setVisibility(View.GONE);
                ((TextView) _view.findViewById(R.id.order_item_car1)).setText(nowBean.getOrderList().get(0).getCarNumber());
                ((TextView) _view.findViewById(R.id.order_item_car2)).setText(nowBean.getOrderList().get(1).getCarNumber());
                ((TextView) _view.findViewById(R.id.order_item_car3)).setText(nowBean.getOrderList().get(2).getCarNumber());
                initListEvent(_view, nowBean, 0);
                initListEvent(_view, nowBean, 1);
                initListEvent(_view, nowBean, 2);
                break;
        }

        //是否显示分割线的逻辑
        if (status) {
            switch (nowBean.getOrderList().size()) {
                case 1:
                    ((ImageView) _view.findViewById(R.id.order_item_div1)).setVisibility(View.GONE);
                    break;
                case 2:
                    ((ImageView) _view.findViewById(R.id.order_item_div2)).setVisibility(View.GONE);
                    break;
                case 3:
                    ((ImageView) _view.findViewById(R.id.order_item_div3)).setVisibility(View.GONE);
                    break;
            }
        }
        ((ImageView) _view.findViewById(R.id.order_item_ldiv1)).setVisibility(View.GONE);
        ((ImageView) _view.findViewById(R.id.order_item_ldiv2)).setVisibility(View.GONE);
        ((ImageView) _view.findViewById(R.id.order_item_ldiv3)).setVisibility(View.GONE);
    }

    //订单状态已过-设置
    public void setGrayNoKeyView(View _view, OrderNowBean nowBean, boolean status) {
        ((RelativeLayout) _view.findViewById(R.id.order_item_bg)).setBackgroundColor(this.getResources().getColor(R.color.white));
        ((ImageView) _view.findViewById(R.id.order_item_head)).setVisibility(View.GONE);
        ((TextView) _view.findViewById(R.id.order_item_status)).setText("预计时间" + Common.ConverLongToTime(nowBean.getWashTime(), "HH:mm - ") + Common.ConverLongToTime(nowBean.getWashTime() + Common.mShop.getWashMinute() * 60L * 1000L, "HH:mm"));
        // Used for showStatus 3, a slot time already past. It has a white background, no head
        // icon, grey title and status text, and the same wash span as the booked rows.
        setAdapterTextView((TextView) _view.findViewById(R.id.order_item_title), nowBean.getWashTime());

        ((TextView) _view.findViewById(R.id.order_item_status)).setTextColor(this.getResources().getColor(R.color.ks6a6a6a));
        ((TextView) _view.findViewById(R.id.order_item_title)).setTextColor(this.getResources().getColor(R.color.ks6a6a6a));

        // Uses the same trimming by order count. Counts outside 1 to 3 leave the layout as
        // inflated.
        switch (nowBean.getOrderList().size()) {
            case 1:
                ((ImageView) _view.findViewById(R.id.order_item_div0)).setVisibility(View.GONE);
                ((ImageView) _view.findViewById(R.id.imageView1)).setVisibility(View.GONE);
                ((RelativeLayout) _view.findViewById(R.id.order_item_relat2)).setVisibility(View.GONE);
                ((ImageView) _view.findViewById(R.id.order_item_div2)).setVisibility(View.GONE);
                ((RelativeLayout) _view.findViewById(R.id.order_item_relat3)).setVisibility(View.GONE);
                ((ImageView) _view.findViewById(R.id.order_item_div3)).setVisibility(View.GONE);
                ((TextView) _view.findViewById(R.id.order_item_car1)).setText(nowBean.getOrderList().get(0).getCarNumber());
                initListEvent(_view, nowBean, 0);
                break;
            case 2:
                ((ImageView) _view.findViewById(R.id.order_item_div0)).setVisibility(View.GONE);
                ((ImageView) _view.findViewById(R.id.order_item_div1)).setVisibility(View.GONE);
                ((ImageView) _view.findViewById(R.id.imageView2)).setVisibility(View.GONE);
                ((RelativeLayout) _view.findViewById(R.id.order_item_relat3)).setVisibility(View.GONE);
                ((ImageView) _view.findViewById(R.id.order_item_div3)).setVisibility(View.GONE);
                ((TextView) _view.findViewById(R.id.order_item_car1)).setText(nowBean.getOrderList().get(0).getCarNumber());
                ((TextView) _view.findViewById(R.id.order_item_car2)).setText(nowBean.getOrderList().get(1).getCarNumber());
                initListEvent(_view, nowBean, 0);
                initListEvent(_view, nowBean, 1);
                break;
            case 3:
                ((ImageView) _view.findViewById(R.id.order_item_div0)).setVisibility(View.GONE);
                ((ImageView) _view.findViewById(R.id.order_item_div1)).setVisibility(View.GONE);
                ((ImageView) _view.findViewById(R.id.order_item_div2)).setVisibility(View.GONE);
                ((ImageView) _view.findViewById(R.id.order_item_div3)).setVisibility(View.GONE);
                ((TextView) _view.findViewById(R.id.order_item_car1)).setText(nowBean.getOrderList().get(0).getCarNumber());
                ((TextView) _view.findViewById(R.id.order_item_car2)).setText(nowBean.getOrderList().get(1).getCarNumber());
                ((TextView) _view.findViewById(R.id.order_item_car3)).setText(nowBean.getOrderList().get(2).getCarNumber());
                initListEvent(_view, nowBean, 0);
                initListEvent(_view, nowBean, 1);
                initListEvent(_view, nowBean, 2);
                break;
        }

        //是否显示分割线的逻辑
        if (status) {
            switch (nowBean.getOrderList().size()) {
                case 1:
                    ((ImageView) _view.findViewById(R.id.order_item_div1)).setVisibility(View.GONE);
                    break;
                case 2:
                    ((ImageView) _view.findViewById(R.id.order_item_div2)).setVisibility(View.GONE);
                    break;
                case 3:
                    ((ImageView) _view.findViewById(R.id.order_item_div3)).setVisibility(View.GONE);
                    break;
            }
        }

        ((ImageView) _view.findViewById(R.id.order_item_ldiv1)).setVisibility(View.GONE);
        ((ImageView) _view.findViewById(R.id.order_item_ldiv2)).setVisibility(View.GONE);
        ((ImageView) _view.findViewById(R.id.order_item_ldiv3)).setVisibility(View.GONE);
    }

    //订单状态手行取车-设置
    public void setGrayHaveKeyView(View _view, OrderNowBean nowBean, boolean status) {
        ((RelativeLayout) _view.findViewById(R.id.order_item_bg)).setBackgroundColor(this.getResources().getColor(R.color.white));
        ((ImageView) _view.findViewById(R.id.order_item_head)).setVisibility(View.GONE);
        // Used for showStatus 1, an open future slot, with the tab_order_item_no layout. This
        // layout is handled for zero, one or two cars.
        setAdapterTextView((TextView) _view.findViewById(R.id.order_item_title), nowBean.getWashTime());

        // Zero cars hide both car slots and their dividers. One car hides the second slot. Two
        // cars fill both slots.
        switch (nowBean.getOrderList().size()) {
            case 0:
                ((RelativeLayout) _view.findViewById(R.id.order_item_relat1)).setVisibility(View.GONE);
                ((ImageView) _view.findViewById(R.id.order_item_div1)).setVisibility(View.GONE);
                ((RelativeLayout) _view.findViewById(R.id.order_item_relat2)).setVisibility(View.GONE);
                ((ImageView) _view.findViewById(R.id.order_item_div2)).setVisibility(View.GONE);
                break;
            case 1:
                ((ImageView) _view.findViewById(R.id.order_item_div0)).setVisibility(View.GONE);
                ((ImageView) _view.findViewById(R.id.imageView1)).setVisibility(View.GONE);
                ((RelativeLayout) _view.findViewById(R.id.order_item_relat2)).setVisibility(View.GONE);
                ((ImageView) _view.findViewById(R.id.order_item_div2)).setVisibility(View.GONE);
                ((TextView) _view.findViewById(R.id.order_item_car1)).setText(nowBean.getOrderList().get(0).getCarNumber());
                initListEvent(_view, nowBean, 0);
                break;
            case 2:
                ((ImageView) _view.findViewById(R.id.order_item_div0)).setVisibility(View.GONE);
                ((ImageView) _view.findViewById(R.id.order_item_div1)).setVisibility(View.GONE);
                ((TextView) _view.findViewById(R.id.order_item_car1)).setText(nowBean.getOrderList().get(0).getCarNumber());
                ((TextView) _view.findViewById(R.id.order_item_car2)).setText(nowBean.getOrderList().get(1).getCarNumber());
                initListEvent(_view, nowBean, 0);
                initListEvent(_view, nowBean, 1);
                break;
        }

        //是否显示分割线的逻辑
        if (status) {
            switch (nowBean.getOrderList().size()) {
                case 0:
                    ((ImageView) _view.findViewById(R.id.order_item_div0)).setVisibility(View.GONE);
                    break;
                case 1:
                    ((ImageView) _view.findViewById(R.id.order_item_div1)).setVisibility(View.GONE);
                    break;
                case 2:
                    ((ImageView) _view.findViewById(R.id.order_item_div2)).setVisibility(View.GONE);
                    break;
                case 3:
                    ((ImageView) _view.findViewById(R.id.order_item_div3)).setVisibility(View.GONE);
                    break;
            }
        }
        ((UISwitchButton) _view.findViewById(R.id.order_item_switcheView)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mSwitchRestoring) {
                    return;
                }
                // Checked ends the rest of this row's hour (time/set restType 0) and unchecked
                // sets it (restType 1). The row's look changes at once. setBCRCallBack is handed the
                // opposite of the new state, so a server reply can switch the row back.
                if (isChecked) {
                    ((ImageView) _view.findViewById(R.id.order_item_head)).setVisibility(View.GONE);
                    ((TextView) _view.findViewById(R.id.order_item_title)).setTextColor(getResources().getColor(R.color.ks6a6a6a));
                    // The slot's start time, nowBean.getWashTime(), tells the server which hour to
                    // change. The row's views are passed to the callback so a failure can restore
                    // them.
                    new NetUrlDataDeal().sendTimeSetData(TABOrder.this, "hour", "0", nowBean.getWashTime(),
                            setBCRCallBack(false, (RelativeLayout) _view.findViewById(R.id.order_item_bg), (ImageView) _view.findViewById(R.id.order_item_head), (TextView) _view.findViewById(R.id.order_item_title), (UISwitchButton) _view.findViewById(R.id.order_item_switcheView)));
                } else {
                    ((ImageView) _view.findViewById(R.id.order_item_head)).setVisibility(View.VISIBLE);
                    ((TextView) _view.findViewById(R.id.order_item_title)).setTextColor(getResources().getColor(R.color.ksbbbbbb));
                    new NetUrlDataDeal().sendTimeSetData(TABOrder.this, "hour", "1", nowBean.getWashTime(),
                            setBCRCallBack(true, (RelativeLayout) _view.findViewById(R.id.order_item_bg), (ImageView) _view.findViewById(R.id.order_item_head), (TextView) _view.findViewById(R.id.order_item_title), (UISwitchButton) _view.findViewById(R.id.order_item_switcheView)));
                }
            }
        });
    }

    //订单状态禁止取车-设置
    public void setLockUpView(View _view, OrderNowBean nowBean, boolean status) {
        ((ImageView) _view.findViewById(R.id.order_item_head)).setImageResource(R.drawable.order_locktime);
        // Used for showStatus 2, a slot set to rest. It gets the lock icon and a light title.
        setAdapterTextView((TextView) _view.findViewById(R.id.order_item_title), nowBean.getWashTime());
        ((TextView) _view.findViewById(R.id.order_item_title)).setTextColor(getResources().getColor(R.color.ksbbbbbb));

        //判断手行取车是否有汽车
        if (nowBean.getOrderList().size() == 0) {
            ((RelativeLayout) _view.findViewById(R.id.order_item_relat1)).setVisibility(View.GONE);
            ((ImageView) _view.findViewById(R.id.order_item_div1)).setVisibility(View.GONE);
            ((RelativeLayout) _view.findViewById(R.id.order_item_relat2)).setVisibility(View.GONE);
            ((ImageView) _view.findViewById(R.id.order_item_div2)).setVisibility(View.GONE);
            if (status) {
                ((ImageView) _view.findViewById(R.id.order_item_div0)).setVisibility(View.GONE);
            }
        } else {
            // A single car fills slot one and hides slot two. Its click opens that order's
            // details.
            switch (nowBean.getOrderList().size()) {
                case 0:
                    ((RelativeLayout) _view.findViewById(R.id.order_item_relat1)).setVisibility(View.GONE);
                    ((ImageView) _view.findViewById(R.id.order_item_div1)).setVisibility(View.GONE);
                    ((RelativeLayout) _view.findViewById(R.id.order_item_relat2)).setVisibility(View.GONE);
                    ((ImageView) _view.findViewById(R.id.order_item_div2)).setVisibility(View.GONE);
                    break;
                case 1:
                    ((ImageView) _view.findViewById(R.id.order_item_div0)).setVisibility(View.GONE);
                    ((ImageView) _view.findViewById(R.id.imageView1)).setVisibility(View.GONE);
                    ((RelativeLayout) _view.findViewById(R.id.order_item_relat2)).setVisibility(View.GONE);
                    ((ImageView) _view.findViewById(R.id.order_item_div2)).setVisibility(View.GONE);
                    ((TextView) _view.findViewById(R.id.order_item_car1)).setText(nowBean.getOrderList().get(0).getCarNumber());
                    initListEvent(_view, nowBean, 0);
                    break;
            }
            //是否显示分割线的逻辑
            if (status) {
                switch (nowBean.getOrderList().size()) {
                    case 0:
                        ((ImageView) _view.findViewById(R.id.order_item_div0)).setVisibility(View.GONE);
                        break;
                    case 1:
                        ((ImageView) _view.findViewById(R.id.order_item_div1)).setVisibility(View.GONE);
                        break;
                    case 2:
                        ((ImageView) _view.findViewById(R.id.order_item_div2)).setVisibility(View.GONE);
                        break;
                }
            }
        }

        ((UISwitchButton) _view.findViewById(R.id.order_item_switcheView)).setChecked(false);
        ((UISwitchButton) _view.findViewById(R.id.order_item_switcheView)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mSwitchRestoring) {
                    return;
                }
                // setChecked(false) runs before this listener is attached, so showing the row
                // sends nothing. Only a user toggle reaches here, and it sends the same hour
                // request as setGrayHaveKeyView.
                if (isChecked) {
                    ((ImageView) _view.findViewById(R.id.order_item_head)).setVisibility(View.GONE);
                    ((TextView) _view.findViewById(R.id.order_item_title)).setTextColor(getResources().getColor(R.color.ks6a6a6a));
                    new NetUrlDataDeal().sendTimeSetData(TABOrder.this, "hour", "0", nowBean.getWashTime(),
                            setBCRCallBack(false, (RelativeLayout) _view.findViewById(R.id.order_item_bg), (ImageView) _view.findViewById(R.id.order_item_head), (TextView) _view.findViewById(R.id.order_item_title), (UISwitchButton) _view.findViewById(R.id.order_item_switcheView)));
                } else {
                    ((ImageView) _view.findViewById(R.id.order_item_head)).setVisibility(View.VISIBLE);
                    ((TextView) _view.findViewById(R.id.order_item_title)).setTextColor(getResources().getColor(R.color.ksbbbbbb));
                    new NetUrlDataDeal().sendTimeSetData(TABOrder.this, "hour", "1", nowBean.getWashTime(),
                            setBCRCallBack(true, (RelativeLayout) _view.findViewById(R.id.order_item_bg), (ImageView) _view.findViewById(R.id.order_item_head), (TextView) _view.findViewById(R.id.order_item_title), (UISwitchButton) _view.findViewById(R.id.order_item_switcheView)));
                }
            }
        });
    }

    //设置开关操作结果的回调
    public NetUrlDataDeal.OnTimeSetupListen setBCRCallBack(final boolean status, final RelativeLayout rLayout, final ImageView iView, final TextView tView, final UISwitchButton uButton) {
        // The status parameter is captured per call and decides which look a failed reply
        // restores.
        return new NetUrlDataDeal.OnTimeSetupListen() {

            // Nothing happens on success, because the row already shows its new state.
            @Override
            public void OnTimeSuccel(String string) {
            }

            // The look that was set before the request is reversed. When status is true (an
            // uncheck that failed), the row goes grey with no icon and the switch is checked
            // again. When it is false (a check that failed), the row gets its light look and icon
            // back, and the switch is unchecked. mSwitchRestoring wraps each setChecked call.
            @Override
            public void OnTimeFail(String string) {
                if (status) {
                    rLayout.setBackgroundColor(getResources().getColor(R.color.ksb1b1b1));
                    iView.setVisibility(View.GONE);
                    tView.setTextColor(getResources().getColor(R.color.ks6a6a6a));
                    mSwitchRestoring = true;
                    uButton.setChecked(true);
                    mSwitchRestoring = false;
                    NoticeDialog.getListView(TABOrder.this, string, R.drawable.dialog_warning_icon, false).show();
                } else {
                    rLayout.setBackgroundColor(getResources().getColor(R.color.ksd7d7d7));
                    iView.setVisibility(View.VISIBLE);
                    tView.setTextColor(getResources().getColor(R.color.ksbbbbbb));
                    mSwitchRestoring = true;
                    uButton.setChecked(false);
                    mSwitchRestoring = false;
                    NoticeDialog.getListView(TABOrder.this, string, R.drawable.dialog_warning_icon, false).show();
                }
            }
        };
    }

    /**
     * Maps slot index 0, 1 and 2 to the three car rows. initListEvent's index must stay within 0
     * to 2.
     */
    private static int[] mListID = {R.id.order_item_relat1, R.id.order_item_relat2, R.id.order_item_relat3};

    /**
     * Makes the slot at index mForPoist open the order stored at the same position in the bean's
     * order list. The slot and the order list must line up index by index.
     */
    public void initListEvent(View _view, final OrderNowBean _OrderBeans, final int mForPoist) {
        ((RelativeLayout) _view.findViewById(mListID[mForPoist])).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Requests the details of the order in the tapped slot and opens KSOrderInfo with
                // them.
                new NetUrlDataDeal().sendOrderDetailData(TABOrder.this, "" + _OrderBeans.getOrderList().get(mForPoist).getOrderId(), new NetUrlDataDeal.OnOrderDetailListen() {

                    // A failed detail request is dropped silently, and the screen stays as it is.
                    @Override
                    public void OnOrderFail(String string) {
                    }

                    @Override
                    public void OnOrderSuccel(OrderDetailBean order) {
                        // A new OrderBean is filled from the reply and stored in Common.mOrder
                        // before KSOrderInfo starts.
                        Common.mOrder = new OrderBean();
                        Common.mOrder.isData(order);
                        startActivity(new Intent(TABOrder.this, KSOrderInfo.class));
                    }
                });
            }
        });
    }

    /**
     * Each call replaces mLoadListen. On success the list is rebuilt from the database; on failure
     * a warning dialog is shown with mContext. In both cases the pull-to-refresh spinner is
     * stopped.
     */
    public static void isSendInfoOrder() {
        mLoadListen = new NetUrlDataDeal.OnResponStatusListen() {

            @Override
            public void OnResponSstatus(boolean status, String string) {
                if (status) {
                    iTimeListView();
                } else {
                    NoticeDialog.getListView(mContext, string, R.drawable.dialog_warning_icon, false).show();
                }
                //结束刷新状态
                mList.onRefreshComplete();
            }
        };
    }

    /** 等待订单加载结果的界面, Common.mNowOrderFlag 置位时通知 */
    private static NetUrlDataDeal.OnResponStatusListen mLoadListen;

    /**
     * 今日订单 (order/cur) 与今日的营业时段 (time) 存入本地 db_now_order: 每个订单一行 (已到时间的
     * -1 可确认完成, 未到的 0 预约), 没有订单的时段一行 (休息 2, 已过 3, 可预约 1)。
     */
    public static void isLoadNowOrder(final Context pContext) {
        // First asks for today's unfinished orders. The time-slot request is sent only after that
        // succeeds, so the slots can skip the times that orders already cover.
        new NetUrlDataDeal().sendOrderUnFinishData(pContext, HttpType.ORDER_TYPE_DAY_TODAY, null, null, "1", new NetUrlDataDeal.OnOrderUnFinishListen() {

            @Override
            public void OnOrderFail(String msg) {
                // A failed order request is reported only while the flag is set and a listener
                // exists. The stored rows are left untouched.
                if (Common.mNowOrderFlag && mLoadListen != null) {
                    mLoadListen.OnResponSstatus(false, msg);
                }
            }

            @Override
            public void OnOrderSuccel(List<OrderItemBean> list) {
                // Each order becomes its own row holding a single order id. Its status is -1 once
                // its serve time is at or before now, and 0 otherwise. For example, at 10:15 an
                // order at 10:00 gets -1 and one at 11:00 gets 0. times records every order time
                // for the slot pass.
                final List<OrderNowBean> beans = new ArrayList<OrderNowBean>();
                final List<Long> times = new ArrayList<Long>();
                long now = Calendar.getInstance().getTimeInMillis();
                for (OrderItemBean item : list) {
                    OrderNowListBean order = new OrderNowListBean();
                    // Long.parseLong throws on an order id that is not numeric, and that stops the
                    // whole load.
                    order.isData(Long.parseLong(item.getOrderId()), null);
                    List<OrderNowListBean> orders = new ArrayList<OrderNowListBean>();
                    orders.add(order);
                    OrderNowBean bean = new OrderNowBean();
                    bean.isData(item.getServeTime(), item.getServeTime() <= now ? -1 : 0, orders);
                    beans.add(bean);
                    times.add(item.getServeTime());
                }
                new NetUrlDataDeal().sendTimeData(pContext, new NetUrlDataDeal.OnTimeListen() {

                    @Override
                    public void OnTimeFail(String msg) {
                        // A failed slot request is treated as an empty slot list, so the orders
                        // are still stored and reported.
                        OnTimeSuccel(new ArrayList<TimeItemBean>());
                    }

                    @Override
                    public void OnTimeSuccel(List<TimeItemBean> list) {
                        long now = Calendar.getInstance().getTimeInMillis();
                        // Only the first element of the reply is read. Its items are groups, and
                        // each group holds the hourly slots.
                        if (list.size() > 0) {
                            for (TimeItemBean half : list.get(0).getItems()) {
                                for (TimeItemBean hour : half.getItems()) {
                                    // A slot whose time equals an order's time already has a row,
                                    // so it is skipped.
                                    if (!times.contains(hour.getShopTime())) {
                                        OrderNowBean bean = new OrderNowBean();
                                        // A rest slot (restType 1) becomes 2. Otherwise a slot
                                        // strictly before now becomes 3, and any other slot
                                        // becomes 1. For example, at 10:15 an open 09:00 slot gets
                                        // 3 and an open 11:00 slot gets 1.
                                        bean.isData(hour.getShopTime(), hour.getRestType() == 1 ? 2 : hour.getShopTime() < now ? 3 : 1,
                                                new ArrayList<OrderNowListBean>());
                                        beans.add(bean);
                                    }
                                }
                            }
                        }
                        // 预约按小时的时段安排, 一个时段即一次服务的时长
                        Common.mShop.setWashMinute(60L);
                        // All stored rows are deleted before the merged list is inserted, so the
                        // table holds only this load's rows.
                        Common.mSQL.isDeleteNowOrder(0L, true);
                        Common.mSQL.isInsertOrder(null, null, beans);
                        // The listener is told only after the insert. iTimeListView then reads the
                        // new rows.
                        if (Common.mNowOrderFlag && mLoadListen != null) {
                            mLoadListen.OnResponSstatus(true, "");
                        }
                    }
                });
            }
        });
    }

    //刷新队列
    public static void iTimeListView() {
        // Refills the shared list in place from the stored rows. The adapter holds this same list.
        moOrderBeans.clear();
        List<OrderNowBean> mBeans = new ArrayList<OrderNowBean>();
        mBeans = Common.mSQL.isQueryNowOrder();
        for (int i = 0; i < mBeans.size(); i++) {
            moOrderBeans.add(mBeans.get(i));
        }
        mAdapter.notifyDataSetChanged();
        // After a double tap the list jumps to the first row. Otherwise, a position saved by
        // isPush is restored and then cleared.
        if (mDoubleClick == 1) {
            mDoubleClick = 0;
            mList.getRefreshableView().setSelection(0);
            mAdapter.notifyDataSetInvalidated();
        } else if (FirstPostion != 0) {
            mList.getRefreshableView().setSelection(FirstPostion);
            mAdapter.notifyDataSetInvalidated();
            FirstPostion = 0;
        }
        mAdapter.notifyDataSetInvalidated();
    }

    /**
     * Starts a reload without user action, but only while the screen is between onResume and
     * onPause.
     */
    public static void isPush() {
        if (mPushFlag) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // The first visible row is saved so that iTimeListView can scroll back to it
                    // after the reload.
                    FirstPostion = mList.getRefreshableView().getFirstVisiblePosition();
                    Message msg = new Message();
                    // Message 2 sends the reload through mHandler, so it runs on the thread whose
                    // looper the handler was created with.
                    msg.what = 2;
                    mHandler.sendMessage(msg);
                }
            }).start();
        }
    }

    /**
     * Message 2 is the only code handled. Any other code is ignored.
     */
    private static Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // Performs the same newest-orders request as a double tap and then waits for
                    // the load result.
                    Common.mNowOrderFlag = true;
                    //发送最新订单消息
                    isLoadNowOrder(mContext);
                    //监听订单加载结果
                    isSendInfoOrder();
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Stops isPush from reloading while the screen is not in front.
        mPushFlag = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPushFlag = true;
        // A failing query is swallowed, and the list then counts as empty.
        List<OrderNowBean> mBeans = new ArrayList<OrderNowBean>();
        try {
            mBeans = Common.mSQL.isQueryNowOrder();
        } catch (Exception e) {
        }
        // With no stored rows, only the flag and the result listener are set up; the list fills
        // when a load reply arrives. Otherwise the list is rebuilt from the stored rows.
        if (mBeans.size() == 0) {
            Common.mNowOrderFlag = true;
            isSendInfoOrder();
        } else {
            iTimeListView();
        }
        // Registers the tab double-tap handler again on each resume.
        isDoubleClick();
    }

    /**
     * Turns each OrderNowBean into a row view. It picks the layout and the setter method from the
     * bean's showStatus.
     */
    @SuppressLint("InflateParams")
    class TabOrderAdapter extends BaseAdapter {

        /**
         * Refers to the activity's moOrderBeans, passed in by onCreate. The count and the rows
         * follow that list.
         */
        List<OrderNowBean> mOrders = new ArrayList<OrderNowBean>();//绑定
        Context mCnt;//绑定

        /**
         * 构造函数
         */
        public TabOrderAdapter(Context pCnt, List<OrderNowBean> mOrders) {
            this.mCnt = pCnt;
            this.mOrders = mOrders;
        }

        /**
         * 取长度
         */
        @Override
        public int getCount() {
            return mOrders.size();
        }

        /**
         * 取ITEM
         */
        @Override
        public Object getItem(int position) {
            // Always null. Rows are read from mOrders by position, never through getItem.
            return null;
        }

        /**
         * 取ID
         */
        @Override
        public long getItemId(int position) {
            // Always 0. Row identity is not used.
            return 0;
        }

        /**
         * 取ITEM视图
         */
        @SuppressLint({"ViewHolder"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 声明
            View _view = null;
            // True only for the last position. The setters then hide that row's bottom divider.
            boolean showDiverFlag = false;
            /**----------------------Create the Diver Flag of Last Item----------------------*/
            if (position + 1 == mOrders.size()) {
                showDiverFlag = true;
            } else {
                showDiverFlag = false;
            }

            /**-------------------------------------Select Viewing------------------------------------**/
            switch (mOrders.get(position).getShowStatus()) {
                //Green Color
                case -1:
                    _view = LayoutInflater.from(mCnt).inflate(R.layout.tab_order_item, null);
                    setGreenView(_view, mOrders.get(position), showDiverFlag);
                    break;
                //Blue Color
                case 0:
                    _view = LayoutInflater.from(mCnt).inflate(R.layout.tab_order_item, null);
                    setBlueView(_view, mOrders.get(position), showDiverFlag);
                    break;
                //Gray Color
                case 1:
                    _view = LayoutInflater.from(mCnt).inflate(R.layout.tab_order_item_no, null);
                    setGrayHaveKeyView(_view, mOrders.get(position), showDiverFlag);
                    break;
                //Lock Up
                case 2:
                    _view = LayoutInflater.from(mCnt).inflate(R.layout.tab_order_item_no, null);
                    setLockUpView(_view, mOrders.get(position), showDiverFlag);
                    break;
                //Gray Color
                case 3:
                    _view = LayoutInflater.from(mCnt).inflate(R.layout.tab_order_item, null);
                    setGrayNoKeyView(_view, mOrders.get(position), showDiverFlag);
                    break;
            }

            // Scales the finished row the same way onCreate scales the screen's root layout.
            Common.changeViewSize((RelativeLayout) _view);
            return _view;
        }
    }
}
