/*
 * View contract for the red envelope screen, adding nothing beyond the LoadingView callbacks.
 */
package com.valravex.yqb.app.redenvelope;

import com.valravex.yqb.common.fragment.LoadingView;

public interface RedEnvelopeView extends LoadingView{


}
