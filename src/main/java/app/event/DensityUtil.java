package app.event;

import android.content.Context;

/** dp to px and the toast that the login row shows. */
public class DensityUtil extends ToastUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
