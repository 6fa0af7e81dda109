/*
 * Builds the fans list request for the base list presenter and tells it how to parse the reply.
 */
package com.valravex.yqb.app.contact.fans;

import com.valravex.yqb.common.fragment.BaseListPresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.ContactFocusModel;
import com.garrilix.data.base.PageBean;

import java.lang.reflect.Type;

public class FansPresenterImpl extends BaseListPresenter<FansView, PageBean<ContactFocusModel>> implements FansPresenter {

	public FansPresenterImpl(FansModelImpl model) {
		super(model);
	}

	@Override
	public BaseYqbServer getHttpParameter() {
		// pageIndex and pageSize are read each time a request is built, so the base presenter's
		// paging state decides which page is fetched.
		BaseYqbServer server = new YqbServer().path("personal/fanesList").put("current", pageIndex).put("size", pageSize);

		return server;
	}

	@Override
	public Type getTypeClass() {

		// The anonymous subclass keeps the full generic type for decoding.
		return new TypeToken<YqbResponse<PageBean<ContactFocusModel>>>() {}.getType();

	}

}
