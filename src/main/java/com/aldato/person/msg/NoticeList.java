/*
 * Shows a paged list of messages in a pull-to-refresh list, fetching the first page as soon as the
 * screen is built. Pulling down from the top reloads page 1 and replaces the rows, while pulling
 * up from the bottom requests the next page and appends it. Both paths end in setListData, which
 * stops the refresh spinner, adds the rows and shows or hides the empty notice. The adapter reads
 * the same moOrderBeans list the activity fills, so rows change only after that list is updated
 * and notifyDataSetChanged is called.
 */
package com.aldato.person.msg;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.UMengBaseActivity;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.jsonbean.msg.MessageBean;
import com.aldato.net.NetUrlDataDeal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *消息列表
 */

public class NoticeList extends UMengBaseActivity {

    private PullToRefreshListView mPullToRefreshListView;//列表下拉刷新


    private TabOrderAdapter mTabOrderAdapter;
    /**
     * Page last requested: refresh resets it to 1, and load-more raises it before its request.
     */
    int pageNum = 1;

    NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();
    /**
     * Shared by reference with the adapter, so it is only cleared or appended to and never
     * reassigned; a new list here would leave the adapter showing the old one.
     */
    private List<MessageBean> moOrderBeans = new ArrayList<MessageBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_list);
        initWidget();
    }



    /**
     * setView creates the list and adapter and starts the first request, so setViewClik runs on a
     * screen that is already bound.
     */
    private void initWidget(){
        setParam();
        setView();
        setViewInput();
        setViewClik();

    }

    /*******************************************页面控件设置*****************************/
    private void setView(){
        ((TextView)findViewById(R.id.person_noticelist_txt_notice)).setVisibility(View.GONE);
        // The empty notice is hidden before this starts the first fetch, so only setListData
        // decides whether it shows.
        setPullToRefresh();//列表下拉刷新
    }

   ///1) 点击事件
    private void setViewClik(){

        ((ImageView)findViewById(R.id.person_noticelist_img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
  //2）控件事件 下拉刷新
    public void setPullToRefresh(){

        setRefreshView();
        setRefreListClick();
    }
    private void setRefreshView(){
        mPullToRefreshListView= (PullToRefreshListView)findViewById(R.id.person_noticelist_list);
        mTabOrderAdapter=new TabOrderAdapter(moOrderBeans);
        // BOTH enables the header pull and the footer pull; onRefresh tells them apart with
        // isHeaderShown.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The (true,false) proxy changes only the header's labels, and the (false,true) proxy
        // below changes only the footer's.
        mPullToRefreshListView.getLoadingLayoutProxy(true,false).setLastUpdatedLabel("");
        mPullToRefreshListView.getLoadingLayoutProxy(true,false).setRefreshingLabel("正在加载");
        mPullToRefreshListView.getLoadingLayoutProxy(true,false).setReleaseLabel("放开加载未确认订单");

        mPullToRefreshListView.getLoadingLayoutProxy(false,true).setLastUpdatedLabel("");
        mPullToRefreshListView.getLoadingLayoutProxy(false,true).setPullLabel("");
        mPullToRefreshListView.getLoadingLayoutProxy(false,true).setRefreshingLabel("正在加载...");
        mPullToRefreshListView.getLoadingLayoutProxy(false,true).setReleaseLabel("放开加载新订单");
        mPullToRefreshListView.setAdapter(mTabOrderAdapter);
        mTabOrderAdapter.notifyDataSetInvalidated();

        //访问网络尝试绑定数据
        getRefreListData();
    }
    @SuppressLint("SimpleDateFormat")
    private void setRefreListClick(){
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // A header pull reloads from page 1; any other pull is a footer pull and loads the
                // next page. Both branches stamp the time on the header label.
                if(refreshView.isHeaderShown()){
                    //下拉刷新

                    SimpleDateFormat format = new SimpleDateFormat("MM月dd日   HH:mm");
                    mPullToRefreshListView.getLoadingLayoutProxy(true,false).setLastUpdatedLabel(format.format(new Date()));
                    getRefreListData();

                }else{
                    //上拉加载

                    SimpleDateFormat format = new SimpleDateFormat("MM月dd日   HH:mm");
                    mPullToRefreshListView.getLoadingLayoutProxy(true,false).setLastUpdatedLabel(format.format(new Date()));
                    getRefreLoadData();

                }
            }
        });
    }

    //1 刷新
    private void getRefreListData(){
        // The old rows are cleared only on success, so a failed refresh keeps what was already
        // shown.
        pageNum=1;
        urlDataDeal.sendMessageList(this, pageNum, new NetUrlDataDeal.OnMessageListen() {
            @Override
            public void OnMessageSuccel(List<MessageBean> messageBeans) {
                // Clearing first makes page 1 replace the rows, since setListData only appends.
                moOrderBeans.clear();
                setListData(messageBeans);
            }

            @Override
            public void OnMessageFail(String fault) {
                // The spinner must be stopped on failure too, or the list stays in its refreshing
                // state.
                mPullToRefreshListView.onRefreshComplete();
                Common.setDialogShow((NoticeList.this), fault);
            }
        });
    }

    //2 请求下一页数据
    private void getRefreLoadData(){
        // Incremented before the request and rolled back on failure, so after one failed load
        // the next pull asks for that page again.
        pageNum++;
        urlDataDeal.sendMessageList(this, pageNum, new NetUrlDataDeal.OnMessageListen() {
            @Override
            public void OnMessageSuccel(List<MessageBean> messageBeans) {
                setListData(messageBeans);
            }

            @Override
            public void OnMessageFail(String fault) {
                pageNum--;
                mPullToRefreshListView.onRefreshComplete();
                Common.setDialogShow((NoticeList.this), fault);
            }
        });
    }

    //3 加载数据
    private void setListData(List<MessageBean> ListData){
        // Every success path stops the spinner here first, including a null result.
        mPullToRefreshListView.onRefreshComplete();

        //数据为空时
        if(ListData==null){
            ((TextView)findViewById(R.id.person_noticelist_txt_notice)).setVisibility(View.VISIBLE);
            // A null result shows the notice but leaves any earlier rows in place, so a null next
            // page can show the notice above existing rows.
            mTabOrderAdapter.notifyDataSetChanged();
            return;
        }
        //追加页面数据
        for(int i=0;i<ListData.size();i++){
            // Pages are appended in order: a first page of 10 and a second of 10 give 20 rows. An
            // empty page adds nothing, so the notice stays hidden if rows already exist.
            moOrderBeans.add(ListData.get(i));
        }
        //判断数据是否为空
        if(moOrderBeans.size()==0){
            ((TextView)findViewById(R.id.person_noticelist_txt_notice)).setVisibility(View.VISIBLE);
        }else{
            ((TextView)findViewById(R.id.person_noticelist_txt_notice)).setVisibility(View.GONE);
        }
        mTabOrderAdapter.notifyDataSetChanged();
    }



    /***************************************页面信息获取***********************************/
    //1） *****输入控件****
    private void setViewInput(){

    }
 ///2 *****入口参数****
    private void setParam(){

    }

    /*****************************************消息列表适配器**********************************/
    @SuppressLint("InflateParams")
    class TabOrderAdapter extends BaseAdapter{

        /**
         * The empty list is replaced by the constructor argument, so the adapter reads the
         * caller's list directly.
         */
        List<MessageBean> messageBeans=new ArrayList<>();
        public TabOrderAdapter(List<MessageBean> messageBeans){
            this.messageBeans=messageBeans;
        }
        @Override
        public int getCount() {
            return messageBeans.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return null and 0 for every row; getView reads messageBeans by
            // position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if(convertView==null){
                // Recycled views are reused as they are, so every field below is set on each call.
                convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.notice_list_item,null);
            }
            ((TextView)(convertView.findViewById(R.id.notice_list_item_txt_time))).setText(Common.ConverLongToTime(messageBeans.get(position).getMsgTime(),"yyyy.MM.dd  HH:mm"));
            ((TextView)(convertView.findViewById(R.id.notice_list_item_txt_title))).setText(messageBeans.get(position).getTitle());
            ((TextView)(convertView.findViewById(R.id.notice_list_item_txt_content))).setText(messageBeans.get(position).getMsgDesc());
            // Only the last row shows the bottom text. The else branch hides it again on recycled
            // views: with 3 rows, only position 2 shows it.
            if(position==messageBeans.size()-1){
                ((TextView)(convertView.findViewById(R.id.notice_list_item_txt_bottom))).setVisibility(View.VISIBLE);
            }else{
                ((TextView)(convertView.findViewById(R.id.notice_list_item_txt_bottom))).setVisibility(View.GONE);
            }
            return convertView;
        }
    }

}
