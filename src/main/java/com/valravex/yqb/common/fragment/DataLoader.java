package com.valravex.yqb.common.fragment;

import io.reactivex.Observer;

import com.valravex.yqb.common.http.BaseYqbServer;

import java.lang.reflect.Type;

/**
 * Loads data described by a server request and result type, delivering it to an Rx Observer.
 */
public interface DataLoader<Data> {
     void toLoadData(Observer<Data> observer, BaseYqbServer server, Type type);
}
