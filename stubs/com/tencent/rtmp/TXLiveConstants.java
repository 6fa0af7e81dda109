// Stand-in for the Tencent LiteAV SDK's com.tencent.rtmp.TXLiveConstants: the event codes and
// bundle keys the app reads. Codes match the literals the app also compares against (2004, 2006,
// -2301, 1002).
package com.tencent.rtmp;

public class TXLiveConstants {

    // push events
    public static final int PUSH_EVT_PUSH_BEGIN = 1002;

    // play events
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    public static final int PLAY_EVT_PLAY_END = 2006;
    public static final int PLAY_EVT_CHANGE_RESOLUTION = 2009;
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;
    public static final int PLAY_ERR_FILE_NOT_FOUND = -2303;

    // render modes
    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;

    // event bundle keys
    public static final String EVT_MSG = "EVT_MSG";
    public static final String EVT_PARAM1 = "EVT_PARAM1";
    public static final String EVT_PARAM2 = "EVT_PARAM2";
}
