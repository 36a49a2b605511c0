package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;

/**
 * Stand-in for the publisher SDK's share request.
 */
public class EfunShareEntity {
	private EfunShareCallback efunCallBack;
	private EfunShareType shareType;
	private String shareLinkUrl;
	private String shareLinkName;
	private String shareDescrition;
	private String sharePictureUrl;
	private boolean localPicture;

	public EfunShareCallback getEfunCallBack() {
		return efunCallBack;
	}

	public void setEfunCallBack(EfunShareCallback efunCallBack) {
		this.efunCallBack = efunCallBack;
	}

	public EfunShareType getShareType() {
		return shareType;
	}

	public void setShareType(EfunShareType shareType) {
		this.shareType = shareType;
	}

	public String getShareLinkUrl() {
		return shareLinkUrl;
	}

	public void setShareLinkUrl(String shareLinkUrl) {
		this.shareLinkUrl = shareLinkUrl;
	}

	public String getShareLinkName() {
		return shareLinkName;
	}

	public void setShareLinkName(String shareLinkName) {
		this.shareLinkName = shareLinkName;
	}

	public String getShareDescrition() {
		return shareDescrition;
	}

	public void setShareDescrition(String shareDescrition) {
		this.shareDescrition = shareDescrition;
	}

	public void setSharePictureUrl(String sharePictureUrl) {
		this.sharePictureUrl = sharePictureUrl;
	}

	public void setLocalPicture(boolean localPicture) {
		this.localPicture = localPicture;
	}
}
