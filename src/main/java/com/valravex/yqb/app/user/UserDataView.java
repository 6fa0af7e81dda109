/*
 * Data-loader contract typed to MyUserData, which UserModel implements.
 */
package com.valravex.yqb.app.user;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.MyUserData;

public interface UserDataView extends DataLoader<MyUserData> {
}
