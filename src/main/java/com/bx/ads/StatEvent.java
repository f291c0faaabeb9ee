package com.bx.ads;

/**
 * A MessageEvent under the name its sender uses, so MessageEvent subscribers receive it.
 */
public class StatEvent extends MessageEvent {
    public StatEvent(int code, Object data) {
        super(code, data);
    }
}
