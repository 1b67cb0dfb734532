// Stand-in for Tencent GDT ad SDK: what an express ad view carries.
package com.qq.e.comm.pi;

public interface AdData {
    /** 2 is a video ad; the stand-in ads are pictures (1). */
    int getAdPatternType();
}
