/*
 * Image view placed by a single PointF: setMPointF copies the point's x and y into setX and setY,
 * which position the view through its translation relative to its layout position.
 */
package com.ixvoro.android.beststore.widget;

import android.content.Context;
import android.graphics.PointF;
import android.widget.ImageView;

public class MoveImagView extends ImageView {
    public MoveImagView(Context context) {
        super(context);
    }
    public void setMPointF(PointF pointF){
        this.setX(pointF.x);
        this.setY(pointF.y);
    }

}
