/*
 * One page of orders with the page number, total size and page count. Its items reuse OrderVoModel
 * from the request package.
 */
package com.ixvoro.android.beststore.model.response;

import com.ixvoro.android.beststore.model.request.OrderVoModel;

import java.util.List;

public class OrderModel {
    public List<OrderVoModel> list; //订单对象集合
    public int pageNumber;
    public int totalSize;
    public int totalPageNum;
}
