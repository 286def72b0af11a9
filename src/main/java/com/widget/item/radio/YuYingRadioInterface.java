/*
 * A callback that receives the index, 0 to 2, of the image the user clicked.
 */
package com.widget.item.radio;

public interface YuYingRadioInterface {

    public void OnRadioClick(int postion);
}
