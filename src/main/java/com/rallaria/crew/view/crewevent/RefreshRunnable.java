package com.rallaria.crew.view.crewevent;

/**
 * Sets the fragment's swipe refresh layout to show the spinner.
 */
class RefreshRunnable implements Runnable {

    private final CrewEventListBaseFragment fragment;

    RefreshRunnable(CrewEventListBaseFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Disabling first stops the user from starting a second pull gesture while the spinner is
        // shown.
        fragment.refreshLayout.setEnabled(false);
        fragment.refreshLayout.setRefreshing(true);
    }
}
