/*
 * Shows a shop's opening and closing times, its service prices and its rest days for a window of
 * five days starting today. onCreate builds five day timestamps and labels them MM/dd. It flags
 * the third to fifth days that already appear in the shared rest-day list Common.ARest, then hands
 * those flags and labels to the ServerTime view. Tapping one of those three days calls
 * setBRCCallBack, which changes Common.ARest straight away and sends the change to the server
 * through NetUrlDataDeal. If the server reports a failure, it undoes the local change and resets
 * that day's button. Times come from Common.mShop and prices from Common.AServerBeans.
 */
package com.obdelin.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.dialog.NoticeDialog;
import com.aldato.net.NetUrlDataDeal;
import com.aldato.view.ServerTime;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @notes 营业时间与休息日设置
 */
public class KSServer extends Activity {

	/** 可选时间 */
	private List<String> mDates = new ArrayList<String>();
    private ServerTime mTime;
    private boolean mFlag3 = false;
    private boolean mFlag4 = false;
    private boolean mFlag5 = false;
    private Calendar c;
    /**
     * Today and the next four days, in order, each keeping the current time of day; indexes 0 to 4
     * match the labels in mDates.
     */
    private long[] mDateLongs;

    /** 时间只保留日期部分 */
    public long isConvertDate(long pTime){
    	// Formats the time as a yyyy-MM-dd string and parses it back, so the hour and minute are
    	// dropped and any two times on the same day give the same value.
    	return Common.ConvertTimeToLong(Common.ConverLongToTime(pTime, "yyyy-MM-dd"),"yyyy-MM-dd");
    }
    /**是否是同一天  */
    public boolean isCompareTime(long pNewTime, long pOldTime){
    	// Only pNewTime is cut to its day; pOldTime is compared as given, so it must already be a
    	// day value like those setBRCCallBack stores.
    	if(Common.ConvertTimeToLong(Common.ConverLongToTime(pNewTime, "yyyy-MM-dd"), "yyyy-MM-dd") == pOldTime){
    		return true;
    	}
    	return false;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.home_server);
        
    	// Each add moves c one day forward. Adding to DAY_OF_YEAR rolls over month and year ends,
    	// so Dec 31 plus one gives Jan 1 of the next year.
    	c = Calendar.getInstance(); //获得当天时间
		long date1 = c.getTimeInMillis();
		c.add(Calendar.DAY_OF_YEAR, +1);
        long date2 = c.getTimeInMillis();
		c.add(Calendar.DAY_OF_YEAR, +1);
        final long date3 = c.getTimeInMillis();
		c.add(Calendar.DAY_OF_YEAR, +1);
        final long date4 = c.getTimeInMillis();
		c.add(Calendar.DAY_OF_YEAR, +1);
        final long date5 = c.getTimeInMillis();
        mDateLongs = new long[]{date1,date2,date3,date4,date5};
        mDates.add(Common.ConverLongToTime(mDateLongs[0],"MM/dd"));
        mDates.add(Common.ConverLongToTime(mDateLongs[1],"MM/dd"));
        mDates.add(Common.ConverLongToTime(mDateLongs[2],"MM/dd"));
        mDates.add(Common.ConverLongToTime(mDateLongs[3],"MM/dd"));
        mDates.add(Common.ConverLongToTime(mDateLongs[4],"MM/dd"));
        
        
        // Only days 3 to 5 are checked, since today and tomorrow get no rest flag or click
        // handler. A flag stays true once any stored date matches, so duplicate entries change
        // nothing.
        for (int i = 0; i < Common.ARest.getrestDate().size(); i++) {
        	if(isCompareTime(date3, Common.ARest.getrestDate().get(i))){
        		mFlag3 = true;
        	}
        	if(isCompareTime(date4, Common.ARest.getrestDate().get(i))){
        		mFlag4 = true;
        	}
        	if(isCompareTime(date5, Common.ARest.getrestDate().get(i))){
        		mFlag5 = true;
        	}
        }
        mTime = ((ServerTime) findViewById(R.id.server_serverTime1));
        mTime.setButtonFlag(mFlag3, mFlag4, mFlag5);
        mTime.setDates(mDates);
		// The numbers 3, 4 and 5 passed on here are the positions setBRCCallBack compares when it
		// resets a single button after a failure.
		mTime.setImageClick(new ServerTime.onImageClick() {
			@Override
			public void onClick5(View v, boolean buttonFlag) {
				setBRCCallBack(buttonFlag, date5, 5);
			}
			@Override
			public void onClick4(View v, boolean buttonFlag) {
				setBRCCallBack(buttonFlag, date4, 4);
			}
			@Override
			public void onClick3(View v, boolean buttonFlag) {
				setBRCCallBack(buttonFlag, date3, 3);
			}
		});
        
