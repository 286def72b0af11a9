/*
 * Shows three day tabs, each with a rest switch, and a list of time slots for the selected day.
 * getTimeSetupData fetches a list whose first three entries become the day beans; the selected
 * day's items are flattened into moOrderBeans, which the adapter shares by reference. The edit
 * button shows or hides every switch in both tabs and rows. Flipping a switch sends rest type 1
 * when unchecked or 0 when checked, along with a shop time; day switches and am/pm rows then fetch
 * again. setView must create the adapter before a fetch result reaches DealTimeStatus, which
 * notifies it.
 */
package com.aldato.person.timesetup;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.UMengBaseActivity;
import com.widget.view.switchbutton.NewSwitchButton;
import com.widget.view.switchbutton.NewSwitchButton.OnCheckedChangeListener;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.jsonbean.time.TimeItemBean;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.net.NetUrlDataDeal.OnTimeListen;
import com.aldato.net.NetUrlDataDeal.OnTimeSetupListen;

import java.util.ArrayList;
import java.util.List;

public class TimeSetup extends UMengBaseActivity {

	/**
	 * Parallel arrays indexed by tab position 0 to 2, matching firstTimeDay, secendTimeDay and
	 * thirdTimeDay; setParam replaces them with the real resource ids.
	 */
	int[] mLinId = new int[3];
	int[] mTxtId = new int[3];
	int[] mSitId = new int[3];

	ListView mListView;
	ListViewAdapter mListViewAdapter;

	/**
	 * Edit mode: switches in tabs and rows are visible only while this is true.
	 */
	boolean bEditFlag = false;

	/**
	 * Sent as the day type of a change and compared against item time strings and time types.
	 */
	final String TIME_DAYTYPE_HOUR = "hour";
	final String TIME_DAYTYPE_AM = "am";
	final String TIME_DAYTYPE_PM = "pm";
	final String TIME_DAYTYPE_DAY = "day";

	/**
	 * A checked switch means TIME_RESTTYPE_UNREST (0); an unchecked one means rest (1).
	 */
	final int TIME_RESTTYPE_REST = 1;
	final int TIME_RESTTYPE_UNREST = 0;

	/**
	 * Filled from the first three entries of each successful fetch; they stay null until then.
	 */
	TimeItemBean firstTimeDay = null;
	TimeItemBean secendTimeDay = null;
	TimeItemBean thirdTimeDay = null;

	/**
	 * Selected tab, 0 to 2, which decides which day's items are listed after every fetch.
	 * lUploadDayTime is the shop time sent with a day switch change.
	 */
	int iSelectDay = 0;
	Long lUploadDayTime = 0L;

	NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();

