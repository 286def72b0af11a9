package com.widget.pickcustom.adapter;

/**
 * Source of items for a wheel; indices run from 0 to getItemsCount() minus 1.
 */
public interface WheelAdapter<T> {

    /**
     * @return the items count
     */
    int getItemsCount();

    /**
     * Gets a WheelView item by index.
     *
     * @param index the item index
     * @return the item or null
     */
    T getItem(int index);

    /**
     * @param o the object that represents an item.
     * @return the index of the item in the WheelView or -1 if item is not found
     */
    int indexOf(T o);
}
