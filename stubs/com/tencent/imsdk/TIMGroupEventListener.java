// Stands in for the Tencent IM SDK's (com.tencent.imsdk) TIMGroupEventListener: receives the tips
// of the groups the user is in (a member joined or quit).
package com.tencent.imsdk;

public interface TIMGroupEventListener {

    void onGroupTipsEvent(TIMGroupTipsElem elem);
}
