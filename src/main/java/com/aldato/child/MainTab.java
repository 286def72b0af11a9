/*
 * Hosts four child activities in a TabHost and switches between them from four radio buttons,
 * while also showing server notices, a one-time holiday image and queued order-cancel dialogs.
 * onCreate runs setParam, which starts the update check, registers with EventBus and requests menu
 * data, then setView, which fills childIntents and mRadioButtons, adds the tabs and highlights
 * one. The static Common.Index holds the last selected tab, as either a radio button id or an
 * index 0 to 3; onResume selects it again and onDestroy resets it to 0. EventBus messages can
 * close the activity, queue an order-cancel notice that reappears on each resume until tapped, or
 * start the camera permission flow.
 */
package com.aldato.child;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.ralnedex.HomeBus;
import com.ralnedex.MainTabBus;
import com.aldato.album.util.PermissionCL;
import com.aldato.b.R;
import com.aldato.child.order.TABOrder;
import com.aldato.data.Common;
import com.aldato.dialog.LabDialog;
import com.aldato.dialog.notice.OrderNocticeDialog;
import com.aldato.jsonbean.maintab.ImgModel;
import com.aldato.jsonbean.menu.MenuAllBean;
import com.aldato.msg.ServiceNotice;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.updata.Updata;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MainTab extends TabActivity implements CompoundButton.OnCheckedChangeListener {

    private TabHost tabHost;

    private List<Intent> childIntents;

    /**
     * Order-cancel events not yet dismissed; onResume shows a dialog for each, and a dialog click
     * removes its match.
     */
    List<MainTabBus> mEvenBuss = new ArrayList<>();

    private Updata mUpdata;

    // 选中时候的图标
    private int[] iImageID_Active = new int[] {R.drawable.icon_1_n_activt,
            R.drawable.icon_3_n_activt,
            R.drawable.icon_2_n_activt,
            R.drawable.icon_4_n_activt};

    // 未选中时候的图标
    private int[] iImageID = new int[] {R.drawable.icon_1_n,
            R.drawable.icon_3_n,
            R.drawable.icon_2_n,
            R.drawable.icon_4_n};

    // 选项卡标签
    private String[] sTag = new String[] {
            "TAB_HOME",
            "TAB_YUYING",
            "TAB_ORDER",
            "TAB_PERSON" };

    // 选项卡文字
    private int[] iTabStringId = new int[]{R.string.fun_home,
            R.string.fun_yuying, R.string.fun_order,
            R.string.fun_person};

    /**
     * Filled in initTabIntent in tab order; index i must match index i of sTag, iTabStringId, both
     * icon arrays and childIntents, since initTab and showTabIcon read them all with one index.
     */
    private List<RadioButton> mRadioButtons;
    /** 节日标记 **/
    boolean bLabFlag = false;

    /**
     * Index of the last highlighted tab, set by showTabIcon; setView highlights this index, which
     * is 0 at first.
     */
    int iTabType = 0;

    NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_function);
        initWidget();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Reset so that the next MainTab starts on the first tab through the case 0 branch of
        // selectTab.
        Common.Index = 0;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reselects whatever Common.Index holds; selectTab accepts both radio ids and plain
        // indexes.
        selectTab(Common.Index);
        // Every undismissed notice is shown again on each resume, not only the new ones.
        for(int i=0;i<mEvenBuss.size();i++){
            setNoticeDeal(mEvenBuss.get(i));
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    public void onCheckedChanged(CompoundButton checkedView,
                                 boolean isChecked) {

        // When getForceUpdate returns 2 the update dialog is shown and the tab is not changed,
        // whichever button was checked.
        if(Common.mUpdataBean.getForceUpdate() == 2){
            mUpdata.showNoticeDialog();
            return;
        }

        // Only the newly checked button acts; the button being unchecked also fires this listener
        // and is ignored here.
        if (isChecked) {
            selectTab(checkedView.getId());
        }
    }

    private void initWidget() {
        setParam();
        setView();
        setViewClick();
    }

    private void setParam() {
        urlDataDeal.sendUpdata(this);
        mUpdata = new Updata(this);
        EventBus.getDefault().register(this);
        childIntents = new ArrayList<Intent>();
        tabHost = getTabHost();
        getMenuHomeData();
    }

    private void setView() {
        initTabIntent();
        initTab();
        showTabIcon(iTabType);
    }

    private void setViewClick(){

    }

    public void getMenuHomeData(){
        urlDataDeal.sendMenuHome(this, new NetUrlDataDeal.OnMenuListen() {
            @Override
            public void OnMenuHome(boolean status, String Msg, MenuAllBean pBean) {
                // On failure nothing is shown. On success each notice opens its own ServiceNotice
                // activity, and each image of type "invite" is passed to getLabDataView, which
                // shows at most one of them.
                if (status) {
                    //显示通知
                    for(int i=0 ;i<pBean.getNotices().size();i++){
                        Intent intent_notic = new Intent(MainTab.this,ServiceNotice.class);
                        intent_notic.putExtra("notice",(Serializable)pBean.getNotices().get(i));
                        startActivity(intent_notic);
                    }

                    //加载节日
                    for(int j=0;j<pBean.getImgs().size();j++){
                        if(pBean.getImgs().get(j).getImgType().equals("invite")){
                            getLabDataView(pBean.getImgs().get(j));
                        }
                    }
                }
            }
        });
    }

    private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
                                 final Intent content) {
        return tabHost
                .newTabSpec(tag)
                .setIndicator(getString(resLabel),
                        getResources().getDrawable(resIcon)).setContent(
                        content);
    }

    /**
     * 初始化tab的Intent
     */
    public void initTabIntent(){
        childIntents.add(new Intent(this, TABHome.class));
        childIntents.add(new Intent(this, TABYuYing.class));
        childIntents.add(new Intent(this, TABOrder.class));
        childIntents.add(new Intent(this, TABPersonal.class));

        mRadioButtons = new ArrayList<RadioButton>();
        mRadioButtons.add((RadioButton) findViewById(R.id.function_home));
        mRadioButtons.get(0).setOnCheckedChangeListener(this);
        mRadioButtons.add((RadioButton) findViewById(R.id.function_yuying));
        mRadioButtons.get(1).setOnCheckedChangeListener(this);
        mRadioButtons.add((RadioButton) findViewById(R.id.function_order));
        mRadioButtons.get(2).setOnCheckedChangeListener(this);
        mRadioButtons.add((RadioButton) findViewById(R.id.function_person));
        mRadioButtons.get(3).setOnCheckedChangeListener(this);
    }

    public void initTab(){
        // Builds one tab per tag; initTabIntent must have run first so that childIntents has an
        // entry for each index.
        for(int i=0;i<sTag.length;i++) {
            TabHost.TabSpec spec = this.buildTabSpec(sTag[i],
                    iTabStringId[i], iImageID[i],
                    childIntents.get(i));
            tabHost.addTab(spec);
        }
    }

    /**
     * 增加通知消息
     */
    public void setNoticeDeal(final MainTabBus event){
        // The car number and time are passed to the dialog; its click listener removes queued
        // events with an equal car number and the same time (compared with ==), so onResume stops
        // showing them.
        new OrderNocticeDialog().getListView(this, event.getCarNumber(), event.getTime(), new OrderNocticeDialog.setNocticeListen() {
            @Override
            public void OnNocticClick() {
                for(int i=0;i<mEvenBuss.size();i++){
                    if(mEvenBuss.get(i).getCarNumber().equals(event.getCarNumber()) && (event.getTime() == mEvenBuss.get(i).getTime()) ){
                        mEvenBuss.remove(i);
                    }
                }
            }
        }).show();
    }

    /**
     * 加载节日图片
     */
    public void getLabDataView(final ImgModel pBane){
        // bLabFlag is set before any image is loaded, so only the first valid call per activity
        // shows anything, even if its image then fails to load.
        if( pBane == null || TextUtils.isEmpty(pBane.getImages()) || bLabFlag ){
            return;
        }else{
            bLabFlag = true;
        }

        // The image name is the cache key and, on a miss, is appended to a fixed base URL for the
        // download.
        Bitmap bitmap = Common.mLruCacheBitmap.getCacheBitmap(pBane.getImages());
        // A cached bitmap is shown right away, and the network load below is then skipped.
        if(bitmap != null){
            setShowLab(pBane,bitmap);
            return;
        }

        String url = "http://b.example/app/img/" + pBane.getImages();
        urlDataDeal.sendGetImage(this, url, new NetUrlDataDeal.OnImageCall() {
            @Override
            public void onImageLiten(Boolean aBoolean, BitmapDrawable pDraw) {
                // A failed download shows nothing and, since bLabFlag is already set, is not
                // retried.
                if(aBoolean){
                    setShowLab(pBane,pDraw.getBitmap());
                }
            }
        });
    }

    /**
     * 显示节日弹窗
     */
    public void setShowLab(final ImgModel pBane,Bitmap bitmap){
        // The dialog shows the bitmap, and tapping it hands the same ImgModel to setLabDeal.
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        LabDialog mLabDialog = new LabDialog();
        mLabDialog.getListView(this, drawable, new LabDialog.OnLabClickListen() {
            @Override
            public void OnLabClick() {
                setLabDeal(pBane);
            }
        }).show();
    }

    /**
     * 节日处理
     */
    public void setLabDeal(ImgModel pBean){
        // Exactly one of imgUrl and imgData must be set for anything to happen; with both or
        // neither set the method does nothing. A URL opens through an ACTION_VIEW intent, and a
        // failure such as no matching app is caught and logged.
        if(!TextUtils.isEmpty(pBean.getImgUrl()) && TextUtils.isEmpty(pBean.getImgData())){
            try{
                Intent intent= new Intent("android.intent.action.VIEW", Uri.parse(pBean.getImgUrl()));
                startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(TextUtils.isEmpty(pBean.getImgUrl()) && !TextUtils.isEmpty(pBean.getImgData())){
            try{
                JSONObject jsonObject = new JSONObject(pBean.getImgData());
                if(jsonObject.has("type")){
                    jsonObject.getString("type");
                }
                if(jsonObject.has("shopId")){
                    jsonObject.getLong("shopId");
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    public void selectTab(int iID) {
        // Accepts either a radio button id or a tab index 0 to 3 and stores the value as given in
        // Common.Index, so that static can hold either form. Example: R.id.function_order and 2
        // both show "TAB_ORDER" and highlight icon 2. Any other value changes nothing.
        switch (iID) {
            case R.id.function_home:
                Common.Index = iID;
                tabHost.setCurrentTabByTag(sTag[0]);
                showTabIcon(0);
                break;
            case R.id.function_yuying:
                Common.Index = iID;
                tabHost.setCurrentTabByTag(sTag[1]);
                showTabIcon(1);
                break;
            case R.id.function_order:
                Common.Index = iID;
                tabHost.setCurrentTabByTag(sTag[2]);
                showTabIcon(2);
                break;
            case R.id.function_person:
                Common.Index = iID;
                tabHost.setCurrentTabByTag(sTag[3]);
                showTabIcon(3);
                break;

            case 0:
                Common.Index = iID;
                tabHost.setCurrentTabByTag(sTag[0]);
                showTabIcon(0);
                break;
            case 1:
                Common.Index = iID;
                tabHost.setCurrentTabByTag(sTag[1]);
                showTabIcon(1);
                break;
            case 2:
                Common.Index = iID;
                tabHost.setCurrentTabByTag(sTag[2]);
                showTabIcon(2);
                break;
            case 3:
                Common.Index = iID;
                tabHost.setCurrentTabByTag(sTag[3]);
                showTabIcon(3);
                break;
        }
    }

    /**
     * 改变tab图标
     *
     * @param iID
     */
    public void showTabIcon(int iID) {
        // 改变图标
        for(int i=0;i<mRadioButtons.size();i++){
            // Each call restyles all the buttons: the matching index gets the active icon and
            // colour, every other index the normal ones; an index outside 0 to 3 leaves all of
            // them normal but is still stored in iTabType.
            if(iID == i){
                Drawable drawable = getResources().getDrawable(iImageID_Active[iID]);
                // setCompoundDrawables draws only within the drawable's bounds, so they are set to
                // its intrinsic size first.
                drawable.setBounds( 0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() );
                mRadioButtons.get(iID).setCompoundDrawables( null, drawable, null, null );
                mRadioButtons.get(i).setTextColor(getResources().getColor(R.color.color_6E69FB));
                mRadioButtons.get(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x30));
            }else{
                Drawable drawable = getResources().getDrawable(iImageID[i]);
                drawable.setBounds( 0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() );
                mRadioButtons.get(i).setCompoundDrawables( null, drawable, null, null );
                mRadioButtons.get(i).setTextColor(getResources().getColor(R.color.color_747C94));
                mRadioButtons.get(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x30));
            }
        }
        iTabType = iID;
    }

    /**
     * EventBus calls this on the main thread for each posted MainTabBus. The three checks are
     * independent, so a message is tested against all of them.
     */
    public void onEventMainThread(MainTabBus event) {
        if (event.getMsg().equals("destroy")) {
            finish();
        }
        if(event.getMsg().equals("order:cancel")){
            // Only order-cancel events carrying both car number and time are queued and shown.
            if(event.getCarNumber() != null && event.getTime() != null){
                mEvenBuss.add(event);
                setNoticeDeal(event);
            }
        }
        if(event.getMsg().equals("permission:camera")){
            // The dispatcher calls CmNeedsPermission at once if the camera is already granted;
            // otherwise it requests the permission and answers through onRequestPermissionsResult.
            MainTabPermissionsDispatcher.CmNeedsPermissionWithCheck(MainTab.this);
        }
    }

    @NeedsPermission("android.permission.CAMERA")
    public void CmNeedsPermission() {
        // Reports the granted permission by posting a HomeBus with the same message text back on
        // EventBus.
        EventBus.getDefault().post(new HomeBus("permission:camera"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher maps the result to CmNeedsPermission, CmDeniedPermission or
        // CmAskPermission.
        MainTabPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied("android.permission.CAMERA")
    public void CmDeniedPermission(){
        // Called on a denial when Android would still allow asking again, or on old target SDKs
        // when the permission is missing.
        PermissionCL.DeniedPermission(this,"相机权限禁用了。请务必开启相机权");
    }

    @OnNeverAskAgain("android.permission.CAMERA")
    public void CmAskPermission(){
        // Called when the request was denied and Android gives no rationale to show, which it
        // reports after the user chose not to be asked again.
        PermissionCL.AskForPermission(this,"拍照");
    }
}
