/*
 * The view side of a crew message board: receives a loaded board, refresh requests and the empty
 * state.
 */
package com.rallaria.crew.view.crew;

import com.rallaria.crew.bean.CrewMsgboard;

public interface CrewMsgboardView {
    void onMsgboardLoaded(CrewMsgboard msgboard);
    void onRefresh();

    void showEmpty();
}
