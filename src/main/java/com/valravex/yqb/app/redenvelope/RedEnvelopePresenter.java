/*
 * Presenter contract for the red envelope screen, bound to RedEnvelopeView through the shared
 * Presenter type.
 */
package com.valravex.yqb.app.redenvelope;

import com.valravex.yqb.common.fragment.Presenter;

public interface RedEnvelopePresenter extends Presenter<RedEnvelopeView> {
}
