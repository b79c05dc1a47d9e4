package com.rallaria.crew.view.crewevent;

/**
 * List callbacks keyed by both an adapter position and an event id, plus a message display.
 */
public interface EventOperationView {
    void showMessage(String message);
    void addItem(int position, String eventId);
    void removeItem(int position, String eventId);
    void updateItem(int position, String eventId);
}
