/*
 * Red envelope model that reuses the shared OkGoMainModel HTTP loading with a String result type.
 */
package com.valravex.yqb.app.redenvelope;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;

public class RedEnvelopeModelImpl extends OkGoMainModel<String> implements RedEnvelopeModel {
  /**
   * Passes the Context straight to OkGoMainModel; the activity supplies itself here.
   */
  public RedEnvelopeModelImpl(Context context) {
    super(context);
  }
}
