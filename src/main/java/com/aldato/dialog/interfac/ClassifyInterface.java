/*
 * Declares a one-method callback that receives a single integer argument.
 */
package com.aldato.dialog.interfac;

public interface ClassifyInterface {

	public void OnClassifyItem(int vItem);
}
