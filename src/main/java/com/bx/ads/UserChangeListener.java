package com.bx.ads;

/**
 * Told by UserManager when the user info (the balance) changes. key and owner identify the
 * listener, so the same pair can be removed or replaced.
 */
public abstract class UserChangeListener {
    public final String key;
    public final String owner;

    public UserChangeListener(String key, String owner) {
        this.key = key;
        this.owner = owner;
    }

    public abstract void onChange();
}
