package com.rallaria.crew.view.crewevent;

/**
 * Stores the selected cover path on the activity that the originating click listener holds.
 */
class CoverPickResultCallback implements StringResultCallback {

    private final CoverPickClickListener holder;

    CoverPickResultCallback(CoverPickClickListener holder) {

        this.holder = holder;
    }

    @Override
    public void onResult(String path) {
        // Only the path is stored here. Uploading happens later, when the event is saved.
        this.holder.activity.coverPath = path;
    }
}
