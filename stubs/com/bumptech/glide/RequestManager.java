// Stand-in for Glide 4: starts a request for a drawable, a bitmap or a gif.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> load(Object model) {
        return new RequestBuilder<Drawable>(context).load(model);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(context);
    }

    /** The first frame is shown (a gif resource is set as it is). */
    public RequestBuilder<Drawable> asGif() {
        return new RequestBuilder<>(context);
    }
}
