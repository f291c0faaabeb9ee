package com.bx.ads;

/** The keep dialog (KeepDialog) as the CPU cooling calls it. */
public class KeepDialogHelper extends KeepDialog {
}
