/*
 * Uploads several local files in sequence and reports to an UploadView: upload shows loading, runs
 * uploadFile for each path one at a time, collects path-to-address pairs and, on completion,
 * passes the map to the view on the main thread. Every callback checks isAttachView first, because
 * the view may be gone by the time the network answers.
 */
package com.valravex.yqb.common.upload;

import androidx.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.JsonConvert;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

/**
 * Uploads files one after another to the app's server, which stores each and answers its address
 * as the data of a YqbResponse.
 * <p>
 * Request: POST ServerHost.serverAddress + "share/uploadFile", multipart form with the fields
 * "file" (the file), "path" (the folder from CosConfig) and the usual "token".
 */
public abstract class CosUploadPresenter<V extends UploadView> extends BasePresenter<V> implements UploadPresenter<V> {

    public static final String UPLOAD_PATH = "share/uploadFile";

    @Override
    public void upload(List<String> paths, final String dir) {
        // Without an attached view there is nowhere to show progress or results, so nothing is
        // sent.
        if (!isAttachView()) {
            return;
        }
        mView.showLoading("上传中");
        // Keeps the upload order, so joined addresses follow the order of the paths.
        final Map<String, String> urls = new LinkedHashMap<>();
        // concatMap subscribes to the next upload only after the previous one completes, so the
        // files go one at a time in list order; for paths [a, b], a is sent, its address stored,
        // then b. An empty list completes at once and the view gets an empty map.
        Observable.fromIterable(paths)
                .concatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(@NonNull final String path) {
                        return uploadFile(path, dir).map(new Function<String, String>() {
                            @Override
                            public String apply(@NonNull String url) {
                                // The map is filled while the uploads run and read only in
                                // onComplete, after every upload is done. A path listed twice
                                // keeps its first position but holds the later address.
                                urls.put(path, url);
                                return url;
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MObserver<String>(getContext()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // If any upload fails the stream ends with an error, so later paths are
                        // not sent and onComplete is skipped; the view gets either every address
                        // or one failure tip.
                        if (!isAttachView()) {
                            return;
                        }
                        mView.hideLoading();
                        mView.showUploadedUrls(urls);
                    }

                    @Override
                    public void httpErrorCode(int code, String message) {
                        super.httpErrorCode(code, message);
                        if (!isAttachView()) {
                            return;
                        }
                        mView.hideLoading();
                        mView.showTip("上传失败：" + message);
                    }

                    @Override
                    public void noData() {
                        super.noData();
                        if (!isAttachView()) {
                            return;
                        }
                        mView.hideLoading();
                        mView.showTip("上传失败");
                    }
                });
    }

    /**
     * Emits the stored file's address.
     */
    private Observable<String> uploadFile(String path, String dir) {
        // put stores the folder so it goes out with externalParams below as the "path" field.
        BaseYqbServer server = new YqbServer().path(UPLOAD_PATH)
                .put("path", dir);
        // The file goes as a multipart part read from the path as given; JsonConvert parses the
        // body into YqbResponse, and adapt turns the call into an Observable that emits that one
        // response.
        Observable<YqbResponse<String>> observable = OkGo.<YqbResponse<String>>post(server.getServerAddress() + server.getPath())
                .headers(server.externalHeaders())
                .params(server.externalParams())
                .params("file", new File(path))
                .converter(new JsonConvert<YqbResponse<String>>() {
                })
                .adapt(new ObservableBody<YqbResponse<String>>());
        return observable.map(new Function<YqbResponse<String>, String>() {
            @Override
            public String apply(@NonNull YqbResponse<String> response) {
                // Only the data is kept; if it is null, RxJava's map rejects the null item with an
                // error and the chain stops.
                return response.data;
            }
        });
    }
}
