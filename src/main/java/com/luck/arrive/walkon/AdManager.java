/*
 * One shared instance is returned by both getInstance and get. send calls AppServer.call
 * synchronously on the caller's thread, keeps any token the answer carries, and posts the outcome
 * to the main looper. answer turns a typed Callback plus a Reader into the JsBridgeHandler that
 * send needs, so each request method only builds its params and says how to read data. initResult
 * starts as UNKNOWN and changes only on a successful login answer.
 */
package com.luck.arrive.walkon;

import android.os.Handler;
import android.os.Looper;

import com.luck.arrive.walkon.server.AppServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The client of the app's server for the account and withdrawals: WeChat login, withdraw options, withdrawals
 * and their records. Keeps the session token the server hands out; answers reach the callbacks on the main thread.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String token;
    /**
     * Becomes Y after a login whose user has review true, and N after any other successful login.
     */
    private InitResult initResult = InitResult.UNKNOWN;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public static AdManager get() {
        return INSTANCE;
    }

    public InitResult getInitResult() {
        return initResult;
    }

    public void loginWithWechat(String code, boolean rebind, Callback<String> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("code", code).put("rebind", rebind);
        } catch (JSONException ignored) {
        }
        send("login", params, answer(callback, result -> {
            JSONObject user = (JSONObject) result;
            initResult = user.optBoolean("review") ? InitResult.Y : InitResult.N;
            // Returns the token field, which send has already updated from this same answer before
            // posting, so the callback receives the new session token.
            return token;
        }));
    }

    public void requestWithdrawalList(Callback<JsonMapper> callback) {
        send("withdraw/options", new JSONObject(), answer(callback, result -> JsonMapper.parse((JSONArray) result)));
    }

    public void requestWithdrawal(String code, int source, Callback<Boolean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("code", code).put("source", source);
        } catch (JSONException ignored) {
        }
        // A data value that is not a Boolean throws ClassCastException, which answer reports
        // through onError with code -1.
        send("withdraw", params, answer(callback, result -> (Boolean) result));
    }

    public void requestWithdrawDetails(Callback<List<JsonParser>> callback) {
        send("withdraw/records", new JSONObject(), new JsCallbackAdapter(callback));
    }

    /** Sends one request with the session token and hands the server's answer to the handler on the main thread. */
    void send(String path, JSONObject params, JsBridgeHandler handler) {
        ErrorInfo error;
        Object result = null;
        try {
            // With no token yet, as before the first login, the request goes without one.
            if (token != null) {
                params.put("token", token);
            }
            JSONObject answer = new JSONObject(AppServer.call(path, params.toString()));
            // optString with the current token as fallback keeps the session when an answer
            // carries no token field.
            token = answer.optString("token", token);
            int code = answer.optInt("code");
            // Any nonzero code is a failure; an answer without a code reads as 0 and counts as
            // success.
            error = code == 0 ? null : new ErrorInfo(code, answer.optString("message"), path);
            result = answer.opt("data");
        } catch (JSONException e) {
            // Answer text that is not valid JSON, or a failed put, becomes code -1 with the
            // exception's message.
            error = new ErrorInfo(-1, e.getMessage(), path);
        }
        // Copied into final locals so that the posted lambda can capture them.
        ErrorInfo failure = error;
        Object data = result;
        // Both outcomes reach the handler on the main thread, even though send itself may run on
        // another thread.
        mainHandler.post(() -> {
            if (failure != null) {
                handler.dispatch(failure);
            } else {
                handler.handleResult(data);
            }
        });
    }

    interface Reader<T> {
        T read(Object result) throws JSONException;
    }

    static <T> JsBridgeHandler answer(Callback<T> callback, Reader<T> reader) {
        return new JsBridgeHandler() {
            @Override
            public void dispatch(ErrorInfo e) {
                callback.onError(e);
            }

            @Override
            public void handleResult(Object result) {
                T value;
                try {
                    value = reader.read(result);
                } catch (JSONException | ClassCastException e) {
                    callback.onError(new ErrorInfo(-1, e.getMessage(), null));
                    return;
                }
                callback.onSuccess(value);
            }
        };
    }
}
