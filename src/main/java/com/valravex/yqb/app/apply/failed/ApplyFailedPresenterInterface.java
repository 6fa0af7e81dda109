/*
 * Presenter contract for the refused-application screen, binding Presenter to ApplyFailedView with
 * no extra methods.
 */
package com.valravex.yqb.app.apply.failed;

import com.valravex.yqb.common.fragment.Presenter;

public interface ApplyFailedPresenterInterface extends Presenter<ApplyFailedView> {
}
