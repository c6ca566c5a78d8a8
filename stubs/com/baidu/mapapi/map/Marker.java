// Stand-in for the Baidu map SDK's Marker (com.baidu.mapapi.map): a marker overlay with its position,
// icon and the extra info the code attaches.
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Marker extends Overlay {
  final MarkerOptions options;
  private Bundle extraInfo;

  Marker(MarkerOptions options) {
    this.options = options;
  }

  public void setExtraInfo(Bundle extraInfo) {
    this.extraInfo = extraInfo;
  }

  public Bundle getExtraInfo() {
    return extraInfo;
  }
}
