/*
 * Paged order list request giving the page number and orders per page.
 */
package com.ixvoro.android.beststore.model.request;

public class OrderRequestModle {
    public int pageNumber;
    public int objectsPerPage;
}