	/**
	 * Backing list shared with the adapter; DealTimeStatus changes it in place so the adapter sees
	 * the new rows.
	 */
	private List<TimeItemBean> moOrderBeans = new ArrayList<TimeItemBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_setup);
		initWidget();
	}

	private void initWidget() {
		setParam();
		setView();
		setViewClik();
	}

	private void setParam() {
		mLinId = new int[] { R.id.person_timesetup_lin_today,
				R.id.person_timesetup_lin_tommorow,
				R.id.person_timesetup_lin_after };

		mTxtId = new int[] { R.id.person_timesetup_txt_today,
				R.id.person_timesetup_txt_tommorow,
				R.id.person_timesetup_txt_other };

		mSitId = new int[] { R.id.person_timesetup_swi_today,
				R.id.person_timesetup_swi_tommorow,
				R.id.person_timesetup_swi_other };

		getTimeSetupData();
	}

	/**
	 * 设置View的框架
	 */
	private void setView() {
		setUISwitchStatus();
		setRefreListView();
	}

	private void setViewClik() {
		((ImageView) findViewById(R.id.person_timesetup_img_back))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						finish();
					}
				});

		((TextView) findViewById(R.id.person_timesetup_txt_edit))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The label text is set from the old flag value before it flips: entering
						// edit mode shows the save text, and leaving it restores the edit text.
						if (bEditFlag == false) {
							((TextView) findViewById(R.id.person_timesetup_txt_edit))
									.setText("保存");
						} else {
							((TextView) findViewById(R.id.person_timesetup_txt_edit))
									.setText("编辑");
						}
						bEditFlag = !bEditFlag;

						// Both refreshes are needed, because tab switches and list rows each read
						// bEditFlag separately.
						setUISwitchStatus();
						mListViewAdapter.notifyDataSetChanged();
					}
				});

		for (int iIndex = 0; iIndex < mLinId.length; iIndex++) {
			setBtnClick(iIndex);
		}

		for (int iIndex = 0; iIndex < mSitId.length; iIndex++) {
			setUISwitchClick(iIndex);
		}

	}

	/**
	 * 时间设置的刷新列表区
	 */
	public void setRefreListView() {
		initRefreListView();
	}
	
	
	/**
	 * 时间设置界面的时间列表
	 */
	public void initRefreListView() {
		mListView = (ListView) findViewById(R.id.person_timesetup_list);
		mListViewAdapter = new ListViewAdapter(moOrderBeans);
		mListView.setAdapter(mListViewAdapter);
	}

	private void setBtnClick(final int postion) {
		((LinearLayout) findViewById(mLinId[postion]))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// A tab click works only from the cached day beans and makes no network
						// request.
						setBtnStatu(postion);

						setlUploadDayTime(postion);
						setDealTimeStatus(postion);
					}
				});
	}

	/**
	 * A null bean leaves lUploadDayTime unchanged, so the previous day's time is kept.
	 */
	private void setlUploadDayTime(int postion) {
		if (postion == 0 && firstTimeDay != null)
			lUploadDayTime = firstTimeDay.getShopTime();
		if (postion == 1 && secendTimeDay != null)
			lUploadDayTime = secendTimeDay.getShopTime();
		if (postion == 2 && thirdTimeDay != null)
			lUploadDayTime = thirdTimeDay.getShopTime();
	}

	private void setDealTimeStatus(int postion) {
		if (postion == 0 && firstTimeDay != null)
			DealTimeStatus(firstTimeDay.getItems());
		if (postion == 1 && secendTimeDay != null)
			DealTimeStatus(secendTimeDay.getItems());
		if (postion == 2 && thirdTimeDay != null)
			DealTimeStatus(thirdTimeDay.getItems());
	}

	@SuppressLint("ResourceType")
	private void setBtnStatu(int postion) {
		for (int iIndex = 0; iIndex < mLinId.length; iIndex++) {
			if (postion == iIndex) {
				((TextView) findViewById(mTxtId[iIndex]))
						.setTextColor(getResources().getColor(
								R.color.color_42475A));
				iSelectDay = postion;
			} else {
				((TextView) findViewById(mTxtId[iIndex]))
						.setTextColor(getResources().getColor(
								R.color.color_B5BBCD));
			}

		}
	}

	/**
	 * 设置UI的switch点击事件
	 * 
	 * @param postion
	 */
	private void setUISwitchClick(final int postion) {
		NewSwitchButton view = (NewSwitchButton) findViewById(mSitId[postion]);
		view.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void OnCheckedChanged(boolean isChecked) {
				// Changing a day switch also selects that tab and takes its shop time.
				setBtnStatu(postion);
				setlUploadDayTime(postion);

				// All three branches send the same "day" type; the day is told apart only by
				// lUploadDayTime. Example: unchecking tab 1 sends "day", 1 and secendTimeDay's
				// shop time.
				if (postion == 0)
					setTimeSetup(TIME_DAYTYPE_DAY, !isChecked ? 1 : 0,
							lUploadDayTime);
				else if (postion == 1)
					setTimeSetup(TIME_DAYTYPE_DAY, !isChecked ? 1 : 0,
							lUploadDayTime);
				else if (postion == 2)
					setTimeSetup(TIME_DAYTYPE_DAY, !isChecked ? 1 : 0,
							lUploadDayTime);

				// Fetches again, which reapplies the switch states and the list from the response.
				getTimeSetupData();
			}
		});

	}

	/**
	 * 设置UISwitch的状态
	 */
	private void setUISwitchStatus() {
		for (int iIndex = 0; iIndex < mSitId.length; iIndex++) {
			if (bEditFlag == true) {
				((NewSwitchButton) findViewById(mSitId[iIndex]))
						.setVisibility(View.VISIBLE);
			} else {
				((NewSwitchButton) findViewById(mSitId[iIndex]))
						.setVisibility(View.INVISIBLE);
			}
		}

	}

	/**
	 * 设置对应Tab的switch状态
	 * 
	 * @param iPostion
	 * @param iStatus
	 */
	private void setSwitchUI(int iPostion, int iStatus) {
		NewSwitchButton view = (NewSwitchButton) findViewById(mSitId[iPostion]);
		view.setChecked(iStatus == TIME_RESTTYPE_UNREST ? true : false);
	}

	/**
	 * 通过网络请求数据
	 */
	private void getTimeSetupData() {
		urlDataDeal.sendTimeData(TimeSetup.this, new OnTimeListen() {

			@Override
			public void OnTimeSuccel(List<TimeItemBean> listTime) {
				// Fewer than three entries shows an error dialog and keeps the previous beans. On
				// success lUploadDayTime is reset to the first day even if another tab is
				// selected.
				if (listTime.size() >= 3) {
					firstTimeDay = listTime.get(0);
					secendTimeDay = listTime.get(1);
					thirdTimeDay = listTime.get(2);
					lUploadDayTime = firstTimeDay.getShopTime();

					// 0 selects the first day, 1 the second, and any other value the third.
					DealTimeStatus(iSelectDay == 0 ? firstTimeDay.getItems()
							: (iSelectDay == 1 ? secendTimeDay.getItems()
									: thirdTimeDay.getItems()));

					// 设置switch
					if (firstTimeDay != null)
						setSwitchUI(0, firstTimeDay.getRestType());
					if (secendTimeDay != null)
						setSwitchUI(1, secendTimeDay.getRestType());
					if (thirdTimeDay != null)
						setSwitchUI(2, thirdTimeDay.getRestType());
				} else {
					Common.setDialogShow(TimeSetup.this, "数据有误，请稍后再试");
				}

			}

			@Override
			public void OnTimeFail(String sFail) {
				Common.setDialogShow(TimeSetup.this, sFail);
			}
		});
	}

	/**
	 * 对网络的数据进行处理
	 * 
	 * @param listTime
	 */
	private void DealTimeStatus(List<TimeItemBean> listTime) {
		// Flattens two levels: each entry is followed by its direct sub-items, and deeper items
		// are not added. Example: entries A (items a1, a2) and B (no items) give A, a1, a2, B.
		moOrderBeans.clear();
		mListViewAdapter.notifyDataSetChanged();

		for (int iIndex = 0; iIndex < listTime.size(); iIndex++) {
			moOrderBeans.add(listTime.get(iIndex));
			for (int jIndex = 0; jIndex < listTime.get(iIndex).getItems()
					.size(); jIndex++) {
				moOrderBeans.add(listTime.get(iIndex).getItems().get(jIndex));
			}
		}
		mListViewAdapter.notifyDataSetChanged();
	}

	/**
	 * 设置时间段，传后台
	 * 
	 * @param sDayType
	 * @param iRestType
	 * @param lShopTime
	 */
	private void setTimeSetup(String sDayType, int iRestType, Long lShopTime) {
		// The rest type goes out as a string, for example 1 becomes "1"; success only redraws the
		// list.
		urlDataDeal.sendTimeSetData(TimeSetup.this, sDayType, "" + iRestType,
				lShopTime, new OnTimeSetupListen() {

					@Override
					public void OnTimeSuccel(String sStauts) {
						mListViewAdapter.notifyDataSetChanged();
					}

					@Override
					public void OnTimeFail(String sFail) {
						Common.setDialogShow(TimeSetup.this, sFail);
					}
				});
	}

	/**
	 * 时间段的列表
	 * 
	 */
	@SuppressLint("ViewHolder")
	class ListViewAdapter extends BaseAdapter {
		/**
		 * The constructor replaces this initial list with the caller's list, so the adapter reads
		 * moOrderBeans directly.
		 */
		List<TimeItemBean> mPullOrders = new ArrayList<TimeItemBean>();

		public ListViewAdapter(List<TimeItemBean> mPullOrders) {
			this.mPullOrders = mPullOrders;
		}

		@Override
		public int getCount() {
			return mPullOrders.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Rows are read by position from mPullOrders in getView, not through getItem.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int postion, View convertView,
				ViewGroup parent) {

			// Rows are recycled, so every property below (background, visibility, checked state,
			// colour, text, listener) is set on each call to avoid stale values.
			if (convertView == null) {
				LayoutInflater mInflater = LayoutInflater.from(parent
						.getContext());
				convertView = mInflater.inflate(R.layout.time_setup_item, null);
			}

			// Odd positions are white and even ones light grey, giving alternating row
			// backgrounds.
			if (postion % 2 != 0) {
				convertView.setBackgroundColor(getResources().getColor(
						R.color.color_white));

			} else {
				convertView.setBackgroundColor(getResources().getColor(
						R.color.color_F4F6F5));
			}

			if (bEditFlag == true) {
				((NewSwitchButton) convertView
						.findViewById(R.id.timesetup_item_switcheView))
						.setVisibility(View.VISIBLE);
			} else {
				((NewSwitchButton) convertView
						.findViewById(R.id.timesetup_item_switcheView))
						.setVisibility(View.INVISIBLE);
			}

			((NewSwitchButton) convertView
					.findViewById(R.id.timesetup_item_switcheView))
					.setChecked(mPullOrders.get(postion).getRestType()
							.intValue() == TIME_RESTTYPE_UNREST ? true : false);

			// Rest rows use the grey text colour and open rows the dark one, matching the tab
			// colours.
			if (mPullOrders.get(postion).getRestType().intValue() == TIME_RESTTYPE_REST) {
				((TextView) convertView.findViewById(R.id.timesetup_item_time))
						.setTextColor(getResources().getColor(
								R.color.color_B5BBCD));
			} else {
				((TextView) convertView.findViewById(R.id.timesetup_item_time))
						.setTextColor(getResources().getColor(
								R.color.color_42475A));
			}

			// The "am" and "pm" time strings are shown as morning and afternoon labels; any other
			// string is shown unchanged.
			if (mPullOrders.get(postion).getTimeStr()
					.equals(TIME_DAYTYPE_AM)) {
				((TextView) convertView.findViewById(R.id.timesetup_item_time))
						.setText("上午");
			} else if (mPullOrders.get(postion).getTimeStr()
					.equals(TIME_DAYTYPE_PM)) {
				((TextView) convertView.findViewById(R.id.timesetup_item_time))
						.setText("下午");
			} else {
				((TextView) convertView.findViewById(R.id.timesetup_item_time))
						.setText(mPullOrders.get(postion).getTimeStr());
			}

			// The listener is rebound on every call, capturing this row's bean so a recycled view
			// acts on its current item.
			setUISwitchButtonClick(
					((NewSwitchButton) convertView
							.findViewById(R.id.timesetup_item_switcheView)),
					mPullOrders.get(postion));

			return convertView;
		}

		private void setUISwitchButtonClick(NewSwitchButton view,
				final TimeItemBean itemBean) {

			view.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void OnCheckedChanged(boolean isChecked) {
					// Matches on getTimeType, not on the displayed time string. Only am and pm
					// rows fetch again; hour rows rely on the local update below.
					if (itemBean.getTimeType().equals(TIME_DAYTYPE_AM)) {
						setTimeSetup(TIME_DAYTYPE_AM, !isChecked ? 1 : 0,
								itemBean.getShopTime());
						getTimeSetupData();
					} else if (itemBean.getTimeType().equals(TIME_DAYTYPE_PM)) {
						setTimeSetup(TIME_DAYTYPE_PM, !isChecked ? 1 : 0,
								itemBean.getShopTime());
						getTimeSetupData();
					} else {
						setTimeSetup(TIME_DAYTYPE_HOUR, !isChecked ? 1 : 0,
								itemBean.getShopTime());
					}

					// Updates the bean at once for every type, so a redraw before any new fetch
					// shows the new state.
					itemBean.setRestType(!isChecked ? 1 : 0);
				}
			});

		}

		/**
		 * Builds a range from the start time to one hour later: 3600 * 1000 is 3,600,000 ms, so a
		 * value at 09:00 gives "09:00-10:00" when it is in milliseconds.
		 */
		private String getTimeFrame(Long lDateTime) {
			String sFirstTime = Common.ConverLongToTime(lDateTime, "HH:mm-");

			lDateTime = lDateTime + 3600 * 1000;
			String sEndTime = Common.ConverLongToTime(lDateTime, "HH:mm");

			return sFirstTime + sEndTime;
		}

	}
}
