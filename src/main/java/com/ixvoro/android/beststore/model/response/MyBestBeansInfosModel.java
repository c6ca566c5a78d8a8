/*
 * One points ledger entry with flow id, title, change amount, detail and date.
 */
package com.ixvoro.android.beststore.model.response;

public class MyBestBeansInfosModel {
    public long flowId;
    public String title;
    public String pointChange;
    public String detail;
    public String date;
}
