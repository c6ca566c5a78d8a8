/*
 * One category node: id, name, sort weight, level, a leaf flag, and an isSelected flag that
 * defaults to false.
 */
package com.ixvoro.android.beststore.model.response;

/**
 * 商品分类的类型
 */
public class SubCategoryModel {
    public long categoryId;
    public String categoryName;
    public int sortNumber;                  // 排序权重
    public int level;                       // 层级
    public boolean leafNode;                // 是否为末级
    public boolean isSelected;
}
