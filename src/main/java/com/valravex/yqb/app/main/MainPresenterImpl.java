/*
 * Runs the main screen's requests through MainHttpModel and reports their results to the attached
 * MainView. Each request names its endpoint with a YqbServer path and params and passes an
 * MObserver. That observer's onSubscribe hands the Disposable to addDisposable, and each of its
 * callbacks that touches the view first checks isAttachView. loadUserInfo also saves the fetched
 * account to AccountManager before it notifies the view, and only when asked.
 */
package com.valravex.yqb.app.main;

import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbServer;
import com.valravex.yqb.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.garrilix.data.Account;
import com.garrilix.data.HomeAdvE;
import com.garrilix.data.ShoppingCartNumModel;
import io.reactivex.disposables.Disposable;

public class MainPresenterImpl extends BasePresenter<MainView> implements MainPresenter {
	private MainHttpModel model;

	public MainPresenterImpl(MainHttpModel model) {
        this.model = model;
	}

	@Override
	public void loadAdv(String type) {
		// The type is sent as a param. For example, loadAdv("2") queries share/queryMessage with
		// type=2.
		BaseYqbServer yqbServer = new YqbServer()
				.path("share/queryMessage")
				.put("type", type);

		model.requestAdv(new MObserver<HomeAdvE>(getContext()){
			@Override
			public void onNext(HomeAdvE homeAdvE) {
				super.onNext(homeAdvE);
				// Results can arrive after the view has gone, so the callback returns before
				// touching it.
				if (!isAttachView()) {
					return;
				}
				if (homeAdvE != null) {
					getView().showAdv(homeAdvE);
				}
			}

			@Override
			public void onSubscribe(Disposable d) {
				super.onSubscribe(d);
				// Handing d to addDisposable ties this request to the presenter's list of
				// subscriptions.
				addDisposable(d);
			}
		}, yqbServer);
	}

	@Override
	public void loadData() {

	}

	@Override
	public void liveLogin() {
		BaseYqbServer yqbServer = new YqbServer()
				.path("userRegister/liveLogin");
		model.liveLogin(new MObserver<LoginInfo>(getContext()){



			@Override
			public void onComplete() {
				super.onComplete();
			}

			@Override
			public void httpErrorCode(int code, String msg) {
				super.httpErrorCode(code, msg);
				if (!isAttachView()) {
					return;
				}
				// Hides loading on an HTTP error code as well, so a failed call does not leave it
				// shown.
				mView.hideLoading();
			}

			@Override
			public void onSubscribe(Disposable d) {
				super.onSubscribe(d);
				addDisposable(d);
			}

			@Override
			public void onNext(LoginInfo loginInfo) {
				super.onNext(loginInfo);
				if (!isAttachView()) {
					return;
				}
				mView.hideLoading();
				mView.onLiveLoginSuccess(loginInfo);
			}
		}, yqbServer);
	}

	@Override
	public void loadUserInfo(boolean isShowProgress, final boolean notifyView) {
		// Shows loading only when asked. onNext, onComplete and httpErrorCode each hide it, so a
		// success hides it twice.
		if (isShowProgress) {
			mView.showLoading();
		}
		BaseYqbServer yqbServer = new YqbServer()
				.path("userRegister/queryUserInfo");
		model.requestAccount(new MObserver<Account>(getContext()){
			@Override
			public void onComplete() {
				super.onComplete();
				if (!isAttachView()) {
					return;
				}
				mView.hideLoading();
			}

			@Override
			public void onNext(Account account) {
				super.onNext(account);
				if (!isAttachView()) {
					return;
				}
				mView.hideLoading();
				// The account is stored before the view is told, so onAccountLoaded can read it
				// back from AccountManager.
				AccountManager.get().saveAccount(account);
				if (notifyView) {
					mView.onAccountLoaded(account);
				}
			}

			@Override
			public void httpErrorCode(int code, String msg) {
				super.httpErrorCode(code, msg);
				if (!isAttachView()) {
					return;
				}
				mView.hideLoading();
			}

			@Override
			public void onSubscribe(Disposable d) {
				super.onSubscribe(d);
				addDisposable(d);
			}
		}, yqbServer);
	}

	@Override
	public void loadCartCount() {
		BaseYqbServer yqbServer = new YqbServer()
				.path("trolley/countByUser");
		model.requestCartCount(new MObserver<ShoppingCartNumModel>(getContext()){
			@Override
			public void onSubscribe(Disposable d) {
				super.onSubscribe(d);
				addDisposable(d);
			}

			@Override
			public void onNext(ShoppingCartNumModel shoppingModel) {
				super.onNext(shoppingModel);
				if (!isAttachView()) {
					return;
				}
				// A null model counts as an empty cart, which makes setCartCount hide the badge.
				if (shoppingModel != null) {
					mView.setCartCount(shoppingModel.count);
				} else {
					mView.setCartCount(0);
				}
			}
		}, yqbServer);
	}
}
