package com.valravex.yqb.update.core;

/**
 * Receives the update checks that end without an update being offered.
 */
public interface UpdateCallback {
    /**
     * Gets every error, including the no-new-version notice of a manual check.
     */
    void onError(UpdateError error);
}
