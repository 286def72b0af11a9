/*
 * Builds a row of up to four text tabs from an inflated layout. Each title gets a click listener
 * that restyles every tab, giving the clicked one dark text on a layer-list background and the
 * rest grey text on white, and then passes the index to the registered listener. setItemTitleData
 * fills the titles in order and hides the container of each slot beyond the given array. No
 * selected index is kept.
 */
package com.widget.item.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldato.b.R;

import java.util.List;

public class HeadItemTab extends LinearLayout {

    /**
     * Parallel arrays: index i in both refers to the same tab. setContext relies on this when it
     * hides unused slots.
     */
    int[] iItemTitleId = {R.id.itemtab_txt_0,R.id.itemtab_txt_1,R.id.itemtab_txt_2,R.id.itemtab_txt_3};
    int[] iItemLinId = {R.id.itemtab_lin_0,R.id.itemtab_lin_1,R.id.itemtab_lin_2,R.id.itemtab_lin_3};
    List<String> itemTitle;
    Context context;
    HeadItemTabInterface listen = null;

    public HeadItemTab(Context context) {
        super(context);
        this.context = context;
        initWidget();
    }

    public HeadItemTab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initWidget();
    }

    /**
     * setView inflates the layout and must come before setViewClik, whose findViewById lookups
     * need the inflated children.
     */
    private void initWidget() {
        setParam();
        setView();
        setViewClik();
    }

    private void setView() {
        LayoutInflater.from(context).inflate( R.layout.widget_lin_itemtab,this,true);
    }

    private void setViewClik() {
        for(int i = 0;i< iItemTitleId.length ;i++){
            setBtnClick(i);
        }
    }

    private void setBtnClick(final int postion){
        TextView tv = ((TextView)findViewById(iItemTitleId[postion]));
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab is restyled before the callback, so the highlight already shows when the
                // listener runs.
                setBtnStatu(postion);
                if(listen!=null)
                    listen.OnItemClick(postion);
            }
        });
    }

    @SuppressLint("ResourceType")
    private void setBtnStatu(int selectPosition){
        for(int i = 0;i< iItemTitleId.length ;i++){
            if(selectPosition == i){
                ((TextView)findViewById(iItemTitleId[i])).setTextColor(getResources().getColor(R.color.color_42475A));
                ((TextView)findViewById(iItemTitleId[i])).setBackgroundDrawable(getResources().getDrawable(R.xml.layerlist_tab_order));
            }else{
                ((TextView)findViewById(iItemTitleId[i])).setTextColor(getResources().getColor(R.color.color_747C94));
                ((TextView)findViewById(iItemTitleId[i])).setBackgroundColor(getResources().getColor(R.color.color_white));
            }
        }
    }

    public void setItemTitleData(String []itemTitle){
        setContext(itemTitle);
    }

    /**
     * With two titles, slots 0 and 1 get text and containers 2 and 3 become GONE. Entries past the
     * fourth are ignored, and a null array throws on itemTitle.length.
     */
    private void setContext(String[] itemTitle){
        for(int i = 0;i<iItemTitleId.length;i++){
            if(i<itemTitle.length)
                ((TextView)findViewById(iItemTitleId[i])).setText(itemTitle[i]);
            else
                ((LinearLayout)findViewById(iItemLinId[i])).setVisibility(View.GONE);
        }
    }

    /**
     * Passing null removes the callback. Clicks still restyle the tabs.
     */
    public void setHeadItemListen(HeadItemTabInterface listen){
        this.listen = listen;
    }

    private void setParam() {

    }
}
