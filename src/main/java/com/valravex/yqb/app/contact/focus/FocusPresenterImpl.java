/*
 * Loads follow list pages through the base list presenter and sends follow or unfollow requests
 * through the model's string-returning call. The view's isRecommended flag picks the list endpoint
 * each time a page request is built. The follow call reports back to the view as tips and a
 * success callback.
 */
package com.valravex.yqb.app.contact.focus;

import com.valravex.yqb.common.fragment.BaseListPresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.ContactFocusModel;
import com.garrilix.data.base.PageBean;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;

public class FocusPresenterImpl extends BaseListPresenter<FocusView, PageBean<ContactFocusModel>> implements FocusPresenter {

	/**
	 * Kept as the concrete type so that concern can call onLoadStringData.
	 */
	FocusModelImpl model;

	public FocusPresenterImpl(FocusModelImpl model) {
		super(model);
		this.model = model;
	}

	@Override
	public BaseYqbServer getHttpParameter() {
		// The path is chosen per request: the recommended tab fetches personal/recommendList and
		// the followed tab fetches personal/myConcernsList.
		String path = mView.isRecommended() ? "personal/recommendList" : "personal/myConcernsList";
		BaseYqbServer server = new YqbServer().path(path)
				.put("current", pageIndex)
				.put("size", pageSize);
		return server;
	}

	@Override
	public Type getTypeClass() {

		return new TypeToken<YqbResponse<PageBean<ContactFocusModel>>>() {}.getType();

	}

	@Override
	public void concern(final String val, String liveUserId) {
		mView.showLoading();
		final BaseYqbServer server = new YqbServer().path("live/concernLive")
				.put("type", val)
				.put("liveUserId", liveUserId);
		model.onLoadStringData(new MObserver<String>(getContext()) {
			@Override
			public void httpErrorCode(int errorCode, String defaultShowText) {
				super.httpErrorCode(errorCode, defaultShowText);
				// Each callback checks isAttachView first, so a reply that arrives after the view
				// detaches changes nothing on screen.
				if (!isAttachView()) {
					return;
				}
				mView.hideLoading();
				mView.showTip("1".equals(val) ? "关注失败" : "取消关注失败");
			}

			@Override
			public void onComplete() {
				super.onComplete();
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

			@Override
			public void onNext(String result) {
				super.onNext(result);
				if (!isAttachView()) {
					return;
				}
				// A val of "1" means a follow and anything else means an unfollow, which picks the
				// tip text.
				mView.showTip("1".equals(val) ? "关注成功" : "取消关注成功");
				mView.onFlowSuccess(val);
				mView.hideLoading();
			}

		}, server);
	}
}
