/*
 * Callbacks that report a success message or an error message.
 */
package com.aldato.album.interfac;

public interface BaseInter {
    void OnSuccel(String msg);
    void OnFail(String errorMsg);
}
