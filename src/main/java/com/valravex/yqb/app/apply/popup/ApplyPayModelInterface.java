/*
 * Model contract for the payment popup, narrowing DataLoader to PayWayE results.
 */
package com.valravex.yqb.app.apply.popup;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.PayWayE;

public interface ApplyPayModelInterface extends DataLoader<PayWayE> {
}
