package com.tendcloud.tenddata;

/**
 * Stand-in for TalkingData's mission events: each call is logged, nothing is sent.
 */
public class TDGAMission {
	public static void onBegin(String missionId) {
		TalkingDataGA.log("TDGAMission.onBegin(" + missionId + ")");
	}

	public static void onCompleted(String missionId) {
		TalkingDataGA.log("TDGAMission.onCompleted(" + missionId + ")");
	}

	public static void onFailed(String missionId, String cause) {
		TalkingDataGA.log("TDGAMission.onFailed(" + missionId + ", " + cause + ")");
	}
}
