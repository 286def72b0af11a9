/*
 * A callback that receives the index, 0 to 3, of the tab title the user clicked.
 */
package com.widget.item.tab;

public interface HeadItemTabInterface {
    public void OnItemClick(int postion);
}
