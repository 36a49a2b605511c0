/*
 * Lists the payment channels passed in the intent and opens BillingActivity for the one tapped.
 * onCreate builds the PymtMethodView and registers a click listener. It then reads the billing
 * bean and the comma-separated channel names from the extras and gives the names to the view
 * through inits. A click stores the tapped view's tag in the bean as its payment method and
 * forwards the bean under the extra key BillingActivity reads.
 */
package com.talnora.pay.mimopay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talnora.pay.mimopay.bean.MimopayBillingParamBean;
import com.talnora.pay.mimopay.ui.base.PymtMethodView;
import com.talnora.pay.mimopay.utils.MimopayConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 支付方式选择界面
 * 
 *
 */
public class PymtMethodActivity extends Activity {
    private PymtMethodView mPymtMethodView;
    private Bundle mBundle;
    private MimopayBillingParamBean mBean;
    private List<String> channelNames = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPymtMethodView = new PymtMethodView(this);
        setContentView(mPymtMethodView);

        // The listener is registered before mBean is read, but it only reads mBean when clicked.
        // If no bean arrived, clicks do nothing.
        mPymtMethodView
                .setOnBtnClickListener(new PymtMethodView.OnBtnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String tag = v.getTag().toString();
                        if (mBean != null) {
                            mBean.setPaymentMethod(tag);
                            Intent i = new Intent(PymtMethodActivity.this,
                                    BillingActivity.class);
                            i.putExtra(MimopayConstants.EXTRA_BUNDLE_KEY, mBean);
                            startActivity(i);
                        }
                    }
                });

        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mBean = (MimopayBillingParamBean) mBundle
                    .getSerializable(MimopayConstants.EXTRA_BUNDLE_KEY);
            String channalNameStr = mBundle.getString(MimopayConstants.EXTRA_BUNDLE_KEY2);
            // A missing or empty channel string means inits is never called on the view.
            if (!TextUtils.isEmpty(channalNameStr)) {
                if (channelNames.size() != 0) {
                    channelNames.clear();
                }
                // For example, "ATM_BCA,XL_HRN" gives two channel names, and each is later used as
                // a payment method tag.
                channelNames.addAll(Arrays.asList(channalNameStr.split(",")));
                mPymtMethodView.inits(channelNames);
            }
        }
    }
}
