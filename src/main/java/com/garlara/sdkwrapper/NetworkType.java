package com.garlara.sdkwrapper;

/**
 * The kind of connection NetworkUtil reports; NETWORK_NO when none is connected.
 */
public enum NetworkType {
    NETWORK_NO,
    NETWORK_WIFI,
    NETWORK_MOBILE,
    NETWORK_ETHERNET,
    NETWORK_UNKNOWN
}
