/*
 * Extends the paged presenter contract for the follow list with a call that follows or unfollows
 * one user by id.
 */
package com.valravex.yqb.app.contact.focus;

import com.valravex.yqb.common.fragment.PagedPresenter;
import com.garrilix.data.ContactFocusModel;
import com.garrilix.data.base.PageBean;

public interface FocusPresenter extends PagedPresenter<FocusView, PageBean<ContactFocusModel>> {

	void concern(String val, String liveUserId);
}
