package com.luck.arrive.walkon;

/** Receives the answer of the app's server to one request: an error, or the result (a JSON value). */
public interface JsBridgeHandler {

    void dispatch(ErrorInfo e);

    void handleResult(Object result);
}
