package com.dratalor.bus.models;

/**
 * A boarding or drop-off point of a service: platform code, id, name, time and its kind
 * ("BOARDING POINT" / "DROPOFF POINT").
 */
public class BoardingDropPoint {

	String pointCode, pointId, pointName, pointTime, pointInfo;

	public BoardingDropPoint(String pointCode, String pointId, String pointName, String pointTime, String pointInfo) {
		this.pointCode = pointCode;
		this.pointId = pointId;
		this.pointName = pointName;
		this.pointTime = pointTime;
		this.pointInfo = pointInfo;
	}

	public String sGetPlatformNo() {
		return pointCode;
	}

	public String sGetPointID() {
		return pointId;
	}

	public String sGetPointName() {
		return pointName;
	}

	public String sGetTime() {
		return pointTime;
	}
}
