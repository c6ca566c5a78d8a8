/*
 * One property value; select is an int flag that is zero when unset.
 */
package com.ixvoro.android.beststore.model.response;

public class OverSeaSelectAttributesGrandsonModel {
    public int propertyId;
    public int propertyValueId;
    public int select;
    public String propertyValue;
}
