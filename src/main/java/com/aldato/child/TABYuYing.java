/*
 * Shows a tab with a banner flow at the top and entries that open the goods-creation, on-sale and
 * off-sale screens. onCreate finds the ViewFlowWidget and wires the listeners. Every onResume, the
 * first included, requests the menu home data, and a successful reply with a non-empty sales list
 * fills the banner. With more than one banner item the flow's auto timer starts; with exactly one
 * the indicator is hidden and touch is enabled instead.
 */
package com.aldato.child;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.UMengBaseActivity;
import com.widget.viewflow.HomeLab;
import com.widget.viewflow.ViewFlowWidget;
import com.aldato.b.R;
import com.aldato.jsonbean.menu.MenuAllBean;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.yuying.tools.YuYingCreate;
import com.aldato.yuying.tools.YuYingCreateGoods;
import com.aldato.yuying.tools.YuYingOut;
import com.aldato.yuying.tools.YuYingPut;

import java.util.List;

@SuppressLint({"SimpleDateFormat", "InflateParams"})
public class TABYuYing extends UMengBaseActivity {

    // VIewFlow
    ViewFlowWidget mFlowWidget = null;

    // 网络请求
    NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_yuying);

        initWidget();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, so the banner is requested again each time the tab returns to
        // the foreground.
        getMenuHomeData();
    }

    /**
     * 初始化界面
     */
    public void initWidget() {
        // setView must run before setViewClick, which uses mFlowWidget to attach its touch
        // listener.
        setParam();
        setView();
        setViewClick();
    }

    private void setParam() {

    }

    // 视图初始化
    private void setView() {
        mFlowWidget = (ViewFlowWidget) findViewById(R.id.viewFlowWidget);
    }

    private void setViewClick() {
        // The touch state reported by the flow widget is passed on to setTouchEnable.
        mFlowWidget.setOnViewFlowTouchEvent(new ViewFlowWidget.OnViewFlowTouchEvent() {
            @Override
            public void OnViewFlowTouchEventListen(boolean movti) {
                setTouchEnable(movti);
            }
        });

        // 汽配
        ((ImageView) findViewById(R.id.yuying_img_qipei)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this entry opens YuYingCreateGoods, sending 3 under
                // intent_yuying_create_key. The discount, yearly and count entries open
                // YuYingCreate with 2, 0 and 1 under the same key.
                Intent intent = new Intent(TABYuYing.this, YuYingCreateGoods.class);
                intent.putExtra("intent_yuying_create_key", 3);
                startActivity(intent);
            }
        });

        // 折扣
        ((ImageView) findViewById(R.id.yuying_img_dicount)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TABYuYing.this, YuYingCreate.class);
                intent.putExtra("intent_yuying_create_key", 2);
                startActivity(intent);
            }
        });

        // 包年
        ((ImageView) findViewById(R.id.yuying_img_year)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TABYuYing.this, YuYingCreate.class);
                intent.putExtra("intent_yuying_create_key", 0);
                startActivity(intent);
            }
        });

        // 次数
        ((ImageView) findViewById(R.id.yuying_img_times)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TABYuYing.this, YuYingCreate.class);
                intent.putExtra("intent_yuying_create_key", 1);
                startActivity(intent);
            }
        });

        // 已下架
        ((LinearLayout) findViewById(R.id.yuying_lin_yxj)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TABYuYing.this, YuYingOut.class);
                startActivity(intent);
            }
        });

        // 在售
        ((LinearLayout) findViewById(R.id.yuying_lin_zs)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TABYuYing.this, YuYingPut.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取菜单首页数据
     */
    public void getMenuHomeData() {
        // A failed request, a null body or an empty sales list is ignored and leaves the banner as
        // it was.
        urlDataDeal.sendMenuHome(TABYuYing.this,
                new NetUrlDataDeal.OnMenuListen() {
                    @Override
                    public void OnMenuHome(boolean success, String message, MenuAllBean menuAllBean) {
                        if (success && menuAllBean != null &&
                                menuAllBean.getSales() != null && menuAllBean.getSales().size() != 0) {
                            setBannerViewData(menuAllBean.getSales());
                        }
                    }
                });
    }

    // 设置数据
    public void setBannerViewData(List<HomeLab> homeLabs) {
        // Example: three labels fill and show the widget and start the auto flow timer. One label
        // shows it with the flow indicator hidden and touch enabled. An empty list hides the
        // widget, though getMenuHomeData never passes one.
        if (homeLabs.size() == 0) {
            mFlowWidget.setVisibility(View.GONE);
        } else {
            mFlowWidget.setView(homeLabs);
            mFlowWidget.setIndicVisiable(View.VISIBLE);
            mFlowWidget.setVisibility(View.VISIBLE);

            if (homeLabs.size() != 0) {
                if (homeLabs.size() > 1) {
                    mFlowWidget.startAutoFlowTimer();
                } else {
                    mFlowWidget.setFlowIndicatorVisibility(View.INVISIBLE);
                    mFlowWidget.setFlowOnTouchEnable(true);
                }
            }
        }
    }

    public void setTouchEnable(boolean movti) {

    }
}
