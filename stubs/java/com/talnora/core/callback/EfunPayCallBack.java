package com.talnora.core.callback;

import android.os.Bundle;

/**
 * Stand-in for the publisher SDK's pay callback: how a payment ended.
 */
public interface EfunPayCallBack {
	void onPaySuccess(Bundle bundle);

	void onPayFailure(Bundle bundle);
}
