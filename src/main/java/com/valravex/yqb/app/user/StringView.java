/*
 * Data-loader contract typed to String, which UserInfoModel implements.
 */
package com.valravex.yqb.app.user;

import com.valravex.yqb.common.fragment.DataLoader;

public interface StringView extends DataLoader<String> {
}
