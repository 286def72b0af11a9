/*
 * Declares a one-method callback that receives one integer argument, vMoth.
 */
package com.aldato.dialog.interfac;

public interface ValidTimeInterface {

	public void OnValiNumMoth(int vMoth);
}
