/*
 * Marks the view that loads MyUserData; it adds nothing to DataLoader.
 */
package com.valravex.yqb.app.main.mine;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.MyUserData;

public interface MyUserDataView extends DataLoader<MyUserData> {
}
