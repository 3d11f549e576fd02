/*
 * ScrollView whose setOnTouchListener installs the given listener only while the Enable flag is
 * true, and clears the listener otherwise.
 */
package com.torbevia.kynguyenso.model;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

	private boolean Enable = true;

	public CustomScrollView(Context context) {
		super(context);
	}
	
	/**
	 * Enable is checked only when a listener is set, so calling setScrollingEnable(false) later
	 * leaves the installed listener in place until setOnTouchListener is called again.
	 */
	@Override
	public void setOnTouchListener(View.OnTouchListener listener)
	{
		if(Enable)
			super.setOnTouchListener(listener);
		else super.setOnTouchListener(null);
	}
	
	public void setScrollingEnable(boolean enabled)
	{
		this.Enable = enabled;
	}
}
