package com.rallaria.crew.presenter.crewapplication;

import com.rallaria.crew.bean.CrewApplication;

import java.util.List;

public interface CrewApplicationPresenter {
    // 加载数据
    void loadApplications(int lasttime);
    // 同意某人的入群申请
    void acceptApplication(int joinid, int uid);
    // 拒绝某人的入群申请
    void rejectApplication(int joinid, int uid);
    /**
     * In CrewApplicationPresenterImpl this time and getProcessedCount read the local store without
     * any network request.
     */
    int getLatestTime();
    // 返回所有的申请
    List<CrewApplication> getApplications();
    int getProcessedCount();
    // 设置为已读
    void clearApplications();
}
