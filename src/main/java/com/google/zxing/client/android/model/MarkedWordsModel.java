/*
 * Plain data holder with two public String fields and no behavior.
 */
package com.google.zxing.client.android.model;

public class MarkedWordsModel {
	public String promot;
	public String remark;
}
