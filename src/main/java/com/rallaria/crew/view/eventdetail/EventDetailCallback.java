/*
 * Receives a loaded EventDetail so the implementing view can show it.
 */
package com.rallaria.crew.view.eventdetail;

import com.rallaria.crew.bean.EventDetail;

public interface EventDetailCallback {
    void showEventDetail(EventDetail eventdetail);
}
