/*
 * Enumerates the report metrics and maps each one to the matching Report field name, a display
 * label and a unit string.
 */
package com.rallaria.crew.bean;

public enum ReportDetailOption {
	CHECKIN_RATE,
	TOTAL_METER,
	AVG_METER,
	AVG_SECOND,
	KM10,
	HALF,
	FULL,
	JOIN,
	LEFT;
	
	/**
	 * Returned names match Report's field names, for example KM10 gives total_10k and CHECKIN_RATE
	 * gives total_checkin_rate.
	 */
	public String getOptionString(){
		String string = "";
		switch (this) {
		case CHECKIN_RATE:
			string = "total_checkin_rate";
			break;
		case TOTAL_METER:
			string = "total_meter";
			break;
		case AVG_METER:
			string = "avg_meter";
			break;
		case AVG_SECOND:
			string = "avg_second";
			break;
		case KM10:
			string = "total_10k";
			break;
		case HALF:
			string = "total_half";
			break;
		case FULL:
			string = "total_full";
			break;
		case JOIN:
			string = "total_join";
			break;
		case LEFT:
			string = "total_left";
			break;
		}
		return string;
	}
	
	public String getOptionName(){
		String string = "";
		switch (this) {
		case CHECKIN_RATE:
			string = "打卡率";
			break;
		case TOTAL_METER:
			string = "总跑量";
			break;
		case AVG_METER:
			string = "人均跑量";
			break;
		case AVG_SECOND:
			string = "人均跑步时间";
			break;
		case KM10:
			string = "10KM达成率";
			break;
		case HALF:
			string = "半马达成率";
			break;
		case FULL:
			string = "全马达成率";
			break;
		case JOIN:
			string = "加入人数";
			break;
		case LEFT:
			string = "离开人数";
			break;
		}
		return string;
	}
	
	public String getUnit(){
		String string = "";
		switch (this) {
		case CHECKIN_RATE:
			// CHECKIN_RATE is the only percentage; the two meter options share one distance unit
			// and the remaining count options share a person unit.
			string = "%";
			break;
		case TOTAL_METER:
			string = "公里";
			break;
		case AVG_METER:
			string = "公里";
			break;
		case AVG_SECOND:
			// A format pattern with two %s slots, for hours then minutes; String.format with 1 and
			// 30 gives 1h30min.
			string = "%sh%smin";
			break;
		case KM10:
			string = "人";
			break;
		case HALF:
			string = "人";
			break;
		case FULL:
			string = "人";
			break;
		case JOIN:
			string = "人";
			break;
		case LEFT:
			string = "人";
			break;
		}
		return string;
	}
}
