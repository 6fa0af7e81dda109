/*
 * Loads the two parts of the mall home screen: the selection tab list and the top data. Each is
 * one GET through MallHomeTopModelImpl, with the result delivered to the view on the main thread.
 * Every entry point and every callback checks isAttachView first, so responses that arrive after
 * the view detaches are dropped. The full-page loader is shown and hidden only when the view is
 * not in a pull refresh.
 */
package com.garrilix.mall.home;

import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.MallHomeTopData;
import com.garrilix.data.MallSelectionTabModel;
import com.garrilix.data.base.PageBean;

import io.reactivex.disposables.Disposable;

public class MallHomePresenterImpl extends BasePresenter<MallHomeView> implements MallHomePresenter {

  private MallHomeTopModelImpl model;

  public MallHomePresenterImpl(MallHomeTopModelImpl model) {
    this.model = model;
  }

  @Override
  public void loadSelectionTabs() {
    // Returns before building any request if no view is attached.
    if (!isAttachView()) {
      return;
    }

    BaseYqbServer httpParameter =
        new YqbServer().path("commodity/listHandpickCategory");

    model.loadSelectionTabs(
        new MObserver<PageBean<MallSelectionTabModel>>(getContext()) {

          @Override
          public void onNext(PageBean<MallSelectionTabModel> modelPageBean) {
            super.onNext(modelPageBean);
            // The view may detach while the request is in flight, so attachment is checked again.
            if (!isAttachView()) {
              return;
            }

            mView.showSelectionTabs(modelPageBean);
          }

          @Override
          public void httpErrorCode(int httpCode, String message) {
            super.httpErrorCode(httpCode, message);
            // Tab errors get only the base observer's handling; the view is left unchanged.
            if (!isAttachView()) {
              return;
            }
          }

          @Override
          public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
          }
        },
        httpParameter);
  }

  @Override
  public void loadData() {
    if (!isAttachView()) {
      return;
    }

    // The loader is skipped while the view reports refreshing; the same check on the response
    // pairs each show with a hide.
    if (!mView.isRefreshing()) {
      mView.showPageLoading();
    }

    BaseYqbServer httpParameter =
        new YqbServer().path("mall/mallInit");

    model.toLoadData(new MObserver<MallHomeTopData>(getContext()) {

          @Override
          public void onNext(MallHomeTopData modelPageBean) {
            super.onNext(modelPageBean);
            if (!isAttachView()) {
              return;
            }

            if (!mView.isRefreshing()) {
              mView.hidePageLoading();
            }
            // Receives the response's data field as the model unwrapped it.
            mView.showHomeTop(modelPageBean);
          }

          @Override
          public void httpErrorCode(int httpCode, String message) {
            super.httpErrorCode(httpCode, message);
            if (!isAttachView()) {
              return;
            }

            if (!mView.isRefreshing()) {
              mView.hidePageLoading();
            }
          }

          @Override
          public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
          }
        },
        httpParameter,
        new TypeToken<YqbResponse<MallHomeTopData>>() {
        }.getType());
  }
}
