/*
 * Once saving finishes, tells EventCreateEditActivity through the save listener that the event was
 * saved.
 */
package com.rallaria.crew.view.crewevent;

class SaveEventCallback implements CompletionCallback {
    final SaveEventClickListener owner;

    SaveEventCallback(SaveEventClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        owner.activity.onEventSaved();

    }

}
