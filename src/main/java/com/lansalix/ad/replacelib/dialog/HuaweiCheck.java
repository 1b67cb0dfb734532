/*
 * Tells whether Build.BRAND names a Huawei-family device by a case-insensitive match against three
 * brand names. A match sets huaweiFlag to 1 and returns true; any other brand, including a null
 * one, returns false and leaves the flag unchanged.
 */
package com.lansalix.ad.replacelib.dialog;

import android.os.Build;

import kotlin.text.StringsKt;

/**
 * 华为机型校验
 *
 */
public final class HuaweiCheck{

    public static int huaweiFlag = 1;
    public static final Companion Companion = new Companion();
    public static final Companion instance = Companion;

    public static final class Companion{
        public final boolean isHuawei(){
            String brand = Build.BRAND;
            if (StringsKt.equals(brand, "huawei", true)) {
                huaweiFlag = 1;
                return true;
            } else if (StringsKt.equals(brand, "honor", true)) {
                huaweiFlag = 1;
                return true;
            } else if (StringsKt.equals(brand, "华为", true)) {
                huaweiFlag = 1;
                return true;
            } else {
                return false;
            }
        }
    }

}
