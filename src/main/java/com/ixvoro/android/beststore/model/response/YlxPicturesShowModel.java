/*
 * A single image URL string for one shown picture.
 */
package com.ixvoro.android.beststore.model.response;

//云零售商品图片实体类
public class YlxPicturesShowModel {
    public String imageUrl;
}
