/*
 * Holds two display strings: a prompt and a remark.
 */
package com.ixvoro.android.beststore.model.response;

public class MarkedWordsModel {
    public String promot;//提示语
    public String remark;//标注语
}
