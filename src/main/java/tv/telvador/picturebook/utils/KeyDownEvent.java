/*
 * Holds a key-down event: its source object and key code are fixed at construction, an optional
 * value is set afterwards, and the type string is the same for every event.
 */
package tv.telvador.picturebook.utils;

public class KeyDownEvent {

    private Object eventSource;
    /**
     * Static, so all instances share the single "keydown" type.
     */
    private static String EVENT_TYPE = "keydown";
    private int eventCode;
    private String eventValue;
    private String eventMessage;

    public KeyDownEvent(Object source, int keyCode) {
        this.eventSource = source;
        this.eventCode = keyCode;
    }

    public Object getSource() {
        return eventSource;
    }

    public String getEventType() {
        return EVENT_TYPE;
    }

    public int getEventCode() {
        return eventCode;
    }

    /**
     * The value stays null until this setter is called.
     */
    public void setEventValue(String value) {
        this.eventValue = value;
    }

    public String getEventValue() {
        return eventValue;
    }

    public String getEventMessage() {
        return eventMessage;
    }

}
