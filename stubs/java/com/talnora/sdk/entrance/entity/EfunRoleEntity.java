package com.talnora.sdk.entrance.entity;

/**
 * Stand-in for the role fields that the publisher SDK's pay and platform requests share.
 */
public class EfunRoleEntity {
	private String userId;
	private String serverCode;
	private String creditId;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String remark;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getServerCode() {
		return serverCode;
	}

	public void setServerCode(String serverCode) {
		this.serverCode = serverCode;
	}

	public String getCreditId() {
		return creditId;
	}

	public void setCreditId(String creditId) {
		this.creditId = creditId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Override
	public String toString() {
		return "userId=" + userId + " serverCode=" + serverCode + " creditId=" + creditId + " roleId=" + roleId
				+ " roleName=" + roleName + " roleLevel=" + roleLevel + " remark=" + remark;
	}
}
