package com.talnora.sdk.entrance.constant;

/**
 * Stand-in for the publisher SDK's share targets.
 */
public enum EfunShareType {
	EFUN_SHARE_FACEBOOK, EFUN_SHARE_LINE
}
