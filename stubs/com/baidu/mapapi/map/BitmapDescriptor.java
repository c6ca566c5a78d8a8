// Stand-in for the Baidu map SDK's BitmapDescriptor (com.baidu.mapapi.map): a marker icon, as a
// bitmap drawn from a view or as a drawable resource id.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
  final Bitmap bitmap;
  final int resourceId;

  BitmapDescriptor(Bitmap bitmap, int resourceId) {
    this.bitmap = bitmap;
    this.resourceId = resourceId;
  }
}
