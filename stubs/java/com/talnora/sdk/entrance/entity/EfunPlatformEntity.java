package com.talnora.sdk.entrance.entity;

/**
 * Stand-in for the publisher SDK's platform status report (1 role info, 6 leaving).
 */
public class EfunPlatformEntity extends EfunRoleEntity {
	private int platformStatu;

	public void setPlatformStatu(int platformStatu) {
		this.platformStatu = platformStatu;
	}

	@Override
	public String toString() {
		return "status " + platformStatu + " " + super.toString();
	}
}
