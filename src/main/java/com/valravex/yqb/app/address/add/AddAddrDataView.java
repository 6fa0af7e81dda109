/*
 * Loader contract for the save-address request, whose result is a String.
 */
package com.valravex.yqb.app.address.add;

import com.valravex.yqb.common.fragment.DataLoader;

public interface AddAddrDataView extends DataLoader<String> {
}
