/*
 * Lets the user choose a vehicle brand and then one of its types, and passes the choice back
 * through static fields of Common. onCreate calls isViews, which loads brand names from
 * ResDBManagerData, sorts them by pinyin into a list with a letter side bar, and registers a row
 * callback. Tapping a brand stores "brand/" in Common.AVehcileBrand and calls isType, which fills
 * a second list with that brand's types and slides it in from the right. Tapping a type appends
 * it, sets Common.nBrandFlag and finishes the activity. The dim overlay button slides the type
 * list away so that another brand can be chosen.
 */
package com.aldato.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.data.ResDBManagerData;
import com.aldato.sortlistview.SortAdapter;
import com.aldato.sortlistview.SortModel;
import com.tools.pinyin.CharacterParser;
import com.tools.pinyin.PinyinComparator;
import com.widget.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VehicleBrand extends Activity {
	// 游标之类
	private TextView dialog;
	private SortAdapter adapter;
	private SideBar sideBar;	
	private ListView sortListView;
	// 品牌列表数据
	private List<SortModel> SourceDateList;
	// 汉语拼音接口
	private CharacterParser characterParser;
	/**
	 * Holds the raw brand names from the last filledData call, in database order before sorting.
	 */
	private List<String> mBrandsData;
	// 排序
	private PinyinComparator pinyinComparator;
	private ListView mTypeList;
	
	/**
	 * Set while the type panel is open so that further brand taps are ignored; only the overlay
	 * button clears it.
	 */
	private boolean mFlag = false;
	/**
	 * Wraps each brand name in a SortModel whose section letter is the upper-cased first pinyin
	 * character, or "#" when that character is not A to Z.
	 */
	@SuppressLint("DefaultLocale")
	private List<SortModel> filledData() {	
		List<SortModel> mSortList = new ArrayList<SortModel>();
		mBrandsData = new ArrayList<String>();		
		mBrandsData = (new ResDBManagerData(this).getBrand());
		// 添加信息表
		for (int i = 0; i < mBrandsData.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(mBrandsData.get(i));
			// pinyin
			String mPinyin = characterParser.getSelling( mBrandsData.get(i) );
			// For example, pinyin "bao..." gives "B", while a name whose pinyin starts with "3",
			// or an empty pinyin, ends up as "#".
			String letters = mPinyin.length() > 0 ? mPinyin.substring(0, 1).toUpperCase() : "#";
			if (letters.matches("[A-Z]")) {
				sortModel.setSortLetters(letters.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;
	}

	/**
	 * Shows the type list, backed by a new MyAdapter for the given types, and replaces any earlier
	 * item listener with one for this brand.
	 */
	public void isType(List<String> pTypeData) {
		mTypeList.setVisibility(View.VISIBLE);
		mTypeList.setAdapter(new MyAdapter(this, pTypeData));
		mTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// MyAdapter pads the list to at least 15 rows, so with 4 types, positions 4 to 14
				// are blank rows that return here.
				if (position >= ((MyAdapter) parent.getAdapter()).mTypeData.size()) {
					return;
				}
				Common.nBrandFlag = true;
				// Appends to the "brand/" prefix set when the brand was tapped. Filler rows are
				// ignored.
				Common.AVehcileBrand += ((TextView)(view.findViewById(R.id.view_type_item))).getText().toString();
				// The result is passed only through the Common fields set above, not through an
				// activity result.
				finish();
			}
		});
	}

	/**
	 * Looks up views from the content layout, so it must run after setContentView.
	 */
	public void isViews() {
		mTypeList = (ListView) findViewById(R.id.information_brand_list);
		// The type list stays hidden until a brand is tapped.
		mTypeList.setVisibility(View.GONE);
		// 拼音
		characterParser = CharacterParser.getInstance();
		// 拼音类
		pinyinComparator = new PinyinComparator();
		// 游标
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
					@Override
					public void onTouchingLetterChanged(String s) {
						// 该字母首次出现的位置
						int position = adapter.getPositionForSection(s.charAt(0));
						// A position of -1 means no brand falls under the touched letter, so the
						// list is not scrolled.
						if (position != -1) {
							sortListView.setSelection(position);
						}
					}
		});
		
		sortListView = (ListView) findViewById(R.id.country_lvcountry);	
		// Brand selection is handled by the adapter callback registered below, so this listener
		// does nothing.
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});		
		// Sorting before the adapter is built places brands with the same letter next to each
		// other, which the side bar jump uses to find the first row for a letter.
		SourceDateList = filledData();
		// 排序
		Collections.sort(SourceDateList, pinyinComparator);
		adapter = new SortAdapter(this, SourceDateList);
		sortListView.setAdapter(adapter);	
		adapter.setItemPostion(new SortAdapter.onItemPostion() {
						
			@Override
			public void onPostion(View view, int postion) {
				if (mFlag == false) {
					mFlag = true;
					((ImageButton) findViewById(R.id.information_mohu))
							.setVisibility(View.VISIBLE);
					((ImageButton) findViewById(R.id.information_mohu))
							.getBackground().setAlpha(120);

					// This overwrites any earlier value, so a type picked later is always appended
					// to the most recently tapped brand.
					Common.AVehcileBrand = ((TextView) view
							.findViewById(R.id.title)).getText().toString()
							+ "/";

					List<String> mTypeData = new ArrayList<String>();
					// The lookup key is the trimmed title, while the stored prefix above uses the
					// title untrimmed.
					mTypeData = (new ResDBManagerData(VehicleBrand.this))
							.getType(((TextView) view.findViewById(R.id.title))
									.getText().toString().trim());
					isType(mTypeData);
					// move the type list off screen, then slide it back in
					int g = 800;
					AnimatorSet mAnimatorSet = new AnimatorSet();
					mAnimatorSet.playTogether(ObjectAnimator.ofFloat(
							mTypeList, "translationX", g));
					// A duration of 0 moves the panel 800 pixels to the right at once, so it
					// starts off screen.
					mAnimatorSet.setDuration(0);
					mAnimatorSet.start();
					mAnimatorSet
							.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
								@Override
								public void onAnimationStart(
										@SuppressWarnings("rawtypes") com.nineoldandroids.animation.Animator arg0) {
								}

								@Override
								public void onAnimationRepeat(
										@SuppressWarnings("rawtypes") com.nineoldandroids.animation.Animator arg0) {										
								}

								@Override
								public void onAnimationEnd(
										@SuppressWarnings("rawtypes") com.nineoldandroids.animation.Animator arg0) {
									// When that jump ends, a second set animates translationX back
									// to 0 over 100 ms, sliding the panel in.
									AnimatorSet mAnimatorSet = new AnimatorSet();
									mAnimatorSet.playTogether(ObjectAnimator
											.ofFloat(mTypeList,
													"translationX", 0));
									mAnimatorSet.setDuration(100);
									mAnimatorSet.start();
								}

								@Override
								public void onAnimationCancel(
										@SuppressWarnings("rawtypes") com.nineoldandroids.animation.Animator arg0) {
								}
							});
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.information_brand);
		
		((ImageButton) findViewById(R.id.information_mohu)).setVisibility(View.GONE);
		
		isViews();
		
		((ImageButton) findViewById(R.id.information_mohu)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the flag lets the next brand tap reopen the panel. The panel stays
				// visible but is moved 800 pixels off screen, and Common.AVehcileBrand keeps its
				// "brand/" prefix.
				mFlag = false;
				((ImageButton) findViewById(R.id.information_mohu)).setVisibility(View.GONE);
				int g = 800;
				AnimatorSet mAnimatorSet = new AnimatorSet();
				mAnimatorSet.playTogether(ObjectAnimator.ofFloat(
						mTypeList, "translationX", g));
				mAnimatorSet.setDuration(100);
				mAnimatorSet.start();
			}
		});
		((ImageButton) findViewById(R.id.information_back)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaving this way sets no type, though Common.AVehcileBrand may already hold a
				// tapped brand's prefix.
				finish();
			}
		});
		Common.changeViewSize(((RelativeLayout) findViewById(R.id.information_bg)));
	}


	/**
	 * Adapts type names to rows for the type list, reporting at least 15 rows: 4 types give 15
	 * rows, 20 types give 20.
	 */
	class MyAdapter extends BaseAdapter {
		Context mCtx;
		List<String> mTypeData;

		public MyAdapter(Context ctx, List<String> pTypeData) {
			this.mCtx = ctx;
			this.mTypeData = pTypeData;
		}

		@Override
		public int getCount() {			
			return mTypeData.size() >= 15 ? mTypeData.size() : 15;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;

		}

		@SuppressLint({"InflateParams", "ViewHolder"})
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is not reused.
			View rooView = LayoutInflater.from(mCtx).inflate(
					R.layout.view_type_item, null);
			Common.changeViewSize( (ViewGroup) rooView );
			// Rows past the real data show a single space, keeping the list at its padded height.
			if (position < mTypeData.size()) {
				((TextView) rooView.findViewById(R.id.view_type_item))
						.setText( mTypeData.get(position) );
			} else {
				((TextView) rooView.findViewById(R.id.view_type_item))
						.setText(" ");
			}
			return rooView;
		}
	}
}
