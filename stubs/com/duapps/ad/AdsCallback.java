// STAND-IN for the DU ad SDK (com.duapps.ad), which no registry serves: callbacks of a request to
// the ad server.
package com.duapps.ad;

public interface AdsCallback<T> {
    void onStart();

    void onResult(int code, T response);

    void onError(int errorCode, String errorMessage);
}
