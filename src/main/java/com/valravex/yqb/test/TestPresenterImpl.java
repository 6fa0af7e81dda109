/*
 * Turns the whitelist actions into requests to two initcache paths and hands each one to the
 * model. Each call builds a fresh request and a new MObserver created from the view's context. The
 * response is read as a YqbResponse<String>. Nothing is cached here, and the presenter keeps the
 * model it receives for its whole life.
 */
package com.valravex.yqb.test;

import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;

public class TestPresenterImpl extends BasePresenter<TestView> implements TestPresenter {

    private TestModelImpl model;


    public TestPresenterImpl(TestModelImpl model) {
        this.model = model;
    }

    @Override
    public void addWhitelist(String phone, String code)
    {
        // Phone and code are added as request parameters under exactly these keys.
        BaseYqbServer server = new YqbServer().path("initcache/addWhiltelist")
                .put("phone", phone)
                .put("code", code);
        // The anonymous TypeToken subclass keeps the generic type, so Gson can parse the body as
        // YqbResponse<String> and not a raw type.
        model.toLoadData(new MObserver<>(getContext()), server, new TypeToken<YqbResponse<String>>() {
        }.getType());
    }

    @Override
    public void removeWhitelist(String phone)
    {
        BaseYqbServer server = new YqbServer().path("initcache/removeWhiltelist")
                .put("phone", phone);
        model.toLoadData(new MObserver<>(getContext()), server, new TypeToken<YqbResponse<String>>() {
        }.getType());
    }

    /**
     * Opening this screen requests nothing.
     */
    @Override
    public void loadData() {

    }
}
