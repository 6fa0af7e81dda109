/*
 * The model contract for share data, a DataLoader whose results are strings.
 */
package com.valravex.yqb.common.share;

import com.valravex.yqb.common.fragment.DataLoader;

public interface ShareModel extends DataLoader<String> {

}
