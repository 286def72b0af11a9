/*
 * Callbacks from HeadItemLable: the index 0 to 3 of a newly selected label, or notice that the
 * selected label was tapped again and deselected.
 */
package com.widget.item.lable;

public interface HeadItemLableInterface {
    public void OnItemClick(int postion);
    public void OnCancel();
}
