package com.bx.ads;

/**
 * A MessageEvent under the name its sender uses, so MessageEvent subscribers receive it.
 */
public class EventMessage extends MessageEvent {
    public EventMessage(int code) {
        super(code);
    }

    public EventMessage(int code, Object data) {
        super(code, data);
    }
}
