package com.valravex.yqb.test;

import com.valravex.yqb.common.fragment.LoadingView;

/**
 * View contract for the test screen, using only LoadingView.
 */
public interface TestView extends LoadingView {
}
