// Stand-in for the maker's com.km.network library (not served): the network state, which also shapes requests while offline.
package com.km.network;

public interface NetworkStatus extends NetworkDetector, InterceptorSource {
}
