package com.rallaria.crew.bean;

/**
 * Fields are package-private, so code outside this package must use the accessors below.
 */
public class Report {
	int crewid;
     /**
      * ReportCycle.getCycleTime reads its arguments as epoch milliseconds, so these values must be
      * in milliseconds by the time they reach it.
      */
     int cycle_start_time;
     int cycle_end_time;
     /**
      * Each total count pairs with a stored float rate, and the rate is never computed from the
      * count here.
      */
     int total_10k;
     float total_10k_rate;
     int total_half;
     float total_half_rate;
     int total_full;
     float total_full_rate;
     int total_checkin;
     float total_checkin_rate;
     int total_join;
     int total_left;
     int total_member;
     /**
      * ReportDetailOption.getOptionString returns these exact field names; keep both in step when
      * renaming a field.
      */
     double total_meter;
     int total_second;
     double avg_meter;
     /**
      * The AVG_SECOND unit pattern "%sh%smin" needs this value split into hours and minutes before
      * formatting.
      */
     int avg_second;
	/**
	 * @return the crewid
	 */
	public int getCrewid() {
		return crewid;
	}
	/**
	 * @param crewid the crewid to set
	 */
	public void setCrewid(int crewid) {
		this.crewid = crewid;
	}
	/**
	 * @return the cycle_start_time
	 */
	public int getCycle_start_time() {
		return cycle_start_time;
	}
	/**
	 * @param cycle_start_time the cycle_start_time to set
	 */
	public void setCycle_start_time(int cycle_start_time) {
		this.cycle_start_time = cycle_start_time;
	}
	/**
	 * @return the cycle_end_time
	 */
	public int getCycle_end_time() {
		return cycle_end_time;
	}
	/**
	 * @param cycle_end_time the cycle_end_time to set
	 */
	public void setCycle_end_time(int cycle_end_time) {
		this.cycle_end_time = cycle_end_time;
	}
	/**
	 * @return the total_10k
	 */
	public int getTotal_10k() {
		return total_10k;
	}
	/**
	 * @param total_10k the total_10k to set
	 */
	public void setTotal_10k(int total_10k) {
		this.total_10k = total_10k;
	}
	/**
	 * @return the total_10k_rate
	 */
	public float getTotal_10k_rate() {
		return total_10k_rate;
	}
	/**
	 * @param total_10k_rate the total_10k_rate to set
	 */
	public void setTotal_10k_rate(float total_10k_rate) {
		this.total_10k_rate = total_10k_rate;
	}
	/**
	 * @return the total_half
	 */
	public int getTotal_half() {
		return total_half;
	}
	/**
	 * @param total_half the total_half to set
	 */
	public void setTotal_half(int total_half) {
		this.total_half = total_half;
	}
	/**
	 * @return the total_half_rate
	 */
	public float getTotal_half_rate() {
		return total_half_rate;
	}
	/**
	 * @param total_half_rate the total_half_rate to set
	 */
	public void setTotal_half_rate(float total_half_rate) {
		this.total_half_rate = total_half_rate;
	}
	/**
	 * @return the total_full
	 */
	public int getTotal_full() {
		return total_full;
	}
	/**
	 * @param total_full the total_full to set
	 */
	public void setTotal_full(int total_full) {
		this.total_full = total_full;
	}
	/**
	 * @return the total_full_rate
	 */
	public float getTotal_full_rate() {
		return total_full_rate;
	}
	/**
	 * @param total_full_rate the total_full_rate to set
	 */
	public void setTotal_full_rate(float total_full_rate) {
		this.total_full_rate = total_full_rate;
	}
	/**
	 * @return the total_checkin
	 */
	public int getTotal_checkin() {
		return total_checkin;
	}
	/**
	 * @param total_checkin the total_checkin to set
	 */
	public void setTotal_checkin(int total_checkin) {
		this.total_checkin = total_checkin;
	}
	/**
	 * @return the total_checkin_rate
	 */
	public float getTotal_checkin_rate() {
		return total_checkin_rate;
	}
	/**
	 * @param total_checkin_rate the total_checkin_rate to set
	 */
	public void setTotal_checkin_rate(float total_checkin_rate) {
		this.total_checkin_rate = total_checkin_rate;
	}
	/**
	 * @return the total_join
	 */
	public int getTotal_join() {
		return total_join;
	}
	/**
	 * @param total_join the total_join to set
	 */
	public void setTotal_join(int total_join) {
		this.total_join = total_join;
	}
	/**
	 * @return the total_left
	 */
	public int getTotal_left() {
		return total_left;
	}
	/**
	 * @param total_left the total_left to set
	 */
	public void setTotal_left(int total_left) {
		this.total_left = total_left;
	}
	/**
	 * @return the total_member
	 */
	public int getTotal_member() {
		return total_member;
	}
	/**
	 * @param total_member the total_member to set
	 */
	public void setTotal_member(int total_member) {
		this.total_member = total_member;
	}
	/**
	 * @return the total_meter
	 */
	public double getTotal_meter() {
		return total_meter;
	}
	/**
	 * @param total_meter the total_meter to set
	 */
	public void setTotal_meter(double total_meter) {
		this.total_meter = total_meter;
	}
	/**
	 * @return the total_second
	 */
	public int getTotal_second() {
		return total_second;
	}
	/**
	 * @param total_second the total_second to set
	 */
	public void setTotal_second(int total_second) {
		this.total_second = total_second;
	}
	/**
	 * @return the avg_meter
	 */
	public double getAvg_meter() {
		return avg_meter;
	}
	/**
	 * @param avg_meter the avg_meter to set
	 */
	public void setAvg_meter(double avg_meter) {
		this.avg_meter = avg_meter;
	}
	/**
	 * @return the avg_second
	 */
	public int getAvg_second() {
		return avg_second;
	}
	/**
	 * @param avg_second the avg_second to set
	 */
	public void setAvg_second(int avg_second) {
		this.avg_second = avg_second;
	}

}
