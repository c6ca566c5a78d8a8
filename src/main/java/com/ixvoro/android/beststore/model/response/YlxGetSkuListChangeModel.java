/*
 * One category, named and coded, with the SKUs listed under it.
 */
package com.ixvoro.android.beststore.model.response;

import java.util.List;

//云零售类表商品实体类
public class YlxGetSkuListChangeModel {
    public String categoryName;
    public String categoryUniCode;
    public List<YlxGetSkuListGrandsonModel> ylxSkuList;
}
