/*
 * Runs a screen for creating or editing a member card of one of three kinds (year, times or
 * discount), chosen by iTypeWay. initWidget calls setParam, setView, setViewInput and setViewClik
 * in that order, so the card kind and any copied beans are known before views are shaped and
 * listeners attached. Text fields, tagged TextViews, a radio group and up to five photos in a
 * GridLayout are gathered by setInserDataToObject into createCommonBean and createCardBean, but
 * only after checkDataValid passes. The same two beans go to the preview, rules and final screens
 * and to NetUrlDataDeal, whose outcome returns through OnYuYingSuccel or OnYuYingFail.
 */
package com.aldato.yuying.tools;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.image.ImageUpload;
import com.umeng.UMengBaseActivity;
import com.widget.imageview.CloseImageInterface;
import com.widget.imageview.CloseImageView;
import com.widget.item.radio.YuYingCreateRadio;
import com.widget.item.radio.YuYingRadioInterface;
import com.widget.pickcustom.custom.CustDayRelate;
import com.aldato.album.imageattr.BitmapAttr;
import com.aldato.album.imageattr.ImageFloder;
import com.aldato.album.loadbitmap.GlideLoad;
import com.aldato.album.reuslt.GrildBitmap;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.dialog.aler.AlerDialog;
import com.aldato.dialog.interfac.ValidTimeInterface;
import com.aldato.dialog.yuying.SellPriceDialog;
import com.aldato.dialog.yuying.ValidTimeDialog;
import com.aldato.jsonbean.yuying.create.CreateCardBean;
import com.aldato.jsonbean.yuying.create.CreateCommonBean;
import com.aldato.net.NetUrlDataDeal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements NetUrlDataDeal.OnYuYingCreateListen so the activity can pass itself as the listener
 * to sendYuYingCreateCardData and get the submit result back.
 */
public class YuYingCreate extends UMengBaseActivity  implements NetUrlDataDeal.OnYuYingCreateListen{

    /**
     * The three card kinds. setCarOrServeData, checkDataValid, checkPrice and checkValiTime
     * compare iTypeWay against the raw values 0, 1 and 2 rather than these constants, so the
     * numbers must stay as they are.
     */
    final int CREATE_TYPE_CARD_YEAR     =0;//年卡
    final int CREATE_TYPE_CARD_TIMES    =1;//次卡
    final int CREATE_TYPE_CARD_DISCOUT  =2;//折扣卡
    /**
     * Starts as the year card and is overwritten from the intent in setParam. A value outside 0 to
     * 2 matches no branch in setView, and the detail and rule texts then keep their bullet-only
     * starting values.
     */
    int iTypeWay =CREATE_TYPE_CARD_YEAR;

    /**
     * Holds exactly five CloseImageView children built by setGridView. Entry i of photoImag is
     * always shown in child i, so the list and the grid must be reordered together.
     */
    GridLayout gridLayout;
    /**
     * The photos currently shown, in display order. Entries with upload flag 1 are already stored
     * remotely, and entries with flag 0 are local files.
     */
    List<ImageFloder> photoImag;
    ImageUpload imageUpload;
    CustDayRelate custDayRelate;

    /**
     * Created fresh in setParam or taken from the intent when editing. Filled by
     * setInserDataToObject and then handed unchanged to the preview, rules and final screens and
     * to the submit call.
     */
    CreateCommonBean createCommonBean=null;//公共字段
    CreateCardBean createCardBean=null;//卡字段

    /**
     * The two request codes tell onActivityResult which editor returned. Both editors return their
     * text under the same extra key, so the request code is the only way to tell them apart.
     */
    final int YUYING_CREATE_GOODSDETAIL_REQUESTCODE=16;//新建界面到介绍界面
    final int YUYING_CREATE_PROMRULE_REQUESTCODE   =17;//新建界面到规则界面
    /**
     * Preset service texts for each kind. setView assigns them, and the rule presets are assigned
     * again by the radio listener.
     */
    final String GOODSDETAIL_YEAR="• 可在本店免费洗车，数量不限。包含漆面清洗、内饰除尘、脚垫清洗、尾厢清洗、轮毂清洗。";
    final String GOODSDETAIL_TIME="• 有效期内可在本店免费洗车。包含漆面清洗、内饰除尘、脚垫清洗、尾厢清洗、轮毂清洗。";
    final String GOODSDETAIL_DICO="• 使用本卡消费可以享受相应折扣，标明不可用折扣卡的特定项目/商品/服务除外。";
    final String PROMRUL_YEAR="• 结算时可使用，使用本卡消费的商品或服务不可退款。\n• 有效期自购买之日起生效。\n• 适用车型包括小轿车、SUV、MPV。\n• 不可与其他优惠同时使用。";
    final String PROMRUL_TIME="• 结算时可使用，使用本卡消费的商品或服务不可退款。\n• 有效期自购买之日起生效。\n• 适用车型包括小轿车、SUV、MPV。\n• 不可与其他优惠同时使用。";
    final String PROMRUL_PROD="• 本折扣卡仅适用于商品中的施工费部分，材料费不打折\n• 结算时可使用，使用本卡消费的商品或服务不可退款。\n• 有效期自购买之日起生效。\n• 适用车型包括小轿车、SUV、MPV。\n• 不可与其他优惠同时使用。";
    final String PROMRUL_SERV="• 本折扣卡仅适用于商品中的材料费部分，施工费不打折\n• 结算时可使用，使用本卡消费的商品或服务不可退款。\n• 有效期自购买之日起生效。\n• 适用车型包括小轿车、SUV、MPV。\n• 不可与其他优惠同时使用。";
    final String PROMRUL_BOTH="• 本折扣卡适用于商品中的施工费和材料费部分\n• 结算时可使用，使用本卡消费的商品或服务不可退款。\n• 有效期自购买之日起生效。\n• 适用车型包括小轿车、SUV、MPV。\n• 不可与其他优惠同时使用。";

    //服务说明和购买须知的内容
    String sGoodsDetail="• ";
    /**
     * Both texts start as a lone bullet and are replaced in setView. Text returned from an editor
     * replaces them too, but any later radio click resets sPromRule to a preset.
     */
    String sPromRule="• ";
    //服务说明/购买须知是否还没有打开编辑过
    boolean bGoodsDetail=true;
    /**
     * Both stay true until the matching editor is opened. While either is still true, setComite
     * asks for confirmation before sending.
     */
    boolean bPromRule   =true;

    final String STRING_YUYING_GOODSTYPE_CARD="会员卡";

