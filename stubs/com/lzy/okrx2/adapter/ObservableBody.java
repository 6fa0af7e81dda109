// Stands in for okrx2's (com.lzy.okrx2) ObservableBody, OkGo's RxJava 2 adapter; hands on to
// OkHttp 3: the request is sent when the Observable is subscribed, the converter's result is
// emitted, errors go to onError, and disposing cancels the call.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

public class ObservableBody<T> implements CallAdapter<T, Observable<T>> {

    @Override
    public Observable<T> adapt(final Call<T> call) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> emitter) {
                final Call<T> subscribed = call.clone();
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        subscribed.cancel();
                    }
                });
                subscribed.enqueue(new Call.Listener<T>() {
                    @Override
                    public void onSuccess(T body) {
                        emitter.onNext(body);
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.tryOnError(e);
                    }
                });
            }
        });
    }
}
