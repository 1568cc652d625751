// Stand-in for the Tapjoy SDK (com.tapjoy), which no registry here serves: told how connect() went.
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
