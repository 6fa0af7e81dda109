/*
 * Loader contract for cash requests with String results; CashTipModel implements it.
 */
package com.valravex.yqb.app.team.cash;

import com.valravex.yqb.common.fragment.DataLoader;

public interface CashModel extends DataLoader<String> {

}
