/*
 * Gives payment screens a shared vertical skeleton: a background, an optional title bar supplied
 * by the subclass, then a centered vertical container that subclasses fill. All sizes are
 * fractions of the inherited mWidth and mHeight.
 */
package com.talnora.pay.mimopay.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseLinearLayout;
import com.talnora.os.ui.view.base.BaseTitleView;

public abstract class BaseFrameLayout extends BaseLinearLayout {
	private BaseTitleView mTitleView;
	protected LinearLayout mContainerLayout;
	protected LayoutParams params = null;

	public BaseFrameLayout(Context context) {
		super(context);
		init();
	}

	public BaseFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Called from both constructors, so the subclass's getTitleView runs before the subclass's own
	 * field initializers. With mHeight 1280 and mWidth 720, the title bar is 104 high with a 46
	 * top margin, and the container has 72 side margins and an 84 top margin.
	 */
	private void init() {
		setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext,
				"efun_mimo_bg"));
		setOrientation(LinearLayout.VERTICAL);
		mContainerLayout = new LinearLayout(mContext);
		mContainerLayout.setOrientation(LinearLayout.VERTICAL);
		mContainerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		int height = (int) (mHeight * 0.08125);
		params = new LayoutParams(LayoutParams.FILL_PARENT, height);
		params.setMargins(0, (int) (mHeight * 0.0359375), 0, 0);
		mTitleView = getTitleView();
		if (mTitleView != null) {
			addView(mTitleView, params);
		}
		params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		int leftMargin = (int) (mWidth * 0.1);
		params.setMargins(leftMargin, (int) (mHeight * 0.065625), leftMargin, 0);
		addView(mContainerLayout, params);
	}

	public abstract BaseTitleView getTitleView();
	public ImageView getBackIV() {
		if (mTitleView != null) {
			return mTitleView.backIV;
		}
		return null;
	}
}
