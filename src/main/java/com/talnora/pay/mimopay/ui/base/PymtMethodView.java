/*
 * Shows one image button per recognised payment-method code in the shared container and forwards
 * clicks to a single listener. Callers set the listener, then call inits with the list of codes.
 * Each button carries its code as the view tag, so the listener can read v.getTag() to learn which
 * method was picked. The title bar has no set button and a zero-sized back image.
 */
package com.talnora.pay.mimopay.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView.ScaleType;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseTitleView;

import java.util.List;

public class PymtMethodView extends BaseFrameLayout {
	public PymtMethodView(Context context) {
		super(context);
	}

	public PymtMethodView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Codes are matched exactly and case-sensitively. Unknown codes are skipped without a button,
	 * a repeated code adds a second button, and buttons appear in list order. A null list or null
	 * entry throws NullPointerException.
	 */
	public void inits(List<String> mList) {
		for (String item : mList) {
			if (item.equals("SMARTFREN_VOUCHER")) {
				ImageButton mButton = createComponent(EfunResourceUtil
						.findDrawableIdByName(mContext, "efun_mimo_smartfren"));
				mButton.setTag(item);
				mContainerLayout.addView(mButton);
			} else if (item.equals("SEVELIN_VOUCHER")) {
				ImageButton mButton = createComponent(EfunResourceUtil
						.findDrawableIdByName(mContext, "efun_mimo_sevelin"));
				mButton.setTag(item);
				mContainerLayout.addView(mButton);
			} else if (item.equals("TELKOMSEL_FLEXI")) {
				ImageButton mButton = createComponent(EfunResourceUtil
						.findDrawableIdByName(mContext, "efun_mimo_upoint"));
				mButton.setTag(item);
				mContainerLayout.addView(mButton);
			} else if (item.equals("ATM_BCA")) {
				ImageButton mButton = createComponent(EfunResourceUtil
						.findDrawableIdByName(mContext, "efun_mimo_atmbca"));
				mButton.setTag(item);
				mContainerLayout.addView(mButton);
			} else if (item.equals("ATM_BERSAMA")) {
				ImageButton mButton = createComponent(EfunResourceUtil
						.findDrawableIdByName(mContext, "efun_mimo_atmbersama"));
				mButton.setTag(item);
				mContainerLayout.addView(mButton);
			} else if (item.equals("XL_AIRTIME")) {
				ImageButton mButton = createComponent(EfunResourceUtil
						.findDrawableIdByName(mContext, "efun_mimo_xlpulsa"));
				mButton.setTag(item);
				mContainerLayout.addView(mButton);
			} else if (item.equals("XL_HRN")) {
				ImageButton mButton = createComponent(EfunResourceUtil
						.findDrawableIdByName(mContext, "efun_mimo_xlvoucher"));
				mButton.setTag(item);
				mContainerLayout.addView(mButton);
			} else if (item.equals("MPOINT")) {
				ImageButton mButton = createComponent(EfunResourceUtil
						.findDrawableIdByName(mContext, "efun_mimo_maxis"));
				mButton.setTag(item);
				mContainerLayout.addView(mButton);
			} else if (item.equals("DPOINT")) {
				ImageButton mButton = createComponent(EfunResourceUtil
						.findDrawableIdByName(mContext, "efun_mimo_digi"));
				mButton.setTag(item);
				mContainerLayout.addView(mButton);
			}
		}
	}

	/**
	 * The listener is captured when the button is built, so setOnBtnClickListener must be called
	 * before inits; a listener set later reaches no existing button. Buttons keep a ratio of about
	 * 6.64 to 1: with mHeight 1280 they are 570 wide and 85 high, with a 14 top margin.
	 */
	private ImageButton createComponent(int resId) {
		LayoutParams buttonParams = new LayoutParams(
				(int) (mHeight * 0.06718 * 6.636363),
				(int) (mHeight * 0.06718));
		buttonParams.topMargin = (int) (mHeight * 0.0109375);
		ImageButton mButton = new ImageButton(mContext);
		mButton.setImageResource(resId);
		mButton.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(
				mContext, "efun_mimo_btn_method_selector"));
		mButton.setScaleType(ScaleType.FIT_CENTER);
		mButton.setLayoutParams(buttonParams);
		if (onBtnClickListener != null) {
		mButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBtnClickListener.onClick(v);
			}
		});
		}
		return mButton;
	}

	@Override
	public BaseTitleView getTitleView() {
		return new BaseTitleView(mContext) {

			@Override
			public String titleName() {
				return "pymtmethod_title";
			}

			@Override
			public boolean hasSetButton() {
				return false;
			}

			@Override
			public int[] getBackSize() {
				// A new int[2] holds zeros, so the back image gets a width and height of 0.
				return new int[2];
			}
		};
	}

	/**
	 * Single listener shared by every button; null until set.
	 */
	private OnBtnClickListener onBtnClickListener;

	public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
		this.onBtnClickListener = onBtnClickListener;
	}

	public interface OnBtnClickListener {
		void onClick(View v);
	}
}
