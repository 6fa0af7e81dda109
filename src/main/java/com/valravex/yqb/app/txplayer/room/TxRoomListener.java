/*
 * Groups room callbacks; PlayCallback reports the start, errors and events of a playback.
 */
package com.valravex.yqb.app.txplayer.room;

import android.os.Bundle;

/**
 * 数据回调接口
 *
 */
public interface TxRoomListener {
    interface PlayCallback {
        void onBegin();

        void onError(int errorCode, String errorMsg);

        void onEvent(int event, Bundle param);
    }
}
