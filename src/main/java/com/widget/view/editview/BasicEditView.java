/*
 * Edits text that keeps a "¥" sign at its start: a text watcher adds the sign and removes
 * characters typed in front of it, and a focus listener moves the cursor past it. Only the
 * two-argument constructor, used by layout inflation, installs this behaviour.
 */
package com.widget.view.editview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class BasicEditView extends EditText{
	Context context;
	
	public BasicEditView(Context context) {
		super(context); // 必须调super-构造
	}

	public BasicEditView(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context=context;

		initWidget();
	}

	private void initWidget(){
		setParam();

		setView();
		setViewInput();
		setViewClik();
	}

	private void setView(){
		// Places the cursor after any initial text, such as a value set in layout XML.
		setSelection(getText().toString().length());
	}

	private void setViewInput(){
		this.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable editable) {
				// Changing the Editable here calls this method again. The insert only runs when no
				// "¥" appears anywhere in the text, so typing "7" into an empty field gives "¥7",
				// and the nested call then changes nothing.
				if(editable.length()>=1){
					if(editable.toString().indexOf("¥")==-1){
						editable.insert(0,"¥");
					}
				}
				if(editable.length()>=2){
					String s=editable.toString().substring(0,1);
					
					String s2=editable.toString().substring(0,1);
					// s2 holds the first character and s the second. A character typed before the
					// sign, as in "5¥12", is deleted, giving "¥12".
					s=editable.toString().substring(1,2);
					
					//判断第一个值是不是货币符号，如果是就放过，不是就删除第一个值
				   if(!s2.equals("¥")){
					   if(s.equals("¥")){
						   editable.delete(0,1);	
					   }
				   
				   }
				 
				}
			}

			@Override
			public void beforeTextChanged(CharSequence sequence, int start,
					int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence sequence, int start, int before,
					int count) {

			}

		});
	}

	@SuppressLint("ClickableViewAccessibility")
	private void setViewClik(){
		this.setOnKeyListener(new OnKeyListener(){
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}
		});
		this.setOnFocusChangeListener(new OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// 此处为得到焦点时的处理内容
					if(getSelectionStart()==0){
						if(getText().length()>0){
							setSelection(1);
						}
					}
				}
			}
		});
	}

	private void setParam(){
	}


}
