/*
 * Lets the user pick a category in two levels, with a parent list beside a child list. On start it
 * requests the category tree through NetUrlDataDeal. On success the parent list is filled, and the
 * first parent's sub-categories are shown with their first entry highlighted. Tapping a parent
 * highlights it and replaces the child list with its sub-categories. Tapping a child returns that
 * bean under "YUYING_CAT_RESULT" with result code 0x13 and closes the screen. Both lists share one
 * adapter class, and an isFather flag switches their styling and click behaviour.
 */
package com.aldato.yuying.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.UMengBaseActivity;
import com.aldato.b.R;
import com.aldato.data.Common;
import com.aldato.jsonbean.yuying.cat.YuYingCatBean;
import com.aldato.net.NetUrlDataDeal;

import java.util.ArrayList;
import java.util.List;

public class YuYingItem extends UMengBaseActivity
{
    ListView          listViewFather;
    ListView          listViewChild;
    ItemAdpater       itemAdpaterFather;
    ItemAdpater       itemAdpaterChild;

    NetUrlDataDeal    netUrlDataDeal = new NetUrlDataDeal();
    YuYingCatBean     catBean        = null;

    /**
     * These lists are handed to the adapters by reference, so code that changes them only needs
     * notifyDataSetChanged for the rows to follow.
     */
    List<YuYingCatBean> stringListFather = new ArrayList<YuYingCatBean>();
    List<YuYingCatBean> stringListChild  = new ArrayList<YuYingCatBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuying_item);
        initWidget();
    }

    private void initWidget()
    {
        setParam();
        setView();
        setViewClick();
    }

    private void setParam()
    {

    }

    private void setViewClick()
    {

        ((ImageView) findViewById(R.id.yuying_item_img_back)).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    private void setView()
    {
        setListView();
    }

    /**
     * Highlighting comes from each bean's bSelect flag rather than the ListView's own selection,
     * so the flags must be updated before notifyDataSetChanged.
     */
    class ItemAdpater extends BaseAdapter
    {
        boolean             isFather   = true;
        List<YuYingCatBean> stringList = new ArrayList<YuYingCatBean>();

        public ItemAdpater(List<YuYingCatBean> stringList, boolean isFather)
        {
            // The list passed in replaces the initial empty list, so the adapter reads the
            // activity's list object directly and never holds a copy.
            this.stringList = stringList;
            this.isFather = isFather;
        }

        public int getCount()
        {
            return stringList.size();
        }

        /**
         * getItem and getItemId return placeholders, so the rows handle their own click listeners
         * instead of relying on the ListView's item-click callbacks.
         */
        public Object getItem(int position)
        {
            return null;
        }

        public long getItemId(int position)
        {
            return 0;
        }

        public View getView(final int position, View convertView, ViewGroup parent)
        {
            if (convertView == null)
            {
                // Rows are bare TextViews sized from dimension resources. The 0 passed to
                // setTextSize is TypedValue.COMPLEX_UNIT_PX, so the text size is in raw pixels.
                convertView = new TextView(parent.getContext());
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, (int) parent.getContext().getResources().getDimension(R.dimen.x123)));
                ((TextView) convertView).setPadding((int) parent.getContext().getResources().getDimension(R.dimen.x45), 0, 0, 0);
                ((TextView) convertView).setGravity(Gravity.CENTER_VERTICAL);
                ((TextView) convertView).setTextSize(0, parent.getContext().getResources().getDimension(R.dimen.x45));
            }
            ((TextView) convertView).setText(stringList.get(position).getCatgName());
            // Unselected rows get grey text, and parent rows also get a tinted background.
            // Selected rows get a white background and darker text.
            if (!stringList.get(position).isbSelect())
            {
                ((TextView) convertView).setTextColor(parent.getContext().getResources().getColor(R.color.color_777F96));
                if (isFather)
                    ((TextView) convertView).setBackgroundColor(parent.getContext().getResources().getColor(R.color.color_F3F3FA));
                else
                {
                    catBean =stringList.get(position);
                }
            } else
            {
                ((TextView) convertView).setBackgroundColor(parent.getContext().getResources().getColor(R.color.color_white));
                ((TextView) convertView).setTextColor(parent.getContext().getResources().getColor(R.color.color_42475A));

            }

            // The listener is set again on every bind, so a recycled row acts on its current
            // position rather than the one it was created for.
            convertView.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    // Example: with three rows and a tap on position 1, the flags become false,
                    // true, false, and the refresh repaints only that row as highlighted.
                    setFefreshData(position);
                    notifyDataSetChanged();

                    if (isFather)
                    {
                        // A parent tap rebuilds the child list, and the old child entries are
                        // dropped.
                        setListViewChildData(stringList.get(position).getSubCatg());
                    } else
                    {
                        finishResult(stringList.get(position));
                    }
                }
            });

            return convertView;
        }

        /**
         * Single selection: exactly one entry at index i ends up flagged. An index outside the
         * list leaves every entry unflagged.
         */
        private void setFefreshData(int i)
        {
            for (int k = 0; k < stringList.size(); k++)
            {
                if (i == k)
                {
                    stringList.get(k).setbSelect(true);
                } else
                {
                    stringList.get(k).setbSelect(false);
                }
            }
        }
    }

    private void setListView()
    {
        listViewFather = ((ListView) findViewById(R.id.yuying_item_list_1));
        listViewChild = ((ListView) findViewById(R.id.yuying_item_list_2));

        itemAdpaterFather = new ItemAdpater(stringListFather,true);
        itemAdpaterChild = new ItemAdpater(stringListChild,false);
        listViewFather.setAdapter(itemAdpaterFather);
        listViewChild.setAdapter(itemAdpaterChild);

        getCatData();

    }

    private void getCatData()
    {
        netUrlDataDeal.sendYuYingCatData(this, new NetUrlDataDeal.OnYuYingCatListen()
        {

            @Override
            public void OnYuYingSuccel(List<YuYingCatBean> catBeanList)
            {
                // A null or empty reply returns early, so both lists stay empty and no error is
                // shown.
                if (catBeanList == null || catBeanList.size() == 0)
                    return;

                setListViewFatherData(catBeanList);

            }

            @Override
            public void OnYuYingFail(String s)
            {
                Common.setDialogShow(YuYingItem.this, s);
            }
        });
    }

    private void setListViewFatherData(List<YuYingCatBean> catBeanList)
    {

        // The received beans are appended to the list, not replacing it. This works because
        // getCatData runs once, from setListView during onCreate.
        for (int i = 0; i < catBeanList.size(); i++)
        {
            stringListFather.add(catBeanList.get(i));
        }
        itemAdpaterFather.notifyDataSetChanged();
        // The first parent is highlighted by default, which relies on the non-empty check in the
        // success callback.
        stringListFather.get(0).setbSelect(true);
        setListViewChildData(stringListFather.get(0).getSubCatg());
    }

    private void setListViewChildData(List<YuYingCatBean> catBeanList)
    {
        // A parent with no sub-categories leaves the child list empty.
        stringListChild.clear();
        if (catBeanList == null || catBeanList.size() == 0)
        {
            itemAdpaterChild.notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < catBeanList.size(); i++)
        {
            stringListChild.add(catBeanList.get(i));
            // Child beans are objects from the parent's subCatg list, so a highlight left from a
            // parent's earlier visit is cleared first. Example: reopening a parent whose third
            // child was highlighted shows the first child highlighted again.
            stringListChild.get(i).setbSelect(false);
        }
        stringListChild.get(0).setbSelect(true);
        itemAdpaterChild.notifyDataSetChanged();
    }

    private void finishResult(YuYingCatBean statusbean)
    {
        Intent intent = new Intent();
        intent.putExtra("YUYING_CAT_RESULT", statusbean);
        // The caller reads the chosen bean from "YUYING_CAT_RESULT" when the result code is 0x13.
        setResult(0x13, intent);
        finish();
    }
}
