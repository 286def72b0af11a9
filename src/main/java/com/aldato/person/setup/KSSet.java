/*
 * Settings screen that shows the cache size and sends taps on its rows to feedback, app-store
 * rating, about, cache clearing, back or account logout. onCreate inflates the layout and then
 * runs initWidget, which has to come after setContentView because every step looks views up by id.
 * All rows share the single onClick switch. Logout goes through a confirm dialog whose confirm
 * callback notifies the server and then calls the static destroy_2, which resets shared Common
 * state and posts a destroy event on EventBus.
 */
package com.aldato.person.setup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cache.FileUtils;
import com.ralnedex.MainTabBus;
import com.umeng.UMengBaseActivity;
import com.aldato.aunify.login.ALogin;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.data.MarketUtils;
import com.aldato.dialog.aler.AlerDialog;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.person.about.AboutMenu;

import de.greenrobot.event.EventBus;

public class KSSet extends UMengBaseActivity implements View.OnClickListener {
    /**
     * Used only on the logout path, where sendClientQuit runs after the user confirms.
     */
    NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();

    //************************************************************************************************
    //系统方法区
    //************************************************************************************************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_set);
        initWidget();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Rows are told apart only by view id; an id not matched here falls through with no
        // action.
        switch (v.getId()) {
            case R.id.set_opion://意见反馈
                Intent intent = new Intent(KSSet.this, Opinion.class);
                startActivity(intent);
                break;
            case R.id.set_apprise://应用评论
                MarketUtils.launchAppDetail(this, this.getPackageName(), null);
                break;
            case R.id.set_img_back://返回
                this.finish();
                break;
            case R.id.set_exti://退出
                AlerDialog dialog = new AlerDialog();
                dialog.getListView(this, R.drawable.dialog_icon_logout, "是否退出该账户？", "确 认", "取 消").show();
                dialog.setOnSureClick(new AlerDialog.OnSureClick() {
                    @Override
                    public void onClick() {
                        // The server is told first, then destroy_2 clears local login state and
                        // finishes this screen.
                        urlDataDeal.sendClientQuit(KSSet.this);
                        destroy_2(KSSet.this);
                    }
                });
                break;
            case R.id.set_about://关于我们
                Intent intent2 = new Intent(KSSet.this, AboutMenu.class);
                startActivity(intent2);
                break;
            case R.id.set_clear://清除缓存
                // Deletion reports back through OnCompele, so the size label is refreshed there
                // rather than right after this call, and it shows the size once deletion has
                // finished.
                new FileUtils().setStartDeleteData(this, new FileUtils.OnDeleteListen() {
                    @Override
                    public void OnCompele() {
                        TextView sizeTxt = (TextView) findViewById(R.id.setup_txt_size);
                        sizeTxt.setText(new FileUtils().getFileOrFilesSize());
                    }
                });
                break;
        }
    }


    //************************************************************************************************
    //初始化
    //************************************************************************************************
    private void initWidget() {
        // Called from onCreate after the layout is set; setParam has nothing to read, so the work
        // is in setView and setViewClick.
        setParam();
        setView();
        setViewClick();
    }

    //************************************************************************************************
    //获取上个界面参数
    //************************************************************************************************
    private void setParam() {
    }

    //************************************************************************************************
    //设置界面
    //************************************************************************************************
    private void setView() {
        TextView sizeTxt = (TextView) findViewById(R.id.setup_txt_size);
        // The size arrives from FileUtils already formatted as text. It is read once here and
        // again after a cache clear, but not in onResume.
        sizeTxt.setText(new FileUtils().getFileOrFilesSize());
    }

    //************************************************************************************************
    //设置监听事件
    //************************************************************************************************
    private void setViewClick() {
        ((ImageView) findViewById(R.id.set_img_back)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.set_apprise)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.set_opion)).setOnClickListener(this);
        ((TextView) findViewById(R.id.set_exti)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.set_about)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.set_clear)).setOnClickListener(this);
    }

    /**
     * 退出账户 (also the older KSEdit's, once the handover has ended the session on the server)
     */
    public static void destroy_2(Activity activity) {
        // Logout resets the shared tab index, clears the user flag and the stored user id, then
        // opens login; KSSet tells the server the client quit before.
        Common.Index = 0;
        Common.setUserFlag(false);
        // Android starts the login activity asynchronously, so the stored user id is already blank
        // and this activity already finishing before login is shown.
        Intent intent = new Intent(activity, ALogin.class);
        activity.startActivity(intent);
        Common.setPFString("sp_userid", "");
        activity.finish();
        // Posted after Common has been reset, so a subscriber handling this event sees the
        // logged-out state.
        EventBus.getDefault().post(new MainTabBus("destroy", null,null));
    }
}
