/*
 * Shows a service description passed in by the caller in a read-only text field, and lets the user
 * switch it into editing and save it back. The action button's label doubles as the mode state:
 * one label turns editing on, the other validates the text and returns it. The edited text goes
 * back through the activity result, so the caller must start this screen for a result and read the
 * key "intent_yuying_create_goods_key" under result code 0x10.
 */
package com.aldato.yuying.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.UMengBaseActivity;
import com.aldato.b.R;
import com.aldato.data.Common;

public class YuYingExplain extends UMengBaseActivity
{
	String sContent = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuying_explain);
		initWidget();
	}

	private void initWidget()
	{
		setParam();
		setView();
		setViewInput();
		setViewClik();
	}

	private void setParam()
	{
		sContent = getIntent().getStringExtra("intent_yuying_preview_edit_key");
	}

	/**
	 * The field starts disabled, so the incoming text can only be read until the action button
	 * switches to edit mode.
	 */
	private void setView()
	{
		((EditText) findViewById(R.id.yuying_explain_ipt_content)).setEnabled(false);
		((EditText) findViewById(R.id.yuying_explain_ipt_content)).setText(sContent);
	}

	private void setViewInput()
	{
		
	}

	private void setViewClik()
	{
		((ImageView) findViewById(R.id.yuying_explain_img_back)).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		((TextView) findViewById(R.id.yuying_explain_txt_comite)).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				// The mode is read from the button's own text, so the layout's initial label must
				// be exactly "编辑". Any other starting label sends the first tap straight into the
				// save branch.
				if (((TextView) findViewById(R.id.yuying_explain_txt_comite)).getText().toString().equals("编辑"))
				{
					((TextView) findViewById(R.id.yuying_explain_txt_comite)).setText("保存");
					((EditText) findViewById(R.id.yuying_explain_ipt_content)).setEnabled(true);
					((EditText) findViewById(R.id.yuying_explain_ipt_content)).setSelection(((EditText) findViewById(R.id.yuying_explain_ipt_content))
							.getText().toString().length());
				} else
				{
					// Only a zero-length text is rejected. Whitespace-only input passes and is
					// returned as is.
					if (((EditText) findViewById(R.id.yuying_explain_ipt_content)).getText().toString().length() == 0)
					{
						Common.setDialogShow(YuYingExplain.this, "请补充服务说明内容");
						return;
					}

					Intent intent = new Intent();
					intent.putExtra("intent_yuying_create_goods_key", ((EditText) findViewById(R.id.yuying_explain_ipt_content)).getText().toString());
					// The caller tells this result apart by code 0x10 and reads the text from the
					// extra put above.
					setResult(0x10, intent);
					finish();
				}
			}
		});
	}
}