        // 返回
        ((ImageView) findViewById(R.id.server_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        
        // 开始营业时间
        ((Button) findViewById(R.id.server_start)).setText(Common.mShop.getOpenTime().subSequence(0, 5));
        ((Button) findViewById(R.id.server_start)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
        
        // 停止营业时间
        ((Button) findViewById(R.id.server_end)).setText(Common.mShop.getCloseTime().subSequence(0, 5));
        ((Button) findViewById(R.id.server_end)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
        
        // The pattern always gives two decimals and at least one integer digit, e.g. 5 becomes
        // "5.00" and 12.5 becomes "12.50".
        DecimalFormat mPricil=new DecimalFormat("###0.00");
        for (int i = 0; i < Common.AServerBeans.size(); i++) {
			// Shop types other than 1, 2 and 3 are ignored; if two beans share a type, the later
			// one's price is the one shown.
			switch (Common.AServerBeans.get(i).getShopType()) {
			case 1:
				((TextView) findViewById(R.id.server_textView_jg0)).setText("￥" + mPricil.format(Common.AServerBeans.get(i).getShopPrice()));
				break;
			case 2:
				((TextView) findViewById(R.id.server_textView_jg1)).setText("￥" + mPricil.format(Common.AServerBeans.get(i).getShopPrice()));
				break;
			case 3:
				((TextView) findViewById(R.id.server_textView_jg2)).setText("￥" + mPricil.format(Common.AServerBeans.get(i).getShopPrice()));
				break;
			}
		}
        // The block ends up visible if any bean has type 1: the break stops at the first match,
        // after GONE was set for each earlier bean. With an empty list the loop never runs and the
        // layout keeps its XML visibility.
        for (int i = 0; i < Common.AServerBeans.size(); i++) {
			if(Common.AServerBeans.get(i).getShopType() == 1){
				((RelativeLayout) findViewById(R.id.relat_ks)).setVisibility(View.VISIBLE);
				break;
			}else{
				((RelativeLayout) findViewById(R.id.relat_ks)).setVisibility(View.GONE);
			}
		}
        // Same rule as above, applied to type 3 and the relat_jx block.
        for (int i = 0; i < Common.AServerBeans.size(); i++) {
			if(Common.AServerBeans.get(i).getShopType() == 3){
				((RelativeLayout) findViewById(R.id.relat_jx)).setVisibility(View.VISIBLE);
				break;
			}else{
				((RelativeLayout) findViewById(R.id.relat_jx)).setVisibility(View.GONE);
			}
		}
        Common.changeViewSize((RelativeLayout) findViewById(R.id.relat_bg));
	}
    /**   休息日  */
    public void setBRCCallBack(boolean buttonFlag, final long pDate, final int postion){
        // A true buttonFlag means the day is currently a rest day, so it is removed and "0" is
        // sent; otherwise it is added and "1" is sent.
        if(buttonFlag){ 	//删除日期
        	//修改服务器配置
        	new NetUrlDataDeal().sendTimeSetData(KSServer.this, "day", "0", isConvertDate(pDate), new NetUrlDataDeal.OnTimeSetupListen() {
				@Override
				public void OnTimeFail(String backInfo) {
					NoticeDialog.getListView(
							KSServer.this, backInfo,
							R.drawable.dialog_warning, false).show();
					// Only the button whose position equals postion is passed true, and the day is
					// put back into the shared list.
					mTime.setButtonFlag(postion == 3, postion == 4, postion == 5);
					Common.ARest.getrestDate().add(isConvertDate(pDate));
				}
				@Override
				public void OnTimeSuccel(String backInfo) {
				}
			});
        	// Runs right after the request is issued, without waiting for its callback, and
        	// removes only the first stored entry on the same day as pDate, with both sides cut to
        	// the day.
        	for (int i = 0; i < Common.ARest.getrestDate().size(); i++) {
    			if(isConvertDate(Common.ARest.getrestDate().get(i)) == isConvertDate(pDate)){
    				Common.ARest.getrestDate().remove(i);
    				break;
    			}
			}
        }else{				//添加日期
        	// The day is added before the request so the list already shows the choice.
        	Common.ARest.getrestDate().add(isConvertDate(pDate));
        	//修改服务器配置
        	new NetUrlDataDeal().sendTimeSetData(KSServer.this, "day", "1", isConvertDate(pDate), new NetUrlDataDeal.OnTimeSetupListen() {
				@Override
				public void OnTimeSuccel(String backInfo) {
				}
				@Override
				public void OnTimeFail(String backInfo) {
					// setButtonFlag toggles the buttons passed true, so only this day's button
					// is turned back.
					NoticeDialog.getListView(
							KSServer.this, backInfo,
							R.drawable.dialog_warning, false).show();
					mTime.setButtonFlag(postion == 3, postion == 4, postion == 5);
					// Removes the last element, which is the day added above as long as nothing
					// else was appended in the meantime.
					Common.ARest.getrestDate().remove(Common.ARest.getrestDate().size()-1);
				}
			});
        }
    }
}
