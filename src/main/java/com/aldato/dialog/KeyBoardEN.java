/*
 * Shows a keyboard dialog at the bottom whose ListView rows hold key buttons labeled from a
 * caller's string array. Tapping a key writes its first character into the caller's button;
 * tapping a row writes the matching array entry. Either way the dialog closes and nothing else is
 * notified. getInitial writes the dialog and the target button into static fields that every key
 * handler reads, so a key click updates and closes the keyboard built most recently.
 */
package com.aldato.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.aldato.b.R;
import com.aldato.data.Common;

public class KeyBoardEN {
	private static Dialog dialog;
	private static View view;
	private static Button mButton;
	/**
	 * Maps key positions 0 to 9 within a row layout to button ids, indexed by setButton's position
	 * argument.
	 */
	private static int[] mButtonId = new int[] { R.id.keyboard_en_item_one,
			R.id.keyboard_en_item_two, R.id.keyboard_en_item_thre,
			R.id.keyboard_en_item_four, R.id.keyboard_en_item_five,
			R.id.keyboard_en_item_six, R.id.keyboard_en_item_seven,
			R.id.keyboard_en_item_eight, R.id.keyboard_en_item_nine,
			R.id.keyboard_en_item_ten };

	public static void setButton(View view, int postion, String content) {
		final Button mKeyButton = (Button) view.findViewById(mButtonId[postion]);
		mKeyButton.setText(content);
		mKeyButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Writes the first character of the trimmed label: " Q " gives "Q". A blank label
				// makes substring throw.
				mButton.setText(mKeyButton.getText().toString().trim()
						.substring(0, 1));
				dialog.dismiss();
			}
		});
	}

	@SuppressLint("InflateParams")
	public static Dialog getInitial(final Context context,
			final Button preButton, final String[] items, final int mCount, String pTitle) {
		dialog = new Dialog(context, R.style.myDialogTheme);
		// Kept statically because the key handlers reach the target button only through this
		// field.
		mButton = preButton;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.preferenceWindowAnim);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.view_keyboard_en, null);
		ListView itemList = (ListView) view.findViewById(R.id.keyboard_en_list);
		myAdapter myad = new myAdapter(context, items, mCount, pTitle);
		itemList.setAdapter(myad);
		itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Uses the row position as an index into items, so tapping row 1 writes items[1].
				preButton.setText(items[position]);
				dialog.cancel();
			}
		});
		dialog.setContentView(view);
		return dialog;
	}

	@SuppressLint("InflateParams")
	static class myAdapter extends BaseAdapter {
		Context mCtx;
		String[] mItems;
		int mCount;
		String mTitle;

		public myAdapter(Context ctx, String[] items, int mCount, String pTitle) {
			super();
			mCtx = ctx;
			// The keys are labeled from a copy of the caller's array taken at construction.
			mItems = new String[items.length];
			for (int i = 0; i < items.length; i++) {
				mItems[i] = items[i];
			}
			this.mCount = mCount;
			mTitle = pTitle;
		}

		@Override
		public int getCount() {
			// The count is supplied by the caller. With mCount 3 the last row reads indexes 19 to
			// 25, so items must hold at least 26 entries.
			return mCount;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			// Row 0 has 10 keys from items 0 to 9 and row 1 has 9 keys from items 10 to 18. Every
			// position from 2 on uses the item3 layout with 7 keys from items 19 to 25, so any
			// extra rows repeat it.
			if (position == 0) {
				view = LayoutInflater.from(mCtx).inflate(R.layout.view_keyboard_en_item0, null);
				for (int i = 0; i < 10; i++) {
					setButton(view, i, mItems[i]);
				}
			} else if (position == 1) {
				view = LayoutInflater.from(mCtx).inflate(R.layout.view_keyboard_en_item1, null);
				for (int i = 0; i < 9; i++) {
					setButton(view, i, mItems[i + 10]);
				}
			} else {
				view = LayoutInflater.from(mCtx).inflate(R.layout.view_keyboard_en_item3, null);
				for (int i = 0; i < 7; i++) {
					setButton(view, i, mItems[i + 19]);
				}
			}
			// Each row layout's root must be a RelativeLayout for this cast.
			Common.changeViewSize((RelativeLayout) view);
			return view;
		}
	}
}
