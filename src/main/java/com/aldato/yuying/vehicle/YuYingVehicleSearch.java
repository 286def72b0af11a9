/*
 * Shows a vehicle list passed in through the launching intent and filters it as the user types,
 * matching the typed text against each item's phone number or car info. setParam copies the full
 * list into searchBeans, and the adapter is built over that same searchBeans list, so the text
 * watcher only has to clear and refill it and then notify the adapter. A notice layout is shown
 * whenever searchBeans is empty and hidden otherwise, both at start and after each edit. Tapping a
 * row opens YuYingVehicleIntro with that item's user id. The back image closes the screen, and the
 * cancel text empties the input, which in turn triggers the watcher.
 */
package com.aldato.yuying.vehicle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.UMengBaseActivity;
import com.widget.imageview.CircleImageView;
import com.aldato.album.loadbitmap.GlideLoad;
import com.aldato.b.R;
import com.aldato.jsonbean.yuying.vehicle.VehicleItemBean;

import java.util.ArrayList;
import java.util.List;

public class YuYingVehicleSearch extends UMengBaseActivity {

    //参数
    int pageNum = 1;
    List<VehicleItemBean> vehicleItemBeans = new ArrayList<VehicleItemBean>();//所有数据数据
    List<VehicleItemBean> searchBeans = new ArrayList<VehicleItemBean>();//搜索数据

