/*
 * Shows a pull-to-refresh list of comments with a summary header of scores, and loads the comments
 * page by page from the network through NetUrlDataDeal. Pulling down reloads page one and replaces
 * the list; pulling up fetches the next page and appends it. The activity and its inner adapter
 * share the mCommetBeans list and the commentAll summary, so callbacks change those fields and
 * then call notifyDataSetChanged to redraw. Each comment row can show up to four images, taken
 * from a memory cache or downloaded later.
 */
package com.aldato.person.comment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.UMengBaseActivity;
import com.widget.custom.PercentRoud;
import com.widget.star.ScoreStarMid;
import com.widget.star.ScoreStarWhite;
import com.widget.view.ImageViewLoad;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.dialog.notice.NoticeDialog;
import com.aldato.jsonbean.set.CommentAll;
import com.aldato.jsonbean.set.CommentBean;
import com.aldato.net.NetUrlDataDeal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class KSApprise extends UMengBaseActivity {
	PullToRefreshListView mPullToRefreshListView;
	PullToRefreAdapter mPullListViewAdapter;
	/**
	 * Summary scores drawn in the header row; it is replaced on each successful page-one load and
	 * not on appended pages.
	 */
	CommentAll commentAll = new CommentAll();
	/**
	 * The adapter keeps this same list object, so clearing or adding here changes what it shows
	 * once notifyDataSetChanged is called.
	 */
	List<CommentBean> mCommetBeans = new ArrayList<CommentBean>();
    /**
     * The last page asked for, starting at 1; it is sent to the server as a string.
     */
    int pageNum = 1;
    NetUrlDataDeal urlDataDeal = new NetUrlDataDeal();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // The window feature must be requested before setContentView, or Android throws.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.home_apprise);
		 initWidget();
	}
	private void initWidget() {
		setParam();
		setView();
		setViewClick();
	}
	private void setView() {
		initRefreListView();
		setRefreListClick();
	}
	private void setViewClick() {
	     ((ImageView)this.findViewById(R.id.apprise_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				KSApprise.this.finish();
			 }
		 });
	}
    @SuppressLint("InflateParams")
	public void initRefreListView(){
    	mPullToRefreshListView = (PullToRefreshListView) this.findViewById(R.id.apprise_list);
		// BOTH turns on the pull-down header and the pull-up footer; the proxy calls below set the
		// header (true,false) and footer (false,true) labels separately.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("");
		mPullToRefreshListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
		mPullToRefreshListView.getLoadingLayoutProxy(true, false).setReleaseLabel("松手可刷新");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");   
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
		mPullListViewAdapter = new PullToRefreAdapter(mCommetBeans);
		mPullToRefreshListView.setAdapter(mPullListViewAdapter);
		// The first load runs here, after the adapter is attached, so its callback has an adapter
		// to notify.
		getCommentData();
    }
    public void setRefreListClick(){
         mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
	         @Override
		     public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		        // A header pull means refresh from the start; any other pull came from the footer
		        // and loads more.
		        if (refreshView.isHeaderShown()) {
		    	 SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日   HH:mm");
	         		String date = sdf.format(new Date());
	         		mPullToRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(date);
	         		getCommentData();
		        }else{
		    	 	SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日   HH:mm");
	         		String date = sdf.format(new Date());
	         		mPullToRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(date);
	         		getRefreLoadData();
		        }
		    }
	    });
    }
    
    public void getCommentData(){
    	// A refresh always restarts from the first page, whatever was paged in before.
    	pageNum = 1;
    	urlDataDeal.sendInfoComment(KSApprise.this, pageNum+"", new NetUrlDataDeal.OnCommentListen() {
			@Override
			public void OnInfoListen(boolean loadSuc, String showText,
					List<CommentBean> commentBeans, CommentAll mCommentAll) {
				// The refresh indicator is stopped before the result is checked, so it stops on
				// failure as well as on success.
				mPullToRefreshListView.onRefreshComplete();
    			if(loadSuc){
    				commentAll = mCommentAll;
			    	// Old rows are dropped only once the new page arrives, so a failed refresh
			    	// leaves the current list on screen.
			    	mCommetBeans.clear();
			    	for(int i=0;i<commentBeans.size();i++){
				    	mCommetBeans.add(commentBeans.get(i));
				    }
			    	mPullListViewAdapter.notifyDataSetChanged();
		    	}else{
		    		NoticeDialog.getListView(KSApprise.this, showText, R.drawable.dialog_warning_icon, false).show();
		    	}
			}
		});
    }
    
    public void getRefreLoadData(){
    	// The page is incremented before the request, and a failed load rolls it back, so the next
    	// pull-up asks for the failed page again.
    	pageNum++;
    	urlDataDeal.sendInfoComment(KSApprise.this, pageNum+"", new NetUrlDataDeal.OnCommentListen() {
			@Override
			public void OnInfoListen(boolean loadSuc, String showText,
					List<CommentBean> commentBeans, CommentAll mCommentAll) {
				mPullToRefreshListView.onRefreshComplete();
    			if(loadSuc){
			    	for(int i=0;i<commentBeans.size();i++){
				    	mCommetBeans.add(commentBeans.get(i));
				    }
			    	mPullListViewAdapter.notifyDataSetChanged();
		    	}else{
		    		pageNum--;
		    		NoticeDialog.getListView(KSApprise.this, showText, R.drawable.dialog_warning_icon, false).show();
		    	}
			}
		});
    }
    
   	private void setParam(){
   	  
   	}
     @SuppressLint("ViewHolder")
	 class PullToRefreAdapter extends BaseAdapter{
    	List<CommentBean> mCommentBeans;
    	int[] mShowImageId = new int[]{R.id.apprise_item_img_photo1,R.id.apprise_item_img_photo2,R.id.apprise_item_img_photo3,R.id.apprise_item_img_photo4};
        public PullToRefreAdapter(List<CommentBean> mCommentBeans){
    	    this.mCommentBeans = mCommentBeans;
        }
	    @Override
		public int getCount() {
			// One extra row for the header, so an empty list still shows the summary as row 0.
			return mCommentBeans.size()+1;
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
		public int getViewTypeCount() {
			// Two view types let the ListView hand back only a recycled view of the same layout,
			// which the null checks in getView rely on.
			return 2;
		}
		@Override
		public int getItemViewType(int position) {
			if(position==0){
				return 0;
			}else{
				return 1;
			}
		}
		@SuppressLint("InflateParams")
	    @Override
		public View getView(int position, View contentView, ViewGroup parent) {
			// row 0 is the summary header, comments start at row 1
			int mposition = position-1;
			// A view is inflated only when none is recycled; a recycled one already has the layout
			// for its type.
			if(contentView == null && getItemViewType(position)==0){
				contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_apprise_item_head, null);
			}else if(contentView == null && getItemViewType(position)==1) {
				contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_apprise_item, null);
			}
			// Scores out of 5 are scaled to 0 to 1, so a score of 4 gives 0.8; the title shows how
			// many comments are loaded so far, not a server total.
			if(getItemViewType(position)==0){ 
				((PercentRoud)contentView.findViewById(R.id.appri_per_score)).setPointPercent((float)(commentAll.getScore()/5.0));
				((ScoreStarWhite)contentView.findViewById(R.id.appri_scrowhite_1)).setStarScore(commentAll.getFwtd(), commentAll.getFwtd()/5.0,"服务态度");
				((ScoreStarWhite)contentView.findViewById(R.id.appri_scrowhite_2)).setStarScore(commentAll.getFwzl(), commentAll.getFwzl()/5.0,"服务质量");
				((ScoreStarWhite)contentView.findViewById(R.id.appri_scrowhite_3)).setStarScore(commentAll.getPdsj(), commentAll.getPdsj()/5.0,"排队时间");
				((TextView)contentView.findViewById(R.id.appri_item_txt_title)).setText("全部评价（"+mCommentBeans.size()+")");
	        }else{
	           ((TextView)contentView.findViewById(R.id.apprise_item_phone)).setText(mCommentBeans.get(mposition).getPhone());
		       ((ScoreStarMid)contentView.findViewById(R.id.apprise_item_mid_score)).setStarScore(mCommentBeans.get(mposition).getScore()/5.0);
		       ((TextView)contentView.findViewById(R.id.apprise_item_createtime)).setText(getTimeData(mCommentBeans.get(mposition).getCreateTime()));
		       // The content text is hidden when empty so a recycled row does not keep the
		       // previous comment's text.
		       if(!TextUtils.isEmpty(mCommentBeans.get(mposition).getContent())){
		    	   ((TextView)contentView.findViewById(R.id.apprise_item_txt_content)).setVisibility(View.VISIBLE);
		    	   ((TextView)contentView.findViewById(R.id.apprise_item_txt_content)).setText(mCommentBeans.get(mposition).getContent());
		       }else{
		    	   ((TextView)contentView.findViewById(R.id.apprise_item_txt_content)).setVisibility(View.GONE);
		       }
		       setAppriseImg(contentView,mCommentBeans.get(mposition));
	        }
	       return contentView;
		}
		/**
		 * Turns an epoch-millisecond time into a relative label by the age in whole units,
		 * truncated.
		 */
		public String getTimeData(long time){
			Calendar mCalendar = Calendar.getInstance();
			long nowNum = mCalendar.getTimeInMillis();
			long diff = nowNum - time;
			// For example, an age of 5,400,000 ms (90 minutes) fails this test, passes the next
			// one, and gives 5400000/3600000 = 1 hour.
			if(diff<3600*1000){
				return diff/(60*1000)+"分钟前";
			}else if(diff<3600*1000*24){
			    return diff/(60*60*1000)+"小时前";	
			}else if(diff<3600*1000*24*7){
			    return diff/(3600*1000*24)+"天前";
			}
	        // Times a week old or more show as month and day instead of a relative age.
	        return Common.ConverLongToTime(time, "MM月dd日");
		}
		 public void setShowImageClick(ImageViewLoad bView,int position,int total,CommentBean mCommentBean){
			 bView.setShowImgClickListen(new ImageViewLoad.OnShowImgClickListen() {
					@Override
					public void OnClick(View v) {
					}
				});
		 }
		
		/**
		 * Fills one image slot, first from the memory cache keyed by fileName, and otherwise by an
		 * asynchronous download.
		 */
		public void setShowImage(final int position,final ImageViewLoad bView,final String imgPath,final int total,final CommentBean mCommentBean,final String fileName){
			// The tag marks which image path this view is waiting for; the download callback
			// checks it.
			bView.setTag(imgPath);
			Bitmap bitmap = Common.mLruCacheBitmap.getCacheBitmap(fileName);
			if(bitmap!=null){
				bView.setImageBitmap(bitmap);
				bView.setVisibility(View.VISIBLE);
				setShowImageClick(bView,position,total,mCommentBean);
				return;
			}
			// The download finishes later; bView is written only if it is still tagged with this
			// path, so a row recycled for another comment keeps its own image.
			urlDataDeal.sendGetImage(KSApprise.this, imgPath, new NetUrlDataDeal.OnImageCall() {
				@Override
				public void onImageLiten(Boolean sendSuc, BitmapDrawable bitmapDw) {
					if(sendSuc){
						if(imgPath.equals(bView.getTag())){
							bView.setVisibility(View.VISIBLE);
							bView.setImageBitmap(bitmapDw.getBitmap());
							setShowImageClick(bView,position,total,mCommentBean);
						}
						// The bitmap is cached even if the view was reused, so the next bind of
						// that comment finds it without downloading.
						Common.mLruCacheBitmap.addBitmapToMemoryCache(fileName, bitmapDw.getBitmap());
					}
				}
			});
		}
		
		public void setAppriseImg(View view,CommentBean commentBean){
			// An empty image string means the comment has no images, so the whole image row is
			// hidden.
			if(commentBean.getCommentImages().equals("")){
				((LinearLayout)view.findViewById(R.id.apprise_item_lin_2)).setVisibility(View.GONE);
			}else{
				((LinearLayout)view.findViewById(R.id.apprise_item_lin_2)).setVisibility(View.VISIBLE);
			// Titles on all four slots are turned off before any are filled.
			for(int i=0;i<mShowImageId.length;i++){
				((ImageViewLoad)view.findViewById(mShowImageId[i])).setShowHideTitle(false);
			}
			String images = commentBean.getCommentImages();
			// Images come as one comma-separated string; "a.jpg,b.jpg" gives two names, filling
			// slots 0 and 1.
			String[] urls = images.split(",");
			// Slots past the number of names get a null tag, so a download still pending for an
			// earlier comment cannot write into them, and they are hidden.
			for(int i=urls.length;i<mShowImageId.length;i++){
				((ImageViewLoad)view.findViewById(mShowImageId[i])).setTag(null);
				((ImageViewLoad)view.findViewById(mShowImageId[i])).setVisibility(View.INVISIBLE);
			}
			for(int i=0;i<mShowImageId.length;i++){
				// Names past the fourth have no slot and are not shown.
				if(i<urls.length){
					// The full path is used as the download address and the tag, while the bare
					// name is the cache key.
					setShowImage(i,(ImageViewLoad)view.findViewById(mShowImageId[i]),"http://img.example/app/img/"+urls[i],urls.length,commentBean,urls[i]);
				}
			}
		}
		}
	 }
}
