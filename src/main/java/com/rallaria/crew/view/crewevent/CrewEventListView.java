package com.rallaria.crew.view.crewevent;

import com.rallaria.crew.bean.CrewEvent;

import java.util.List;

/**
 * Lets a presenter hand back a loaded event list or an error text.
 */
public interface CrewEventListView {
    void showEvents(List<CrewEvent> events);
    void showError(String message);
}
