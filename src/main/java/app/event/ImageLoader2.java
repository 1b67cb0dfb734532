package app.event;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import app.net.AppConfig;

/** The image loader under its second name, with server-relative image paths made absolute. */
public class ImageLoader2 extends ImageLoader {

    public static String buildUrl(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return AppConfig.baseUrl + (path.startsWith("/") ? path.substring(1) : path);
    }

    public static void load(Context context, String url, ImageView view) {
        loadImage(context, buildUrl(url), view);
    }

    public static void displayImage(Context context, String url, ImageView view) {
        loadImage(context, buildUrl(url), view);
    }
}
