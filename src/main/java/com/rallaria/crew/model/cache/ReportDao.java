/*
 * Caches report summaries and chart detail lists as JSON in a per-user FileCache. The file is
 * picked in the constructor from the uid of MyInfoDao.getMyInfo, so it belongs to whoever was
 * logged in when the DAO was created. Keys combine a prefix, the uid argument and the cycle's
 * parameter string, and detail keys also add the option string. A load finds data only when it
 * builds the same key the matching save used.
 */
package com.rallaria.crew.model.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.rallaria.crew.CrewApp;
import com.rallaria.crew.bean.ChartData;
import com.rallaria.crew.bean.MyInfo;
import com.rallaria.crew.bean.Report;
import com.rallaria.crew.bean.ReportCycle;
import com.rallaria.crew.bean.ReportDetailOption;
import com.rallaria.crew.temp.dao.base.BaseDao;
import com.rallaria.crew.temp.image.FileCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReportDao extends BaseDao<Report> {

	private final String dataInfoKey = "report_data_info";
	private final String detailInfoKey = "report_detail_info";
	private FileCache cache;

	public ReportDao() {
		MyInfo me = MyInfoDao.getMyInfo();
		String fileName = "report_data_" + me.uid;
		// Stored as "report_data_" plus the uid inside the app's cache directory.
		cache = FileCache.open(new File(CrewApp.getAppContext().getCacheDir() + "/" + fileName));
	}

	public void saveDetail(int uid, ReportCycle cycle, ReportDetailOption option, List<ChartData> data) {
		// The uid and cycle string are joined with no separator; only the option string gets a "_"
		// before it.
		String file = detailInfoKey + "_" + uid + cycle.getCycleParamString() + "_" + option.getOptionString();
		cache.putString(file, JSONObject.toJSONString(data));
	}

	public List<ChartData> loadDetail(int uid, ReportCycle cycle, ReportDetailOption option) {
		String file = detailInfoKey + "_" + uid + cycle.getCycleParamString() + "_" + option.getOptionString();
		String json = cache.getString(file);
		// A missing or empty entry yields an empty list.
		return TextUtils.isEmpty(json) ? new ArrayList<ChartData>() : JSONObject.parseArray(json, ChartData.class);
	}

	public void saveReport(int uid, ReportCycle cycle, Report report) {
		// The summary key has the same shape as the detail key, minus the option part.
		cache.putString(dataInfoKey + "_" + uid + cycle.getCycleParamString(), JSONObject.toJSONString(report));
	}

	public Report loadReport(int uid, ReportCycle cycle) {
		String file = dataInfoKey + "_" + uid + cycle.getCycleParamString();
		String json = cache.getString(file);
		return JSONObject.parseObject(json, Report.class);
	}
}
