package com.bx.ads;

/**
 * A MessageEvent under the name its sender uses, so MessageEvent subscribers receive it.
 */
public class ResultEvent extends MessageEvent {
    public ResultEvent(int code) {
        super(code);
    }
}
