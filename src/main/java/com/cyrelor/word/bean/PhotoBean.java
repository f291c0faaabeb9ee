/*
 * Holds only the path of one saved photo, fixed at construction.
 */
package com.cyrelor.word.bean;

/** A saved photo file. */
public class PhotoBean {
    private final String path;

    public PhotoBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
