// Stand-in for the Tencent LiteAV SDK's com.tencent.rtmp.ITXLivePlayListener (live player events).
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {

    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
