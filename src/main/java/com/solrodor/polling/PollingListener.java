package com.solrodor.polling;

/**
 * Called on each polling round of a pollingId, with the action it was started with.
 */
public interface PollingListener {
    void onPolling(int pollingId, String action);
}
