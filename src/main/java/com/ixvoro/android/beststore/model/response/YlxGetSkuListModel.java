/*
 * Root of the SKU list: categories, each holding its SKUs.
 */
package com.ixvoro.android.beststore.model.response;

import java.util.List;

//云零售首页商品实体类
public class YlxGetSkuListModel {
    public List<YlxGetSkuListChangeModel> categoryList;
}
