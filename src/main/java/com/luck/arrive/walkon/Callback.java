package com.luck.arrive.walkon;

import java.util.List;

/**
 * The answer to a request sent to the app's server: the result, or what went wrong. Each caller overrides the
 * forms it uses; the others hand on to them (an error reaches onError, then onFailure with the error, then
 * onFailure with its message; a list reaches onSuccess; a raw answer reaches onMessage).
 */
public interface Callback<T> {

    void onSuccess(T result);

    default void onMessage(String message) {
    }

    default void onError(ErrorInfo error) {
        onFailure(error);
    }

    default void onFailure(ErrorInfo error) {
        onFailure(error == null ? null : error.message);
    }

    default void onFailure(String message) {
    }

    @SuppressWarnings("unchecked")
    default void onList(List<?> list) {
        onSuccess((T) list);
    }

    default void onString(String result) {
        onMessage(result);
    }
}
