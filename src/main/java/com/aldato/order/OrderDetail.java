/*
 * Shows one order's details. On creation it reads the order id from the launching intent and asks
 * NetUrlDataDeal for the order. The success callback stores the OrderDetailBean and fills the
 * labels, builds one row per service item, and shows or hides the price and discount rows. The
 * call-customer and vehicle handlers do nothing until that bean has arrived. The remark image acts
 * as an edit/submit toggle whose Boolean tag holds the mode, and a layout listener keeps
 * bKeyBoardStatus current so the toggle knows whether the keyboard must be shown or hidden.
 */
package com.aldato.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.UMengBaseActivity;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.dialog.aler.AlerDialog;
import com.aldato.dialog.aler.AlerDialog.OnSureClick;
import com.aldato.jsonbean.order.OrderDetailBean;
import com.aldato.jsonbean.order.OrderServe;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.net.NetUrlDataDeal.OnOrderAddRemarkListen;
import com.aldato.net.NetUrlDataDeal.OnOrderDetailListen;
import com.aldato.yuying.vehicle.YuYingVehicleIntro;

public class OrderDetail extends UMengBaseActivity {
	
	/**
	 * Overwritten in setParam with the intent extra, which is null when the launching intent lacks
	 * it; the same value is sent with both the detail and the remark requests.
	 */
	String sOrderId="";
	NetUrlDataDeal urlDataDeal=new NetUrlDataDeal();
	/**
	 * Null until the detail request succeeds; setShowDataView and all its helpers dereference it
	 * without checks, so they may run only from the success callback.
	 */
	OrderDetailBean orderDetail;
	boolean bKeyBoardStatus=false;     //键盘是否显示状态
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail);
		initWidget();
	}
	
	/**
	 * setView must set the remark image's tag before any click, because the remark handler casts
	 * that tag straight to Boolean.
	 */
	private void initWidget(){
		setParam();
		setView();
		setInputView();
		setViewClick();
	}
	
	private void setParam(){
		// The detail request starts here, before the click handlers are installed, so the handlers
		// must cope with orderDetail still being null.
		sOrderId=getIntent().getStringExtra("intent_orderid_key");
		getOrderDetailData();
	}
	
	private void setView(){
		((ImageView)findViewById(R.id.order_detail_img_remark)).setTag(false);
		listenerSoftInput();
	}
	
	private void setInputView(){
		
	}
	
	private void setViewClick(){
		((ImageView)findViewById(R.id.order_detail_img_back)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OrderDetail.this.finish();
			}
		});
		
		((LinearLayout)findViewById(R.id.order_detail_lin_calluser)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The phone call happens only from the dialog's confirm callback.
				final AlerDialog dialog=new AlerDialog();
				dialog.getListView(OrderDetail.this, R.drawable.dialog_telephone, 
						"是否拨打客户电话？", "确 认", "取 消").show();
				
				dialog.setOnSureClick(new OnSureClick() {
					
					@Override
					public void onClick() {
						// The number comes from the loaded order, so confirming before the detail
						// request succeeds does nothing.
						if(orderDetail==null){
							return;
						}
						// ACTION_CALL places the call directly rather than opening the dialer,
						// which Android allows only with the CALL_PHONE permission.
						Intent aIntent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+orderDetail.getUserPhone()));
						startActivity(aIntent);
					}
				});
			}
		});
		
		((LinearLayout)findViewById(R.id.order_detail_lin_vehcile)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(orderDetail==null){
					return;
				}
				Intent aIntent=new Intent(OrderDetail.this,YuYingVehicleIntro.class);
				// Concatenating with an empty string passes the user id as a String extra whatever
				// its type in the bean.
				aIntent.putExtra("intent_vehicle_userid_key", ""+orderDetail.getUserId());
				startActivity(aIntent);
			}
		});
		
		((ImageView)findViewById(R.id.order_detail_img_remark)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A true tag means edit mode, so this click submits and leaves edit mode; a false
				// tag enters edit mode.
				if((Boolean)((ImageView)findViewById(R.id.order_detail_img_remark)).getTag()){
					// A request is sent only for non-empty text that differs from the loaded
					// remark. For example, loaded "abc" and typed "abc" sends nothing, and an
					// empty box never sends. If the order is not loaded, any non-empty text is
					// sent.
					if((((EditText)findViewById(R.id.order_detail_inp_remark)).getText().toString().length()!=0)){
						if(orderDetail==null||!((EditText)findViewById(R.id.order_detail_inp_remark)).getText().toString().
								equals(orderDetail.getRemark())){
							setComiteRemark();
						}
					}
					setEditRemarkStatus(false);
					// toggleSoftInput flips the keyboard state, so it is called only when the
					// layout listener reports the keyboard as shown; otherwise it would open the
					// keyboard instead of closing it.
					if(bKeyBoardStatus){
						((EditText)findViewById(R.id.order_detail_inp_remark)).clearFocus();
						((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					}
					
				}else{
					setEditRemarkStatus(true);
					// The keyboard is requested only when it is not already showing, after
					// focusing the remark box.
					if(!bKeyBoardStatus){
						((EditText)findViewById(R.id.order_detail_inp_remark)).requestFocus();
						((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(
								(EditText)findViewById(R.id.order_detail_inp_remark), 
								0);
					}
					
				}
			}
		});
	}
	
	/**
	 * Swaps the icon and the tag together so the picture and the click handler always agree on the
	 * mode. Entering edit mode shows the box. Leaving it hides the box only when it is empty, so a
	 * typed remark stays on screen.
	 */
	private void setEditRemarkStatus(boolean bEdit){
		if(bEdit){
			((ImageView)findViewById(R.id.order_detail_img_remark)).
				setImageDrawable(getResources().getDrawable(R.drawable.order_detail_comit));
			((ImageView)findViewById(R.id.order_detail_img_remark)).setTag(true);
			((EditText)findViewById(R.id.order_detail_inp_remark)).setVisibility(View.VISIBLE);
		}else{
			((ImageView)findViewById(R.id.order_detail_img_remark)).
			setImageDrawable(getResources().getDrawable(R.drawable.order_detail_edit));
			((ImageView)findViewById(R.id.order_detail_img_remark)).setTag(false);
			if(((EditText)findViewById(R.id.order_detail_inp_remark)).getText().toString().length()==0){
				((EditText)findViewById(R.id.order_detail_inp_remark)).setVisibility(View.GONE);
			}
			
		}
	}
	
	/**
	 * Sends whatever the remark box holds. Success is ignored and orderDetail's remark is not
	 * updated, so later comparisons still use the remark loaded with the order.
	 */
	private void setComiteRemark(){
		urlDataDeal.sendOrderAddRemarkData(OrderDetail.this, sOrderId, 
				((EditText)findViewById(R.id.order_detail_inp_remark)).getText().toString(), 
				new OnOrderAddRemarkListen() {
					
					@Override
					public void OnOrderSuccel(String status) {
						
					}
					
					@Override
					public void OnOrderFail(String msg) {
						Common.setDialogShow(OrderDetail.this, msg);
					}
				});
	}
	
    private void getOrderDetailData(){
		
		urlDataDeal.sendOrderDetailData(OrderDetail.this, sOrderId,new OnOrderDetailListen() {
			
			@Override
			public void OnOrderSuccel(OrderDetailBean orderData) {
				// The bean is stored before the view is filled because every display helper reads
				// the field.
				orderDetail=orderData;
				setShowDataView();
			}
			
			@Override
			public void OnOrderFail(String msg) {
				Common.setDialogShow(OrderDetail.this, msg);
			}
		});
	}
	
	/**
	 * Service rows are appended to the item container and never cleared, so each run adds another
	 * full set of rows.
	 */
	private void setShowDataView(){
		setOrderStatus();
		
		((TextView)findViewById(R.id.order_detail_txt_stime)).setText(getServerTime());
		
		((TextView)findViewById(R.id.order_detail_txt_scar)).setText(getCarNumber());
		
		// getItems() must be non-null; an empty list simply adds no rows.
		for(int i=0;i<orderDetail.getItems().size();i++){
			getOrderServers(orderDetail.getItems().get(i));
		}
		
		((TextView)findViewById(R.id.order_detail_txt_totalprice)).setText(getTotalPrice());
		
		setOrderDetailPriceItem();
		
		((TextView)findViewById(R.id.order_detail_txt_realprice)).setText(getRealPrice());
		
		((TextView)findViewById(R.id.order_detail_txt_settlestatus)).setText(getSetfelState());
		
		((TextView)findViewById(R.id.order_detail_txt_orderfrom)).setText(getOrderFrom());
		
		((TextView)findViewById(R.id.order_detail_txt_suer)).setText(orderDetail.getUserPhone());
		
		((TextView)findViewById(R.id.order_detail_txt_number)).setText(orderDetail.getOrderId());
		
		((TextView)findViewById(R.id.order_detail_txt_ctime)).setText(getPayTime());
		
		((TextView)findViewById(R.id.order_detail_txt_payway)).setText(getPayWay());
		
		((TextView)findViewById(R.id.order_detail_txt_jtime)).setText(getFinishTime());
		
		// An empty or null remark hides the box; otherwise the box shows the saved text, ready for
		// the remark toggle.
		if(TextUtils.isEmpty(orderDetail.getRemark())){
			((EditText)findViewById(R.id.order_detail_inp_remark)).setVisibility(View.GONE);
		}else{
			((EditText)findViewById(R.id.order_detail_inp_remark)).setVisibility(View.VISIBLE);
			((EditText)findViewById(R.id.order_detail_inp_remark)).setText(orderDetail.getRemark());
		}
	}
	
	/**
	 * Maps the numeric order state to a label and icon. Several codes share one: 10, 11 and 12; 15
	 * and 20; 25 and 50. The default branch sets only the text and leaves the status image as the
	 * layout defined it.
	 */
	private void setOrderStatus(){
		switch (orderDetail.getState()) {
		case 0:
			((TextView)findViewById(R.id.order_detail_txt_status)).setText("待支付");
			((ImageView)findViewById(R.id.order_detail_img_status)).
			setImageDrawable(getResources().getDrawable(R.drawable.order_detail_dzf));
			break;
		case 10:
			((TextView)findViewById(R.id.order_detail_txt_status)).setText("待收货");
			((ImageView)findViewById(R.id.order_detail_img_status)).
			setImageDrawable(getResources().getDrawable(R.drawable.order_detail_dsh));
			break;
		case 11:
			((TextView)findViewById(R.id.order_detail_txt_status)).setText("待收货");
			((ImageView)findViewById(R.id.order_detail_img_status)).
			setImageDrawable(getResources().getDrawable(R.drawable.order_detail_dsh));
			break;
		case 12:
			((TextView)findViewById(R.id.order_detail_txt_status)).setText("待收货");
			((ImageView)findViewById(R.id.order_detail_img_status)).
			setImageDrawable(getResources().getDrawable(R.drawable.order_detail_dsh));
			break;
		case 15:
			((TextView)findViewById(R.id.order_detail_txt_status)).setText("待施工");
			((ImageView)findViewById(R.id.order_detail_img_status)).
			setImageDrawable(getResources().getDrawable(R.drawable.order_detail_dsg));
			break;
		case 20:
			((TextView)findViewById(R.id.order_detail_txt_status)).setText("待施工");
			((ImageView)findViewById(R.id.order_detail_img_status)).
			setImageDrawable(getResources().getDrawable(R.drawable.order_detail_dsg));
			break;
		case 25:
			((TextView)findViewById(R.id.order_detail_txt_status)).setText("已完成");
			((ImageView)findViewById(R.id.order_detail_img_status)).
			setImageDrawable(getResources().getDrawable(R.drawable.order_detail_ywc));
			break;
		case 35:
			((TextView)findViewById(R.id.order_detail_txt_status)).setText("已关闭");
			((ImageView)findViewById(R.id.order_detail_img_status)).
			setImageDrawable(getResources().getDrawable(R.drawable.order_detail_ygb));
			break;
		case 50:
			((TextView)findViewById(R.id.order_detail_txt_status)).setText("已完成");
			((ImageView)findViewById(R.id.order_detail_img_status)).
			setImageDrawable(getResources().getDrawable(R.drawable.order_detail_ywc));
			break;

		default:
			((TextView)findViewById(R.id.order_detail_txt_status)).setText("待支付");
			break;
		}
	}
	
	private String getServerTime(){
		// With no start time, or equal start and end times, the order has no fixed slot.
		// Otherwise the range shares one date, e.g. start and end on the same day give "2020.01.02
		// 09:00-10:00".
		if(orderDetail.getServeTime()==null){
			return "灵活到店";
		}else{
			if(orderDetail.getEndServeTime()==null){
				// With a start time but no end time, only the start date and time are shown.
				return Common.ConverLongToTime(orderDetail.getServeTime(),"yyyy.MM.dd  HH:mm");
			}else{
				// The Long values are unboxed before comparing because == on two boxed Longs
				// compares references, not values.
				if(orderDetail.getServeTime().longValue()==orderDetail.getEndServeTime().longValue()){
					return "灵活到店";
				}else{
					return Common.ConverLongToTime(orderDetail.getServeTime(),"yyyy.MM.dd  HH:mm")
							+Common.ConverLongToTime(orderDetail.getEndServeTime(),"-HH:mm");
				}
			}
		}
	}
	
	private String getCarNumber(){
		if(TextUtils.isEmpty(orderDetail.getCarNumber())){
			return "暂无";
		}else{
			return orderDetail.getCarNumber();
		}
	}
	
	/**
	 * Builds one row per service: the name takes the remaining width and is ellipsized at the end,
	 * and the price sits at the right at its natural width.
	 */
	private void getOrderServers(final OrderServe orderServe){
		LinearLayout linearLayout=new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams linearLayoutParams = 
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		linearLayoutParams.bottomMargin=(int)getResources().getDimension(R.dimen.y24);
		linearLayout.setLayoutParams(linearLayoutParams);
		
		TextView itemName=new TextView(this);
		itemName.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		itemName.setText(orderServe.getOrderName());
		itemName.setTextColor(getResources().getColor(R.color.color_42475A));
		itemName.setSingleLine();
		itemName.setEllipsize(TruncateAt.END);
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel size from getDimension is applied
		// as-is.
		itemName.setTextSize(0, (int)getResources().getDimension(R.dimen.x45));
		LinearLayout.LayoutParams nameParams=new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		// A weight of 1 lets the name share out the width left after the price, so a long name is
		// cut off rather than pushing the price out of the row.
		nameParams.weight=1;
		linearLayout.addView(itemName,nameParams);
		
		TextView itemPrice=new TextView(this);
		itemPrice.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		
		// A null, zero or negative settle price leaves the price cell blank instead of showing an
		// amount.
		if(orderServe.getSettlePrice()==null||orderServe.getSettlePrice()<=0){
			itemPrice.setText("");
		}else{
			itemPrice.setText(Common.getPriceConvertFH(orderServe.getSettlePrice()));
		}
		
		itemPrice.setTextColor(getResources().getColor(R.color.color_42475A));
		itemPrice.setTextSize(0, (int)getResources().getDimension(R.dimen.x45));
		itemPrice.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		LinearLayout.LayoutParams priceParams=new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		priceParams.leftMargin=(int)getResources().getDimension(R.dimen.x26);
		linearLayout.addView(itemPrice,priceParams);
		((LinearLayout)findViewById(R.id.order_detail_lin_sitem)).addView(linearLayout);
		
		// Item states 30 to 35 inclusive are drawn grey and struck through, and the notice is made
		// visible; once one item matches, the notice stays visible for the rest of the rows.
		if(orderServe.getState()!=null&&orderServe.getState()>=30&&orderServe.getState()<=35){
			itemName.setTextColor(getResources().getColor(R.color.color_747C94));
			itemName.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			
			itemPrice.setTextColor(getResources().getColor(R.color.color_747C94));
			itemPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			
			((TextView)findViewById(R.id.order_detail_txt_notice)).setVisibility(View.VISIBLE);
		}
	}
	
	private String getTotalPrice(){
		return Common.getPriceConvertFH(orderDetail.getTotalPrice());
	}
	
	private void setOrderDetailPriceItem(){
		// A null or zero product subtotal hides both the subtotal row and its discount row. The
		// discount row is examined only when the subtotal is present.
		if(orderDetail.getTotalProdPrice()==null||orderDetail.getTotalProdPrice()==0){
			((LinearLayout)findViewById(R.id.order_detail_lin_smate)).setVisibility(View.GONE);
			((LinearLayout)findViewById(R.id.order_detail_lin_matecoupon)).setVisibility(View.GONE);
		}else{
			((TextView)findViewById(R.id.order_detail_txt_smate)).setText(getMetaPrice());
			if(orderDetail.getDisProdPrice()==null||orderDetail.getDisProdPrice()==0){
				((LinearLayout)findViewById(R.id.order_detail_lin_matecoupon)).setVisibility(View.GONE);
			}else{
				((TextView)findViewById(R.id.order_detail_txt_matecoupon)).setText(getMateCouponPrice());
			}
		}
		
		// Service prices follow the same rule as product prices: no subtotal hides both rows, and
		// no discount hides only the discount row.
		if(orderDetail.getTotalServePrice()==null||orderDetail.getTotalServePrice()==0){
			((LinearLayout)findViewById(R.id.order_detail_lin_sprice)).setVisibility(View.GONE);
			((LinearLayout)findViewById(R.id.order_detail_lin_scoupon)).setVisibility(View.GONE);
		}else{
			((TextView)findViewById(R.id.order_detail_txt_sprice)).setText(getServerPrice());
			if(orderDetail.getDisServePrice()==null||orderDetail.getDisServePrice()==0){
				((LinearLayout)findViewById(R.id.order_detail_lin_scoupon)).setVisibility(View.GONE);
			}else{
				((TextView)findViewById(R.id.order_detail_txt_scoupon)).setText(getSCouponPrice());
			}
		}
		
		// Unlike the rows above, this row is set VISIBLE explicitly when a whole-order discount
		// exists.
		if(orderDetail.getDisPrice()==null||orderDetail.getDisPrice()==0){
			((LinearLayout)findViewById(R.id.order_detail_lin_coupon)).setVisibility(View.GONE);
		}else{
			((LinearLayout)findViewById(R.id.order_detail_lin_coupon)).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.order_detail_txt_coupon)).setText(getCouponPrice());
		}
	}
	
	private String getMetaPrice(){
		return Common.getPriceConvertFH(orderDetail.getTotalProdPrice());
	}
	
	/**
	 * When the order carries a card name, it is appended in full-width brackets after the amount,
	 * e.g. the discount text followed by "（" + name + "）".
	 */
	private String getMateCouponPrice(){
		if(!TextUtils.isEmpty(orderDetail.getCardName())){
			return Common.getPriceConvertFH(orderDetail.getDisProdPrice())+"（"+orderDetail.getCardName()+"）";
		}else{
			return Common.getPriceConvertFH(orderDetail.getDisProdPrice());
		}
	}
	
	private String getServerPrice(){
		return Common.getPriceConvertFH(orderDetail.getTotalServePrice());
	}
	
	private String getSCouponPrice(){
		if(!TextUtils.isEmpty(orderDetail.getCardName())){
			return Common.getPriceConvertFH(orderDetail.getDisServePrice())+"（"+orderDetail.getCardName()+"）";
		}else{
			return Common.getPriceConvertFH(orderDetail.getDisServePrice());
		}
	}
	
	private String getCouponPrice(){
		if(!TextUtils.isEmpty(orderDetail.getCardName())){
			return Common.getPriceConvertFH(orderDetail.getDisPrice())+"（"+orderDetail.getCardName()+"）";
		}else{
			return Common.getPriceConvertFH(orderDetail.getDisPrice());
		}
	}
	
	private String getRealPrice(){
		return Common.getPriceConvertFH(orderDetail.getTotalSettlePrice());
	}
	
	private String getSetfelState(){
		// States 25 and 50, the same codes shown as completed in setOrderStatus, count as settled;
		// every other state is unsettled.
		if(orderDetail.getState()==25||orderDetail.getState()==50){
			return "已结算";
		}else{
			return "未结算";
		}
	}
	
	/**
	 * A null source gives the default label. "offline" and "own" share a second label, and every
	 * other value gets a third.
	 */
	private String getOrderFrom(){
		if(orderDetail.getOrderFrom()==null){
			return "星禾平台";
		}else{
			if(orderDetail.getOrderFrom().equals("offline")||orderDetail.getOrderFrom().equals("own")){
				return "青桐车坊";
			}else{
				if(orderDetail.getOrderFrom().equals("zmu")){
					return "星禾养车";
				}else{
					return "星禾养车";
				}
			}
		}
	}
	
	private String getPayTime(){
		if(orderDetail.getPayTime()==null){
			return "";
		}else{
			return Common.ConverLongToTime(orderDetail.getPayTime(), "yyyy.MM.dd  HH:mm");
		}
	}
	
	/**
	 * Pay-way codes 0 to 3 each have a label; null and any other code fall back to the same
	 * catch-all label.
	 */
	private String getPayWay(){
		if(orderDetail.getPayWay()==null){
			return "其他";
		}else{
			if(orderDetail.getPayWay()==0){
				return "微信支付";
			}else{
				if(orderDetail.getPayWay()==1){
					return "支付宝支付";
				}else{
					if(orderDetail.getPayWay()==2){
						return "余额支付";
					}else{
						if(orderDetail.getPayWay()==3){
							return "会员卡支付";
						}else{
							return "其他";
						}
					}
				}
			}
		}
	} 
	
	/**
	 * A null finish time shows a placeholder label instead of a date.
	 */
	private String getFinishTime(){
		if(orderDetail.getFinishTime()==null){
			return "暂无";
		}else{
			return Common.ConverLongToTime(orderDetail.getFinishTime(), "yyyy.MM.dd  HH:mm");
		}
	}
	
	/**
	 * Infers whether the soft keyboard is open, because Android offers no direct callback for it.
	 */
	private void listenerSoftInput(){
		final View activityRootView = getWindow().getDecorView();
      	
      	// Runs on every layout pass of the window, so bKeyBoardStatus follows the keyboard as it
      	// opens and closes.
      	activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                  Rect r = new Rect();
                  activityRootView.getWindowVisibleDisplayFrame(r);
                  // The root height minus the bottom of the visible frame is the height covered by
                  // the keyboard; a gap of more than 100 pixels counts as shown.
                  int heightDiff = activityRootView.getRootView().getHeight() - r.bottom;
                  if(heightDiff>100){
                      bKeyBoardStatus=true;
                  }else{
                      bKeyBoardStatus=false;
                  }
              }
		});
	}
}
