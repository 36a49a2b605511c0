/*
 * Fetches the items that can be bought through one payment channel by posting the game code, the
 * channel name and the money type to the pay-item endpoint. The preferred host is tried first,
 * with one fallback to the spare host, and the raw reply is kept for getResponse. BillingActivity
 * parses that reply into amount buttons.
 */
package com.talnora.pay.mimopay.execute;

import android.app.Activity;
import android.text.TextUtils;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.pay.mimopay.utils.MimopayConstants;

import java.util.HashMap;
import java.util.Map;

public class MimopayGetPayItemCmd extends EfunCommand {
    private static final long serialVersionUID = 1L;
    private Activity ctx;
    private String mResponse;
    private String gameCode; // 唯一标示

    private String paymentName; // 支付名称
    private String moneyType;

    public MimopayGetPayItemCmd(Activity ctx, String paymentName, String gameCode, String moneyType) {
        this.ctx = ctx;
        this.gameCode = gameCode;
        this.paymentName = paymentName;
        this.moneyType = moneyType;
    }

    @Override
    public void execute() throws Exception {
        String orderUrl = EfunResConfiguration.getEfunPayPreferredUrl(ctx) + MimopayConstants.MIMO_PAY_ITEM_URL;
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("gameCode", gameCode);
        // The server key is channelNames, but BillingActivity passes a single payment method name
        // here.
        dataMap.put("channelNames", paymentName);
        dataMap.put("moneyType", moneyType);
        mResponse = HttpRequest.post(orderUrl, dataMap);
        // A null or empty reply from the preferred host triggers exactly one retry on the spare
        // host.
        if (TextUtils.isEmpty(mResponse)) {
            orderUrl = EfunResConfiguration.getEfunPaySpareUrl(ctx) + MimopayConstants.MIMO_PAY_ITEM_URL;
            mResponse = HttpRequest.post(orderUrl, dataMap);
        }
    }

    public String getResponse() {
        return mResponse;
    }

}
