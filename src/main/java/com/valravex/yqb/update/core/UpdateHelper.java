/*
 * Runs a single update check from request to install. UpdateRequest collects the url and flags,
 * and start builds a fresh UpdateHelper. Its check posts to the url through the shared
 * UpdateHttpService, parses the reply into an AppVersion with Gson and compares that version with
 * the installed versionName. A newer version opens an offer dialog; its confirm button downloads
 * the apk into a cache directory and then opens the system installer. Each failure becomes an
 * UpdateError for the manager's callback, and one progressDialog field is reused across the check
 * and the download.
 */
package com.valravex.yqb.update.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valravex.yqb.update.service.http.UpdateHttpService;
import com.garrilix.data.AppVersion;

import java.io.File;
import java.util.HashMap;

/**
 * Runs one update check: asks the server for the newest version, compares it with the installed
 * one, offers the update and downloads and installs the apk.
 */
public class UpdateHelper {

    /**
     * Must match the authority of the FileProvider declared in the manifest, or getUriForFile in
     * install throws.
     */
    private static final String FILE_PROVIDER = "com.valravex.yqb.provider";

    private final UpdateRequest request;
    private final UpdateHttpService httpService;
    /**
     * Set by showProgress and nulled by dismissProgress; it stays null when the context cannot
     * host dialogs, which is why onProgress checks it.
     */
    private ProgressDialog progressDialog;

    UpdateHelper(UpdateRequest request) {
        this.request = request;
        // The service is fetched when the helper is built, so a service set on the manager later
        // does not affect a check already started.
        this.httpService = UpdateManager.getInstance().getHttpService(request.context);
    }

    /**
     * One check. An auto check stays silent unless there is a new version; a check with
     * showDialog shows a progress dialog while it runs.
     */
    public static class UpdateRequest {
        final Context context;
        String url;
        boolean autoCheck;
        boolean showDialog;

        /**
         * Package-private, so requests come from UpdateManager.newRequest; both flags start as
         * false.
         */
        UpdateRequest(Context context) {
            this.context = context;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setAutoCheck(boolean autoCheck) {
            this.autoCheck = autoCheck;
        }

        public void setShowDialog(boolean showDialog) {
            this.showDialog = showDialog;
        }

        /**
         * Each start builds a new helper, so two starts run independent checks, each with its own
         * progress dialog.
         */
        public void start() {
            new UpdateHelper(this).check();
        }
    }

