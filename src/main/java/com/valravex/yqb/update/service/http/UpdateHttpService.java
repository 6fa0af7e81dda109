package com.valravex.yqb.update.service.http;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.Map;

/**
 * Network side of the updater: the version request and the apk download. The app supplies it
 * (AppUpdateRepository), so the updater itself knows nothing of the app's http stack.
 */
public interface UpdateHttpService {

    /**
     * The tag is the url of the request.
     */
    void asyncGet(@NonNull String tag, @NonNull Map<String, Object> params, @NonNull Callback callback);

    /**
     * The updater's version check uses only this method, with an empty parameter map.
     */
    void asyncPost(@NonNull String tag, @NonNull Map<String, Object> params, @NonNull Callback callback);

    /**
     * Downloads the file at the url given as tag into dir/name.
     */
    void download(@NonNull String tag, @NonNull String dir, @NonNull String name, @NonNull DownloadCallback callback);

    void cancelDownload(@NonNull String tag);

    interface Callback {
        /**
         * @param result the version data as a JSON string
         */
        void onSuccess(String result);

        void onError(Throwable error);
    }

    /**
     * The updater creates its progress dialog in onStart, so progress reported before onStart is
     * not shown.
     */
    interface DownloadCallback {
        void onStart();

        /**
         * @param progress 0 to 1
         * @param total    file size in bytes
         */
        void onProgress(float progress, long total);

        /**
         * The updater dismisses its progress dialog here and in onError before acting.
         */
        void onSuccess(File file);

        void onError(Throwable error);
    }
}
