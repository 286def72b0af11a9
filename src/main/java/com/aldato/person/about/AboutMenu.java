/*
 * Lists "about" help topics fetched from the network and opens their content. On creation,
 * ResumeData requests the topic list and fills mHelpBeans, the same list object the adapter reads.
 * Tapping a row sends a second request for that topic's text. When the answer is exactly one entry
 * of show type 2, AboutContent opens with it. A row titled with the version label also opens
 * AboutVersionMenu.
 */
package com.aldato.person.about;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.UMengBaseActivity;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.dialog.notice.NoticeDialog;
import com.aldato.jsonbean.about.HelpBean;
import com.aldato.jsonbean.about.HelpInfoBean;
import com.aldato.net.NetUrlDataDeal;

import java.util.ArrayList;
import java.util.List;

public class AboutMenu extends UMengBaseActivity{

    private ListView mListView;

    private MyAboutAdapter myAdapter;

    /**
     * Shared by reference with MyAboutAdapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<HelpBean> mHelpBeans = new ArrayList<>();

    NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉窗口标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.account_set_about);
        initWidget();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void initWidget() {
        setParam();
        setView();
        setViewClick();
    }

    public void setParam() {
        ResumeData();
    }

    public void setView() {
        mListView = findViewById(R.id.about_bar_listView);
        myAdapter = new MyAboutAdapter(mHelpBeans);
        mListView.setAdapter(myAdapter);
    }

    public void setViewClick(){
        ImageView imageBack = findViewById(R.id.about_bar_back);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void ResumeData() {
        // Requests the help list for id 69 in the "about" category; the list is empty until this
        // callback succeeds.
        urlDataDeal.sendHelpData(this, 69, "about", new NetUrlDataDeal.OnHelpListen() {
            @Override
            public void onHelp(Boolean bStatus, String sStatus, HelpInfoBean mData) {
                if(bStatus) {
                    // Clearing first means a repeated load replaces the topics instead of
                    // appending duplicates.
                    mHelpBeans.clear();
                    for(int i = 0; i < mData.getData().size();++i) {
                        mHelpBeans.add( mData.getData().get(i));
                    }
                    myAdapter.notifyDataSetChanged();
                } else {
                    NoticeDialog.getListView(AboutMenu.this,"关于加载失败！", R.drawable.dialog_warning_icon,false).show();
                }
            }
        });
    }


    @SuppressLint({"ViewHolder", "InflateParams", "ClickableViewAccessibility"})
    class MyAboutAdapter extends BaseAdapter{

        // Replaced in the constructor by the activity's list, so updates to that list show up
        // after notifyDataSetChanged.
        private List<HelpBean> mHelpBeans = new ArrayList<>();

        public MyAboutAdapter(List<HelpBean> mHelpBeans) {
            this.mHelpBeans = mHelpBeans;
        }

        @Override
        public int getCount() {
            return mHelpBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates only when the ListView has no recycled row; recycled rows get a fresh
                // title and click listener for their new position.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_help_item, null);
            }

            TextView textView = convertView.findViewById(R.id.help_item_title);
            textView.setText(mHelpBeans.get(position).getTitle());

            final View itemView = convertView;
            RelativeLayout layHealp = convertView.findViewById(R.id.help_relat1);
            layHealp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the version screen for that row, but the code still continues and
                    // sends the content request below.
                    if(mHelpBeans.get(position).getTitle().equals("版本")) {
                        Intent intent = new Intent(AboutMenu.this, AboutVersionMenu.class);
                        startActivity(intent);
                    }

                    // Ignores a second tap that arrives within the double-click window, so one tap
                    // yields one request.
                    if(Common.isDoubleClick(255)) {return;}
                    urlDataDeal.sendHelpData(AboutMenu.this, mHelpBeans.get(position).getTextId(), "about", new NetUrlDataDeal.OnHelpListen() {
                        @Override
                        public void onHelp(Boolean bStatus, String sStatus, HelpInfoBean mData) {
                            Bundle bundle = new Bundle();
                            if(bStatus) {
                                // Navigates only when the answer holds exactly one entry with show
                                // type 2; any other result stays on this list.
                                if(mData.getData().size() == 1) {
                                    if(mData.getData().get(0).getShowType() == 2) {
                                        // The content screen shows this title, so the list row's
                                        // title overrides the one returned by the server.
                                        mData.getData().get(0).setTitle(mHelpBeans.get(position).getTitle());
                                        Intent intent = new Intent(AboutMenu.this, AboutContent.class);
                                        bundle.putSerializable("helpBean",mData.getData().get(0));
                                        intent.putExtras(bundle);
                                        startActivity(intent);

                                    }
                                }
                            }
                            // Looks the row up from the captured view because the callback runs
                            // later; the row is re-enabled whether or not the request succeeded.
                            RelativeLayout layHealp = itemView.findViewById(R.id.help_relat1);
                            layHealp.setEnabled(true);
                        }
                    });
                }
            });

            return convertView;
        }
    }
}
