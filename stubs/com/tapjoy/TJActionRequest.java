// Stand-in for the Tapjoy SDK (com.tapjoy), which no registry here serves: a purchase or reward
// request from shown content, to be completed or cancelled by the app.
package com.tapjoy;

public interface TJActionRequest {
    void completed();

    void cancelled();
}
