// Stand-in for the maker's com.km.network library (not served): tells whether the device is online.
package com.km.network;

public interface NetworkDetector {
    boolean isConnected();
}
