package app.popup.dialog;

import android.content.Context;

/** Asks the user to turn on location. */
public class LocationDialog extends CommonDialog {

    public LocationDialog(Context context) {
        super(context, "开启定位", "开启定位服务，获取更多附近的精彩内容", "去开启");
    }
}
