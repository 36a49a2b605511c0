package com.talnora.sdk.callback;

import android.os.Bundle;

/**
 * Stand-in for the publisher SDK's share callback.
 */
public interface EfunShareCallback {
	void onShareSuccess(Bundle bundle);

	void onShareFail(Bundle bundle);
}
