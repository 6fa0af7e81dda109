/*
 * Connects MineModel requests to a MineView. Each public method picks an endpoint path on a new
 * YqbServer, calls the matching model fetch and passes an MObserver subclass. Every observer first
 * calls the base callback and registers its Disposable with addDisposable so the base presenter
 * can track the request. It touches the view only while isAttachView is true, so a response
 * arriving after detach never reaches the UI. Only loadData2 drives the loading indicator and
 * writes shared state through AccountManager.
 */
package com.valravex.yqb.app.main.mine;

import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.Account;
import com.garrilix.data.ApplyDataModel;
import com.garrilix.data.MyUserData;
import com.garrilix.data.ToolMenuList;

import io.reactivex.disposables.Disposable;

public class MinePresenter extends BasePresenter<MineView> implements MyUserPresenter {
    /**
     * Supplied once in the constructor and used for every request.
     */
    private MineModel model;
    public MinePresenter(MineModel model) {
        this.model = model;
    }

    @Override
    public void refreshAccount() {
        // Fetches the tool menu; the response's service and tool groups go to the view as two
        // separate lists.
        BaseYqbServer servver = new YqbServer().path("user/tool/list");
        model.fetchToolMenu(new MObserver<ToolMenuList>(getContext()){
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onNext(ToolMenuList menuList) {
                super.onNext(menuList);
                if (isAttachView()) {
                    getView().showToolMenu(menuList.service, menuList.tool);
                }
            }
        }, servver);
    }

    @Override
    public void loadData() {
        BaseYqbServer servver = new YqbServer().path("personal/myData");
        // toLoadData comes from OkGoMainModel and takes the TypeToken's full
        // YqbResponse<MyUserData> type for parsing, since no typed method fixes it as in the other
        // calls.
        model.toLoadData(new MObserver<MyUserData>(getContext()){
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onNext(MyUserData userData) {
                super.onNext(userData);
                if (isAttachView()) {
                    getView().showUserData(userData);
                }
            }
        }, servver, new TypeToken<YqbResponse<MyUserData>>() {}.getType());
    }

    @Override
    public void loadData2(boolean showLoadingView, boolean showDataView) {
        if(showLoadingView){
            mView.showLoading();
        }

        BaseYqbServer servver = new YqbServer().path("userRegister/queryUserInfo");
        model.fetchAccount(new MObserver<Account>(getContext()){
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onNext(Account account) {
                super.onNext(account);
                if(isAttachView()){
                    mView.hideLoading();
                    // The account is stored only while the view is attached, so a response after
                    // detach is neither saved nor shown.
                    AccountManager.get().saveAccount(account);
                    if (showDataView) {
                        mView.showAccount(account);
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if(isAttachView()){
                    mView.hideLoading();
                }
            }

            @Override
            public void httpErrorCode(int errorCode, String message) {
                super.httpErrorCode(errorCode, message);
                if(isAttachView()){
                    mView.hideLoading();
                }
            }
        }, servver);
    }

    @Override
    public void applyHost() {
        // Requests apply data from the live/anchorUpgrade path and passes it to showApplyData,
        // with no loading indicator.
        BaseYqbServer servver = new YqbServer().path("live/anchorUpgrade");
        model.fetchApplyData(new MObserver<ApplyDataModel>(getContext()){
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onNext(ApplyDataModel applyDataModel) {
                super.onNext(applyDataModel);
                if(isAttachView()){
                    mView.showApplyData(applyDataModel);
                }
            }
        }, servver);
    }
}