    void check() {
        if (request.showDialog) {
            showProgress("正在检查更新...", true);
        }
        // The url is passed as the service's tag, with an empty parameter map; both callbacks
        // close the checking dialog first.
        httpService.asyncPost(request.url, new HashMap<String, Object>(), new UpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                dismissProgress();
                AppVersion version;
                // Malformed JSON and an empty reply (Gson returns null for it) both end up as
                // CHECK_PARSE_FAILED below.
                try {
                    version = new Gson().fromJson(result, AppVersion.class);
                } catch (JsonSyntaxException e) {
                    version = null;
                }
                if (version == null || TextUtils.isEmpty(version.getNewVersion())) {
                    reportError(new UpdateError(UpdateError.CHECK_PARSE_FAILED, "版本信息获取失败"));
                    return;
                }
                // Only a strictly newer version is offered. An equal or older one is reported as
                // CHECK_NO_NEW_VERSION, except on an automatic check, which reports nothing at
                // all.
                if (compareVersion(version.getNewVersion(), currentVersion()) > 0) {
                    showUpdateDialog(version);
                } else if (!request.autoCheck) {
                    reportError(new UpdateError(UpdateError.CHECK_NO_NEW_VERSION, "已是最新版本"));
                }
            }

            @Override
            public void onError(Throwable error) {
                dismissProgress();
                reportError(new UpdateError(UpdateError.CHECK_FAILED, "检查更新失败"));
            }
        });
    }

    private void showUpdateDialog(final AppVersion version) {
        // Without a live activity the offer is dropped and no error is reported.
        if (!canShowDialog()) {
            return;
        }
        String message = TextUtils.isEmpty(version.getUpdateDescription()) ? "" : version.getUpdateDescription();
        // On a forced update the dialog is not cancellable, so the back key cannot close it; the
        // positive button starts the download.
        AlertDialog.Builder builder = new AlertDialog.Builder(request.context)
                .setTitle("发现新版本 v" + version.getNewVersion())
                .setMessage(message)
                .setCancelable(!version.getForceUpdate())
                .setPositiveButton("立即更新", (dialog, which) -> download(version));
        // A forced update offers no way to skip it.
        if (!version.getForceUpdate()) {
            builder.setNegativeButton("以后再说", (dialog, which) -> dialog.dismiss());
        }
        builder.show();
    }

    private void download(AppVersion version) {
        // newApkUrl is used when it is non-empty; otherwise apkUrl is used.
        final String apkUrl = !TextUtils.isEmpty(version.getNewApkUrl()) ? version.getNewApkUrl() : version.getApkUrl();
        if (TextUtils.isEmpty(apkUrl)) {
            reportError(new UpdateError(UpdateError.DOWNLOAD_FAILED, "下载地址为空"));
            return;
        }
        // Uses the external cache when getExternalCacheDir returns a directory and the internal
        // cache when it returns null; the FileProvider paths must cover whichever one is chosen.
        File dir = request.context.getExternalCacheDir() != null ? request.context.getExternalCacheDir() : request.context.getCacheDir();
        // The file name carries the version, for example yqb_1.10.0.apk, so each version downloads
        // to its own file.
        String name = "yqb_" + version.getNewVersion() + ".apk";
        httpService.download(apkUrl, dir.getAbsolutePath(), name, new UpdateHttpService.DownloadCallback() {
            @Override
            public void onStart() {
                // A horizontal bar from 0 to 100 replaces any dialog still shown.
                showProgress("正在下载新版本...", false);
            }

            @Override
            public void onProgress(float progress, long total) {
                if (progressDialog != null) {
                    // Scales the 0-to-1 fraction to the bar's 0-to-100 range and truncates: 0.375
                    // becomes 37.
                    progressDialog.setProgress((int) (progress * 100));
                }
            }

            @Override
            public void onSuccess(File file) {
                dismissProgress();
                install(file);
            }

            @Override
            public void onError(Throwable error) {
                dismissProgress();
                // The failure goes both to the callback and to a short toast.
                reportError(new UpdateError(UpdateError.DOWNLOAD_FAILED, "下载失败"));
                Toast.makeText(request.context, "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void install(File apk) {
        Context context = request.context;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Passes a content Uri instead of a file path; the read grant added below lets the
        // installer open the apk through it.
        Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER, apk);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK allows startActivity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void showProgress(String message, boolean indeterminate) {
        if (!canShowDialog()) {
            return;
        }
        // Closes any earlier dialog first, so at most one is held in progressDialog.
        dismissProgress();
        progressDialog = new ProgressDialog(request.context);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(indeterminate);
        if (!indeterminate) {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
        }
        // The user cannot dismiss it; only dismissProgress closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so later progress updates are ignored.
        progressDialog = null;
    }

    /**
     * Dialogs need a live activity; a check started elsewhere only reports through the callback.
     */
    private boolean canShowDialog() {
        return request.context instanceof Activity && !((Activity) request.context).isFinishing();
    }

    private void reportError(UpdateError error) {
        // The callback is read when the error happens, not when the check starts; if none is set,
        // the error is dropped.
        UpdateCallback callback = UpdateManager.getInstance().getCallback();
        if (callback != null) {
            callback.onError(error);
        }
    }

    private String currentVersion() {
        try {
            return request.context.getPackageManager()
                    .getPackageInfo(request.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty current version compares as 0, so any server version with a nonzero part
            // counts as newer.
            return "";
        }
    }

    /**
     * Compares dotted versions part by part as numbers, e.g. 1.10.0 is newer than 1.9.2.
     */
    static int compareVersion(String a, String b) {
        // A null version gives no parts; surrounding spaces are trimmed before splitting on dots.
        String[] pa = a == null ? new String[0] : a.trim().split("\\.");
        String[] pb = b == null ? new String[0] : b.trim().split("\\.");
        // A missing part counts as 0, so 2.0 equals 2.0.0. For 1.10.0 against 1.9.2, the first
        // parts tie at 1 and the result is 1 at 10 against 9.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? parsePart(pa[i]) : 0;
            int vb = i < pb.length ? parsePart(pb[i]) : 0;
            if (va != vb) {
                return va > vb ? 1 : -1;
            }
        }
        return 0;
    }

    private static int parsePart(String part) {
        // Non-digits are stripped, so 3-beta reads as 3 and a part with no digits, such as rc,
        // reads as 0.
        String digits = part.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
