/*
 * Shows a service-agreement text received through the launching Intent in a read-only EditText,
 * lets the user unlock it for editing, and returns the edited text to the caller. onCreate runs
 * setParam, setView, setViewInput and setViewClik in that order, so the intent values are read
 * before any view uses them. A key listener and a TextWatcher share the bInsertPoint flag to put a
 * "• " marker into the text after qualifying key presses. A global layout listener keeps
 * bKeyBoardStatus current, so the edit button opens the soft keyboard only when the keyboard looks
 * hidden.
 */
package com.aldato.yuying.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.UMengBaseActivity;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.jsonbean.yuying.create.CreateCardBean;
import com.aldato.jsonbean.yuying.create.CreateCommonBean;
import com.aldato.jsonbean.yuying.create.CreateServeBean;

/**
 * 设置服务协议
 */
public class YuYingRul extends UMengBaseActivity {

	
	final int CREATE_TYPE_CARD_YEAR = 0;// 会员年卡
	final int CREATE_TYPE_CARD_TIMES = 1;// 疗程计次卡
	final int CREATE_TYPE_CARD_DISCOUT = 2;// 优惠打折卡
	final int CREATE_TYPE_SERVER_PROD = 3;// 服务产品
	
	CreateCardBean createCardBean;// 会员卡对象
	CreateServeBean createServeBean;// 服务产品对象
	CreateCommonBean createCommonBean;// 通用对象
	
	/**
	 * Read from the "intent_yuying_create_key" extra; it stays 0, the year-card case, when the
	 * extra is absent.
	 */
	int iTypeWay = 0;// 设置类型
	
	String sContent = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuying_rul);
		initWidget();
	}
	

	private void initWidget() {
		setParam();
		setView();
		setViewInput();
		setViewClik();
	}
	
	private void setParam() {
		createCardBean = (CreateCardBean) getIntent().getSerializableExtra("intent_yuying_preview_card_key");
		createServeBean = (CreateServeBean) getIntent().getSerializableExtra("intent_yuying_preview_serve_key");
		createCommonBean = (CreateCommonBean) getIntent().getSerializableExtra("intent_yuying_preview_common_key");
		sContent = getIntent().getStringExtra("intent_yuying_preview_edit_key");
		iTypeWay = getIntent().getIntExtra("intent_yuying_create_key", 0);
	}
	
	private void setView() {
		((EditText) findViewById(R.id.yuying_rul_ipt_content)).setText(sContent);
		// Only the service-product type changes the layout, by hiding the validity section; the
		// three card types keep the default layout.
		switch (iTypeWay) {
		case CREATE_TYPE_CARD_YEAR:// 会员年卡
			
			break;
		case CREATE_TYPE_CARD_TIMES:// 疗程计次卡

			break;
		case CREATE_TYPE_CARD_DISCOUT:// 优惠打折卡

			break;
		case CREATE_TYPE_SERVER_PROD:// 服务产品
			((LinearLayout) findViewById(R.id.yuying_rul_lin_valid)).setVisibility(View.GONE);
			break;
		default:
			break;
		}
		((EditText) findViewById(R.id.yuying_rul_ipt_content)).setEnabled(false);
		listenerSoftInput();// 监听软键盘
	}
	
	
	private void setViewInput() {
		((EditText) findViewById(R.id.yuying_rul_ipt_content)).addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable edable) {
				// The flag is cleared before inserting because edable.insert changes the text
				// again and re-enters afterTextChanged; with the flag already false, that second
				// pass inserts nothing.
				if (bInsertPoint) {
					bInsertPoint = false;
					int pos = ((EditText) findViewById(R.id.yuying_rul_ipt_content)).getSelectionStart();// 获取光标的位置
					edable.insert(pos, "• ");
				}
			}
		});
	}
	
	private void setViewClik() {
		((ImageView) findViewById(R.id.yuying_rul_img_back)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// 编辑 / 保存
		((TextView) findViewById(R.id.yuying_rul_txt_comite)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// The button label doubles as the mode state: "编辑" means locked and anything else
				// means editing. Clicking in locked mode switches the label to "保存" and enables
				// input with the cursor at the end of the text.
				if( ((TextView)findViewById(R.id.yuying_rul_txt_comite)).getText().toString().equals("编辑")){
					((TextView)findViewById(R.id.yuying_rul_txt_comite)).setText("保存");
					((EditText)findViewById(R.id.yuying_rul_ipt_content)).setEnabled(true);
					((EditText)findViewById(R.id.yuying_rul_ipt_content)).setSelection(((EditText)findViewById(R.id.yuying_rul_ipt_content)).getText().toString().length());
					// toggleSoftInput flips the keyboard state, so it is called only when the
					// layout listener has judged the keyboard hidden; calling it while the
					// keyboard is shown would close it.
					if( !bKeyBoardStatus ){
						((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}else{
				
					// Empty text is refused with a dialog, and the screen stays open.
					if( ((EditText)findViewById(R.id.yuying_rul_ipt_content)).getText().toString().length() == 0){
						Common.setDialogShow( YuYingRul.this , "请补充服务说明内容");
						return;
					}
					
	 				Intent intent = new Intent();
					intent.putExtra("intent_yuying_create_goods_key", ((EditText) findViewById(R.id.yuying_rul_ipt_content)).getText().toString());
					// The caller receives the text under the "intent_yuying_create_goods_key"
					// extra with result code 17.
					setResult(17, intent);
					finish();
				}
				
			}
		});
		
		((EditText)findViewById(R.id.yuying_rul_ipt_content)).setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {				
				// Only key-down events set the flag, so the matching key-up cannot add a second
				// marker. Returning false lets the EditText still handle the key itself.
				if (Common.getEditorInfo(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
					bInsertPoint = true;
				}
				
				return false;
			}
		});
	}
	
	
	boolean bInsertPoint = false;// 是否插入标记
	boolean bKeyBoardStatus = false;
	private void listenerSoftInput() {
		final View activityRootView = getWindow().getDecorView();
		ViewTreeObserver viewTreeObserver = activityRootView.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				// r will be populated with the coordinates of your view that area still visible.
				activityRootView.getWindowVisibleDisplayFrame(r);

				// The gap between the root view's height and the bottom of the visible frame is
				// taken as the keyboard height. For example, a 1920-pixel root with a visible
				// bottom at 1100 gives 820, which is over 100, so the keyboard counts as shown.
				int heightDiff = activityRootView.getRootView().getHeight() - r.bottom;
				if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
					bKeyBoardStatus = true;
				}else{
					bKeyBoardStatus = false;
				}
	 		}
		});
	}
	
}
