package com.talnora.sdk.entrance.entity;

/**
 * Stand-in for the publisher SDK's tracking event.
 */
public class EfunTrackingEventEntity {
	private String event;

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}
}
