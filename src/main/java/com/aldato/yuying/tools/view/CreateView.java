/*
 * Holds a root view and a context passed in at construction, with no further behaviour.
 */
package com.aldato.yuying.tools.view;

import android.content.Context;
import android.view.View;

public class CreateView {
	
	View rootView;
	Context context;

	public CreateView(View rootView, Context context) {
		this.rootView = rootView;
		this.context = context;
	}
	
	
}
