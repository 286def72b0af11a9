/*
 * Lets a caller wire up its own controls in the picker's inflated layout.
 */
package com.widget.pickcustom.listen;

import android.view.View;

/**
 * Called once with the picker's custom layout (see setLayoutRes), so the caller can find its own
 * buttons and texts in it and wire them up.
 */
public interface CustomListener {
    void customLayout(View v);
}
