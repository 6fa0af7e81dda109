package com.garrilix.data.event;

/**
 * WeChat pay result: the response type on success, -1 on failure. Receivers treat 5 as success.
 */
public class WxPayEvent {

    /**
     * Fixed when the event is made; there is no setter.
     */
    private int state;

    public WxPayEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
