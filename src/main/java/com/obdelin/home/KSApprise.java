/*
 * Lists the shop's comments from Common.AComment, showing each car number, wash date and a star
 * rating. The adapter holds the shared list itself rather than a copy, so its row count follows
 * whatever Common.AComment holds when the list asks. An empty-state text appears when the list has
 * no comments at creation time. Tapping a row does nothing.
 */
package com.obdelin.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.jsonbean.set.CommentBean;

import java.util.List;

public class KSApprise extends Activity {

	private ListView mList;
	private MyAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.old_home_apprise);
		((ImageView)findViewById(R.id.apprise_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The adapter keeps a reference to Common.AComment, not a copy.
		mAdapter = new MyAdapter(this, Common.AComment);
		mList = (ListView)findViewById(R.id.apprise_list);
		mList.setAdapter(mAdapter);
		
		// Checked only here, so the empty-state text does not change if comments are added after
		// creation.
		if (Common.AComment.size() == 0) {
			((TextView)findViewById(R.id.apprise_textView)).setVisibility(View.VISIBLE);
		} else {
			((TextView)findViewById(R.id.apprise_textView)).setVisibility(View.GONE);
		}
		
		Common.changeViewSize((RelativeLayout)findViewById(R.id.apprise_bg));
	}
	
	/**
	 * Builds one comment row per position from the shared comment list.
	 */
	@SuppressLint({ "InflateParams", "ViewHolder" })
	class MyAdapter extends BaseAdapter {
		
		Context mCnt;
		List<CommentBean> mCommentBeans;
		
		public MyAdapter(Context pCnt, List<CommentBean> pOrders) {
			mCnt = pCnt;
			mCommentBeans = pOrders;
		}
		
		@Override
		public int getCount() {
			return mCommentBeans.size();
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
			// Each call inflates a fresh row, so no grey star carries over from an earlier row.
			View _view = LayoutInflater.from(mCnt).inflate(R.layout.old_home_apprise_item, null);
			Common.changeViewSize((ViewGroup) _view);
			((TextView)_view.findViewById(R.id.apprise_item_number)).setText(""+mCommentBeans.get(position).getCarNumber());
			((TextView)_view.findViewById(R.id.apprise_item_subtime)).setText(Common.ConverLongToTime(mCommentBeans.get(position).getWashTime(), "yyyy.MM.dd"));
			// Scores map to lit stars by exact match. 4.6 greys stars 2 to 5 and leaves one lit,
			// 4.7 leaves two, 4.8 three, 4.9 four, and 5.0 all five. Any other score, such as 3.0
			// or 4.5, falls to the last branch and leaves one star lit.
			if (mCommentBeans.get(position).getScore() == 4.6) {
				((ImageView)_view.findViewById(R.id.apprise_item_star2)).setImageResource(R.drawable.apprise_stargray);
				((ImageView)_view.findViewById(R.id.apprise_item_star3)).setImageResource(R.drawable.apprise_stargray);
				((ImageView)_view.findViewById(R.id.apprise_item_star4)).setImageResource(R.drawable.apprise_stargray);
				((ImageView)_view.findViewById(R.id.apprise_item_star5)).setImageResource(R.drawable.apprise_stargray);
			} else if (mCommentBeans.get(position).getScore() == 4.7) {
				((ImageView)_view.findViewById(R.id.apprise_item_star3)).setImageResource(R.drawable.apprise_stargray);
				((ImageView)_view.findViewById(R.id.apprise_item_star4)).setImageResource(R.drawable.apprise_stargray);
				((ImageView)_view.findViewById(R.id.apprise_item_star5)).setImageResource(R.drawable.apprise_stargray);
			} else if (mCommentBeans.get(position).getScore() == 4.8) {
				((ImageView)_view.findViewById(R.id.apprise_item_star4)).setImageResource(R.drawable.apprise_stargray);
				((ImageView)_view.findViewById(R.id.apprise_item_star5)).setImageResource(R.drawable.apprise_stargray);
			} else if (mCommentBeans.get(position).getScore() == 4.9) {
				((ImageView)_view.findViewById(R.id.apprise_item_star5)).setImageResource(R.drawable.apprise_stargray);
			} else if (mCommentBeans.get(position).getScore() == 5.0) {
				// full score: all stars stay lit
			} else {
				((ImageView)_view.findViewById(R.id.apprise_item_star2)).setImageResource(R.drawable.apprise_stargray);
				((ImageView)_view.findViewById(R.id.apprise_item_star3)).setImageResource(R.drawable.apprise_stargray);
				((ImageView)_view.findViewById(R.id.apprise_item_star4)).setImageResource(R.drawable.apprise_stargray);
				((ImageView)_view.findViewById(R.id.apprise_item_star5)).setImageResource(R.drawable.apprise_stargray);
			}
			
			_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			return _view;
		}
	}
}
