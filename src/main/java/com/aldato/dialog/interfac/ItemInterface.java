/*
 * Declares a one-method callback receiving two strings: the classify value first, then the item
 * value.
 */
package com.aldato.dialog.interfac;

public interface ItemInterface {

	public void OnItemSelectClassify(String vClassify, String vItem);
}
