// Stand-in for Glide 4: request options (how the image is scaled into its view).
package com.bumptech.glide.request;

import android.widget.ImageView;

public class RequestOptions {
    public ImageView.ScaleType scaleType;

    public RequestOptions fitCenter() {
        scaleType = ImageView.ScaleType.FIT_CENTER;
        return this;
    }
}
