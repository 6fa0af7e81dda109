/*
 * Model contract for the refused-application screen, narrowing DataLoader to ApplayInfo results.
 */
package com.valravex.yqb.app.apply.failed;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.ApplayInfo;

public interface ApplyFailedModelInterface extends DataLoader<ApplayInfo> {
}
