/*
 * Shows a row of four text labels, inflated from a layout, that act as toggling tabs: a tap
 * selects a label and a second tap deselects it. setItemTitleData fills in titles and hides unused
 * labels. Each click runs setBtnStatu, which restyles all four labels and reports the selection or
 * its cancel to a HeadItemLableInterface. iSelect holds the selected index, and 10000 means none
 * is selected.
 */
package com.widget.item.lable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldato.b.R;

public class HeadItemLable extends LinearLayout {

    HeadItemLableInterface lableInterface=null;

    /**
     * View ids of the four labels in index order; click positions and listener indexes follow this
     * order.
     */
    int[] iItemTitleId=new int[]{
            R.id.itemlable_txt_title0,
            R.id.itemlable_txt_title1,
            R.id.itemlable_txt_title2,
            R.id.itemlable_txt_title3,
    };

    /**
     * 10000 lies outside the index range 0 to 3 and marks no selection.
     */
    int iSelect=10000;

    Context context;

    /**
     * This constructor inflates the layout, the same as the one that takes attributes.
     */
    public HeadItemLable(Context context) {
        super( context );

        this.context=context;

        initWidget();
    }

    public HeadItemLable(Context context, @Nullable AttributeSet attrs) {
        super( context, attrs );

        this.context=context;

        initWidget();
    }

    /**
     * setView must inflate the layout before setViewClik, because setViewClik finds the labels by
     * id.
     */
    private void initWidget(){
        setParam();
        setView();
        setViewClik();
    }

    private void setView(){
        LayoutInflater.from(context).inflate(R.layout.widget_lin_itemlable,HeadItemLable.this,true);
    }

    private void setViewClik(){
        for(int i=0;i<iItemTitleId.length;i++){
            setBtnClick(i);
        }
    }

    private void setBtnClick(int postion){

        TextView view=findViewById(iItemTitleId[postion]);
        view.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener captures its own postion, so it reports the index of the label it
                // is attached to.
                setBtnStatu(postion);
            }
        } );
    }

    @SuppressLint("ResourceType")
    private void setBtnStatu(int postiton){
        for(int i=0;i<iItemTitleId.length;i++){
            if(postiton==i&&iSelect!=postiton){
                ((TextView)findViewById( iItemTitleId[i])).setTextColor( getResources().getColor( R.color.color_6E69FB));
                ((TextView)findViewById( iItemTitleId[i])).setBackgroundDrawable( getResources().getDrawable(R.xml.backgroud_tab_order_act ) );
                if(null!=lableInterface){
                    lableInterface.OnItemClick( postiton );
                }
                iSelect=postiton;
            }else if(postiton==i&&iSelect==postiton){
                ((TextView)findViewById( iItemTitleId[i])).setTextColor( getResources().getColor( R.color.color_747C94));
                ((TextView)findViewById( iItemTitleId[i])).setBackgroundDrawable( getResources().getDrawable(R.xml.backgroud_tab_order_nor) );
                if(null!=lableInterface){
                    lableInterface.OnCancel();
                }
                iSelect=10000;
            }else {
                ((TextView)findViewById( iItemTitleId[i])).setTextColor( getResources().getColor( R.color.color_747C94));
                ((TextView)findViewById( iItemTitleId[i])).setBackgroundDrawable( getResources().getDrawable(R.xml.backgroud_tab_order_nor) );
            }
        }
    }

    public void setItemTitleData(String[] item){
        setContext( item );
    }

    private void setContext(String[] item){
        // The loop is fixed at four to match iItemTitleId. Titles past the fourth are ignored, and
        // labels without a title are set to GONE, which also removes them from the row's layout.
        // Nothing here sets a label visible again, so a later call with more titles fills in their
        // text but leaves them hidden.
        for(int i=0;i<4;i++){
            if(i<item.length){
                ((TextView)findViewById( iItemTitleId[i])).setText( item[i] );
            }else {
                ((TextView)findViewById( iItemTitleId[i])).setVisibility( GONE );
            }
        }
    }

    public void setHeadItemListen(HeadItemLableInterface interf){
        lableInterface=interf;
    }

    private void setParam(){

    }
}
