package com.talnora.sdk.entrance.constant;

/**
 * Stand-in for the publisher SDK's pay types: the app store, and four Mimopay channels.
 */
public enum EfunPayType {
	PAY_GOOGLE, PAY_MIMOPAY_XL_AIRTIME, PAY_MIMOPAY_UPOINT, PAY_MIMOPAY_ATM_BERSAMA, PAY_MIMOPAY_ATM_BCA
}
