/*
 * Event for play and live-room traffic holding a key, a payload and an optional method name. Its
 * fields are set only by the constructors and exposed through getters.
 */
package com.garrilix.data.event;

public class PlayEvent {

    private String eventKey;
    private Object eventValue;

    private String method;

    /**
     * method stays null when the event is built through this constructor.
     */
    public PlayEvent(String eventKey, Object eventValue) {
        this.eventKey = eventKey;
        this.eventValue = eventValue;
    }


    public String getEventKey() {
        return eventKey;
    }

    public Object getEventValue() {
        return eventValue;
    }

    public String getMethod() {
        return method;
    }

    public PlayEvent(String eventKey, String method, Object eventValue) {
        this.eventKey = eventKey;
        this.method = method;
        this.eventValue = eventValue;
    }
}
