/*
 * Shows the amounts that can be bought through the payment channel chosen earlier, and starts the
 * matching Mimopay payment when one is tapped. onCreate reads the billing bean from the intent,
 * classifies the channel and runs MimopayGetPayItemCmd asynchronously. Its callback parses the
 * reply into one button per item inside the BillingView container. onClick turns the tapped
 * button's text back into an amount and a stone count, writes them into the shared bean and
 * dispatches on channelName to the EfunMimopayEntrance call for that channel. The bean,
 * channelName, gameCurrency and payMap must be filled in by onCreate and its callback before
 * clicks can be handled.
 */
package com.talnora.pay.mimopay.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.task.EfunCommandAsyncTask;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.pay.mimopay.EfunMimopayEntrance;
import com.talnora.pay.mimopay.bean.MimopayBillingParamBean;
import com.talnora.pay.mimopay.callback.PaymentCallback;
import com.talnora.pay.mimopay.execute.MimopayGetPayItemCmd;
import com.talnora.pay.mimopay.ui.base.BillingView;
import com.talnora.pay.mimopay.utils.EfunHelper;
import com.talnora.pay.mimopay.utils.MimopayConstants;
import com.talnora.pay.mimopay.utils.MimopayConstants.PayType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计费界面，点卡充值界面
 * 
 *
 */
public class BillingActivity extends Activity implements android.view.View.OnClickListener {

