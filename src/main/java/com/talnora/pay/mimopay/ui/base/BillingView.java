/*
 * Provides a billing screen on the shared frame: it supplies a title bar without a set button and
 * offers a factory for full-width text buttons that callers place in the container themselves.
 */
package com.talnora.pay.mimopay.ui.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseTitleView;

public class BillingView extends BaseFrameLayout {

	public BillingView(Context context) {
		super(context);
	}

	public BillingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Creates the button only and adds it nowhere, so the caller must place it, for example into
	 * getContainerLayout(). With mHeight 1280 the top margin is 14.
	 */
	public Button createComponent(String text) {
		LayoutParams buttonParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		buttonParams.topMargin = (int) (mHeight * 0.0109375);
		Button mButton = new Button(mContext);
		mButton.setGravity(Gravity.CENTER);
		mButton.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(
				mContext, "efun_mimo_btn_method_selector"));
		mButton.setLayoutParams(buttonParams);
		mButton.setTextColor(Color.BLUE);
		mButton.setText(text);
		return mButton;
	}
	public LinearLayout getContainerLayout(){
		return mContainerLayout;
	}

	@Override
	public BaseTitleView getTitleView() {
		return new BaseTitleView(mContext) {
			
			@Override
			public String titleName() {
				return "billing_title";
			}
			
			@Override
			public boolean hasSetButton() {
				return false;
			}

			@Override
			public int[] getBackSize() {
				// The back image is square at 78% of the title bar height: 1280 × 0.08125 × 0.78 =
				// 81.
				int height = (int) (mHeight * 0.08125 * 0.78);
				int width = height;
				return new int[]{width,height};
			}
		};
	}

	public int getScreenHeight() {
		return mHeight;
	}

}
