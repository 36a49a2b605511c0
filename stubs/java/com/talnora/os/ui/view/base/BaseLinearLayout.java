package com.talnora.os.ui.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunScreenUtil;

/**
 * Stand-in for the publisher SDK's base layout: a LinearLayout that knows its context and the
 * screen's size in pixels.
 */
public class BaseLinearLayout extends LinearLayout {
	protected Context mContext;
	protected int mWidth;
	protected int mHeight;

	public BaseLinearLayout(Context context) {
		super(context);
		init(context);
	}

	public BaseLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		mWidth = EfunScreenUtil.getInStance(context).getPxWidth();
		mHeight = EfunScreenUtil.getInStance(context).getPxHeight();
	}
}
