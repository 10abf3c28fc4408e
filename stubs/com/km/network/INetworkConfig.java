// Stand-in for the maker's com.km.network library (not served): the settings a network configuration implements.
package com.km.network;

public interface INetworkConfig extends NetworkClient {
}
