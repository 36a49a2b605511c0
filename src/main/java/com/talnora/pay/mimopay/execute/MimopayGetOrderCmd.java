/*
 * Creates a payment order by turning the billing bean into form parameters and posting them to the
 * order-creation page of the preferred pay host. The raw reply is stored, and the caller reads it
 * through getResponse once execute has returned.
 */
package com.talnora.pay.mimopay.execute;

import android.app.Activity;
import android.text.TextUtils;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.pay.mimopay.bean.MimopayBillingParamBean;
import com.talnora.pay.mimopay.utils.EfunParamsBuilder;
import com.talnora.pay.mimopay.utils.MimopayConstants;

import java.util.Map;

public class MimopayGetOrderCmd extends EfunCommand {
    private static final long serialVersionUID = 1L;
    private Activity ctx;
    private String mResponse;
    private MimopayBillingParamBean bean;

    public MimopayGetOrderCmd(Activity ctx, MimopayBillingParamBean bean) {
        this.ctx = ctx;
        this.bean = bean;
    }
    
    @Override
    public void execute() throws Exception {
        String orderUrl = EfunResConfiguration.getEfunPayPreferredUrl(ctx)+MimopayConstants.ORDER_CREATE_PAGE;
        Map<String, String> dataMap = EfunParamsBuilder.getObjParams(bean);
        mResponse = HttpRequest.post(orderUrl, dataMap);
        // isEmpty is true for both null and empty text. Either one triggers a single retry on the
        // spare host with the same map, and that reply is kept even if it is empty too.
        if (TextUtils.isEmpty(mResponse)) {
            orderUrl = EfunResConfiguration.getEfunPaySpareUrl(ctx)+MimopayConstants.ORDER_CREATE_PAGE;
            mResponse = HttpRequest.post(orderUrl, dataMap);
        }
    }
    
    public String getResponse(){
        return mResponse;
    }

}
