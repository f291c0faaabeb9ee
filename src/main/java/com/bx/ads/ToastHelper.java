package com.bx.ads;

/** The same toast as ToastUtils. */
public class ToastHelper {
    public static void show(String text) {
        ToastUtils.show(text);
    }
}
