package com.talnora.platform.login.comm.bean;

/**
 * Stand-in for the publisher SDK's login result: code, user id, sign and timestamp.
 */
public class LoginParameters {
	private final String code;
	private final Long userId;
	private final String sign;
	private final long timestamp;

	public LoginParameters(String code, Long userId, String sign, long timestamp) {
		this.code = code;
		this.userId = userId;
		this.sign = sign;
		this.timestamp = timestamp;
	}

	public String getCode() {
		return code;
	}

	public Long getUserId() {
		return userId;
	}

	public String getSign() {
		return sign;
	}

	public long getTimestamp() {
		return timestamp;
	}
}
