/*
 * Names the paged presenter contract that drives the fans view with pages of contact records.
 */
package com.valravex.yqb.app.contact.fans;

import com.valravex.yqb.common.fragment.PagedPresenter;
import com.garrilix.data.ContactFocusModel;
import com.garrilix.data.base.PageBean;

public interface FansPresenter extends PagedPresenter<FansView, PageBean<ContactFocusModel>> {

}
