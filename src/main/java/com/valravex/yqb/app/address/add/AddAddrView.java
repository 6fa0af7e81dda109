/*
 * View callbacks for the address form: loading and tips, plus save success.
 */
package com.valravex.yqb.app.address.add;

import com.valravex.yqb.common.fragment.LoadingView;

public interface AddAddrView extends LoadingView {
    void onSaveSuccess();
}
