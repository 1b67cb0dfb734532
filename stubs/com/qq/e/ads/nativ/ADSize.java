// Stand-in for Tencent GDT ad SDK: the asked size of an express ad (-1 full width, -2 auto height).
package com.qq.e.ads.nativ;

public class ADSize {
    final int height;

    public ADSize(int width, int height) {
        this.height = height;
    }
}
