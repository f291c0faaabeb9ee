package com.bx.ads;

/**
 * Kind of a junk entry.
 */
public enum DeepCleanType {
    ADCACHE
}
