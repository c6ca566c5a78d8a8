/*
 * Result of an attribute selection: stock, image, sale and cost price strings, and the property
 * tree with its values.
 */
package com.ixvoro.android.beststore.model.response;

import java.util.List;

public class OverSeaSelectAttributesModel {
    public int stock;
    public String imageUrl;
    public String salePrice;
    public String costPrice;
    public List<OverSeaSelectAttributesChildModel> propertyList;
}
