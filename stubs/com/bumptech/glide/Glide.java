// Stand-in for Glide 4: entry point; Glide.with(context) gives the RequestManager that starts loads.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