    private PullToRefreshListView mPullToRefreshListView;
    private TabOrderAdapter mTabOrderAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuying_vehiclesearch);
        initWidget();
    }

    /**
     * The order matters: setParam must fill searchBeans before setView builds the adapter over it,
     * and the adapter must exist before setViewInput's watcher can fire and call
     * notifyDataSetChanged on it.
     */
    private void initWidget() {
        setParam();
        setView();
        setViewInput();
        setViewClik();
    }

    /**
     * 初始化数据
     */
    private void setParam() {
        // The caller must put a serialized List<VehicleItemBean> under this key. vehicleItemBeans
        // keeps the full set that every search filters from, while searchBeans starts as a copy of
        // all of it.
        vehicleItemBeans =  (List<VehicleItemBean>)this.getIntent().getSerializableExtra("intent_vehicle_item_key");
        searchBeans.addAll(vehicleItemBeans);
    }

    /**
     * 初始化控件
     */
    private void setView() {
        // The notice shows at start only when the intent supplied no items.
        if(searchBeans.size()>0){
            ((LinearLayout)findViewById(R.id.yuying_vehicle_lin_notice)).setVisibility(View.GONE);
        }else{
            ((LinearLayout)findViewById(R.id.yuying_vehicle_lin_notice)).setVisibility(View.VISIBLE);
        }
        setRefreshView();
    }


    /**
     * 点击事件
     */
    private void setViewClik() {
        //返回关闭
        ImageView search_img_back=(ImageView) findViewById(R.id.yuying_search_img_back);
        search_img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YuYingVehicleSearch.this.finish();
            }
        });
        //取消
        TextView search_cancel=(TextView) findViewById(R.id.yuying_search_txt_cancel);
        search_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText search_key=(EditText) findViewById(R.id.yuying_search_inp_content);
                // Setting empty text fires afterTextChanged, which clears searchBeans, so the list
                // ends up empty and the notice shows rather than the full list coming back.
                search_key.setText("");
            }
        });
    }

    /**
     * 输入框输入监听
     * 按手机号和车辆信息检索
     */
    private void setViewInput() {
        EditText search_key=(EditText) findViewById(R.id.yuying_search_inp_content);
        search_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) { }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) { }

            @Override
            public void afterTextChanged(Editable s) {
                // searchBeans is the same list object the adapter reads, so it is cleared in place
                // rather than replaced; an empty query leaves it empty.
                searchBeans.clear();
                //搜索的值为空时候不加载数据
                if(s.length() > 0) {
                    for(int i=0;i<vehicleItemBeans.size();i++){
                        // Matching is a case-sensitive substring test. The else-if adds each item
                        // at most once: typing 138 matches phone 13812345678, and the item is
                        // added once even if its car info also contains 138. Items whose phone and
                        // car info are both null never match.
                        if((vehicleItemBeans.get(i).getPhone() != null && vehicleItemBeans.get(i).getPhone().indexOf(s.toString()) != -1)){
                            searchBeans.add(vehicleItemBeans.get(i));
                        }else if((vehicleItemBeans.get(i).getCarInfo() != null && vehicleItemBeans.get(i).getCarInfo().indexOf(s.toString()) != -1)){
                            searchBeans.add(vehicleItemBeans.get(i));
                        }
                    }
                }
                // The adapter shares searchBeans, so this redraws the list with the filtered
                // items.
                mTabOrderAdapter.notifyDataSetChanged();
                if(searchBeans.size()>0){
                    ((LinearLayout)findViewById(R.id.yuying_vehicle_lin_notice)).setVisibility(View.GONE);
                }else{
                    ((LinearLayout)findViewById(R.id.yuying_vehicle_lin_notice)).setVisibility(View.VISIBLE);
                }


            }
        });
    }

    /**
     * 设置listview
     */
    private void setRefreshView() {
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.yuying_search_list);
        // 适配器
        mTabOrderAdapter =new TabOrderAdapter(searchBeans);

        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // getLoadingLayoutProxy(true, false) configures only the pull-down header, while the
        // (false, true) calls below configure only the pull-up footer, since Mode.BOTH enables
        // both.
        mPullToRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
        mPullToRefreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载");// 正在加载
        mPullToRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开加载未确认订单");// 松开进行刷新

        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("");
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 正在加载
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载新订单");// 松开进行刷新

        mPullToRefreshListView.setAdapter(mTabOrderAdapter);
        mTabOrderAdapter.notifyDataSetInvalidated();
    }

    @SuppressLint("InflateParams")
    class TabOrderAdapter extends BaseAdapter {
        /**
         * Replaced by the constructor with the list passed in, which in this activity is
         * searchBeans.
         */
        List<VehicleItemBean> vehicleItemBeans=new ArrayList<VehicleItemBean>();// 数据
        public TabOrderAdapter(List<VehicleItemBean> vehicleItemBeans) {
            this.vehicleItemBeans=vehicleItemBeans;
        }
        @Override
        public int getCount() {
            return vehicleItemBeans.size();
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every field below is set on each call, including the else
            // branches that blank text; otherwise a reused row would show the previous item's car,
            // order or card values.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.yuying_vehicle_item, null);
            }
            //头像
            CircleImageView header=(CircleImageView)convertView.findViewById(R.id.yuying_vehicle_item_img_head);
            setHeadImage(header,vehicleItemBeans.get(position).getUserImages());

            //手机号
            TextView txtName = (TextView)convertView.findViewById(R.id.yuying_vehicle_item_txt_name);
            txtName.setText(vehicleItemBeans.get(position).getPhone());

            //车型
            if(!TextUtils.isEmpty(vehicleItemBeans.get(position).getCarInfo())){
                TextView txtCar = (TextView)convertView.findViewById(R.id.yuying_vehicle_item_txt_car);
                txtCar.setText(vehicleItemBeans.get(position).getCarInfo());
            }else{
                ((TextView)convertView.findViewById(R.id.yuying_vehicle_item_txt_car)).setText("");
            }
            //订单数量
            if(vehicleItemBeans.get(position).getOrderNum() != null ){
                TextView txtNumber = (TextView)convertView.findViewById(R.id.yuying_vehicle_item_txt_number);
                // An order count of 3 shows as 3订单; the card count below is formatted the same way
                // with 卡券.
                txtNumber.setText(vehicleItemBeans.get(position).getOrderNum()+"订单");
            }else{
                ((TextView)convertView.findViewById(R.id.yuying_vehicle_item_txt_number)).setText("");
            }
            //卡券数量
            if(vehicleItemBeans.get(position).getCardNum() != null ){
                TextView txtCard = (TextView)convertView.findViewById(R.id.yuying_vehicle_item_txt_card);
                txtCard.setText(vehicleItemBeans.get(position).getCardNum()+"卡券");
            }else{
                ((TextView)convertView.findViewById(R.id.yuying_vehicle_item_txt_card)).setText("");
            }
            // A new listener is attached on each bind so that a recycled row opens the item at its
            // current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent VehicleIntro = new Intent(YuYingVehicleSearch.this,YuYingVehicleIntro.class);
                    // The user id is turned into a string by concatenation with an empty string
                    // before being passed on.
                    VehicleIntro.putExtra("intent_vehicle_userid_key", "" + vehicleItemBeans.get(position).getUserId());
                    startActivity(VehicleIntro);
                }
            });
            return convertView;
        }

        /**
         * 获取头像
         */
        private void setHeadImage(ImageView header, String userImages) {
            // An empty or null value falls back to the bundled default head drawable.
            if(TextUtils.isEmpty(userImages)){
                Drawable GolfPic=getResources().getDrawable(R.drawable.vehicle_head);
                header.setImageDrawable(GolfPic);
            }else{
                // userImages may hold several comma-separated names; only the first is loaded,
                // appended to the image base path.
                String[] images =userImages.split(",");
                GlideLoad.loadBitmapUrl(getApplicationContext(), "http://b.example/app/img/"+images[0],header);
            }
        }
    }


}
