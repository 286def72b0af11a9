/*
 * Stand-in for MPAndroidChart's ComponentBase (not served): the enabled flag the project sets.
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    protected boolean mEnabled = true;

    /**
     * Kept only: nothing is drawn.
     */
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
