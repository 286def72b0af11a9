/*
 * Fills one order row with the order's title, category icon, service count, service time, order
 * id, pay date and coloured status text, then makes the row open a screen for that order when
 * tapped. The two public fillers do the same work for two bean types. Only the first takes a
 * position and a flag, which control the divider. Both share the private helpers for the icon, the
 * time text and the status. Each call sets every field it touches, so a recycled row shows no
 * values left over from an earlier order.
 */
package com.aldato.child.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.jsonbean.order.OrderItemBean;
import com.aldato.jsonbean.yuying.vehicle.detail.DetailOrderBean;
import com.aldato.order.OrderDetail;
import com.aldato.order.OrderQRCode;

/**
 * The ORDER_CATE_ strings hold the same values as the literals compared in setOrderTypeImage. The
 * status codes are the cases of setOrderStatus.
 */
public class CommonView{
	public static final String ORDER_CATE_BZ = "bz";
	public static final String ORDER_CATE_BEAUTY = "beauty";
	public static final String ORDER_CATE_JX = "jx";
	public static final String ORDER_CATE_MAINTA = "maintain";
	public static final String ORDER_CATE_CARD = "card";
	/**
	 * Values of the bean's state field. setOrderStatus groups several of them under one label,
	 * e.g. 10, 11 and 12 all show "待收货".
	 */
	public static final int ORDER_STATUS_DZF = 0;
	public static final int ORDER_STATUS_DSH = 12;
	public static final int ORDER_STATUS_DFH = 10;
	public static final int ORDER_STATUS_DFH_1 = 11;
	public static final int ORDER_STATUS_YPJ = 25;
	public static final int ORDER_STATUS_QTK = 30;
	public static final int ORDER_STATUS_DSG = 20;
	public static final int ORDER_STATUS_YWC = 50;
	public static final int ORDER_STATUS_YSH = 15;
	public static final int ORDER_STATUS_YSX = 35;
    public static void setOrderItemView(View view, int position,	
    		boolean flag, final Context context, final OrderItemBean orderItemBean) {
		// The divider is hidden only for the first row and only when flag is true. Every other row
		// sets it visible again, so a recycled first-row view gets its divider back.
		if (position == 0 && flag) {
			((ImageView) view.findViewById(R.id.order_item_img_divide))
					.setVisibility(View.GONE);
		} else {
			((ImageView) view.findViewById(R.id.order_item_img_divide))
					.setVisibility(View.VISIBLE);
		}
		((TextView) view.findViewById(R.id.order_item_txt_title))
				.setText(orderItemBean.getOrderName());
		setOrderTypeImage(view, context, orderItemBean.getOrderCatg());
		// ServeNum is boxed and may be null. Only counts above 1 are shown, e.g. 3 gives "(3)",
		// while null, 0 or 1 clear the text.
		if (orderItemBean.getServeNum() != null && orderItemBean.getServeNum() > 1) {
			((TextView) view.findViewById(R.id.order_item_txt_title_num))
					.setText("(" + orderItemBean.getServeNum().toString() + ")");
		} else {
			((TextView) view.findViewById(R.id.order_item_txt_title_num))
					.setText("");
		}
		((TextView) view.findViewById(R.id.order_item_txt_stime))
				.setText(getServerTime(orderItemBean.getServeTime(),
						orderItemBean.getEndServeTime()));
		((TextView) view.findViewById(R.id.order_item_txt_number))
				.setText("订单:" + orderItemBean.getOrderId());
		((TextView) view.findViewById(R.id.order_item_txt_ctime))
				.setText(orderItemBean.getPayTime() == null ? "" :
					Common.ConverLongToTime(orderItemBean.getPayTime(), "yyyy.MM.dd下单") );
		setOrderStatus(view, context, orderItemBean.getState());
		// The listener keeps the bean itself and reads its state at tap time, not at bind time.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// State 0, shown as "待支付", opens OrderQRCode, and any other state opens
				// OrderDetail. Both receive the order id under the extra "intent_orderid_key".
				if(orderItemBean.getState() == 0){
						Intent it = new Intent(context, OrderQRCode.class);
				    	it.putExtra("intent_orderid_key", orderItemBean.getOrderId());
				    	context.startActivity(it);
				}else{
			    	Intent it = new Intent(context, OrderDetail.class);
			    	it.putExtra("intent_orderid_key", orderItemBean.getOrderId());
			    	context.startActivity(it);
				}
			}
		});
	}
    /**
     * Same binding as setOrderItemView for a DetailOrderBean, but without the divider step, so the
     * divider keeps whatever visibility it already had.
     */
    public static void setVehcileOrderItemView(View view, final Context context, final DetailOrderBean orderItemBean) {
		((TextView) view.findViewById(R.id.order_item_txt_title))
				.setText(orderItemBean.getOrderName());
		setOrderTypeImage(view, context, orderItemBean.getOrderCatg());
		if (orderItemBean.getServeNum() != null && orderItemBean.getServeNum() > 1) {
			((TextView) view.findViewById(R.id.order_item_txt_title_num))
					.setText("(" + orderItemBean.getServeNum() + ")");
		} else {
			((TextView) view.findViewById(R.id.order_item_txt_title_num))
					.setText("");
		}
		((TextView) view.findViewById(R.id.order_item_txt_stime))
				.setText(getServerTime(orderItemBean.getServeTime(),
						orderItemBean.getEndServeTime()));
		((TextView) view.findViewById(R.id.order_item_txt_number))
				.setText("订单:" + orderItemBean.getOrderId());
		((TextView) view.findViewById(R.id.order_item_txt_ctime))
				.setText(orderItemBean.getPayTime() == null ? "" :
					Common.ConverLongToTime(orderItemBean.getPayTime(), "yyyy.MM.dd下单") );
		setOrderStatus(view, context, orderItemBean.getState());
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(orderItemBean.getState() == 0){
		    			Intent it = new Intent(context, OrderQRCode.class);
				    	it.putExtra("intent_orderid_key", orderItemBean.getOrderId());
				    	context.startActivity(it);
			    	}else{
			    	Intent it = new Intent(context, OrderDetail.class);
			    	it.putExtra("intent_orderid_key", orderItemBean.getOrderId());
			    	context.startActivity(it);
		    	}
			}
		});
	}	
	/**
	 * Null or empty input, and any unmatched value such as "bz" or "jx", give the wash icon.
	 * "beauty", "maintain" and "card" each get their own icon. The early return keeps the equals
	 * calls from running on null.
	 */
	private static void setOrderTypeImage(View view, Context context, String sOrderCate) {
		if(TextUtils.isEmpty(sOrderCate)){
			((ImageView) view.findViewById(R.id.order_item_img_head)).setImageDrawable(context.getResources().
					getDrawable( R.drawable.order_list_item_wash));
			return;
		}
		if (sOrderCate.equals("beauty")) {
			((ImageView) view.findViewById(R.id.order_item_img_head)).setImageDrawable(context.getResources().
					getDrawable( R.drawable.order_list_item_prod));
			
		} else if (sOrderCate.equals("maintain")) {
			((ImageView) view.findViewById(R.id.order_item_img_head)).setImageDrawable(
					context.getResources().getDrawable(R.drawable.order_list_item_serve));
			
		}  else if (sOrderCate.equals("card")) {
			((ImageView) view.findViewById(R.id.order_item_img_head)).setImageDrawable(context.getResources().getDrawable(R.drawable.order_list_item_card));
			
		} else {
			((ImageView) view.findViewById(R.id.order_item_img_head)).setImageDrawable(
					context.getResources().getDrawable(R.drawable.order_list_item_wash));
		}
	}
	/**
	 * A null start, or both times equal, gives "灵活到店". A null end gives the start alone. Otherwise
	 * the end's clock time is added, e.g. start 09:00 and end 11:30 on one day gives "yyyy.MM.dd
	 * 09:00-11:30".
	 */
	private static String getServerTime(Long ServerTime, Long EndServerTime) {
		if (ServerTime == null) {
			return "灵活到店";
		} else {
			if (EndServerTime == null) {
				return Common.ConverLongToTime(ServerTime, "yyyy.MM.dd  HH:mm");
			} else {	
				// Compares unboxed values, because == on two Long objects compares references and
				// can miss equal times outside the small boxed cache.
				if(ServerTime.longValue() == EndServerTime.longValue()){
					return "灵活到店";
				}
				// The end is formatted with "-HH:mm" alone, so an end on a later day shows only
				// its clock time after the start's date.
				return Common.ConverLongToTime(ServerTime, "yyyy.MM.dd  HH:mm")
						+ Common.ConverLongToTime(EndServerTime, "-HH:mm");
			}

		}
	}
	/**
	 * Grouped cases share one branch, e.g. 15 and 20 both give "待施工" in color_FF5D60. A code not
	 * listed, such as 30, sets empty text and leaves the previous colour in place.
	 */
	private static void setOrderStatus(View view, Context context, int statusCode) {
		switch (statusCode) {
		case ORDER_STATUS_DZF:
			((TextView) view.findViewById(R.id.order_item_txt_status))
					.setText("待支付");
			((TextView) view.findViewById(R.id.order_item_txt_status)).setTextColor(
					context.getResources().getColor(R.color.color_FFA632));
			break;
		case ORDER_STATUS_DFH_1:
			case ORDER_STATUS_DFH:
			case ORDER_STATUS_DSH:
				((TextView) view.findViewById(R.id.order_item_txt_status))
						.setText("待收货");
				((TextView) view.findViewById(R.id.order_item_txt_status)).setTextColor(
						context.getResources().getColor(R.color.color_FFA632));
			break;
		case ORDER_STATUS_YPJ:
				case ORDER_STATUS_YWC:
					((TextView) view.findViewById(R.id.order_item_txt_status))
							.setText("已完成");
					((TextView) view.findViewById(R.id.order_item_txt_status)).setTextColor(
							context.getResources().getColor(R.color.color_747C94));
			break;
		case ORDER_STATUS_YSH:
			case ORDER_STATUS_DSG:
			((TextView) view.findViewById(R.id.order_item_txt_status))
						.setText("待施工");
					((TextView) view.findViewById(R.id.order_item_txt_status)).setTextColor(
							context.getResources().getColor(R.color.color_FF5D60));
			break;
		case ORDER_STATUS_YSX:
			((TextView) view.findViewById(R.id.order_item_txt_status))
						.setText("已关闭");
					((TextView) view.findViewById(R.id.order_item_txt_status)).setTextColor(
							context.getResources().getColor(R.color.color_747C94));
			break;
		default:
			((TextView) view.findViewById(R.id.order_item_txt_status))
					.setText("");
			break;
		}
	}
}
