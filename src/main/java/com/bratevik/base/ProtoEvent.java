package com.bratevik.base;

/**
 * Base event. Subclasses override modType and eventType. The defaults are the unknown module and
 * -1.
 */
public class ProtoEvent extends ProtoPacket {

    public int modType() {
        // Routing by module needs an override; without one an event reports the unknown module.
        return ProtoModType.MODE_TYPE_UNKNOW;
    }

    public int eventType() {
        return -1;
    }
}
