/*
 * Turns a float chart value into display text, as PercentFormatter does.
 */
package com.obdelin.data.utils;

public interface ValueFormatter {

    public String getFormattedValue(float value);
}
