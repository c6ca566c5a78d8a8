/*
 * One payment option, a display label paired with its int value, used both as a list element and
 * as a single field.
 */
package com.ixvoro.android.beststore.model.response;

public class PayModeList {
    public String label;
    public int value;
}
