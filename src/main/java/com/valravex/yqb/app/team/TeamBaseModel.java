/*
 * Untyped data loader contract, implemented by TeamModelImpl for the team pager.
 */
package com.valravex.yqb.app.team;

import com.valravex.yqb.common.fragment.DataLoader;

public interface TeamBaseModel extends DataLoader {
}
