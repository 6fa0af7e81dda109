/*
 * Model contract for the test screen, adding nothing to DataLoader.
 */
package com.valravex.yqb.test;

import com.valravex.yqb.common.fragment.DataLoader;

public interface TestModel extends DataLoader {
}
