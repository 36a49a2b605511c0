/*
 * Asks the pay server which payment types are available for a game by posting only the game code
 * to the pay-type endpoint. The preferred host is tried first, and the spare host once if the
 * reply is null or empty. execute stores whichever reply it got, and getResponse returns it, or
 * null if execute has not run.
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

public class MimopayGetPayTypeCmd extends EfunCommand {
    private static final long serialVersionUID = 1L;
    private Activity ctx;
    private String mResponse;
    private String gameCode;

    public MimopayGetPayTypeCmd(Activity ctx, String gameCode) {
        this.ctx = ctx;
        this.gameCode = gameCode;
    }

    @Override
    public void execute() throws Exception {
        String orderUrl = EfunResConfiguration.getEfunPayPreferredUrl(ctx) + MimopayConstants.MIMO_PAY_TYPE_URL;
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("gameCode", gameCode);
        mResponse = HttpRequest.post(orderUrl, dataMap);
        if (TextUtils.isEmpty(mResponse)) {
            orderUrl = EfunResConfiguration.getEfunPaySpareUrl(ctx) + MimopayConstants.MIMO_PAY_TYPE_URL;
            mResponse = HttpRequest.post(orderUrl, dataMap);
        }
    }

    public String getResponse() {
        return mResponse;
    }

}
