/*
 * Settings presenter whose only real action, logout, posts to the sign-out path through UserModel.
 * loadData is empty because this screen fetches nothing.
 */
package com.valravex.yqb.app.user;

import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbServer;

public class SettingPresenterImpl extends BasePresenter<SettingView> implements SettingPresenter {

    private UserModel model;

    public SettingPresenterImpl(UserModel m) {
        model = m;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void logout() {
        BaseYqbServer server = new YqbServer().path("userRegister/loginOut");
        // The plain MObserver gets the presenter's context and no overrides, so nothing here
        // inspects the response.
        model.request(new MObserver<String>(getContext()), server);
    }
}
