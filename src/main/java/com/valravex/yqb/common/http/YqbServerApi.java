/*
 * Contract the loader reads to build a request: base address, path, form parameters and headers.
 */
package com.valravex.yqb.common.http;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

public interface YqbServerApi {

    String getServerAddress();

    String getPath();


    HttpParams externalParams();

    HttpHeaders externalHeaders();

}
