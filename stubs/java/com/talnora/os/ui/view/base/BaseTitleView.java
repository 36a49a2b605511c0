package com.talnora.os.ui.view.base;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * Stand-in for the publisher SDK's title bar: a back image sized by getBackSize() and the title
 * from the string resource that titleName() names.
 */
public abstract class BaseTitleView extends BaseLinearLayout {
	public ImageView backIV;

	public BaseTitleView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		backIV = new ImageView(context);
		backIV.setImageResource(android.R.drawable.ic_menu_revert);
		int[] size = getBackSize();
		addView(backIV, new LayoutParams(size[0], size[1]));
		TextView title = new TextView(context);
		title.setText(EfunResourceUtil.findStringIdByName(context, titleName()));
		addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public abstract String titleName();

	public abstract boolean hasSetButton();

	public abstract int[] getBackSize();
}
