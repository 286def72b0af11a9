/*
 * Receives the raw keypad text when the sure key is tapped.
 */
package com.aldato.dialog.cooperat;

public interface CooperateDialogInterface {
	public void OnPriceChange(String sText);
}
