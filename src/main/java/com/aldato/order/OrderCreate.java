/*
 * Collects a new order from a category picked in a dialog, a service price, a material price and
 * an optional remark, submits it, and hands the created order to the QR-code screen. One
 * OrderCreateBean is filled at submit time from the current view contents. The confirm text starts
 * disabled, and setBottomBtnStatus enables it once a category and at least one price are present.
 * setCheckData repeats those checks on submit. While a request runs, the confirm text is disabled
 * so the order cannot be sent twice.
 */
package com.aldato.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.UMengBaseActivity;
import com.widget.view.editview.BasicEditView;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.dialog.interfac.ItemInterface;
import com.aldato.dialog.yuying.ItemDialog;
import com.aldato.jsonbean.order.OrderCreateBean;
import com.aldato.net.NetUrlDataDeal;

public class OrderCreate extends UMengBaseActivity {

    /**
     * Reused across submit attempts; setCommit overwrites every field it sets each time, and the
     * order id is set only on success.
     */
    OrderCreateBean orderCreateBean;
    NetUrlDataDeal  urlDataDeal=new NetUrlDataDeal();
     @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_create);
        initWidget();
    }

    private void initWidget(){
         setParam();
         setView();
         setViewInput();
         setViewClik();
    }

    private void setParam(){
         orderCreateBean=new OrderCreateBean();
    }

    /**
     * Nothing is selected or typed yet, so submission is blocked until setBottomBtnStatus enables
     * it.
     */
    private void setView(){
        ((TextView)findViewById(R.id.order_create_txt_sure)).setEnabled(false);
    }

    private void setViewInput(){

         ((BasicEditView)findViewById(R.id.order_create_inp_const_price)).addTextChangedListener(new TextWatcher() {
             @Override
             public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

             }

             @Override
             public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

             }

             @Override
             public void afterTextChanged(Editable editable) {
                  // Re-checks the enable rule after any edit that leaves text in the field.
                  if(editable.length()>0){
                      setBottomBtnStatus();
                  }
             }
         });

        ((BasicEditView)findViewById(R.id.order_create_inp_mate_price)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.length()>0){
                    setBottomBtnStatus();
                }
            }
        });

    }

    private void setViewClik(){
         ((ImageView)findViewById(R.id.order_create_img_back)).setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                   OrderCreate.this.finish();
              }
         });

        ((LinearLayout)findViewById(R.id.order_create_lin_item)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen category's display name becomes the label text and its code is stored
                // as the view's tag; setCommit later reads both back from this one view.
                new ItemDialog().getDialogInitView(OrderCreate.this, new ItemInterface() {
                    @Override
                    public void OnItemSelectClassify(String sName, String sItemCode) {
                        ((TextView)findViewById(R.id.order_create_txt_item)).setText(sName);
                        ((TextView)findViewById(R.id.order_create_txt_item)).setTag(sItemCode);
                        setBottomBtnStatus();
                    }
                }).show();
            }
        });

        ((TextView)findViewById(R.id.order_create_txt_sure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                     setCommit();
            }
        });
    }

    @SuppressLint("ResourceType")
    private void setBottomBtnStatus(){

        // Disabled when both price fields are empty or no category is shown, and either price
        // alone is enough; e.g. category set, service price filled and material empty gives the
        // enabled state with the active background.
        if((((BasicEditView)findViewById(R.id.order_create_inp_const_price)).getText().length()==0&&
                ((BasicEditView)findViewById(R.id.order_create_inp_mate_price)).getText().toString().length()==0) ||
                ((TextView)findViewById(R.id.order_create_txt_item)).getText().toString().length()==0){
            ((TextView)findViewById(R.id.order_create_txt_sure)).setBackground(getResources().getDrawable(R.xml.backgroud_roud_b5bbcd_70));
            ((TextView)findViewById(R.id.order_create_txt_sure)).setEnabled(false);
        }else{
            ((TextView)findViewById(R.id.order_create_txt_sure)).setBackground(getResources().getDrawable(R.xml.backgroud_roud_6d63ff_70));
            ((TextView)findViewById(R.id.order_create_txt_sure)).setEnabled(true);
        }
    }

    private void setCommit(){
         // setCheckData returns true when input is incomplete, having already shown the reason, so
         // submission stops here.
         if(setCheckData()) {
             return;
         }
        orderCreateBean.setOrderName(((TextView)findViewById(R.id.order_create_txt_item)).getText().toString());
        orderCreateBean.setOrderCatg((String)((TextView)findViewById(R.id.order_create_txt_item)).getTag());
        // price fields carry a one-character currency prefix, skipped before parsing
        if(((BasicEditView)findViewById(R.id.order_create_inp_const_price)).getText().toString().length()>1){
            String sStr=((BasicEditView)findViewById(R.id.order_create_inp_const_price)).getText().toString();
            // The first character is dropped before parsing; a field holding only the prefix
            // is treated as unset.
            orderCreateBean.setTotalServePrice(Double.valueOf(sStr.substring(1,sStr.length())));
        }else{
            orderCreateBean.setTotalServePrice(null);
        }
        // Same prefix rule as the service price: a prefix followed by 12.5 yields 12.5.
        if(((BasicEditView)findViewById(R.id.order_create_inp_mate_price)).getText().toString().length()>1){
            String sStr=((BasicEditView)findViewById(R.id.order_create_inp_mate_price)).getText().toString();
            orderCreateBean.setTotalProdPrice(Double.valueOf(sStr.substring(1,sStr.length())));
        }else{
            orderCreateBean.setTotalProdPrice(null);
        }
        // An empty remark is stored as null rather than an empty string.
        if(!TextUtils.isEmpty(((EditText)findViewById(R.id.order_create_inp_remark)).getText().toString())){
             orderCreateBean.setRemark(((EditText)findViewById(R.id.order_create_inp_remark)).getText().toString());
        }else{
            orderCreateBean.setRemark(null);
        }
        // A missing price counts as zero: service 30.0 and material 12.5 give 42.5, while service
        // 30.0 with no material gives 30.0.
        orderCreateBean.setTotalPrice((orderCreateBean.getTotalProdPrice()!=null? orderCreateBean.getTotalProdPrice():0)+
                (orderCreateBean.getTotalServePrice()!=null? orderCreateBean.getTotalServePrice():0));
        ((TextView)findViewById(R.id.order_create_txt_sure)).setEnabled(false);
        // The confirm text was disabled just before this call to block a second submission while
        // the request runs; only the failure path re-enables it, because success leaves the
        // screen.
        urlDataDeal.sendOrderCreateData(OrderCreate.this,orderCreateBean, new NetUrlDataDeal.OnOrderCreateListen() {
            @Override
            public void OnOrderSuccel(String sData) {
                // The returned string becomes the order id, and the now complete bean is passed as
                // an intent extra to OrderQRCode; finishing afterwards removes this screen from
                // the back stack.
                orderCreateBean.setOrderId(sData);
                Intent intent=new Intent(OrderCreate.this,OrderQRCode.class);
                intent.putExtra("intent_order_create_key",orderCreateBean);
                startActivity(intent);
                OrderCreate.this.finish();
            }
            @Override
            public void OnOrderFail(String sError) {
                  ((TextView)findViewById(R.id.order_create_txt_sure)).setEnabled(true);
                 Common.setDialogShow(OrderCreate.this,sError);
            }
        });
    }


    /**
     * Returns true on invalid input, the reverse of an "is valid" check. A category must be chosen
     * first, then at least one price field must be non-empty. Each failure shows its own dialog
     * and stops at the first problem.
     */
    private boolean setCheckData(){

         if(TextUtils.isEmpty(((TextView)findViewById(R.id.order_create_txt_item)).getText().toString())){
             Common.setDialogShow(OrderCreate.this,"请选择具体分类");
             return true;
         }

         if(TextUtils.isEmpty(((EditText)findViewById(R.id.order_create_inp_const_price)).getText().toString())&&
                 TextUtils.isEmpty(((EditText)findViewById(R.id.order_create_inp_mate_price)).getText().toString())){
             Common.setDialogShow(OrderCreate.this,"请填写相应价格");
             return true;
         }

         return false;
    }
}
