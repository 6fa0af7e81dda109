/*
 * Adapts the app's HTTP stack to UpdateHttpService so an update checker can query versions and
 * download a package. Both queries ignore their tag and params and post to share/queryAppVersion
 * with appType 1. asyncGet passes the reply's data string straight through, while asyncPost parses
 * an AppVersion and re-serialises it to JSON. Results are delivered on the Android main thread.
 * Downloads are tagged with this repository instance, which is what cancelDownload relies on.
 */
package com.valravex.yqb.app.update;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.valravex.yqb.update.service.http.UpdateHttpService;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.Convert;
import com.valravex.yqb.common.http.JsonConvert;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.lzy.okrx2.adapter.ObservableBody;
import com.garrilix.data.AppVersion;

import java.io.File;
import java.util.Map;

public class AppUpdateRepository implements UpdateHttpService {

    /**
     * Needed only to construct each MObserver.
     */
    private Context context;

    public AppUpdateRepository(Context context) {
        this.context = context;
    }

    @Override
    public void asyncGet(@NonNull String tag, @NonNull Map<String, Object> params, @NonNull UpdateHttpService.Callback callback) {

        BaseYqbServer param = new YqbServer().path("share/queryAppVersion")
                .put("appType", 1);

        Observable<YqbResponse<String>> observable = OkGo.<YqbResponse<String>>post(param.getServerAddress() + param.getPath())
                .headers(param.externalHeaders())
                .params(param.externalParams())
                .converter(new JsonConvert<YqbResponse<String>>() {
                })
                .adapt(new ObservableBody<>());

        // This subscribe hook does nothing.
        observable.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
            }
        })
                .map(new Function<YqbResponse<String>, String>() {
                    @Override
                    public String apply(@NonNull YqbResponse<String> stringYqbResponse) throws Exception {
                        // In RxJava 2 a null return from map is turned into an error, so a reply
                        // without data reaches callback.onError instead of onSuccess.
                        return stringYqbResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MObserver<String>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);

                    }

                    @Override
                    public void onNext(String version) {
                        super.onNext(version);
                        callback.onSuccess(version);
                    }

                    // Failures are passed on to the callback's error path.
                    @Override
                    public void onError(Throwable e) {
                        // super.onError is not called here, so MObserver's own error handling is
                        // bypassed.
                        callback.onError(e);
                    }
                });
    }

    @Override
    public void asyncPost(@NonNull String tag, @NonNull Map<String, Object> params, @NonNull UpdateHttpService.Callback callback) {
        BaseYqbServer param = new YqbServer().path("share/queryAppVersion")
                .put("appType", 1);

        Observable<YqbResponse<AppVersion>> observable = OkGo.<YqbResponse<AppVersion>>post(param.getServerAddress() + param.getPath())
                .headers(param.externalHeaders())
                .params(param.externalParams())
                .converter(new JsonConvert<YqbResponse<AppVersion>>() {
                })
                .adapt(new ObservableBody<>());

        observable.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
            }
        })
                .map(new Function<YqbResponse<AppVersion>, AppVersion>() {
                    @Override
                    public AppVersion apply(@NonNull YqbResponse<AppVersion> appVersionYqbResponse) throws Exception {
                        return appVersionYqbResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MObserver<AppVersion>(context) {

                    @Override
                    public void onNext(AppVersion appVersion) {
                        super.onNext(appVersion);
                        // The callback takes a String, so the parsed AppVersion is converted back
                        // to JSON before it is passed on.
                        callback.onSuccess(Convert.toJson(appVersion));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in asyncGet, failures reach the callback.
                        callback.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }

    @Override
    public void download(@NonNull String tag, @NonNull String dir, @NonNull String name, @NonNull UpdateHttpService.DownloadCallback callback) {
        // The tag parameter is used as the download URL. The request tag is this instance, so
        // cancelDownload can find it.
        GetRequest<File> request = OkGo.<File>get(tag)
                .tag(this);
        // FileCallback saves the body as the file name inside directory dir.
        request.execute(new FileCallback(dir, name) {
            @Override
            public void onStart(Request<File, ? extends Request> request) {
                callback.onStart();
            }

            @Override
            public void downloadProgress(Progress progress) {
                // fraction runs from 0 to 1. For example, 5 MB received of 20 MB gives 0.25 along
                // with a totalSize of 20 MB in bytes.
                callback.onProgress(progress.fraction, progress.totalSize);
            }

            @Override
            public void onSuccess(Response<File> response) {
                callback.onSuccess(response.body());
            }

            @Override
            public void onError(Response<File> response) {
                // The underlying failure is wrapped as the cause of a new Exception.
                callback.onError(new Exception(response.getException()));
            }
        });
    }

    @Override
    public void cancelDownload(@NonNull String tag) {
        // Cancels by instance, not by the tag argument, so every request from this repository that
        // was tagged with it stops.
        OkGo.getInstance().cancelTag(this);
    }
}
