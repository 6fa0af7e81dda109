/*
 * Extends the paged view with the tab flag the presenter reads and a follow-success callback.
 */
package com.valravex.yqb.app.contact.focus;

import com.valravex.yqb.common.fragment.PagedView;
import com.garrilix.data.ContactFocusModel;
import com.garrilix.data.base.PageBean;

public interface FocusView extends PagedView<PageBean<ContactFocusModel>> {

	boolean isRecommended();

	void onFlowSuccess(String type);
}
