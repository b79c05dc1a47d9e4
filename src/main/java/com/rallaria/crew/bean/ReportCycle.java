/*
 * Lists the report periods and, for each, gives a display label, the lowercase parameter string,
 * and a heading built from a period's start and end times.
 */
package com.rallaria.crew.bean;

import java.text.SimpleDateFormat;

import org.joda.time.DateTime;

public enum ReportCycle {
	DAY,WEEK,MONTH,YEAR;
	
	public String getCycleName(){
		String string = "当天";
		switch (this) {
		case DAY:
			string = "当天";
			break;
		case WEEK:
			string = "本周";
			break;
		case MONTH:
			string = "本月";
			break;
		case YEAR:
			string = "本年";
			break;
		}
		return string;
	}
	
	public String getCycleParamString(){
		String string = "day";
		switch (this) {
		case DAY:
			string = "day";
			break;
		case WEEK:
			string = "week";
			break;
		case MONTH:
			string = "month";
			break;
		case YEAR:
			string = "year";
			break;
		}
		return string;
	}

	/**
	 * Times are epoch milliseconds read in the default zone; WEEK gives both dates, dropping the
	 * trailing day character when the years differ, MONTH the start month, YEAR the start year,
	 * and DAY an empty string.
	 */
	public String getCycleTime(long start_time ,long end_time) {
		DateTime start = new DateTime(start_time);
		DateTime end = new DateTime(end_time);

		String time = "";
		switch (this) {
		case WEEK:
			if(start.getYear() == end.getYear()){
				time = new SimpleDateFormat("MM月dd日").format(start.getMillis())+" - "+new SimpleDateFormat("MM月dd日").format(end.getMillis());
			}else{
				time = new SimpleDateFormat("MM月dd").format(start.getMillis())+" - "+new SimpleDateFormat("MM月dd").format(end.getMillis());
			}
			
			break;
		case MONTH:
			time = start.getMonthOfYear()+"月";
			break;
		case YEAR:
			time = start.getYear()+"年";
			break;
		default:
			break;
		}
		return time;
	}
}
