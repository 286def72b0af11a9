/*
 * Formats a value as a whole number with thousands grouping plus " %", so 1234.6 becomes "1,235 %"
 * in an English locale.
 */
package com.obdelin.data.utils;

import java.text.DecimalFormat;

public class PercentFormatter implements ValueFormatter {

    protected DecimalFormat mFormat;

    public PercentFormatter() {
        mFormat = new DecimalFormat("###,###,###");
    }

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value) + " %";
    }


}
