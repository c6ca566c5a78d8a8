/*
 * One property of an overseas commodity, identified by id and name.
 */
package com.ixvoro.android.beststore.model.response;

public class OverSeaCommodityDetailChildModel {
    public int propertyId; //属性id
    public String  propertyName;   //属性名字
}
