// Stands in for the Tencent IM SDK's (com.tencent.imsdk) TIMMessageListener: receives the messages
// sent to the logged-in user or to the groups the user is in. Returning true consumes the batch,
// so listeners added later do not get it.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {

    boolean onNewMessages(List<TIMMessage> msgs);
}
