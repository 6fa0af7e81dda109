package com.valravex.yqb.common.fragment;

import c.a.s;

import com.valravex.yqb.common.http.BaseYqbServer;

import java.lang.reflect.Type;

/**
 * Loads one Data through the given server, using type to parse the response, and reports it to
 * observer.
 */
public interface DataLoader<Data> {
     void toLoadData(s<Data> observer, BaseYqbServer server, Type type);
}
