// Stand-in for Glide 4: sets a resource id at once, loads a path, content/file Uri or http(s) URL (via the served
// OkHttp) off the main thread and hands the bitmap to the ImageView or target on the main thread. A failed load
// leaves the view's drawable as it was.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestBuilder<T> {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "glide-load");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<ImageView, Object> PENDING = new WeakHashMap<>();
    private static OkHttpClient client;

    private final Context context;
    private Object model;
    private RequestOptions options;

    RequestBuilder(Context context) {
        this.context = context;
    }

    public RequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public void into(ImageView view) {
        if (view == null) return;
        // Glide's fitCenter transforms the bitmap and leaves the view's scale type alone, whereas
        // this stub sets the ImageView's scale type.
        if (options != null && options.scaleType != null) view.setScaleType(options.scaleType);
        Object request = new Object();
        PENDING.put(view, request);
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        load(bitmap -> {
            if (PENDING.get(view) == request) view.setImageBitmap(bitmap);
        });
    }

    @SuppressWarnings("unchecked")
    public <Y extends SimpleTarget<T>> Y into(Y target) {
        load(bitmap -> target.onResourceReady((T) bitmap, null));
        return target;
    }

    private interface Done {
        void ready(Bitmap bitmap);
    }

    private void load(Done done) {
        Object m = model;
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = decode(app, m);
            } catch (Exception | OutOfMemoryError ignored) {
            }
            // The image is decoded at full size with no memory or disk cache, and a failure calls
            // nothing, while Glide downsamples, caches and reports the failure to its target.
            if (bitmap != null) {
                Bitmap result = bitmap;
                MAIN.post(() -> done.ready(result));
            }
        });
    }

    private static Bitmap decode(Context context, Object m) throws Exception {
        // Only string models load here, so a Uri, File, URL or byte array gives no image, though
        // Glide accepts all of these.
        if (!(m instanceof String) || ((String) m).isEmpty()) return null;
        String s = (String) m;
        if (s.startsWith("http://") || s.startsWith("https://")) {
            try (Response response = client().newCall(new Request.Builder().url(s).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) return null;
                byte[] bytes = response.body().bytes();
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        }
        if (s.startsWith("/")) return BitmapFactory.decodeFile(s);
        return fromStream(context.getContentResolver().openInputStream(Uri.parse(s)));
    }

    private static Bitmap fromStream(InputStream in) throws Exception {
        if (in == null) return null;
        try (InputStream stream = in) {
            return BitmapFactory.decodeStream(stream);
        }
    }


    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS).build();
        }
        return client;
    }
}
