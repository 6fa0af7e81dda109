/*
 * Holds the key strings for play events, with the nested CMD class grouping command names such as
 * buy, flow and interpretation.
 */
package com.garrilix.data.event;

public class PlayEventKey {
    public static String KEY_LIST_HEADS = "list_heads";
    /*直播间事件*/
    public static String KEY_ORDER_EVENT = "orderevent";

    public static class CMD {
        public static String CMD_BUY = "buy";
        public static String CMD_FLOW = "flow";
        public static String CMD_INTERPRETATION = "interpretation";
    }
}
