package com.bx.ads;

/**
 * A MessageEvent under the name its sender uses, so MessageEvent subscribers receive it.
 */
public class RefreshEvent extends MessageEvent {
    public RefreshEvent(int code) {
        super(code);
    }
}
