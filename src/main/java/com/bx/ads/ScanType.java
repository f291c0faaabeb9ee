package com.bx.ads;

/** Which installed apps a scan lists: ALL = every user-installed app but this one. */
public enum ScanType {
    ALL
}
