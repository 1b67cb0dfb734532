/*
 * Wraps Glide. loadImage hands a URL to Glide for a view. downloadImage fetches a bitmap into a
 * SimpleTarget and passes it on, and CircleLoader builds on it to crop that bitmap before setting
 * it. load and displayImage first pass the path through buildUrl. saveBitmap reports its result
 * through ToastUtil.
 */
package app.event;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.net.AppConfig;

/**
 * Loads network images into views (plain or cut to a circle for avatars), fetches a bitmap, and
 * saves one to the photo album. load and displayImage also take server-relative image paths.
 */
public class ImageLoader {

    /** Gets a downloaded bitmap (on the main thread). */
    public interface BitmapCallback {
        /**
         * This is invoked only from onResourceReady, so a failed load never reaches it.
         */
        void onBitmap(Bitmap bitmap);
    }

    /** Loads images cut to a circle. */
    public static final CircleLoader circleLoader = new CircleLoader();

    public static class CircleLoader {
        /**
         * The URL goes to Glide unchanged, so a relative path is not expanded here. The lambda
         * keeps the view until the bitmap arrives.
         */
        public void load(Context context, String url, ImageView view) {
            if (context == null || view == null) {
                return;
            }
            downloadImage(context, url, bitmap -> {
                if (bitmap != null) {
                    view.setImageBitmap(toCircle(bitmap));
                }
            });
        }
    }

    public static void loadImage(Context context, String url, ImageView view) {
        if (context == null || view == null) {
            return;
        }
        Glide.with(context).load(url).into(view);
    }

    public static void loadAvatar(Context context, String url, ImageView view) {
        circleLoader.load(context, url, view);
    }

    public static String buildUrl(String path) {
        // Null, empty and absolute http or https URLs pass through unchanged, and anything else
        // counts as relative to baseUrl.
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // One leading slash is dropped so it is not doubled, e.g. "/img/a.png" and "img/a.png"
        // both give baseUrl + "img/a.png". The join is clean only when baseUrl ends in a slash.
        return AppConfig.baseUrl + (path.startsWith("/") ? path.substring(1) : path);
    }

    public static void load(Context context, String url, ImageView view) {
        loadImage(context, buildUrl(url), view);
    }

    public static void displayImage(Context context, String url, ImageView view) {
        loadImage(context, buildUrl(url), view);
    }

    /** Fetches the image ahead of use. */
    public static void downloadImage(Context context, String url) {
        // With no callback the bitmap is loaded and then dropped, leaving only Glide's caches
        // holding it.
        downloadImage(context, url, null);
    }

    public static void downloadImage(Context context, String url, BitmapCallback callback) {
        if (context == null) {
            return;
        }
        // A SimpleTarget is not bound to any view, so the bitmap is delivered at its original
        // size.
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onBitmap(resource);
                }
            }
        });
    }

    /** Saves the bitmap to the photo album and shows the message. */
    public static void saveBitmap(Context context, Bitmap bitmap, String message) {
        // insertImage returns the new item's content URI as text, or null when the insert fails.
        // The title is timestamped, e.g. img_1700000000000.
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "img_" + System.currentTimeMillis(), null);
        ToastUtil.show(context, uri == null ? "保存失败" : message);
    }

    static Bitmap toCircle(Bitmap source) {
        // The output is a square of the shorter side, e.g. a 200x100 bitmap gives 100x100.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifting the shader by half the excess centres the crop. For 200x100 the shift is -50 in
        // x and 0 in y, so the middle square is used.
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // The shader paints only inside the circle of radius size/2, so the corners of the
        // ARGB_8888 output stay transparent.
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }
}
