/*
 * Shows a list of banks fetched from the server, sorted by the pinyin of their names, with a
 * letter header on the first row of each letter group and a side letter bar that scrolls the list
 * to a group. Tapping a bank name returns that bank to the calling screen and closes this one.
 * initWidget sends the request first (setParam) and then builds the list and side bar (setView).
 * The adapter holds the very same list object as bankBeans, so the network callback fills, labels
 * and sorts that list in place and then notifies the adapter.
 */
package com.aldato.person.bank;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tools.pinyin.CharacterParser;
import com.tools.pinyin.PinyinComparator;
import com.umeng.UMengBaseActivity;
import com.widget.view.SideBar;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.jsonbean.home.HomeAllBean;
import com.aldato.jsonbean.home.HomeBankDataBean;
import com.aldato.net.NetUrlDataDeal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HMBankSelect extends UMengBaseActivity {

	/*****************************************NetService**************************************************/
	NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();

	/*****************************************View**************************************************/
	ListView listView;
	/**
	 * Created in setListView; the bank callback calls notifyDataSetChanged on it, so it must exist
	 * by the time a response arrives.
	 */
	BankListAdpater bankListAdpater;
	/*****************************************DATA**************************************************/

	List<HomeBankDataBean> bankBeans = new ArrayList<HomeBankDataBean>();
	/*****************************************OTHER**************************************************/
	private SideBar mSidebar;
	/**
	 * Both parser and comparator are created again in dealPinYinData on each successful load.
	 */
	private CharacterParser mCharacterParser;
	private PinyinComparator mPinyinComparator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hm_bank_select);
		initWidget();
	}

	/**
	 * setParam only sends the request here; the callback later needs the adapter that setView
	 * creates, so setView must not be dropped or moved out of onCreate.
	 */
	private void initWidget() {
		setParam();
		setView();
		setViewInput();
		setViewClik();
	}

	private void setParam() {
		getBankData();
	}

	private void setView() {
		setListView();
		setSideBar();
	}

	private void setViewInput() {

	}

	private void setViewClik() {
		ImageView img_back = (ImageView) findViewById(R.id.hm_banksl_back);
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/***************************************** 获取银行信息 ****************************************/
	public void getBankData() {
		urlDataDeal.sendBankData(HMBankSelect.this,
				new NetUrlDataDeal.OnHomeCallBack() {
					@Override
					public void OnHomeShop(boolean flag, String err,
							HomeAllBean homeShopBean) {
						if (flag) {
							// Clearing first means a repeated load replaces the rows instead of
							// adding duplicates.
							bankBeans.clear();
							for (int i = 0; i < homeShopBean.getBanks().size(); i++) {
								bankBeans.add(homeShopBean.getBanks().get(i));
							}
							// Sort letters must be set before notifying, because getView and the
							// section lookups read getSortLetters on every row.
							dealPinYinData();
							bankListAdpater.notifyDataSetChanged();
						} else {
							// On failure the list keeps whatever it held and only an error dialog
							// is shown.
							Common.setDialogShow(HMBankSelect.this, err);
						}
					}
				});
	}

	/***************************************** 设置右侧弹出 ****************************************/

	public void setSideBar() {
		mSidebar = (SideBar) findViewById(R.id.m_banksl_sidrbar);

		mSidebar.setTextView((TextView) findViewById(R.id.m_banksl_txt_dialog));
		mSidebar
				.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
					@Override
					public void onTouchingLetterChanged(String s) {
						// "#" always jumps to row 0 rather than searching for rows labelled "#".
						if (s.equals("#")) {
							listView.setSelection(0);
							return;
						}
						// The letter's char is passed as its code, e.g. "B" becomes 66, and the
						// first row whose sort letter is 'B' is returned; -1 leaves the scroll
						// position unchanged.
						int position = bankListAdpater.getPositionForSection(s
								.charAt(0));

						if (position != -1) {
							listView.setSelection(position);
						}

					}
				});
	}

	/***************************************** 设置listview ****************************************/
	private void setListView() {
		listView = (ListView) findViewById(R.id.hm_banksl_list);
		bankListAdpater = new BankListAdpater(bankBeans);
		listView.setAdapter(bankListAdpater);
	}

	/***************************************** BankListAdpater ****************************************/
	class BankListAdpater extends BaseAdapter {
		List<HomeBankDataBean> bkBeans = new ArrayList<HomeBankDataBean>();

		public BankListAdpater(List<HomeBankDataBean> bkBeans) {
			this.bkBeans = bkBeans;
		}

		@Override
		public int getCount() {
			return bkBeans.size();
		}

		@Override
		public Object getItem(int arg0) {

			return null;
		}

		@Override
		public long getItemId(int arg0) {

			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Rows are recycled, so both header branches below must set visibility, or a recycled
			// row would keep a stale letter.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.hm_bank_select_item, null);
			}
			((TextView) convertView.findViewById(R.id.hm_banksl_txt_title))
					.setText(bkBeans.get(position).getBankName());
			// Only the first row of a group shows its letter: with sort letters A, A, B, rows 0
			// and 2 show a header and row 1 hides it.
			int section = getSectionForPosition(position);
			if (position == getPositionForSection(section)) {
				((TextView) convertView.findViewById(R.id.hm_banksl_txt_letter))
						.setVisibility(View.VISIBLE);
				((TextView) convertView.findViewById(R.id.hm_banksl_txt_letter))
						.setText(bkBeans.get(position).getSortLetters());
			} else {
				((TextView) convertView.findViewById(R.id.hm_banksl_txt_letter))
						.setVisibility(View.GONE);
			}

			((TextView) convertView.findViewById(R.id.hm_banksl_txt_title))
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							// The selected bean itself travels in the result intent, so the caller
							// reads it back under this key with result code 112.
							intent.putExtra("intent_bank_DATA_key",
									bkBeans.get(position));
							setResult(112, intent);
							finish();
						}
					});
			return convertView;
		}

		public int getSectionForPosition(int position) {

			// No upper-casing is needed here, since isHangziConvertPingYin only stores "A" to "Z"
			// or "#".
			return bkBeans.get(position).getSortLetters().charAt(0);
		}

		/**
		 * 根据分类首字母的Char ascii值获取其第一次出现的位置
		 */
		@SuppressLint("DefaultLocale")
		public int getPositionForSection(int section) {
			// A linear scan from the top, so getView does one such scan per row it draws.
			for (int i = 0; i < getCount(); i++) {
				String sortStr = bkBeans.get(i).getSortLetters().toUpperCase();
				char firstChar = sortStr.charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
			return -1;
		}
	}

	/***************************************** 拼音处理 ****************************************/

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */

	private void dealPinYinData() {
		mCharacterParser = CharacterParser.getInstance();
		mPinyinComparator = new PinyinComparator();
		isHangziConvertPingYin();
		// Sorts bankBeans in place, which reorders the adapter's rows too, because both share one
		// list.
		Collections.sort(bankBeans, mPinyinComparator);
	}

	/**
	 * 根据拼音首字母设置排序字母，非字母的归入"#"
	 */
	private void isHangziConvertPingYin() {

		// Each bank name is turned into pinyin, and its first character upper-cased becomes the
		// sort letter. Anything outside A–Z (or an empty name) is stored as "#".
		for (int i = 0; i < bankBeans.size(); i++) {
			String pinyin = mCharacterParser
					.getSelling(bankBeans.get(i).getBankName());
			String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "#";
			if (sortString.matches("[A-Z]")) {
				bankBeans.get(i).setSortLetters(sortString.toUpperCase());
			} else {
				bankBeans.get(i).setSortLetters("#");
			}
		}

	}

}
