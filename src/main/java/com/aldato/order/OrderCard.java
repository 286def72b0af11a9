/*
 * Shows one wash card's details and lets the user redeem it. The card id and token arrive as
 * intent extras. The id drives a detail request whose result fills the title, remaining uses,
 * phone and validity fields. The token is sent together with the id when the confirm text is
 * tapped. The confirm text stays hidden when no token was passed or when the card turns out to be
 * a discount card, and request failures are shown through the shared error dialog.
 */
package com.aldato.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.UMengBaseActivity;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.dialog.notice.NoticeDialog;
import com.aldato.jsonbean.card.CardDetailBean;
import com.aldato.net.NetUrlDataDeal;

public class OrderCard extends UMengBaseActivity {

    /**
     * Both are filled from intent extras in setParam; an empty or null sToken later hides the
     * confirm action.
     */
    String sCardId,sToken=null;
    NetUrlDataDeal urlDataDeal=new NetUrlDataDeal();
     @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_card);
        initWidget();
    }

    /**
     * setParam issues the detail request before setView runs; setShowView, reached from that
     * request's success callback, can still hide the confirm text for discount cards whatever
     * setView decided.
     */
    private void initWidget(){
         setParam();
         setView();
         setViewInput();
         setViewClik();
    }

    private void setParam(){
         sCardId=getIntent().getStringExtra("intent_card_id_key");
         sToken=getIntent().getStringExtra("intent_card_token_key");
         getViewData();
    }

    private void setView(){
         // Without a token the card cannot be submitted, so the confirm text is hidden; INVISIBLE
         // keeps its layout space.
         if(TextUtils.isEmpty(sToken)){
              ((TextView)findViewById(R.id.order_card_txt_sure)).setVisibility(View.INVISIBLE);
         }
    }

    private void setViewInput(){

    }

    private void setViewClik(){

         ((ImageView)findViewById(R.id.order_card_img_back)).setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                   OrderCard.this.finish();
              }
         });

         ((TextView)findViewById(R.id.order_card_txt_sure)).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Redeems with both id and token; on success the notice dialog's button closes
                 // this screen, on failure the error is shown and the screen stays open for
                 // another try.
                 urlDataDeal.sendCardCreateData(OrderCard.this,sCardId,sToken, new NetUrlDataDeal.OnCardCreateListen() {
                     @Override
                     public void OnSuccel(String sData) {
                         NoticeDialog.getListView(OrderCard.this, "卡券支付成功", R.drawable.dialog_warning_icon, new NoticeDialog.onClickListen() {
                             @Override
                             public void onClick() {
                                 OrderCard.this.finish();
                             }
                         }).show();

                     }

                     @Override
                     public void OnFail(String sError) {
                           Common.setDialogShow(OrderCard.this,sError);
                     }
                 });
             }
         });
    }

    private void getViewData(){
         urlDataDeal.sendCardDetailData(OrderCard.this,sCardId, new NetUrlDataDeal.OnCardDetailListen() {
              @Override
              public void OnSuccel(CardDetailBean cardDetailBean) {
                    setShowView(cardDetailBean);
              }

              @Override
              public void OnFail(String sError) {
                   Common.setDialogShow(OrderCard.this,sError);
              }
         });

    }

    /**
     * The validity text joins two formatted times, and the begin pattern ends in '-', so the
     * result reads as a yyyy.MM.dd-yyyy.MM.dd range.
     */
    @SuppressLint("SetTextI18n")
    private void setShowView(CardDetailBean cardDetailBean){
         // Times cards show remaining over total uses, e.g. left 3 and total 10 give "3/10", while
         // year and discount cards hide that row; any other type leaves the layout's defaults in
         // place.
         if(cardDetailBean.getCardType().equals("times")){
              ((TextView)findViewById(R.id.order_card_txt_title)).setText("洗车次卡");
              ((TextView)findViewById(R.id.order_card_txt_times)).setText( cardDetailBean.getLeftNum()+"/"+cardDetailBean.getTotalNum());
         }else if(cardDetailBean.getCardType().equals("year")){
              ((TextView)findViewById(R.id.order_card_txt_title)).setText("洗车年卡");
              ((LinearLayout)findViewById(R.id.order_card_lin_times)).setVisibility(View.GONE);
         }else if(cardDetailBean.getCardType().equals("discount")){
              ((TextView)findViewById(R.id.order_card_txt_title)).setText("洗车折扣卡");
              ((LinearLayout)findViewById(R.id.order_card_lin_times)).setVisibility(View.GONE);
              ((TextView)findViewById(R.id.order_card_txt_sure)).setVisibility(View.INVISIBLE);
         }
        ((TextView)findViewById(R.id.order_card_txt_code)).setText(sCardId);
        ((TextView)findViewById(R.id.order_card_txt_info)).setText(cardDetailBean.getPhone());
        ((TextView)findViewById(R.id.order_card_txt_valide)).setText(Common.ConverLongToTime(cardDetailBean.getBeginTime(),"yyyy.MM.dd-")+
                Common.ConverLongToTime(cardDetailBean.getEndTime(),"yyyy.MM.dd"));
    }
}
