/*
 * Holds the process-wide updater state in one lazily created instance. That instance keeps the
 * callback UpdateHelper reads when it reports errors, and the UpdateHttpService each new helper
 * uses. Requests come from newRequest and run when their start is called.
 */
package com.valravex.yqb.update.core;

import android.content.Context;

import com.valravex.yqb.app.update.AppUpdateRepository;
import com.valravex.yqb.update.service.http.UpdateHttpService;

/**
 * Entry of the updater: hands out requests and keeps the shared callback and http service.
 */
public class UpdateManager {

    private static UpdateManager instance;
    private UpdateCallback callback;
    private UpdateHttpService httpService;

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    public static UpdateHelper.UpdateRequest newRequest(Context context) {
        return new UpdateHelper.UpdateRequest(context);
    }

    /**
     * Only one callback is kept; setting another replaces it for every later report, including
     * reports from checks already running.
     */
    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    public UpdateCallback getCallback() {
        return callback;
    }

    public void setHttpService(UpdateHttpService httpService) {
        this.httpService = httpService;
    }

    /**
     * The app's repository is used until another service is set.
     */
    public UpdateHttpService getHttpService(Context context) {
        if (httpService == null) {
            // Built with the application context, because the service is cached here and outlives
            // the calling screen.
            httpService = new AppUpdateRepository(context.getApplicationContext());
        }
        return httpService;
    }
}
