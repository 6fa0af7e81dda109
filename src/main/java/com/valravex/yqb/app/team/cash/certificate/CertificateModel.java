/*
 * Loader contract for the certification request, typed to String results.
 */
package com.valravex.yqb.app.team.cash.certificate;

import com.valravex.yqb.common.fragment.DataLoader;

public interface CertificateModel extends DataLoader<String> {
}
