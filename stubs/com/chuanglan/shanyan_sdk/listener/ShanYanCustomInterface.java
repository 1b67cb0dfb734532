// Stand-in for Shanyan one-key login SDK's ShanYanCustomInterface: a click on a view of the app's own on the auth page.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
