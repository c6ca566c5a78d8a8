/*
 * One slot: long start and end bounds plus its display text.
 */
package com.ixvoro.android.beststore.model.response;

public class YlxGetClothesTimeGrandsonModel {
    public long fetchStart;
    public long fetchEnd;
    public String timeSlot;
}
