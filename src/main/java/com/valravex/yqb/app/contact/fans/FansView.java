/*
 * Names the paged view contract that the fans fragment implements for pages of contact records.
 */
package com.valravex.yqb.app.contact.fans;

import com.valravex.yqb.common.fragment.PagedView;
import com.garrilix.data.ContactFocusModel;
import com.garrilix.data.base.PageBean;

public interface FansView extends PagedView<PageBean<ContactFocusModel>> {

}
