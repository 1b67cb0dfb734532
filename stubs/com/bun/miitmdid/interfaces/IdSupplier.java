// Stand-in for MSA OAID SDK: the ids handed to the listener.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
