/*
 * Marks the data loader that yields a page of followers for the fans presenter.
 */
package com.valravex.yqb.app.contact.fans;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.ContactFocusModel;
import com.garrilix.data.base.PageBean;

public interface FansModel extends DataLoader<PageBean<ContactFocusModel>> {

}
