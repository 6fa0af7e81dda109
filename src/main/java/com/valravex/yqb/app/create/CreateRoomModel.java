/*
 * Data loader contract whose result is the LoginInfo for a created live room.
 */
package com.valravex.yqb.app.create;

import com.valravex.yqb.common.fragment.DataLoader;
import com.valravex.yqb.lvb.liveroom.roomutil.commondef.LoginInfo;

public interface CreateRoomModel extends DataLoader<LoginInfo> {

}
