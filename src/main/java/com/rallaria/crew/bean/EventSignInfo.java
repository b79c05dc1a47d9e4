/*
 * Holds an event's sign-in settings plus the viewer's applied and signed flags, and derives
 * sign-in phases by comparing the current Unix second with stored windows. sign_flag tells whether
 * a sign-in exists; sign_start and sign_end bound the sign-in itself, while can_sign_start and
 * can_sign_end bound when one may be created.
 */
package com.rallaria.crew.bean;

public class EventSignInfo {
	// 训练签到数据

	public static final int NOT_SIGNED = 0;
	public static final int HAS_SIGNED = 1;

	public static final int SIGN_NOT_CREATED = 0;// 未创建签到
	public static final int SIGN_CREATED = 1;// 已创建签到

	/**
	 * Phase codes returned by getSignStatus; they start at 2, and a sign-in that was never created
	 * yields 0 (SIGN_NOT_CREATED) instead.
	 */
	public static final int SIGN_NOT_START = 2;// 签到未开始
	public static final int SIGN_STARTING = 3;// 签到进行中
	public static final int SIGN_END = 4;// 签到已结束

	public int is_applied;
	public int is_signed;

	/*
	 * 比赛签到属性
	 */
	public String event_id = "";
	public int crewid;
	public int sign_cnt;// 已签到人数
	public int sign_start;
	public int sign_end;
	public double sign_radius;
	public String sign_location;
	public int sign_flag;

	public int can_sign_start;// 可以创建签到的时间
	public int can_sign_end;// 创建签到结束的时间

	public float event_rate;// 比赛完成率
	public int not_sign_cnt;// 比赛未签到的人数
	public float self_rate; // 个人完成率
	public double sign_lat;
	public double sign_lng;

	public EventSignInfo(String event_id){
		this.event_id = event_id;
	}
	
	public EventSignInfo(){
		
	}

	/**
	 * Both ends count as running: with sign_start 100 and sign_end 200, second 99 gives
	 * SIGN_NOT_START, 100 and 200 give SIGN_STARTING, 201 gives SIGN_END.
	 */
	public int getSignStatus() {
		int status = 0;
		if (sign_flag == SIGN_CREATED) {
			int timestamp = (int) (System.currentTimeMillis() / 1000);
			if (timestamp < sign_start) {
				return SIGN_NOT_START;
			} else if (timestamp <= sign_end) {
				return SIGN_STARTING;
			} else {
				return SIGN_END;
			}
		}
		return status;
	}

	public String getSignStatusName() {
		String signName = "";
		switch (getSignStatus()) {
		case SIGN_NOT_CREATED:
			signName = "签到未发起";
			break;
		case SIGN_NOT_START:
			signName = "签到未开始";
			break;
		case SIGN_STARTING:
			signName = "签到进行中";
			break;
		case SIGN_END:
			signName = "签到已结束";
			break;
		default:
			break;
		}
		return signName;
	}

	public boolean isSigning() {
		boolean signing = false;
		int timestamp = (int) (System.currentTimeMillis() / 1000);

		if (sign_flag == SIGN_CREATED && timestamp >= sign_start
				&& timestamp <= sign_end) {
			return true;
		}

		return signing;
	}

	/**
	 * True only while no sign-in exists (sign_flag 0) and the current second lies inside the
	 * inclusive creation window; isCanCreateSignEnd covers the time after it.
	 */
	public boolean canCreateSign() {
		boolean canSign = false;
		if (sign_flag == 0) {
			long timestamp = System.currentTimeMillis() / 1000;
			if (can_sign_start <= timestamp && timestamp <= can_sign_end) {
				return true;
			}
		}
		return canSign;
	}
	
	public boolean isCanCreateSignEnd(){
		if (sign_flag == 0) {
			long timestamp = System.currentTimeMillis() / 1000;
			if (timestamp > can_sign_end) {
				return true;
			}
		}
		return false;
	}
	
	public boolean hasCreateSign() {
		return sign_flag == SIGN_CREATED;
	}

	public boolean hasSigned() {
		return is_signed == HAS_SIGNED;
	}

	public boolean isApply() {
		return is_applied == 1;
	}

	public boolean isSignEnd() {
		return getSignStatus() == SIGN_END;
	}
}
