/*
 * Shows one vehicle owner's record screen. The header holds the owner's photo, phone, car info and
 * total spend, and below it is a pull-to-refresh list that switches between order history and
 * cards through a two-tab header. onCreate loads the layout, reads the user id from the launching
 * Intent, and requests the combined detail, whose first order page fills the list. Pulling down
 * reloads page 1 of the active tab, and pulling up requests the next page and appends it. Both
 * bean lists belong to the activity and are shared by reference with the adapter, which reads one
 * or the other depending on iType.
 */
package com.aldato.yuying.vehicle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.UMengBaseActivity;
import com.widget.imageview.CircleImageView;
import com.widget.item.tab.HeadItemTab;
import com.widget.item.tab.HeadItemTabInterface;
import com.aldato.album.loadbitmap.GlideLoad;
import com.aldato.b.R;
import com.aldato.child.order.CommonView;
import com.aldato.data.Common;
import com.aldato.jsonbean.yuying.vehicle.detail.DetailAllBean;
import com.aldato.jsonbean.yuying.vehicle.detail.DetailCardBean;
import com.aldato.jsonbean.yuying.vehicle.detail.DetailOrderBean;
import com.aldato.jsonbean.yuying.vehicle.detail.DetailUserBean;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.order.OrderCard;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 车主记录
 */
public class YuYingVehicleIntro extends UMengBaseActivity {

    /**
     * Created in setRefreshView; every list-data callback calls onRefreshComplete on it and
     * notifies mTabOrderAdapter, so both must exist before those callbacks run.
     */
    private PullToRefreshListView mPullToRefreshListView;
    private TabOrderAdapter mTabOrderAdapter;

    /**
     * Tab positions: OnItemClick stores the HeadItemTab position straight into iType, so tab 0 is
     * history and tab 1 is cards.
     */
    final int TYPE_HISTORY_WAY = 0;
    final int TYPE_COUPON_WAY = 1;
    /**
     * Selected tab, read by the adapter's getCount and getView and by both loaders to pick which
     * request to send.
     */
    int iType = TYPE_HISTORY_WAY;//0表示历史订单 1表示卡券
    /**
     * Last requested page. A refresh sets it to 1 and load-more increments it, with a rollback on
     * failure. For example, after pages 1 and 2 it is 2; load-more sends 3, and if that fails it
     * returns to 2, so the next pull asks for page 3 again.
     */
    int pageNum = 1;

    /**
     * Owner id passed to every detail, order and card request.
     */
    String sUserId = "";

    NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();

