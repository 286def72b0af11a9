/*
 * List adapter over SortModel rows already ordered by sort letter. A row shows its letter header
 * only when it is the first row with that letter, found by a linear scan, and taps go to an
 * optional callback.
 */
package com.aldato.sortlistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldato.b.R;

import java.util.List;

/**
 * 按拼音排好序的列表：每组首行显示字母标题，点击一行回调该行视图（含 R.id.title）与位置。
 */
public class SortAdapter extends BaseAdapter {

	public interface onItemPostion {
		public void onPostion(View view, int postion);
	}

	/**
	 * Held by reference: the caller owns the list and must call notifyDataSetChanged after
	 * changing it.
	 */
	private List<SortModel> list;
	private Context mContext;
	private onItemPostion mItemPostion;

	public SortAdapter(Context mContext, List<SortModel> list) {
		this.mContext = mContext;
		this.list = list;
	}

	public void setItemPostion(onItemPostion itemPostion) {
		this.mItemPostion = itemPostion;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.sortlist_item, null);
		}
		// The header test scans from the top on every bind. E.g. with letters A,A,B, position 1
		// maps to 'A', whose first row is 0, so the header at position 1 is hidden.
		TextView catalog = (TextView) view.findViewById(R.id.catalog);
		// 该分组第一次出现的位置才显示字母标题
		if (position == getPositionForSection(getSectionForPosition(position))) {
			catalog.setVisibility(View.VISIBLE);
			catalog.setText(list.get(position).getSortLetters());
		} else {
			catalog.setVisibility(View.GONE);
		}
		((TextView) view.findViewById(R.id.title)).setText(list.get(position).getName());
		// A fresh listener is set on every bind so that a recycled view reports its current
		// position.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mItemPostion != null) {
					mItemPostion.onPostion(v, position);
				}
			}
		});
		return view;
	}

	/**
	 * 该位置排序字母的 char 值
	 */
	public int getSectionForPosition(int position) {
		// Only the first char of sortLetters is compared, so rows group together whenever that
		// char matches.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 排序字母为该 char 值的第一行，没有时为 -1
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			if (list.get(i).getSortLetters().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}
}
