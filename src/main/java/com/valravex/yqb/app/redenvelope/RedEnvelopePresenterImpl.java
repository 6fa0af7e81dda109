/*
 * Presenter for the red envelope screen that inherits its view handling from BasePresenter, typed
 * to RedEnvelopeView.
 */
package com.valravex.yqb.app.redenvelope;

import com.valravex.yqb.common.fragment.BasePresenter;

public class RedEnvelopePresenterImpl extends BasePresenter<RedEnvelopeView> implements RedEnvelopePresenter {

  /**
   * Takes the model built in SendRedEnvelopeActivity.initPresenter.
   */
  public RedEnvelopePresenterImpl(RedEnvelopeModelImpl redEnvelopeModel) {

  }

  @Override
  public void loadData() {

  }
}
