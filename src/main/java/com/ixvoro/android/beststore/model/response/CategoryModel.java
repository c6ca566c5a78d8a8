/*
 * Category node with its level, sort order and subcategory list. isSelected holds the selection
 * state alongside the response data.
 */
package com.ixvoro.android.beststore.model.response;

import java.util.List;

public class CategoryModel {
    public long categoryId;//分类id
    public String categoryName;//分类名称
    public boolean leafNode;
    public int level;
    public int sortNumber;
    public List<SubCategoryModel> children;
    public boolean isSelected;
}
