// Stand-in for the national freight-location reporting SDK (com.hdgq.locationlib, not served by any registry
// here): the callback through which LocationOpenApi answers init/start/stop.
package com.hdgq.locationlib.listener;

public interface OnResultListener {

    void onSuccess();

    void onFailure(String code, String message);
}
