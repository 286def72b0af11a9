/*
 * Shows the contract list for the shop whose id is stored under "sp_shopid", with one inflated row
 * per contract. onCreate runs initWidget, which starts the request in setParam, binds the
 * container in setView and wires the back button. The response callback fills mContItems and then
 * calls setContView. setContView writes into mLinearLayout, so the rows appear only if the
 * response arrives after setView has bound that container. Tapping a row opens ServerCompact with
 * the contract's id, title and a status flag.
 */
package com.aldato.person.compact;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.UMengBaseActivity;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.dialog.notice.NoticeDialog;
import com.aldato.jsonbean.compact.CompactAllBean;
import com.aldato.jsonbean.compact.ContItem;
import com.aldato.net.NetUrlDataDeal;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are inflated without a parent in addContView, which is what this lint suppression covers.
 */
@SuppressLint("InflateParams")
public class CompactList extends UMengBaseActivity{
	
	/**************************xml*******************************/
	LinearLayout mLinearLayout;
	/**************************Data*******************************/
	String sNotice;
	/**
	 * Items are only appended and never cleared, so each successful response adds to whatever is
	 * already held.
	 */
	List<ContItem> mContItems = new ArrayList<ContItem>();
	/**************************Class*******************************/
	NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tab_home_compactlist);
		initWidget();
	}
	
	/**
	 * setParam only starts the request, so setView still binds the container before the callback
	 * can render into it.
	 */
	public void initWidget(){
		setParam();
		setView();
		setViewClick();
	}
	public void setParam(){
		
		// The shop id comes from the preference key "sp_shopid", and the callback decides between
		// rendering the list and showing the error message.
		urlDataDeal.sendCompactComplist(this, Common.getPFString("sp_shopid"), new NetUrlDataDeal.OnCompactListen() {
			
			@Override
			public void OnCompactData(boolean pStatus, String pMessage,CompactAllBean pAllBean) {
				if(pStatus){
					// The prompt is kept for the rows that addContView marks as overdue.
					sNotice = pAllBean.getPrompt();
					for(int i=0 ; i < pAllBean.getConts().size(); i++){
						mContItems.add(pAllBean.getConts().get(i));
					}
					// Rendering runs only after all items are copied, and setContView walks the
					// whole list.
					setContView();
				}else{
					// On failure the server message is shown and no rows are added.
					NoticeDialog.getListView(CompactList.this, pMessage, R.drawable.dialog_warning_icon, false).show();
				}
			}
		});
	}
	
	public void setView(){
		mLinearLayout = (LinearLayout)findViewById(R.id.tab_home_compact_lin);
	}
	
	public void setViewClick(){
		
		((ImageView)findViewById(R.id.tab_home_compact_back)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
	public void setContView(){
		for(int i=0 ; i < mContItems.size(); i++){
			addContView(mContItems.get(i));
		}
	}
	
	public void addContView(final ContItem pContItem){
		// With a null parent the root's layout params from the item XML are ignored, and the row
		// takes the container's defaults.
		View child = LayoutInflater.from(this).inflate(R.layout.tab_home_compactlist_item, null);
		
		((TextView)child.findViewById(R.id.compactlist_item_txt_name)).setText(pContItem.getTitle());
		((TextView)child.findViewById(R.id.compactlist_item_txt_type)).setText(Common.ConverLongToTime(pContItem.getCreateTime(),"yyyy.MM.dd"));
		
		// An overdue value of 1 puts the stored prompt in the third text view. Any other value
		// removes that view from the layout with GONE.
		if(pContItem.getOverdue() == 1){
			((TextView)child.findViewById(R.id.compactlist_item_txt_time)).setText(sNotice);
		}else{
			((TextView)child.findViewById(R.id.compactlist_item_txt_time)).setVisibility(View.GONE);
		}
				
		child.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both branches build the same intent, passing the contract id, the title and true
				// for the status key, which ServerCompact reads in setParam.
				if(pContItem.getOverdue() == 1){
					Intent intent_server = new Intent(CompactList.this,ServerCompact.class);
					intent_server.putExtra("intent_compera_detail_key", pContItem.getContId());
					intent_server.putExtra("intent_compera_title_key", pContItem.getTitle());
					intent_server.putExtra("intent_compera_status_key", true);
                    startActivity(intent_server);
				}else{
					Intent intent_server = new Intent(CompactList.this,ServerCompact.class);
					intent_server.putExtra("intent_compera_detail_key", pContItem.getContId());
					intent_server.putExtra("intent_compera_title_key", pContItem.getTitle());
					intent_server.putExtra("intent_compera_status_key", true);
                    startActivity(intent_server);
				}
			}
		});
		
		// Rows are appended in list order under any rows already present.
		mLinearLayout.addView(child);
	}
}
