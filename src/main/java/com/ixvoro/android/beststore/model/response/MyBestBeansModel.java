/*
 * One page of points history, with the total page count, total points and a remark.
 */
package com.ixvoro.android.beststore.model.response;

import java.util.List;

public class MyBestBeansModel {
    public List<MyBestBeansInfosModel> list;
    public int pageNumber;
    public String remark;
    public int totalPageNum;
    public String totalPoint;
}
