// Stand-in for Shanyan one-key login SDK's ActionListener: auth page actions (type 2 = agreement box,
// code 1 checked / 0 unchecked; type 3 = one-key button, code 1 agreed / 0 not).
package com.chuanglan.shanyan_sdk.listener;

public interface ActionListener {
    void ActionListner(int type, int code, String message);
}
