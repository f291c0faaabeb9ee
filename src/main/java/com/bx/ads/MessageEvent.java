package com.bx.ads;

/**
 * A bus event: a code (e.g. 80028 reload ads, 80018 permissions left) and an optional value.
 * getCode() and getType() both return the code.
 */
public class MessageEvent {
    private final int code;
    private final Object data;

    public MessageEvent(int code) {
        this(code, null);
    }

    public MessageEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
