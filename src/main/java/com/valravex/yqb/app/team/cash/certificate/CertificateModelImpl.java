/*
 * Certification model that uses the inherited OkGoMainModel loading unchanged and is built with
 * the activity context.
 */
package com.valravex.yqb.app.team.cash.certificate;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;

public class CertificateModelImpl extends OkGoMainModel<String> implements CertificateModel {
    public CertificateModelImpl(Context context) {
        super(context);
    }
}