    /**
     * A single instance that sends the create request. The activity passes itself to it as the
     * callback listener.
     */
    NetUrlDataDeal urlDataDeal=new NetUrlDataDeal();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuying_create);
        // Adds this activity to the shared Common.ListActivitys list before the layout is filled
        // in.
        Common.ListActivitys.add(this);
        initWidget();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail and rule editors send their text back here. A null data intent skips every
        // branch, so the current text stays as it was.
        if(requestCode==YUYING_CREATE_GOODSDETAIL_REQUESTCODE&&data!=null) {
            sGoodsDetail=data.getStringExtra("intent_yuying_create_goods_key");
        }else  if(requestCode==YUYING_CREATE_PROMRULE_REQUESTCODE&&data!=null) {
            sPromRule=data.getStringExtra("intent_yuying_create_goods_key");
        }else  if(resultCode==111 && data!=null){
            List<ImageFloder> goodsFloders=(List<ImageFloder>)data.getSerializableExtra("PHOTO_RESULT");
            if(goodsFloders==null|| goodsFloders.size()==0)  return;
            //重新处理已经显示的图片
            List<ImageFloder> floders=new ArrayList<>();
            for (int i=0;i<photoImag.size();i++){
                if(photoImag.get(i).getUploadFlag()==1){
                    floders.add(photoImag.get(i));
                }
            }
            floders.addAll(goodsFloders);
            // Puts merged item i into grid child i. setDeleteSameFile swaps out the entry tied to
            // that child, or appends when the child has no tag, so slots that held flag-0 entries
            // are taken over by the new picks.
            for (int i=0;i<floders.size();i++){
                setDeleteSameFile((CloseImageView) gridLayout.getChildAt(i),floders.get(i));
            }
            // Turns the slot after the last photo into the add button and hides any further slots.
            setFinalImageView();
        }
    }

    // ---------------------------------------------------------------------------------------
    // ---------------------------------------------------------------------------------------
    //初始化
    //  initWidget：初始化类
    //          setView：页面描述、按钮形状
    //                  setInclude0View(显示文案,输入框标题,输入框提示)
    //                  setInclude1View(是否显示原价,原价标题)
    //                  setIncludeViewNum("剩余次数")
    //           setInclude1ServerDiscoutRangView("仅工时费,仅材料费")
    //          setViewInput:输入框内容改变时相关联的文字/按钮状态
    //          setViewClik:点击事件调用
    // --------------------------------------------------------------------------------------

    //初始化类
    private void initWidget(){
        // The order matters: setView reads iTypeWay and bShowCopyData set by setParam, and the
        // listeners rely on views that setView has already shaped.
        setParam();
        setView();
        setViewInput();
        setViewClik();
    }

    //初始化参数
    private void setParam(){
        Intent intent=getIntent();
        // The card kind comes from the intent and defaults to 0, the year card.
        iTypeWay=intent.getIntExtra("intent_yuying_create_key",0);//新建状态
        photoImag=new ArrayList<>();
        imageUpload=new ImageUpload(this);
        custDayRelate=new CustDayRelate(this);
        //兼容卡编辑页面进入
        createCommonBean=new CreateCommonBean();
        createCardBean  =new CreateCardBean();
        if(getIntent().getSerializableExtra("intent_yuying_preview_common_key")!=null ){
            createCardBean=(CreateCardBean)getIntent().getSerializableExtra("intent_yuying_preview_card_key");
            createCommonBean=(CreateCommonBean)getIntent().getSerializableExtra("intent_yuying_preview_common_key");
            // Read at the end of setView to decide whether to copy the bean values into the form.
            bShowCopyData=true;
        }
    }

    //页面描述、按钮形状
    private void setView(){
        // Each kind sets the headings and hints, the price label, and whether the count row is
        // shown. The original-price row and the serve-discount row are hidden for all three kinds.
        // The range radio is always shown, and only the discount kind skips the wash titles.
        if(iTypeWay==CREATE_TYPE_CARD_YEAR){
            setInclude0View(
                    "新建洗车年卡","例XX洗车年卡","例:标准洗车年卡仅售500元");
            setInclude1View(false,"售价");
            setIncludeViewNum(false,"");
            setInclude1DiscoutRangView(true,true);
            setInclude1ServerDiscoutRangView(false);
            // The year card passes a fixed validity text, which sets the period tag to 12 and
            // removes the picker arrow. The times and discount cards pass an empty text, so their
            // period is set only through ValidTimeDialog.
            setInclude2ValidTimeView(true,"购买日起的一个自然年");
             sGoodsDetail=GOODSDETAIL_YEAR;
             sPromRule=PROMRUL_YEAR;
        }else  if(iTypeWay==CREATE_TYPE_CARD_TIMES){
            setInclude0View(
                    "新建洗车次卡","例XX洗车次卡","例:30次标准洗车仅售500元");
            setInclude1View(false,"售价");
            setIncludeViewNum(true,"次数");
            setInclude1DiscoutRangView(true,true);
            setInclude1ServerDiscoutRangView(false);
            setInclude2ValidTimeView(true,"");
             sGoodsDetail=GOODSDETAIL_TIME;
             sPromRule=PROMRUL_TIME;
        }else  if(iTypeWay==CREATE_TYPE_CARD_DISCOUT){
            setInclude0View(
                    "新建折扣卡","例XX8折折扣卡","例:充值1000全品类八折卡");
            setInclude1View(false,"充值金额");
            setIncludeViewNum(true,"享受折扣");
            setInclude1DiscoutRangView(true,false);
            setInclude1ServerDiscoutRangView(false);
            setInclude2ValidTimeView(true,"");
             sGoodsDetail=GOODSDETAIL_DICO;
             sPromRule=PROMRUL_PROD;
        }
        // The grid has to exist before setCopyView, because that method puts copied images into
        // grid children. setCopyView runs last, so its saved detail and rule texts override the
        // presets set above.
        setGridView();
        if(bShowCopyData) setCopyView();//兼容卡编辑
    }

    //输入框输入事件
    @SuppressLint("ClickableViewAccessibility")
    private void setViewInput(){
        ((EditText)findViewById(R.id.yuying_create_inp_price2)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the unit after the count field. Example: typing "8" on a discount card
                // shows "折", typing "30" on a times card shows "次", and clearing the field removes
                // the unit. The year card hides this row.
                if(s.toString().length()==0 ){
                    ((TextView)findViewById(R.id.yuying_create_txt_orige2)).setText("");
                }else if(s.toString().length()!=0 && iTypeWay==CREATE_TYPE_CARD_DISCOUT){
                    ((TextView)findViewById(R.id.yuying_create_txt_orige2)).setText("折");
                }else if(s.toString().length()!=0 && iTypeWay==CREATE_TYPE_CARD_TIMES){
                    ((TextView)findViewById(R.id.yuying_create_txt_orige2)).setText("次");
                }
            }
        });
        ((EditText)findViewById(R.id.yuying_create_inp_price2)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On touch-down, scrolls the page to the y550 dimension so the field is in view.
                // Returning false leaves the event unconsumed, so the EditText still handles the
                // touch normally.
                if (event.getAction()==MotionEvent.ACTION_DOWN){
                    ((ScrollView)findViewById(R.id.yuying_create_scr_bg)).smoothScrollTo(0
                            ,(int)getResources().getDimension(R.dimen.y550)
                    );
                }
                return false;
            }
        });
        ((EditText)findViewById(R.id.yuying_create_inp_price2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //折扣卡点击时把光标放到末尾
                if ( iTypeWay==CREATE_TYPE_CARD_DISCOUT){
                    ((EditText)findViewById(R.id.yuying_create_inp_price2))
                            .setSelection(((EditText)findViewById(R.id.yuying_create_inp_price2))
                                    .getText().toString().length());
                }
            }
        });
    }

    //点击事件调用
    private void setViewClik(){
        ((ImageView)findViewById(R.id.yuying_create_img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without saving anything.
                finish();
            }
        });
        //售价 价格+介绍
        ((LinearLayout)findViewById(R.id.yuying_create_lin_price0)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the sale-price and original-price views. setCarOrServeData later
                // parses the price view's tag with Double.valueOf, so that tag must hold a number
                // string once a price has been entered.
                SellPriceDialog dialog=new SellPriceDialog();
                dialog.getDialogInitView(YuYingCreate.this,
                        (TextView)findViewById(R.id.yuying_create_txt_price0),
                        (TextView)findViewById(R.id.yuying_create_txt_orige0)).show();
            }
        });

        //原价 价格+介绍
        ((LinearLayout)findViewById(R.id.yuying_create_lin_price1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iTypeWay==CREATE_TYPE_CARD_YEAR){//年卡不可以编辑原价
                    return;
                }
                // setView hides this row for every kind, so this listener only matters if
                // setInclude1View is ever called with true.
                SellPriceDialog dialog=new SellPriceDialog();
                dialog.getDialogInitView(YuYingCreate.this,
                        (TextView)findViewById(R.id.yuying_create_txt_price1),
                        (TextView)findViewById(R.id.yuying_create_txt_orige1)).show();
            }
        });

        //有效期
        ((LinearLayout)findViewById(R.id.yuying_create_lin_vtime)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iTypeWay!=CREATE_TYPE_CARD_TIMES && iTypeWay!=CREATE_TYPE_CARD_DISCOUT){//只有次卡和折扣卡可以编辑有效期
                    return;
                }
                // The callback stores the chosen month count as both text and tag. Example:
                // picking 6 sets the text to "6个月" and the tag to 6, and setCarOrServeData later
                // reads that tag as an Integer.
                ValidTimeDialog dialog=new ValidTimeDialog();
                dialog.getDialogInitView(YuYingCreate.this, new ValidTimeInterface() {
                    @Override
                    public void OnValiNumMoth(int iValidNum) {
                        ((TextView)findViewById(R.id.yuying_create_txt_vtime)).setText(iValidNum+"个月");
                        ((TextView)findViewById(R.id.yuying_create_txt_vtime)).setTag(iValidNum);
                    }
                }).show();
            }
        });

        //服务说明
        ((LinearLayout)findViewById(R.id.yuying_create_lin_explain)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared as soon as the editor is opened, even if it returns nothing.
                // The bean's detail is synced to the current text, and the answer comes back under
                // the detail request code.
                bGoodsDetail=false;
                Intent intent=new Intent(YuYingCreate.this,YuYingExplain.class);
                //公共
                createCommonBean.setGoodsDetail(sGoodsDetail);
                intent.putExtra("intent_yuying_preview_edit_key",sGoodsDetail);
                startActivityForResult(intent, YUYING_CREATE_GOODSDETAIL_REQUESTCODE);
            }
        });

        //服务须知
        ((LinearLayout)findViewById(R.id.yuying_create_lin_rul)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before the checks, so a failed check still counts as the
                // rules having been opened.
                bPromRule=false;
                // checkPrice(false) always returns true, so only checkValiTime can stop the rules
                // screen from opening.
                if (! checkPrice(false)) return;
                if (! checkValiTime()) return;
                //公共
                setCarOrServeData(false);
                Intent intent=new Intent(YuYingCreate.this,YuYingRul.class);
                createCommonBean.setGoodsRule(sPromRule);
                // The rules screen gets the card kind, both beans and the current rule text. Its
                // edited text returns under the rules request code.
                intent.putExtra("intent_yuying_create_key",iTypeWay);
                intent.putExtra("intent_yuying_preview_common_key",createCommonBean);
                intent.putExtra("intent_yuying_preview_card_key",createCardBean);
                intent.putExtra("intent_yuying_preview_edit_key",sPromRule);
                startActivityForResult(intent, YUYING_CREATE_PROMRULE_REQUESTCODE);
            }
        });

        //提交
        ((TextView)findViewById(R.id.yuying_create_txt_comite)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when Common.isDoubleClick reports a repeated tap, so a double tap
                // does not send two create requests.
                if (Common.isDoubleClick(255)) return;
                setComite();
            }
        });

        //预览
        ((TextView)findViewById(R.id.yuying_create_txt_preview)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview runs the same validation and bean filling as submit. If a check fails, a
                // message is shown and nothing opens.
                if (! setInserDataToObject()) return;
                Intent intent=new Intent(YuYingCreate.this,YuYingPreview.class);
                intent.putExtra("intent_yuying_preview_key",0);
                intent.putExtra("intent_yuying_preview_common_key",createCommonBean);
                intent.putExtra("intent_yuying_preview_card_key",createCardBean);
                startActivity(intent);
            }
        });

        //选择
        ((YuYingCreateRadio)findViewById(R.id.yuying_create_radio_select)).setYuYingRadioListen(new YuYingRadioInterface() {
            @Override
            public void OnRadioClick(int iSelectPosition) {
                // Only the rule text changes here; the scope is read from the radio's position
                // later, in setInserDataToObject. For year and times cards every position gives
                // the same preset. For discount cards positions 0, 1 and 2 give the PROD, SERV and
                // BOTH presets. Any text edited on the rules screen is overwritten.
                if(iTypeWay==CREATE_TYPE_CARD_YEAR){
                    switch (iSelectPosition){
                        case 0:
                            sPromRule=PROMRUL_YEAR;
                            break;
                        case 1:
                            sPromRule=PROMRUL_YEAR;
                            break;
                        case 2:
                            sPromRule=PROMRUL_YEAR;
                            break;
                    }
                }
                if(iTypeWay==CREATE_TYPE_CARD_TIMES){
                    switch (iSelectPosition){
                        case 0:
                            sPromRule=PROMRUL_TIME;
                            break;
                        case 1:
                            sPromRule=PROMRUL_TIME;
                            break;
                        case 2:
                            sPromRule=PROMRUL_TIME;
                            break;
                    }
                }
                if(iTypeWay==CREATE_TYPE_CARD_DISCOUT){
                    switch (iSelectPosition){
                        case 0://仅工时费
                            sPromRule=PROMRUL_PROD;
                            break;
                        case 1://仅材料费
                            sPromRule=PROMRUL_SERV;
                            break;
                        case 2://都有
                            sPromRule=PROMRUL_BOTH;
                            break;
                    }
                }
            }
        });
    }

    //设置第一个item试图
    private void setInclude0View(String sNoti,String sTitle,String sDesc){
        ((TextView)findViewById(R.id.yuying_create_txt_title)).setText(sNoti);
        ((TextView)findViewById(R.id.yuying_create_txt_classify)).setText("会员卡");
        ((TextView)findViewById(R.id.yuying_create_txt_classify)).setTag("card");
        ((ImageView)findViewById(R.id.yuying_create_img_classify)).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.yuying_create_ipt_title)).setHint(sTitle);
        ((TextView)findViewById(R.id.yuying_create_ipt_desc)).setHint(sDesc);
        //分类按钮变化
        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)((TextView)findViewById(R.id.yuying_create_txt_classify)).getLayoutParams();
        // The category is fixed to the card label with tag "card", and setInserDataToObject stores
        // that tag as the goods type. With the category arrow hidden, the category text's right
        // margin is set to the x75 dimension.
        params.rightMargin=(int)getResources().getDimension(R.dimen.x75);
        ((TextView)findViewById(R.id.yuying_create_txt_classify)).setLayoutParams(params);
    }

    //设置第2个item试图
    private void setInclude1View(boolean bShow,String sNoti){
        ((TextView)findViewById(R.id.yuying_create_txt_noti0)).setText(sNoti);
        // Sets only the price label and whether the original-price row is visible.
        if(bShow){
            ((LinearLayout)findViewById(R.id.yuying_create_lin_price1)).setVisibility(View.VISIBLE);
        }else{
            ((LinearLayout)findViewById(R.id.yuying_create_lin_price1)).setVisibility(View.GONE);
        }
    }

    //设置第3个item试图
    private void setIncludeViewNum(boolean bShow,String sNoti){
        ((TextView)findViewById(R.id.yuying_create_txt_noti2)).setText(sNoti);
        // The count row shows "次数" for times cards and "享受折扣" for discount cards. The year card
        // hides it, so its count field is never read.
        if(bShow){
            ((LinearLayout)findViewById(R.id.yuying_create_lin_price2)).setVisibility(View.VISIBLE);
        }else{
            ((LinearLayout)findViewById(R.id.yuying_create_lin_price2)).setVisibility(View.GONE);
        }
    }

    //设置4个item试图
    private void setInclude1DiscoutRangView(boolean bShow,boolean bWashOrSevice){
        // Shows or hides the range radio row. When the second flag is true, the radio is switched
        // to its wash titles (setTitleWash); setView passes true for year and times cards and
        // false for discount cards.
        if(bShow){
            ((LinearLayout)findViewById(R.id.yuying_create_lin_discout_rang)).setVisibility(View.VISIBLE);
            if(bWashOrSevice) ((YuYingCreateRadio)findViewById(R.id.yuying_create_radio_select)).setTitleWash();
        }else{
            ((LinearLayout)findViewById(R.id.yuying_create_lin_discout_rang)).setVisibility(View.GONE);
        }
    }

    //设置5个item试图
    private void setInclude1ServerDiscoutRangView(boolean bShow){
        // Controls the serve-discount row, which setView hides for every kind.
        if(bShow){
            ((LinearLayout)findViewById(R.id.yuying_create_lin_serve_discount)).setVisibility(View.VISIBLE);
        }else{
            ((LinearLayout)findViewById(R.id.yuying_create_lin_serve_discount)).setVisibility(View.GONE);
        }
    }

    //设置6个item试图
    private void setInclude2ValidTimeView(boolean bShow,String sNoti){
        // A non-empty text fixes the validity: it sets the text, stores the tag 12, hides the
        // arrow and widens the right margin. An empty text leaves the row as the layout defines it
        // until the dialog fills it.
        if(bShow){
            ((LinearLayout)findViewById(R.id.yuying_create_lin_vtime)).setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(sNoti)){
                LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)((TextView)findViewById(R.id.yuying_create_txt_vtime)).getLayoutParams();
                params.rightMargin=(int)getResources().getDimension(R.dimen.x75);
                ((TextView)findViewById(R.id.yuying_create_txt_vtime)).setLayoutParams(params);
                ((TextView)findViewById(R.id.yuying_create_txt_vtime)).setText(sNoti);
                ((TextView)findViewById(R.id.yuying_create_txt_vtime)).setTag(12);
                ((ImageView)findViewById(R.id.yuying_create_img_vtime)).setVisibility(View.GONE);
            }
        }else{
            ((LinearLayout)findViewById(R.id.yuying_create_lin_vtime)).setVisibility(View.GONE);
        }
    }

    //兼容页面的值
    boolean bShowCopyData=false;
    /**
     * Fills the form from beans passed in for editing. A goods type that matches none of the four
     * known tags falls back to the card category. Prices, period, count or discount, and the radio
     * are filled per kind; then come the saved texts and the images.
     */
    private void setCopyView(){
        //类目
        if(createCommonBean.getGoodsType().equals("beauty")){
            ((TextView)findViewById(R.id.yuying_create_txt_classify)).setText("美容养护");
            ((TextView)findViewById(R.id.yuying_create_txt_classify)).setTag("beauty");
        }else if(createCommonBean.getGoodsType().equals("maintain")){
            ((TextView)findViewById(R.id.yuying_create_txt_classify)).setText("维修保养");
            ((TextView)findViewById(R.id.yuying_create_txt_classify)).setTag("maintain");
        }else if(createCommonBean.getGoodsType().equals("bz")){
            ((TextView)findViewById(R.id.yuying_create_txt_classify)).setText("标准洗车");
            ((TextView)findViewById(R.id.yuying_create_txt_classify)).setTag("bz");
        }else if(createCommonBean.getGoodsType().equals("jx")){
            ((TextView)findViewById(R.id.yuying_create_txt_classify)).setText("精细洗车");
            ((TextView)findViewById(R.id.yuying_create_txt_classify)).setTag("jx");
        }else{
            ((TextView)findViewById(R.id.yuying_create_txt_classify)).setText("会员卡");
            ((TextView)findViewById(R.id.yuying_create_txt_classify)).setTag("card");
        }
        //标题/描述
        ((TextView)findViewById(R.id.yuying_create_ipt_title)).setText(createCommonBean.getGoodsName());
        ((TextView)findViewById(R.id.yuying_create_ipt_desc)).setText(createCommonBean.getGoodsDesc());
        //价格部分
        if(iTypeWay==CREATE_TYPE_CARD_YEAR)
            setPreviewPrice(createCardBean.getPrice()
                ,createCardBean.getOrigPrice()
                ,(TextView)findViewById(R.id.yuying_create_txt_price0)
                ,(TextView)findViewById(R.id.yuying_create_txt_orige0));
        // For the year card, setPrevNumValid gets empty strings and only writes the period,
        // because the count row is hidden.
        if(iTypeWay==CREATE_TYPE_CARD_YEAR)
            setPrevNumValid("","");
        if(iTypeWay==CREATE_TYPE_CARD_YEAR)
            setPreviewSelectRadio();
        if(iTypeWay==CREATE_TYPE_CARD_TIMES)
            setPreviewPrice(createCardBean.getPrice()
                ,createCardBean.getOrigPrice()
                ,(TextView)findViewById(R.id.yuying_create_txt_price0)
                ,(TextView)findViewById(R.id.yuying_create_txt_orige0));
        // Times cards restore their count with the unit "次"; discount cards below restore their
        // rate with "折".
        if(iTypeWay==CREATE_TYPE_CARD_TIMES)
            setPrevNumValid(""+createCardBean.getNum(),"次");
        if(iTypeWay==CREATE_TYPE_CARD_TIMES)
            setPreviewSelectRadio();
        if(iTypeWay==CREATE_TYPE_CARD_DISCOUT)
            setPreviewPrice(createCardBean.getPrice()
                ,createCardBean.getOrigPrice()
                ,(TextView)findViewById(R.id.yuying_create_txt_price0)
                ,(TextView)findViewById(R.id.yuying_create_txt_orige0));
        if(iTypeWay==CREATE_TYPE_CARD_DISCOUT)
            setPrevNumValid(""+createCardBean.getDiscount(),"折");
        // Maps the saved scope back to a radio position (both to 2, prod to 1, serve to 0), the
        // reverse of the mapping in setInserDataToObject.
        if(iTypeWay==CREATE_TYPE_CARD_DISCOUT){
            if(createCardBean.getScope().equals("both")) {
                ((YuYingCreateRadio)findViewById(R.id.yuying_create_radio_select)).setSelect(2);
            }else if(createCardBean.getScope().equals("prod")){
                ((YuYingCreateRadio)findViewById(R.id.yuying_create_radio_select)).setSelect(1);
            }else if(createCardBean.getScope().equals("serve")){
                ((YuYingCreateRadio)findViewById(R.id.yuying_create_radio_select)).setSelect(0);
            }
        }
        //规则赋值
        sPromRule=createCommonBean.getGoodsRule();
        // These saved texts override the presets that setView assigned a moment earlier.
        sGoodsDetail=createCommonBean.getGoodsDetail();

        //已上传的图片名称直接当做图片路径显示，并标记为无需再上传
        String[] imageNames=createCommonBean.getGoodsImages().split(",");
        // Saved image names are comma-separated. Each one becomes an ImageFloder with the name as
        // both values and flag 1, so setImagViewShow loads it from the remote prefix and starts no
        // upload. Example: "a.jpg,b.jpg" fills children 0 and 1. The grid has five children, so at
        // most five names can be placed.
        for (int i=0;i<imageNames.length;i++){
            ImageFloder floder=new ImageFloder(imageNames[i],imageNames[i]);
            floder.setUploadFlag(1);
            setDeleteSameFile((CloseImageView) gridLayout.getChildAt(i),floder);
        }
        setFinalImageView();
    }

    /**
     * The visible text comes from getPriceConvertFH and the tag from getPriceConvert. The tag is
     * what setCarOrServeData parses back into the bean.
     */
    private void setPreviewPrice(Double price,Double origPrice,TextView priceView,TextView origView){
        priceView.setText(Common.getPriceConvertFH(price));
        priceView.setTag(Common.getPriceConvert(price));
        // A null, zero, negative or NaN original price fails this test, so the original view is
        // emptied and hidden. setCarOrServeData then sees empty text and uses the sale price as
        // the original price.
        if(origPrice==null || !(origPrice>0)){
            origView.setText("");
            origView.setHint("");
            LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)priceView.getLayoutParams();
            origView.setVisibility(View.GONE);
            params.rightMargin=(int)getResources().getDimension(R.dimen.x75);
            priceView.setLayoutParams(params);
            return;
        }
        origView.setText(Common.getPriceConvertFH(origPrice));
        origView.setTag(Common.getPriceConvert(origPrice));
        // setFlags replaces every paint flag with strike-through plus anti-alias, so the original
        // price is drawn crossed out.
        origView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Always writes the period as "N月" with tag N. The count field and its unit are set only when
     * both strings are non-empty. Example: times card with num 30 gives "30" and "次".
     */
    private void setPrevNumValid(String sNumt,String sType){
        ((TextView)findViewById(R.id.yuying_create_txt_vtime)).setText(createCardBean.getPeriodNum()+"月");
        ((TextView)findViewById(R.id.yuying_create_txt_vtime)).setTag(createCardBean.getPeriodNum());
        if(TextUtils.isEmpty(sNumt) || TextUtils.isEmpty(sType)) return;
        ((EditText)findViewById(R.id.yuying_create_inp_price2)).setText(sNumt);
        ((TextView)findViewById(R.id.yuying_create_txt_orige2)).setText(sType);
    }

    private void setPreviewSelectRadio(){
        // bz selects 0, jx selects 1 and wash selects 2, matching how setInserDataToObject turns
        // positions into scopes. Any other scope leaves the radio selection unchanged.
        if (((CreateCardBean)createCardBean).getScope().equals("wash")) {
            ((YuYingCreateRadio)findViewById(R.id.yuying_create_radio_select)).setSelect(2);
        }else if(((CreateCardBean)createCardBean).getScope().equals("bz")){
            ((YuYingCreateRadio)findViewById(R.id.yuying_create_radio_select)).setSelect(0);
        }else if(((CreateCardBean)createCardBean).getScope().equals("jx")){
            ((YuYingCreateRadio)findViewById(R.id.yuying_create_radio_select)).setSelect(1);
        }
    }

    //获取时间段
    private String getTimeShow(long timeMillies){
        // Formats epoch milliseconds as year.month.day using the default time zone. A new
        // formatter is built on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        String d = sdf.format(timeMillies);
        return d;
    }

    //---------------------------------
    //        照片部分
    //-----------------------------------
    //设置图片显示的区域GridView
    private void setGridView(){
        gridLayout=(GridLayout)findViewById(R.id.yuying_create_gri_img);
        // Five columns and five children put all slots in one row. Only child 0 starts visible, as
        // the add button.
        gridLayout.setColumnCount(5);
        for (int i=0;i<5;i++){
            boolean bIsHide=true;
            if(i==0) bIsHide=false;//只显示第一个位置
            addGridViewChild(bIsHide,i);
        }
    }

    //设置显示的meiGridView的子项目
    private void addGridViewChild(boolean bCloseHide, int index){
        // Each slot starts with the add-photo drawable and a square size from the x180 dimension.
        // Every slot except the first gets a left margin from the x20 dimension.
        final CloseImageView imageView=new CloseImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_photo));
        ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(
                (int)getResources().getDimension(R.dimen.x180),(int)getResources().getDimension(R.dimen.x180));
        GridLayout.LayoutParams params1=new GridLayout.LayoutParams(params);
        if(index!=0) params1.leftMargin=(int)getResources().getDimension(R.dimen.x20);
        gridLayout.addView(imageView,params1);
        imageView.setCloseImageClickListen(new CloseImageInterface() {//图片点击事件
            @Override
            public void OnImageClick() {
                // Tapping any slot opens the picker; the picked photos are placed starting at the
                // first slot not held by an uploaded photo.
                setDealSimpleImageView(imageView);
            }

            @Override
            public void OnCloseClick() {
                imageView.setCloseIconSH(false);
                // The tag is the ImageFloder set by setImagViewShow. The close icon shows only on
                // filled slots, so the tag is set whenever this handler can be reached.
                ImageFloder floder=(ImageFloder)imageView.getTag();
                for (int i=0;i<photoImag.size();i++){
                    if(photoImag.get(i).getFirstImagePath().equals(floder.getFirstImagePath())){
                        photoImag.remove(i);
                        break;
                    }
                }
                if(photoImag.size()==0) ((TextView)findViewById(R.id.yuying_create_txt_phone_notice)).setVisibility(View.GONE);
                // Redraws the remaining photos in order. Example: removing the middle one of three
                // moves the third into child 1, makes child 2 the add button and hides children 3
                // and 4.
                setImageDataMove();//重新调整位置,
            }
        });
        if(bCloseHide) imageView.setVisibility(View.GONE);
    }

    //删除图片后，其余图片需要重新排列
    private void setImageDataMove(){
        //显示前面的图片
        for(int i=0;i<photoImag.size();i++){
            // Child i is redrawn with entry i, which keeps the grid in step with photoImag after a
            // removal.
            CloseImageView imageView=(CloseImageView)gridLayout.getChildAt(i);
            setImagViewShow(photoImag.get(i),imageView);
        }
        //显示最后的
        setFinalImageView();
    }

    //显示到图片详细界面
    private void setDealSimpleImageView(CloseImageView imageView){
        ((ScrollView)findViewById(R.id.yuying_create_scr_bg)).fullScroll(ScrollView.FOCUS_DOWN);
        // Scrolls to the bottom, then counts the uploaded entries that have a path. The picker may
        // add 5 minus that count, never below zero. Example: 3 uploaded photos let the picker
        // return 2 more. The result comes back through the PHOTO_RESULT branch of
        // onActivityResult.
        List<ImageFloder> floders=new ArrayList<>();
        int imageNum=0;
        for(int i=0;i<photoImag.size();i++){
            if(TextUtils.isEmpty(photoImag.get(i).getFirstImagePath()) )continue;
            floders.add(photoImag.get(i));
            if(photoImag.get(i).getUploadFlag()==1) imageNum++;
        }
        BitmapAttr attr=new BitmapAttr()
                .setSelectMax(imageNum<5?5-imageNum:0);
        Intent intent=new Intent(this, GrildBitmap.class);
        intent.putExtra("BITMAP_ATTR",attr);
        startActivityForResult(intent,111);
    }

    //处理当前选择图片是否已经将position修改过了，防止图片位置改变导致展示问题
    private void setDeleteSameFile(CloseImageView imageView,ImageFloder floder){
        // A slot without a tag is a new slot, so the item is appended. A tagged slot has its
        // matching entry, found by first image path, replaced in place. If no entry matches, the
        // item is still appended.
        boolean bUpdatePhotoImag=false;
        if(imageView.getTag()==null){//添加全新的文件
            bUpdatePhotoImag=true;
        }else {//一个位置的更换
            bUpdatePhotoImag=true;
            for (int i=0;i<photoImag.size();i++){
                if(photoImag.get(i).getFirstImagePath().equals(((ImageFloder)imageView.getTag()).getFirstImagePath())){
                    photoImag.remove(i);
                    photoImag.add(i,floder);
                    bUpdatePhotoImag=false;
                    break;
                }
            }
        }
        if(bUpdatePhotoImag) photoImag.add(floder);
        setImagViewShow(floder,imageView);
    }

    //隐藏多余的图片位置
    private void setFinalImageView(){
        //显示完图片之后把后面的隐藏
        for (int i=photoImag.size();i<5;i++){
            ((CloseImageView) gridLayout.getChildAt(i)).setTag(null);
            // Every trailing slot loses its tag so setDeleteSameFile treats it as new. The slot
            // right after the last photo becomes the add button without a close icon, and later
            // slots are hidden. With five photos the loop does not run and no add button appears.
            if(i==photoImag.size()){
                ((CloseImageView) gridLayout.getChildAt(i)).setVisibility(View.VISIBLE);
                ((CloseImageView) gridLayout.getChildAt(i)).setImageDrawable(getResources().getDrawable(R.drawable.ic_add_photo));
                ((CloseImageView) gridLayout.getChildAt(i)).setCloseIconSH(false);
            }else {
                ((CloseImageView) gridLayout.getChildAt(i)).setVisibility(View.GONE);
                ((CloseImageView) gridLayout.getChildAt(i)).setImageDrawable(getResources().getDrawable(R.drawable.ic_add_photo));
            }
        }
    }

    //设置图片添加到GridView
    private void setImagViewShow(ImageFloder floder, CloseImageView image){
        //如果是没有同步到网络上去的文件，在这里上传
        if(floder.getUploadFlag()==0){
            // A flag-0 item is a local file, so an upload of goods type is started here each time
            // it is drawn.
            imageUpload.isUpLoadImg(floder, NetUrlDataDeal.UPLOAD_TYPE.UPLOAD_TYPE_GOODS);
        }
        image.setVisibility(View.VISIBLE);
        // The tag is cleared while the image loads and set again at the end, which is where the
        // close handler and setDeleteSameFile read it.
        image.setTag(null);
        if(floder.getUploadFlag()==0){//填充文件
            // Local files load from their path. Uploaded items load from a fixed remote image
            // prefix followed by their stored name.
            GlideLoad.loadBitmapFile(getApplicationContext(), floder.getFirstImagePath(), image);
        }else {
            GlideLoad.loadBitmapFile(getApplicationContext(), "http://img.example/goods/img/"+floder.getFirstImagePath(), image);
        }
        image.setCloseIconSH(true);
        ((TextView)findViewById(R.id.yuying_create_txt_phone_notice)).setVisibility(View.VISIBLE);
        image.setTag(floder);
    }

    //--------------------------------------------------------------------------------------
    //   网络接口封装部分类函数

    //提交
    private void setComite(){
        // Nothing is sent unless the form validates and the beans are filled.
        if (! setInserDataToObject()) return;
        //服务说明或购买须知没有编辑过时先确认
        if(bGoodsDetail|| bPromRule){
            // If either editor was never opened, the send happens only from the dialog's confirm
            // button. The return below stops a second send.
            new AlerDialog().getListView(this,
                    "服务说明和购买须知还没修改哦，确认提交么？","提交", "取消",new AlerDialog.OnSureClick() {
                        @Override
                        public void onClick() {
                            if(createCommonBean!=null && createCardBean!=null){
                                urlDataDeal.sendYuYingCreateCardData(YuYingCreate.this,createCommonBean,createCardBean,YuYingCreate.this);
                            }else{
                                Common.setDialogShow(YuYingCreate.this,"请补充相关信息");
                            }
                        }
                    }).show();
            return;
        }
        if(createCommonBean!=null && createCardBean!=null){
            // Passes this activity as the listener, so the result comes back through
            // OnYuYingSuccel or OnYuYingFail.
            urlDataDeal.sendYuYingCreateCardData(this,createCommonBean,createCardBean,this);
        }else{
            Common.setDialogShow(this,"请补充相关信息");
        }
    }

    //把输入的数据写入对象,数据不完整时返回false
    private boolean setInserDataToObject(){
        // Validates first, so on failure the beans are left unchanged and a message has already
        // been shown.
        if (! checkDataValid()) return false;

        //卡描述
        createCommonBean.setGoodsType(((String)((TextView)findViewById(R.id.yuying_create_txt_classify)).getTag()));
        // The goods type comes from the category view's tag, not its text, and the name and
        // description come from the two inputs.
        createCommonBean.setGoodsName(((EditText)findViewById(R.id.yuying_create_ipt_title)).getText().toString());
        createCommonBean.setGoodsDesc(((EditText)findViewById(R.id.yuying_create_ipt_desc)).getText().toString());
        // With true, this fills the card type, price, original price, period and, for discount
        // cards, the balance.
        setCarOrServeData(true);

        //卡的相关范围
        if(iTypeWay==CREATE_TYPE_CARD_TIMES) {
            // checkDataValid has already rejected an empty count and a bare "0", so the field
            // holds text before it is parsed.
            createCardBean.setNum(Integer.valueOf(((EditText)findViewById(R.id.yuying_create_inp_price2)).getText().toString()));
            // For times and year cards, position 0 becomes bz, 1 becomes jx and 2 becomes wash.
            // Any other position leaves the scope as it was.
            switch (((YuYingCreateRadio)findViewById(R.id.yuying_create_radio_select)).getSelectPostion()){
                case 0:
                    ((CreateCardBean)createCardBean).setScope("bz");
                    break;
                case 1:
                    ((CreateCardBean)createCardBean).setScope("jx");
                    break;
                case 2:
                    ((CreateCardBean)createCardBean).setScope("wash");
                    break;
            }
        }else if(iTypeWay==CREATE_TYPE_CARD_YEAR) {
            switch (((YuYingCreateRadio)findViewById(R.id.yuying_create_radio_select)).getSelectPostion()){
                case 0:
                    ((CreateCardBean)createCardBean).setScope("bz");
                    break;
                case 1:
                    ((CreateCardBean)createCardBean).setScope("jx");
                    break;
                case 2:
                    ((CreateCardBean)createCardBean).setScope("wash");
                    break;
            }
        }else if(iTypeWay==CREATE_TYPE_CARD_DISCOUT) {
            // The discount rate is parsed as a Double, e.g. "8.5" becomes 8.5. Position 0 maps to
            // serve, 1 to prod and 2 to both.
            createCardBean.setDiscount(Double.valueOf(((EditText)findViewById(R.id.yuying_create_inp_price2)).getText().toString()));
            switch (((YuYingCreateRadio)findViewById(R.id.yuying_create_radio_select)).getSelectPostion()){
                case 0://仅工时费
                    ((CreateCardBean)createCardBean).setScope("serve");
                    break;
                case 1://仅材料费
                    ((CreateCardBean)createCardBean).setScope("prod");
                    break;
                case 2://都有
                    ((CreateCardBean)createCardBean).setScope("both");
                    break;
            }
        }

        // Whatever detail and rule texts are current at this point are stored, including presets
        // reset by a radio click.
        createCommonBean.setGoodsDetail(sGoodsDetail);
        createCommonBean.setGoodsRule(sPromRule);

        //图片字段照片第一张为logo 其余为goodsImages
        String images=photoImag.get(0).getUploadName();
        // checkDataValid guarantees at least one photo. The first photo's upload name is the logo,
        // and goodsImages lists every name including the first. Example: a, b, c gives logo "a"
        // and images "a,b,c".
        createCommonBean.setGoodsLogo(images);
        for (int i=1;i<photoImag.size();i++){
            images=images+","+photoImag.get(i).getUploadName();
        }
        createCommonBean.setGoodsImages(images);
        return true;
    }

    //卡参数封装
    private void setCarOrServeData(boolean bHasNum){
        // With bHasNum false, every branch is skipped. Each branch reads the price from the price
        // view's tag, uses the original-price tag only when its text is non-empty, and casts the
        // validity tag to Integer for the period. Example: a year card at 500 with no original
        // price stores 500 for both.
        if(iTypeWay==0 && bHasNum){
            createCardBean.setCardType("year");
            createCardBean.setPrice(Double.valueOf((((TextView)findViewById(R.id.yuying_create_txt_price0)).getTag()).toString()));
            if(((TextView)findViewById(R.id.yuying_create_txt_orige0)).getText().toString().length()!=0){
                createCardBean.setOrigPrice(Double.valueOf((((TextView)findViewById(R.id.yuying_create_txt_orige0)).getTag()).toString()));
            }else {
                createCardBean.setOrigPrice(createCardBean.getPrice());//没有原价时原价等于售价
            }
            createCardBean.setPeriodNum((Integer)((TextView)findViewById(R.id.yuying_create_txt_vtime)).getTag());
        }else if(iTypeWay==1&& bHasNum){
            createCardBean.setCardType("times");
            createCardBean.setPrice(Double.valueOf((((TextView)findViewById(R.id.yuying_create_txt_price0)).getTag()).toString()));
            if(((TextView)findViewById(R.id.yuying_create_txt_orige0)).getText().toString().length()!=0){
                createCardBean.setOrigPrice(Double.valueOf((((TextView)findViewById(R.id.yuying_create_txt_orige0)).getTag()).toString()));
            }else {
                createCardBean.setOrigPrice(createCardBean.getPrice());//没有原价时原价等于售价
            }
            createCardBean.setPeriodNum((Integer)((TextView)findViewById(R.id.yuying_create_txt_vtime)).getTag());
        }else if(iTypeWay==2 && bHasNum) {
            // For a discount card the balance follows the original price when one is given.
            // Example: price 1000 and original 1200 give balance 1200; no original gives price,
            // original and balance all 1000.
            createCardBean.setCardType("discount");
            createCardBean.setPrice(Double.valueOf((((TextView)findViewById(R.id.yuying_create_txt_price0)).getTag()).toString()));
            createCardBean.setBalance(createCardBean.getPrice());//余额和price相同
            if(((TextView)findViewById(R.id.yuying_create_txt_orige0)).getText().toString().length()!=0){
                createCardBean.setOrigPrice(Double.valueOf((((TextView)findViewById(R.id.yuying_create_txt_orige0)).getTag()).toString()));
                createCardBean.setBalance(createCardBean.getOrigPrice());//以原价为余额
            }else {
                createCardBean.setOrigPrice(createCardBean.getPrice());//没有原价时原价等于售价
                createCardBean.setBalance(createCardBean.getOrigPrice());
            }
            createCardBean.setPeriodNum((Integer)((TextView)findViewById(R.id.yuying_create_txt_vtime)).getTag());
        }
    }

    //检查数据完整性
    private boolean  checkDataValid(){
        // Checks run in order, and the first failure shows its message and returns false:
        // category, title, description, price, count or rate, validity, detail, rule, then at
        // least one photo.
        if(((TextView)findViewById(R.id.yuying_create_txt_classify)).getText().toString().length()==0){
            Common.setDialogShow(this,"请编辑商品对应分类");
            return false;
        }else if(((EditText)findViewById(R.id.yuying_create_ipt_title)).getText().toString().length()==0){
            Common.setDialogShow(this,"请编辑商品标题");
            return false;
        }else if(((EditText)findViewById(R.id.yuying_create_ipt_desc)).getText().toString().length()==0){
            Common.setDialogShow(this,"请编辑商品描述");
            return false;
        }
        if (! checkPrice(true)) return false;

        // For times cards an empty count or a bare "0" is rejected.
        if(iTypeWay==1){//次数
            String sValid = ((EditText)findViewById(R.id.yuying_create_inp_price2)).getText().toString();
            if(sValid.equals("0") || sValid.length()==0 ){
                Common.setDialogShow(this,"请编辑洗车次数");
                return false;
            }
        }

        // For discount cards only an empty rate is rejected; its value is not range-checked here.
        if(iTypeWay==2){
            if(((EditText)findViewById(R.id.yuying_create_inp_price2)).getText().toString().length()==0 ){
                Common.setDialogShow(this,"请编折扣折数");
                return false;
            }
        }
        if (! checkValiTime()) return false;

        if(sGoodsDetail.length()==0){
            Common.setDialogShow(this,"请编辑商品服务说明");
            return false;
        } else if(sPromRule.length()==0){
            Common.setDialogShow(this,"请编辑商品购物须知");
            return false;
        }else if(photoImag.size()==0){
            Common.setDialogShow(this,"请至少上传一张商品相关图片");
            return false;
        }
        return true;
    }

    /**
     * With bTitle false, or with a kind outside 0 to 2, nothing is checked and the result is true.
     * Otherwise an empty sale-price text fails.
     */
    private boolean checkPrice(boolean bTitle){
        if(iTypeWay==0 && bTitle){
            if(((TextView)findViewById(R.id.yuying_create_txt_price0)).getText().toString().length()==0){
                Common.setDialogShow(this,"请编辑相应价格");
                return false;
            }

        } else if(iTypeWay==1 && bTitle){
            if(((TextView)findViewById(R.id.yuying_create_txt_price0)).getText().toString().length()==0){
                Common.setDialogShow(this,"请编辑相应价格");
                return false;
            }

        }else if(iTypeWay==2 && bTitle){
            if(((TextView)findViewById(R.id.yuying_create_txt_price0)).getText().toString().length()==0 ){
                Common.setDialogShow(this,"请编辑相应价格");
                return false;
            }
        }
        return true;
    }

    /**
     * Only times and discount cards need a validity text. The year card's text is set in setView,
     * so it is not checked.
     */
    private boolean checkValiTime(){
        if(iTypeWay==1){
            if(((TextView)findViewById(R.id.yuying_create_txt_vtime)).getText().toString().length()==0){
                Common.setDialogShow(this,"请编辑商品有效期");
                return false;
            }
        }else if(iTypeWay==2){
            if(((TextView)findViewById(R.id.yuying_create_txt_vtime)).getText().toString().length()==0 ){
                Common.setDialogShow(this,"请编辑商品有效期");
                return false;
            }
        }
        return true;
    }



    //--------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------
    //接口回调
    @Override
    public void OnYuYingSuccel(String sGoodsId) {
        Intent intent=new Intent(this,YuYingFinal.class);
        // Puts the new goods id on the common bean, then opens the final screen with preview key 0
        // and both beans.
        createCommonBean.setGoodsId(sGoodsId);
        intent.putExtra("intent_yuying_preview_key",0);
        intent.putExtra("intent_yuying_preview_common_key",createCommonBean);
        intent.putExtra("intent_yuying_preview_card_key",createCardBean);
        startActivity(intent);
    }

    @Override
    public void OnYuYingFail(String sError) {
        // Shows the error text from the server call in a dialog. The form stays as it was, so the
        // user can correct it and submit again.
        Common.setDialogShow(this,sError);
    }
}