    /**
     * These exact instances are handed to TabOrderAdapter, so they must be cleared and appended in
     * place, never reassigned, or the adapter would keep showing the old list.
     */
    private List<DetailOrderBean> detailOrderBeans = new ArrayList<>();
    private List<DetailCardBean> detailCardBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuying_vehicleintro);
        initWidget();
    }

    private void initWidget() {
        // setParam starts the detail request before setView creates the list and adapter that its
        // success callback uses.
        setParam();
        setView();
        setViewInput();
        setViewClik();
    }

    private void setParam() {
        // If the extra is missing, getStringExtra yields null and that null is what every request
        // receives.
        sUserId = this.getIntent().getStringExtra("intent_vehicle_userid_key");
        getViewData();
    }

    private void setView() {
        setPullToRefresh();
        ((HeadItemTab) findViewById(R.id.yuying_vehicleintro_itemtab))
                .setItemTitleData(new String[]{"历史订单", "卡券记录"});
    }

    private void setViewClik() {
        ((ImageView) findViewById(R.id.yuying_vehicleintro_img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((HeadItemTab) findViewById(R.id.yuying_vehicleintro_itemtab)).setHeadItemListen(new HeadItemTabInterface() {
            @Override
            public void OnItemClick(int position) {
                // Switching tabs reloads page 1 of the newly chosen list.
                iType = position;
                for (int i = 0; i < ((ListView) mPullToRefreshListView.getRefreshableView()).getCount(); i++) {
                }
                getRefreListData();
                // Notifying right away makes the adapter count and draw the other list with
                // whatever rows it still holds, until the reload's callback replaces them.
                mTabOrderAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 获取所有数据
     */
    private void getViewData() {
        urlDataDeal.sendYuYingVehicleDetailData(this, sUserId, new NetUrlDataDeal.OnYuYingVehicleDetailListen() {
            @Override
            public void OnYuYingSuccel(DetailAllBean detailAllBean) {
                // The combined response fills only the order list; the card list stays empty until
                // the card tab is selected.
                setUserView(detailAllBean.getUser());
                // Cleared first because setListOrderData appends rather than replaces.
                detailOrderBeans.clear();
                setListOrderData(detailAllBean.getOrders().getList());
            }

            @Override
            public void OnYuYingFail(String sJsonError) {
                Common.setDialogShow(YuYingVehicleIntro.this, sJsonError);
            }
        });
    }

    private void setUserView(DetailUserBean detailUserBean) {
        // Images arrive as one comma-separated string; only the first entry is loaded into the
        // round head view.
        String[] sImages = detailUserBean.getUserImages().split(",");
        GlideLoad.loadBitmapUrl(getApplicationContext(), "http://images.example/app/img/" + sImages[0],
                ((CircleImageView) findViewById(R.id.yuying_vehicleintro_img_head)));
        ((TextView) findViewById(R.id.yuying_vehicleintro_txt_title)).setText(detailUserBean.getPhone());
        ((TextView) findViewById(R.id.yuying_vehicleintro_txt_car)).setText(detailUserBean.getCarInfo());
        ((TextView) findViewById(R.id.yuying_vehicleintro_txt_consume)).setText(Common.getPriceConvertFH(detailUserBean.getTotalFee()));
        ((HeadItemTab) findViewById(R.id.yuying_vehicleintro_itemtab))
                .setItemTitleData(new String[]{"订单（" + (detailUserBean.getOrderNum() == null ? 0 : detailUserBean.getOrderNum()) + "）",
                        "卡券（" + (detailUserBean.getCardNum() == null ? 0 : detailUserBean.getCardNum()) + "）"});
    }

    /**
     * 初始化下拉刷新列表
     */
    public void setPullToRefresh() {
        setRefreshView();
        setRefreListClick();
    }

    private void setRefreshView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.yuying_vehicleintro_list);
        mTabOrderAdapter = new TabOrderAdapter(detailOrderBeans, detailCardBeans);
        // BOTH enables the header pull, which refreshes, and the footer pull, which loads more;
        // onRefresh tells them apart with isHeaderShown.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);//下拉和上拉监听
        // The (true, false) proxy addresses the pull-down header layout, and the (false, true)
        // proxy below addresses the pull-up footer layout.
        mPullToRefreshListView.getLoadingLayoutProxy(true, false)
                .setLastUpdatedLabel("");
        mPullToRefreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载");
        mPullToRefreshListView.getLoadingLayoutProxy(true, false)
                .setReleaseLabel("放开加载未确认订单");

        mPullToRefreshListView.getLoadingLayoutProxy(false, true)
                .setLastUpdatedLabel("");
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("");
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullToRefreshListView.getLoadingLayoutProxy(false, true)
                .setReleaseLabel("放开加载新订单");
        mPullToRefreshListView.setAdapter(mTabOrderAdapter);
    }

    @SuppressLint("SimpleDateFormat")
    private void setRefreListClick() {
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Header shown means a pull-down, so the list restarts at page 1; otherwise it is
                // a footer pull that fetches the next page. Both branches stamp the header's
                // last-updated label with the current month, day and time.
                if (refreshView.isHeaderShown()) {
                    SimpleDateFormat format = new SimpleDateFormat("MM月dd日   HH:mm");
                    mPullToRefreshListView.getLoadingLayoutProxy(true,
                            false).setLastUpdatedLabel(format.format(new Date()));
                    getRefreListData();
                } else {
                    SimpleDateFormat format = new SimpleDateFormat("MM月dd日   HH:mm");
                    mPullToRefreshListView.getLoadingLayoutProxy(true,
                            false).setLastUpdatedLabel(format.format(new Date()));
                    getRefreLoadData();
                }
            }
        });
    }

    /**
     * 刷新列表数据
     */
    private void getRefreListData() {
        // Page is reset before the request, and the empty notice is hidden until the response
        // decides whether it should show.
        pageNum = 1;
        findViewById(R.id.yuying_vehicleintro_lin_notice).setVisibility(View.GONE);
        if (iType == TYPE_HISTORY_WAY) {
            urlDataDeal.sendYuYingVehicleDetailOrderData(this, sUserId, pageNum,
                    new NetUrlDataDeal.OnYuYingVehicleDetaiOrderlListen() {
                        @Override
                        public void OnYuYingSuccel(List<DetailOrderBean> detailOrderBeans) {
                            // Clearing happens only on success, so a failed refresh appends an
                            // empty list and leaves the previous rows on screen.
                            YuYingVehicleIntro.this.detailOrderBeans.clear();
                            setListOrderData(detailOrderBeans);
                        }

                        @Override
                        public void OnYuYingFail(String sJsonError) {
                            // Passing an empty list still stops the refresh spinner and
                            // re-evaluates the notice against the rows already held.
                            setListOrderData(new ArrayList<DetailOrderBean>());
                            Common.setDialogShow(YuYingVehicleIntro.this, sJsonError);
                        }
                    });
        } else if (iType == TYPE_COUPON_WAY) {
            urlDataDeal.sendYuYingVehicleDetailCardData(this, sUserId, pageNum,
                    new NetUrlDataDeal.OnYuYingVehicleDetaiCardlListen() {
                        @Override
                        public void OnYuYingSuccel(List<DetailCardBean> detailCardBeans) {
                            YuYingVehicleIntro.this.detailCardBeans.clear();
                            setListCarData(detailCardBeans);
                        }

                        @Override
                        public void OnYuYingFail(String sJsonError) {
                            setListCarData(new ArrayList<DetailCardBean>());
                            Common.setDialogShow(YuYingVehicleIntro.this, sJsonError);
                        }
                    });
        }
    }

    /**
     * 加载列表数据
     */
    private void getRefreLoadData() {
        // Incremented before sending so the request carries the next page number.
        pageNum++;
        if (iType == TYPE_HISTORY_WAY) {
            urlDataDeal.sendYuYingVehicleDetailOrderData(this, sUserId, pageNum,
                    new NetUrlDataDeal.OnYuYingVehicleDetaiOrderlListen() {
                        @Override
                        public void OnYuYingSuccel(List<DetailOrderBean> detailOrderBeans) {
                            // Appended without clearing, so rows accumulate across pages.
                            setListOrderData(detailOrderBeans);
                        }

                        @Override
                        public void OnYuYingFail(String sJsonError) {
                            // Undoes the increment so the failed page is requested again next
                            // time.
                            pageNum--;
                            setListOrderData(new ArrayList<DetailOrderBean>());
                            Common.setDialogShow(YuYingVehicleIntro.this, sJsonError);
                        }
                    });
        } else if (iType == TYPE_COUPON_WAY) {
            urlDataDeal.sendYuYingVehicleDetailCardData(this, sUserId, pageNum,
                    new NetUrlDataDeal.OnYuYingVehicleDetaiCardlListen() {
                        @Override
                        public void OnYuYingSuccel(List<DetailCardBean> detailCardBeans) {
                            setListCarData(detailCardBeans);
                        }

                        @Override
                        public void OnYuYingFail(String sJsonError) {
                            pageNum--;
                            setListCarData(new ArrayList<DetailCardBean>());
                            Common.setDialogShow(YuYingVehicleIntro.this, sJsonError);
                        }
                    });
        }
    }


    private void setListOrderData(List<DetailOrderBean> detailOrderBeans) {
        // Called first so the spinner stops on every outcome, including a null page.
        mPullToRefreshListView.onRefreshComplete();
        ((TextView) findViewById(R.id.yuying_vehicleintro_txt_notice)).setText("暂无订单记录");
        ((ImageView) findViewById(R.id.yuying_vehicleintro_img_notice))
                .setImageDrawable(getResources().getDrawable(R.drawable.order_list_task));
        // A null page shows the notice and returns without touching rows already in the list.
        if (detailOrderBeans == null) {
            findViewById(R.id.yuying_vehicleintro_lin_notice).setVisibility(View.VISIBLE);
            mTabOrderAdapter.notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < detailOrderBeans.size(); i++) {
            this.detailOrderBeans.add(detailOrderBeans.get(i));
        }

        // The notice follows the accumulated list, not the page just received: an empty page 3
        // after two full pages keeps it hidden.
        if (this.detailOrderBeans.size() == 0) {
            findViewById(R.id.yuying_vehicleintro_lin_notice).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.yuying_vehicleintro_lin_notice).setVisibility(View.GONE);
        }
        mTabOrderAdapter.notifyDataSetChanged();
    }

    /**
     * The parameter holds card beans, which are appended to detailCardBeans.
     */
    private void setListCarData(List<DetailCardBean> detailOrderBeans) {
        mPullToRefreshListView.onRefreshComplete();
        ((TextView) findViewById(R.id.yuying_vehicleintro_txt_notice)).setText("暂无卡券");
        ((ImageView) findViewById(R.id.yuying_vehicleintro_img_notice))
                .setImageDrawable(getResources().getDrawable(R.drawable.vehicle_card));
        if (detailOrderBeans == null) {
            findViewById(R.id.yuying_vehicleintro_lin_notice).setVisibility(View.VISIBLE);
            mTabOrderAdapter.notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < detailOrderBeans.size(); i++) {
            detailCardBeans.add(detailOrderBeans.get(i));
        }
        // Same rule as for orders: visibility depends on the total card rows held.
        if (detailCardBeans.size() == 0) {
            findViewById(R.id.yuying_vehicleintro_lin_notice).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.yuying_vehicleintro_lin_notice).setVisibility(View.GONE);
        }
        mTabOrderAdapter.notifyDataSetChanged();
    }

    /**
     * Serves rows from whichever list iType selects, inflating one layout per tab.
     */
    @SuppressLint("InflateParams")
    class TabOrderAdapter extends BaseAdapter {

        /**
         * These initial lists are replaced by the constructor with the activity's own lists.
         */
        List<DetailOrderBean> orderBeans = new ArrayList<>();
        List<DetailCardBean> cardBeans = new ArrayList<>();

        public TabOrderAdapter(List<DetailOrderBean> detailOrderBeansl, List<DetailCardBean> cardBeans) {
            this.orderBeans = detailOrderBeansl;
            this.cardBeans = cardBeans;
        }

        @Override
        public int getCount() {
            // The count follows the current tab, and any other iType value gives 0.
            if (iType == TYPE_HISTORY_WAY) {
                return orderBeans.size();
            } else if (iType == TYPE_COUPON_WAY) {
                return cardBeans.size();
            }
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // One layout for history rows and one for card rows.
            return 2; //历史记录和卡券记录
        }

        @Override
        public int getItemViewType(int position) {
            // getView passes iType here rather than a row position, so the result is 0 on the
            // history tab and 1 on the card tab.
            if (position == TYPE_HISTORY_WAY) {
                return 0;
            } else
                return 1;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not a bean; rows are bound directly from the lists in
            // getView.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled view carries in its tag the iType it was built for (set at the end of
            // getView); a view from the other tab is re-inflated with the matching layout, and a
            // fresh view gets the current tab's layout.
            if (convertView == null && getItemViewType(iType) == TYPE_HISTORY_WAY) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list_unfinish_item,
                        null);
            } else if (convertView == null && getItemViewType(iType) == TYPE_COUPON_WAY) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.yuying_vehicleintro_item,
                        null);
            } else if (convertView != null && ((int) convertView.getTag()) != iType) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate((iType != TYPE_HISTORY_WAY ? R.layout.yuying_vehicleintro_item : R.layout.order_list_unfinish_item),
                                null);
            }

            if (getItemViewType(iType) == TYPE_HISTORY_WAY) {
                // History rows are filled entirely by the shared CommonView helper.
                CommonView.setVehcileOrderItemView(convertView, parent.getContext(), orderBeans.get(position));
            } else if (getItemViewType(iType) == TYPE_COUPON_WAY) {
                // Card rows: icon by card type, name, validity window, card id, and creation date
                // when present.
                setOrderTypeImage(convertView, cardBeans.get(position).getCardType());
                ((TextView) convertView.findViewById(R.id.yuying_vehicleintro_item_txt_title))
                        .setText(cardBeans.get(position).getCardName());
                ((TextView) convertView.findViewById(R.id.yuying_vehicleintro_item_txt_time))
                        .setText(getServerTime(cardBeans.get(position).getBeginTime(), cardBeans.get(position).getEndTime()));
                ((TextView) convertView.findViewById(R.id.yuying_vehicleintro_item_txt_code))
                        .setText("订单:" + cardBeans.get(position).getCardId());
                ((TextView) convertView.findViewById(R.id.yuying_vehicleintro_item_txt_ctime))
                        .setText(cardBeans.get(position).getCreateTime() == null ? "" :
                                Common.ConverLongToTime(cardBeans.get(position).getCreateTime(), "yyyy.MM.dd下单"));
                ((TextView) convertView.findViewById(R.id.yuying_vehicleintro_item_txt_num)).setVisibility(View.VISIBLE);
                // The count field is made visible first because a recycled row may have been
                // hidden. "times" cards show left/total, e.g. 3/10, and "discount" cards show the
                // balance formatted by getPriceConvertFH; any other type hides the field but keeps
                // its space.
                if (cardBeans.get(position).getCardType().equals("times")) {
                    ((TextView) convertView.findViewById(R.id.yuying_vehicleintro_item_txt_num))
                            .setText(cardBeans.get(position).getLeftNum() + "/" + cardBeans.get(position).getTotalNum());

                } else if (cardBeans.get(position).getCardType().equals("discount")) {
                    ((TextView) convertView.findViewById(R.id.yuying_vehicleintro_item_txt_num))
                            .setText(Common.getPriceConvertFH(cardBeans.get(position).getBalance()));
                } else {
                    ((TextView) convertView.findViewById(R.id.yuying_vehicleintro_item_txt_num)).setVisibility(View.INVISIBLE);
                }

                // Re-set on each bind so the captured position matches the row now shown. The tap
                // opens OrderCard with this row's card id.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(YuYingVehicleIntro.this, OrderCard.class);
                        intent.putExtra("intent_card_id_key", cardBeans.get(position).getCardId());
                        intent.putExtra("intent_card_token_key", "");
                        startActivity(intent);
                    }
                });
            }
            // Records which tab built this view; the reuse check at the top of getView reads it
            // back.
            convertView.setTag(iType);
            return convertView;
        }

        /**
         * Only "times", "year" and "discount" set an icon; any other type leaves the image the
         * view already had.
         */
        private void setOrderTypeImage(View convertView, String sCardType) {
            if (sCardType.equals("times")) {
                ((ImageView) convertView.findViewById(R.id.yuying_vehicleintro_item_img_head))
                        .setImageDrawable(getResources().getDrawable(R.drawable.vehicle_intro_times_card));
            } else if (sCardType.equals("year")) {
                ((ImageView) convertView.findViewById(R.id.yuying_vehicleintro_item_img_head))
                        .setImageDrawable(getResources().getDrawable(R.drawable.vehicle_intro_year_card));
            } else if (sCardType.equals("discount")) {
                ((ImageView) convertView.findViewById(R.id.yuying_vehicleintro_item_img_head))
                        .setImageDrawable(getResources().getDrawable(R.drawable.vehicle_intro_discout_card));
            }
        }

        /**
         * A null start, or a start equal to the end, gives the flexible-visit text. A start with
         * no end gives "yyyy.MM.dd  HH:mm". Otherwise the end's time is appended as "-HH:mm",
         * giving "yyyy.MM.dd  HH:mm-HH:mm".
         */
        private String getServerTime(Long datetime, Long enddatetime) {
            if (datetime == null) {
                return "灵活到店";
            } else if (enddatetime == null) {
                return Common.ConverLongToTime((long) datetime, "yyyy.MM.dd  HH:mm");
            } else {
                // Compared via longValue so the values are compared rather than the Long object
                // references.
                if (datetime.longValue() == enddatetime.longValue()) {
                    return "灵活到店";
                } else
                    return Common.ConverLongToTime((long) datetime, "yyyy.MM.dd  HH:mm")
                            + Common.ConverLongToTime((long) enddatetime, "-HH:mm");
            }
        }
    }

    /**
     * Called from initWidget between setView and setViewClik; it currently does nothing.
     */
    private void setViewInput() {

    }

}
