/*
 * Marks the data loader that yields a page of followed or recommended users.
 */
package com.valravex.yqb.app.contact.focus;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.ContactFocusModel;
import com.garrilix.data.base.PageBean;

public interface FocusModel extends DataLoader<PageBean<ContactFocusModel>> {

}
