/*
 * Callback through which the notice presenter hands a loaded list of notices to the list screen.
 */
package com.rallaria.crew.view.home.crewnotice;

import com.rallaria.crew.bean.CrewMsgboard;

import java.util.List;

public interface NoticeListView {

  void showList(List<CrewMsgboard> list);
}