    /**
     * Billing parameters sent by PymtMethodActivity. onClick writes the chosen amount and stones
     * into this object before handing it to the payment call.
     */
    private MimopayBillingParamBean mBean = null;
    private BillingView layout;
    private Context ctx;
    private Bundle mBundle;
    /**
     * Payment method name taken from the bean. It sets the flags below and picks the branch taken
     * in onClick.
     */
    private String channelName = null;
    /**
     * Currency label appended to each item text and to the product name.
     */
    private String gameCurrency;
    /**
     * Raw "amount:stones" entries split from the server's ratio string.
     */
    private List<String> payItems = new ArrayList<String>();
    /**
     * Set only for TELKOMSEL_FLEXI, whose displayed amounts include a 10% fee.
     */
    private boolean isUpoint = false;
    private boolean isPointCard = false;// 判断点卡支付时是否打印提示语，如果为true，打印提示
    /**
     * Keys are the fee-inclusive amounts as shown on the buttons, and values are the base amounts;
     * for example, 10000 is stored under the key 11000.
     */
    private Map<String, String> payMap = new HashMap<String, String>();// upoint实际充值数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView or Android throws, so these two
        // calls stay above it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        layout = new BillingView(this);
        // The back icon shares this activity as its listener, and onClick tells it apart from the
        // item buttons by identity.
        layout.getBackIV().setOnClickListener(this);
        setContentView(layout);
        ctx = this;
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mBean = (MimopayBillingParamBean) mBundle.getSerializable(MimopayConstants.EXTRA_BUNDLE_KEY);
        }
        // Without a bean there is nothing to bill, so the screen closes before any request is
        // sent.
        if (mBean == null) {
            finish();
        } else {
            channelName = mBean.getPaymentMethod();
            // The isEmpty checks protect the equals calls from a null method name. An unlisted
            // name leaves both flags false.
            if (!TextUtils.isEmpty(channelName) && channelName.equals("TELKOMSEL_FLEXI")) {// flexi
                isUpoint = true;
                payMap.clear();
            } else if (!TextUtils.isEmpty(channelName) && (channelName.equals("SEVELIN_VOUCHER")
                    || channelName.equals("SMARTFREN_VOUCHER") || channelName.equals("XL_HRN"))) {
                isPointCard = true;
            }
            gameCurrency = EfunResourceUtil.findStringByName(this, "game_currency");
            // The item request is built from the bean's payment method, game code and money type.
            // Its reply is handled in cmdCallBack below after EfunCommandAsyncTask runs the
            // command.
            MimopayGetPayItemCmd moneyCmd = new MimopayGetPayItemCmd(BillingActivity.this, mBean.getPaymentMethod(),
                    mBean.getGameCode(), mBean.getMoneyType());
            moneyCmd.setCommandMsg("waiting...");
            moneyCmd.setCallback(new EfunCommandCallBack() {

                @Override
                public void cmdCallBack(EfunCommand paramEfunCommand) {
                    EfunLogUtil.logD("$$Mimopay : [" + "responseString: " + paramEfunCommand.getResponse() + "]");
                    String mResponse = paramEfunCommand.getResponse();
                    // A null or empty reply means neither host answered, so the screen closes.
                    if (TextUtils.isEmpty(mResponse)) {
                        EfunLogUtil.logI("网络链接失败...");
                        finish();
                    } else {
                        try {
                            JSONObject jsonObj = new JSONObject(mResponse);
                            String code = jsonObj.optString("code");
                            // Only "1000" counts as success. Any other code just logs and leaves
                            // the container without buttons.
                            if (code.equals("1000")) {
                                String ratioStr = jsonObj.optString("mimopayRatio");
                                // mimopayRatio is a comma-separated list of amount:stones pairs;
                                // for example, "10000:100,20000:210" gives two entries.
                                String[] ratioItems = ratioStr.split(",");
                                for (int i = 0; i < ratioItems.length; i++) {
                                    payItems.add(ratioItems[i]);
                                }
                                if (payItems.size() == 0)
                                    return;
                                // The pay_item format string is filled with the money type, the
                                // amount, the stones text and the currency label for each button.
                                int txtId = EfunResourceUtil.findStringIdByName(ctx, "pay_item");
                                for (String items : payItems) {
                                    String[] itme = items.split(":");
                                    // The amount may arrive as a decimal, and the cast truncates
                                    // it, so "10000.9" becomes 10000.
                                    int gamePay = (int) Float.parseFloat(itme[0]);
                                    String text;
                                    if (isUpoint) {
                                        // flexi 充值数量要加上手续费
                                        text = getResources().getString(txtId, mBean.getMoneyType(),
                                                (int) (gamePay * 1.1) + "", itme[1], gameCurrency);
                                        // The displayed amount is gamePay*1.1 truncated, so 10000
                                        // shows as 11000. This entry lets onClick recover 10000
                                        // from the button text.
                                        payMap.put((int) (gamePay * 1.1) + "", gamePay + "");
                                    } else {
                                        text = getResources().getString(txtId, mBean.getMoneyType(),
                                                gamePay + "", itme[1], gameCurrency);
                                    }
                                    // onClick parses each button's text, so the pay_item format
                                    // must keep the amount left of "=" and the stones right of it.
                                    Button mButton = layout.createComponent(text);
                                    layout.getContainerLayout().addView(mButton);
                                    mButton.setOnClickListener(BillingActivity.this);
                                }
                                // 如果是点卡支付，打印提示
                                if (isPointCard) {
                                    LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    // The margin scales with screen height: on a 1920-pixel-tall
                                    // screen it is (int)(1920*0.0203) = 38 pixels, applied to the
                                    // left and top.
                                    int margin = (int) (layout.getScreenHeight() * 0.0203);
                                    txtParams.setMargins(margin, margin, 0, 0);
                                    TextView promptTxt = new TextView(ctx);
                                    promptTxt.setLayoutParams(txtParams);
                                    promptTxt.setText(EfunResourceUtil.findStringIdByName(ctx, "e_mimo_pay_prompt"));
                                    layout.getContainerLayout().addView(promptTxt);
                                }
                            } else {
                                EfunLogUtil.logI("获取储值项失败！！！");
                            }
                        } catch (JSONException e) {
                            // JSON parsing fails only at the constructor above, before any button
                            // is added, so the screen stays open and empty.
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Starts the request, and nothing later in onCreate waits for its result.
            new EfunCommandAsyncTask(this, moneyCmd).asyncExcute();
        }
    }

    @Override
    public void onClick(View paramView) {
        // The back icon closes the screen. Every other view given this listener is an item button
        // built in the callback above.
        if (paramView == layout.getBackIV()) {
            finish();
        } else {
            String text = ((Button) paramView).getText().toString();
            // button text: amount on the left of "=", stones on the right
            String[] str = text.split("=");
            // The left part holds the amount. For flexi this is the fee-inclusive amount, which is
            // later mapped back through payMap.
            String gamePay = EfunHelper.getDist(str[0]).trim();
            String[] stones = EfunHelper.getDist(str[1]).trim().split(",");
            // The stones side holds one number or two comma-separated numbers that are summed, so
            // "100,10" gives 110. Any other count leaves stone at 0.
            int stone = 0;
            if (stones.length == 1) {
                stone = Integer.parseInt(stones[0]);
            } else if (stones.length == 2) {
                stone = Integer.parseInt(stones[0]) + Integer.parseInt(stones[1]);
            }
            mBean.setGamePay(gamePay);
            mBean.setStone(stone + "");
            // The product name is the stone count followed by the currency label, such as 110 plus
            // the game_currency string.
            final String productName = stone + gameCurrency;
            // Each branch below passes the updated bean to the EfunMimopayEntrance call for its
            // channel.
            if (channelName.equals("SMARTFREN_VOUCHER")) {
                EfunMimopayEntrance.getInstance().mimopayTopupInUI(BillingActivity.this, PayType.TOPUP_SMARTFREN,
                        productName, true, null, EfunMimopayEntrance.getCallback(), mBean);

            } else if (channelName.equals("SEVELIN_VOUCHER")) {
                EfunMimopayEntrance.getInstance().mimopayTopupInUI(BillingActivity.this, PayType.TOPUP_SEVELIN,
                        productName, true, null, EfunMimopayEntrance.getCallback(), mBean);
            } else if (channelName.equals("ATM_BCA")) {
                // ATM payments first show a confirmation view built from the bean. The payment
                // call starts only when its confirm control is clicked.
                EfunHelper.createConfirmView(BillingActivity.this, mBean, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The dialog stays up until the local PaymentCallback reports an outcome.
                        // All three of its methods dismiss it if it is still showing.
                        final ProgressDialog dialog = ProgressDialog.show(BillingActivity.this.ctx, "",
                                "waiting...");
                        EfunMimopayEntrance.getInstance().mimopayATMInQuiet(BillingActivity.this, PayType.ATM_BCA,
                                productName, true, new PaymentCallback() {

                                    @Override
                                    public void onfinishfailPay() {
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onfinishSuccessPay(String paramJsonString) {
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                        // The success result is a semicolon-separated string, and
                                        // its parts are handed to the result view.
                                        String[] str = paramJsonString.split(";");

                                        EfunHelper.createResultView(BillingActivity.this, mBean, str,
                                                new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        // The entrance-level callback may be null, so it is
                                                        // checked before success is reported with an empty
                                                        // result.
                                                        if (EfunMimopayEntrance.getCallback() != null) {
                                                            EfunMimopayEntrance.getCallback().onfinishSuccessPay("");
                                                        }
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onError() {
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                }, mBean);
                    }
                });

            } else if (channelName.equals("ATM_BERSAMA")) {
                // Same flow as ATM_BCA; only the pay type passed to mimopayATMInQuiet differs.
                EfunHelper.createConfirmView(BillingActivity.this, mBean, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final ProgressDialog dialog = ProgressDialog.show(BillingActivity.this.ctx, "",
                                "waiting...");
                        EfunMimopayEntrance.getInstance().mimopayATMInQuiet(BillingActivity.this, PayType.ATM_BERSAMA,
                                productName, true, new PaymentCallback() {

                                    @Override
                                    public void onfinishfailPay() {
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onfinishSuccessPay(String result) {
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                        String[] str = result.split(";");
                                        EfunHelper.createResultView(BillingActivity.this, mBean, str,
                                                new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        if (EfunMimopayEntrance.getCallback() != null) {
                                                            EfunMimopayEntrance.getCallback().onfinishSuccessPay("");
                                                        }
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onError() {
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                }, mBean);
                    }
                });

            } else if (channelName.equals("TELKOMSEL_FLEXI")) {// flexi
                Log.d("efun", "======upoint=========");

                // Replaces the displayed fee-inclusive amount with the base amount stored in
                // payMap. Map.get returns null if the text matches no key.
                mBean.setGamePay(payMap.get(gamePay));
                EfunMimopayEntrance.getInstance().mimopayUpointInQuiet(BillingActivity.this, PayType.UPOINT, productName, false,
                        null, true, EfunMimopayEntrance.getCallback(), mBean);
            } else if (channelName.equals("XL_AIRTIME")) {
                Log.d("efun", "======XLAIRTIME=========");

                EfunMimopayEntrance.getInstance().mimopayXLInQuiet(BillingActivity.this, PayType.XLAIRTIME, productName, false,
                        null, null, true, EfunMimopayEntrance.getCallback(), mBean);
            } else if (channelName.equals("XL_HRN")) {
                // XL_HRN is one of the voucher channels, so its button list also ends with the
                // prompt text added in onCreate.
                EfunMimopayEntrance.getInstance().mimopayXLInUI(BillingActivity.this, PayType.XLHRN, productName, true,
                        null, EfunMimopayEntrance.getCallback(), mBean);
            } else if (channelName.equals("MPOINT")) {
            } else if (channelName.equals("DPOINT")) {
            }
        }

    }

}
