/*
 * Hosts two order-list fragments in a ViewPager under a two-title header tab. Page 0 is
 * OrderUnFinish and page 1 is OrderFinish, and the tab titles follow the same order. Tapping a tab
 * moves the pager to that index. Selecting a page, by tab or by swipe, asks that page's fragment
 * to reload its list.
 */
package com.aldato.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.umeng.UMengBaseFramgmentActivity;
import com.widget.item.tab.HeadItemTab;
import com.widget.item.tab.HeadItemTabInterface;
import com.aldato.b.R;
import com.aldato.child.order.OrderFinish;
import com.aldato.child.order.OrderUnFinish;

import java.util.ArrayList;
import java.util.List;

public class OrderToday extends UMengBaseFramgmentActivity {

    /**
     * Index order here defines the page order that the tab titles and onPageSelected rely on.
     */
    List<Fragment> mFragments = new ArrayList<>();
    OrderUnFinish orderUnFinish;
    OrderFinish orderFinish;
    private ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_today);
        initWidget();
    }

    private void initWidget() {
        setParam();
        setView();
        setViewClik();
    }

    private void setParam() {

    }

    private void setView() {
        initViewPage();
        HeadItemTab layItemTab = findViewById(R.id.order_today_itemtab);
        // Title order must match mFragments: the first title maps to page 0 (OrderUnFinish), the
        // second to page 1 (OrderFinish).
        layItemTab.setItemTitleData(new String[]{"今天","明天"});
    }

    private void setViewClik() {
        ImageView imgBack = findViewById(R.id.order_today_img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs after setView, so mPager is already assigned when a tab click arrives.
        HeadItemTab layItemTab = findViewById(R.id.order_today_itemtab);
        layItemTab.setHeadItemListen(new HeadItemTabInterface() {
            @Override
            public void OnItemClick(int pos) {
                mPager.setCurrentItem(pos);
            }
        });
    }


    public void initViewPage() {
        setViewPageDatas();
        setViewPage();
        setViewPageListen();
    }

    public void setViewPageDatas() {
        orderUnFinish = new OrderUnFinish();
        orderFinish   = new OrderFinish();
        // Both fragments are given a HIDE setting before they are added to the pager.
        orderUnFinish.setFirstType(OrderUnFinish.ORDER_FIRST_TYPE.ORER_TYPE_HIDE);
        orderFinish.setSecondType(OrderFinish.ORDER_SECOND_TYPE.ORER_TYPE_HIDE);
        mFragments.add(orderUnFinish);
        mFragments.add(orderFinish);
    }

    public void setViewPage() {
        mPager = findViewById(R.id.order_viewpager);
        mPager.setAdapter(new PagerAdapter(getSupportFragmentManager(),mFragments));
    }

    public void setViewPageListen() {
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPager.setCurrentItem(position);
                // Refreshes only the page just selected; the other page keeps its current data.
                if(position == 0) {
                    orderUnFinish.setRefreListData();
                } else if(position == 1){
                    orderFinish.setRefreListData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }



    class PagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;
        public PagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            if (fragmentList != null && fragmentList.size() != 0) {
                return fragmentList.get(position);
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter may return a fragment the FragmentManager already holds instead
            // of the one from getItem. Storing the returned object keeps the orderUnFinish and
            // orderFinish fields pointing at the attached instances used by onPageSelected.
            Object obj = super.instantiateItem(container, position);
            if (obj instanceof OrderUnFinish) {
                orderUnFinish = (OrderUnFinish) obj;
            } else if (obj instanceof OrderFinish) {
                orderFinish = (OrderFinish) obj;
            }
            return obj;
        }

        @Override
        public int getCount() {
            return fragmentList == null ? 0 : fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }
}
