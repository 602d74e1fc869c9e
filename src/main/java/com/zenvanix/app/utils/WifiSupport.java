/*
 * Holds the cipher categories for Wi-Fi networks: WEP, WPA, open and invalid.
 */
package com.zenvanix.app.utils;

public class WifiSupport {


    public enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
    }

}
