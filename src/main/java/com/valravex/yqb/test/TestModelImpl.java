/*
 * Test model whose loading comes entirely from OkGoMainModel, built from a Context.
 */
package com.valravex.yqb.test;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;

public class TestModelImpl extends OkGoMainModel implements TestModel {
    public TestModelImpl(Context context) {
        super(context);
    }
}
