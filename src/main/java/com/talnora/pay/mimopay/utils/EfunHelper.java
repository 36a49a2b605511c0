/*
 * Groups static helpers for the payment flow: pulling digit runs from text, opening a URL, and
 * building modal dialogs. createConfirmView and createResultView each lay out a panel sized from
 * the screen, with a method logo, a divider, rows of blue text and one button that closes the
 * dialog and then calls the caller's listener. Both choose logo and amounts by comparing the
 * bean's payment method with ATM_BCA; any other method is treated as the other ATM kind.
 */
package com.talnora.pay.mimopay.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunScreenUtil;
import com.talnora.pay.mimopay.bean.MimopayBillingParamBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EfunHelper {
	/**
	 * Fixed surcharges added to the game price in createConfirmView; public and non-final, so any
	 * code can change them at run time.
	 */
	public static int ATM_BCA_EXTRAPAY = 5500;
	public static int ATM_BERSAMA_EXTRAPAY = 4000;

	/**
	 * Finds every run of digits and joins them with commas in order of appearance: "ab12cd345"
	 * gives "12,345". Text without digits gives an empty string; a null argument throws from
	 * matcher.
	 */
	public static String getDist(String readStr) {
		Pattern p = Pattern.compile("\\d+");
		Matcher m = p.matcher(readStr);
		StringBuffer bf = new StringBuffer();
		while (m.find()) {
			if (!"".equals(m.group()))
				bf.append(m.group()).append(",");
		}
		// Drops the trailing comma left by the last append.
		if (bf.length() > 0) {
			bf.deleteCharAt(bf.length() - 1);
		}
		return bf.toString();
	}

	/**
	 * Hands the URL to whatever activity handles ACTION_VIEW; if none does, startActivity throws
	 * ActivityNotFoundException.
	 */
	public static void gotoWeb(Activity ctx, String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		ctx.startActivity(intent);

	}

	/**
	 * Size and content are applied after show(), so the custom view replaces the dialog's own
	 * content; the window is a fixed 400 × 400 pixels regardless of screen.
	 */
	public static void createDialog(Activity ctx, View view) {
		AlertDialog myDialog = new AlertDialog.Builder(ctx).create();
		myDialog.setCanceledOnTouchOutside(false);
		myDialog.show();
		myDialog.getWindow().setLayout(400, 400);
		myDialog.setContentView(view);
	}

	/**
	 * Builds and shows a confirmation dialog listing product, price, surcharge and total. The
	 * product label joins the bean's stone value with the game_currency string.
	 */
	public static void createConfirmView(final Activity ctx,
			MimopayBillingParamBean mBean,final OnClickListener onClickListener) {
		int mHeight = 0;
		int mWidth = 0;
		// The panel is square: in portrait its side is 37.615% of the pixel height, otherwise of
		// the pixel width, so a portrait height of 1280 gives 481 × 481 with 22-pixel side
		// padding.
		if (EfunScreenUtil.getInStance(ctx).isPortrait(ctx)) {
			mHeight = (int) (EfunScreenUtil.getInStance(ctx).getPxHeight() * 0.37615);
			mWidth = mHeight;
		} else {
			mWidth = (int) (EfunScreenUtil.getInStance(ctx).getPxWidth() * 0.37615);
			mHeight = mWidth;
		}
		int leftPadding = (int) (mHeight * 0.04615);
		
		final AlertDialog myDialog = new AlertDialog.Builder(ctx).create();
		String gameCurrency = EfunResourceUtil.findStringByName(ctx,
				"game_currency");
		String productName = mBean.getStone() + gameCurrency;
		final String gamePay = mBean.getGamePay();
		boolean isATM_BCA;
		int extraPay;
		// Only the exact code ATM_BCA takes the 5500 surcharge; every other method, including
		// ATM_BERSAMA, gets 4000.
		if (mBean.getPaymentMethod().equals("ATM_BCA")) {
			extraPay = ATM_BCA_EXTRAPAY;
			isATM_BCA = true;
		} else {
			extraPay = ATM_BERSAMA_EXTRAPAY;
			isATM_BCA = false;
		}

		LinearLayout view = new LinearLayout(ctx);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setPadding(leftPadding, 0, leftPadding, 0);
		view.setBackgroundResource(EfunResourceUtil.findColorIdByName(ctx,
				"efun_mimo_bg_color"));
		LayoutParams mParams = new LayoutParams(LayoutParams.FILL_PARENT,
				(int) (mHeight * 0.2461));
		ImageView mLogo = new ImageView(ctx);
		mLogo.setPadding(0, leftPadding, 0, leftPadding);
		mLogo.setScaleType(ScaleType.FIT_CENTER);
		if (isATM_BCA) {
			mLogo.setImageResource(EfunResourceUtil.findDrawableIdByName(ctx,
					"efun_mimo_atmbca"));
		} else {
			mLogo.setImageResource(EfunResourceUtil.findDrawableIdByName(ctx,
					"efun_mimo_atmbersama"));
		}
		view.addView(mLogo, mParams);
		mParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// A 1-pixel line serves as the divider under the logo.
		mParams.height = 1;
		View lineView = new View(ctx);
		lineView.setBackgroundResource(EfunResourceUtil.findColorIdByName(ctx,
				"efun_mimo_text_bule"));
		view.addView(lineView, mParams);
		mParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		mParams.topMargin = (int) (mHeight * 0.0615);
		TextView mPNameTv = new TextView(ctx);
		mPNameTv.setText(ctx.getResources().getString(
				EfunResourceUtil.findStringIdByName(ctx, "e_mimo_pname"),
				productName));
		mPNameTv.setTextColor(Color.rgb(78, 176, 209));
		view.addView(mPNameTv, mParams);
		mParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		TextView mGamePayTv = new TextView(ctx);
		mGamePayTv.setText(ctx.getResources().getString(
				EfunResourceUtil.findStringIdByName(ctx, "e_mimo_gamepay"),
				mBean.getGamePay()));
		mGamePayTv.setTextColor(Color.rgb(78, 176, 209));
		view.addView(mGamePayTv, mParams);
		mParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		TextView mExtraPayTv = new TextView(ctx);
		mExtraPayTv.setText(ctx.getResources().getString(
				EfunResourceUtil.findStringIdByName(ctx, "e_mimo_extrapay"),
				extraPay + ""));
		mExtraPayTv.setTextColor(Color.rgb(78, 176, 209));
		view.addView(mExtraPayTv, mParams);
		mParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		mParams.topMargin = (int) (mHeight * 0.0615);
		TextView mTotalPayTv = new TextView(ctx);
		mTotalPayTv.setText(ctx.getResources().getString(
				EfunResourceUtil.findStringIdByName(ctx, "e_mimo_totalamount"),
				(Integer.parseInt(gamePay) + extraPay) + ""));
		mTotalPayTv.setTextColor(Color.rgb(78, 176, 209));
		view.addView(mTotalPayTv, mParams);
		mParams = new LayoutParams((int) (mWidth * 0.3784),
				(int) (mHeight * 0.1353));
		mParams.topMargin = (int) (mHeight * 0.0923);
		mParams.gravity = Gravity.CENTER;
		TextView mButton = new TextView(ctx);
		mButton.setGravity(Gravity.CENTER);
		mButton.setText(EfunResourceUtil.findStringIdByName(ctx, "e_yes"));
		mButton.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(
				ctx, "efun_mimo_btn_selector"));
		mButton.setTextColor(Color.WHITE);
		// Dismisses first, then forwards the click; a null onClickListener throws
		// NullPointerException only when the button is pressed.
		mButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
				onClickListener.onClick(v);
			}
		});
		view.addView(mButton, mParams);
		// Outside touches do not close the dialog; the window is sized after show() and the custom
		// view then replaces the dialog's own content.
		myDialog.setCanceledOnTouchOutside(false);
		myDialog.show();
		myDialog.getWindow().setLayout(mWidth, mHeight);
		myDialog.setContentView(view);
	}

	/**
	 * Builds and shows a result dialog whose rows pair labels from a string-array resource with
	 * values taken from strs.
	 */
	public static void createResultView(Activity ctx,
			MimopayBillingParamBean mBean, String[] strs,final OnClickListener onClickListener) {
		List<String> items = new ArrayList<String>();
		int mHeight = 0;
		int mWidth = 0;
		boolean isProtrait = EfunScreenUtil.getInStance(ctx).isPortrait(ctx);
		if (isProtrait) {
			mHeight = (int) (EfunScreenUtil.getInStance(ctx).getPxHeight() * 0.37615);
			mWidth = mHeight;
		} else {
			mWidth = (int) (EfunScreenUtil.getInStance(ctx).getPxWidth() * 0.37615);
			mHeight = mWidth;
		}
		final AlertDialog myDialog = new AlertDialog.Builder(ctx).create();
		boolean isATM_BCA;
		if (mBean.getPaymentMethod().equals("ATM_BCA")) {
			isATM_BCA = true;
			items.addAll(Arrays.asList(ctx
					.getResources()
					.getStringArray(
							EfunResourceUtil.findArrayIdByName(ctx,
									"atm_bca_result"))));
		} else {
			// The other ATM kind gets a wider panel, 88.93% of the pixel width, while its height
			// stays at the square size.
			mWidth = (int) (EfunScreenUtil.getInStance(ctx).getPxWidth() * 0.8893);
			isATM_BCA = false;
			items.addAll(Arrays.asList(ctx
					.getResources()
					.getStringArray(
							EfunResourceUtil.findArrayIdByName(ctx,
									"atm_bersama_result"))));
		}
		
		int leftPadding = (int) (mHeight * 0.04615);
		LinearLayout view = new LinearLayout(ctx);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setPadding(leftPadding, 0, leftPadding, 0);
		view.setBackgroundResource(EfunResourceUtil.findColorIdByName(ctx,
				"efun_mimo_bg_color"));
		LayoutParams mParams = new LayoutParams(LayoutParams.FILL_PARENT,
				(int) (mHeight * 0.2461));
		ImageView mLogo = new ImageView(ctx);
		mLogo.setPadding(0, leftPadding, 0, leftPadding);
		mLogo.setScaleType(ScaleType.FIT_CENTER);
		if (isATM_BCA) {
			mLogo.setImageResource(EfunResourceUtil.findDrawableIdByName(ctx,
					"efun_mimo_atmbca"));
		} else {
			mLogo.setImageResource(EfunResourceUtil.findDrawableIdByName(ctx,
					"efun_mimo_atmbersama"));
		}
		view.addView(mLogo, mParams);
		mParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		mParams.height = 1;
		View lineView = new View(ctx);
		lineView.setBackgroundResource(EfunResourceUtil.findColorIdByName(ctx,
				"efun_mimo_text_bule"));
		view.addView(lineView, mParams);
		// strs[0] is skipped: row i shows label items[i-1] followed by strs[i], so labels {"A: ",
		// "B: "} and strs {x, "1", "2"} give "A: 1" and "B: 2". A row beyond the label list still
		// gets an empty TextView; a null strs throws.
		for (int i = 1; i < strs.length; i++) {
			mParams = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			// Only the first row gets the top gap below the divider.
			if (i == 1) {
				mParams.topMargin = (int) (mHeight * 0.0615);
			}
			TextView mTextView = new TextView(ctx);
			if (i - 1 >= 0 && i - 1 < items.size()) {
				mTextView.setText(items.get(i - 1) + strs[i]);
			}
			mTextView.setTextColor(Color.rgb(78, 176, 209));
			view.addView(mTextView, mParams);
		}
		mParams = new LayoutParams((int) (mWidth * 0.3784),
				(int) (mHeight * 0.1353));
		mParams.topMargin = (int) (mHeight * 0.1538);
		mParams.gravity = Gravity.CENTER;
		TextView mButton = new TextView(ctx);
		mButton.setGravity(Gravity.CENTER);
		mButton.setText(EfunResourceUtil.findStringIdByName(ctx, "e_confrim"));
		mButton.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(
				ctx, "efun_mimo_btn_selector"));
		mButton.setTextColor(Color.WHITE);
		mButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
				onClickListener.onClick(v);
			}
		});
		view.addView(mButton, mParams);
		myDialog.setCanceledOnTouchOutside(false);
		myDialog.show();
		myDialog.getWindow().setLayout(mWidth, mHeight);
		myDialog.setContentView(view);
	}

	/**
	 * Builds but does not show a two-button dialog, so the caller must call show(). Both button
	 * handlers are empty, so pressing either only triggers AlertDialog's own dismissal.
	 */
	@SuppressLint("NewApi")
	public static Dialog show(Activity ctx, String title, String ok,
			String cancle) {
		Dialog dialog = null;
		// From API 11 the builder constructor that takes a theme is available, so the dark
		// device-default theme is used; older devices fall back to the plain builder.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {// API 11 及以上
			dialog = new AlertDialog.Builder(ctx,
					AlertDialog.THEME_DEVICE_DEFAULT_DARK).setTitle(title)
					.setPositiveButton(ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {

						}
					}).setNegativeButton(cancle, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}

					}).create();
		} else {
			dialog = new AlertDialog.Builder(ctx).setTitle(title)
					.setPositiveButton(ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {

						}
					}).setNegativeButton(cancle, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}

					}).create();
		}
		return dialog;

	}

}
