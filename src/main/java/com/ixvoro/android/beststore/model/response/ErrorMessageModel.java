package com.ixvoro.android.beststore.model.response;

/**
 * Error body; every field, status included, is a string.
 */
public class ErrorMessageModel {
    public String status;//State Code
    public String type;//Description URL
    public String title;//标题
    public String detail;//详情
    public String promotBean;//长消息
}
