package com.cyrelor.word.bean;

/**
 * What a clean function cleaned: the function's type and the bytes it freed.
 */
public class CleanFunctionBean {
    private final int type;
    private final long cleanedSize;

    public CleanFunctionBean(int type, long cleanedSize) {
        this.type = type;
        this.cleanedSize = cleanedSize;
    }

    public int getType() {
        return type;
    }

    public long getCleanedSize() {
        return cleanedSize;
    }
}
