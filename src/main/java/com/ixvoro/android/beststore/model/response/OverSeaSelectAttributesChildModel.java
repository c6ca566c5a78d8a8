/*
 * One property, by id and name, with the list of its values.
 */
package com.ixvoro.android.beststore.model.response;

import java.util.List;

//选择属性model
public class OverSeaSelectAttributesChildModel {
    public String propertyName;
    public int propertyId;
    public List<OverSeaSelectAttributesGrandsonModel> propertyValueList;
}
