/*
 * Save-address model: the OkGoMainModel request loader with a String result, built from an Android
 * Context.
 */
package com.valravex.yqb.app.address.add;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;

public class AddAddrModel extends OkGoMainModel<String> implements AddAddrDataView {
    public AddAddrModel(Context context) {
        super(context);
    }
}
