/*
 * Supplies the fans data loader by reusing the generic HTTP model, typed to a page of contact
 * records, with nothing added.
 */
package com.valravex.yqb.app.contact.fans;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;
import com.garrilix.data.ContactFocusModel;
import com.garrilix.data.base.PageBean;

public class FansModelImpl extends OkGoMainModel<PageBean<ContactFocusModel>> implements FansModel {

	public FansModelImpl(Context context) {
		super(context);
	}

}
