package com.luck.arrive.walkon;

import java.util.HashMap;
import java.util.Map;

/** The open TA ad sessions by key: what the landing page reports its errors and visited urls to. */
public final class AdRegistry {
    public static final Map<Long, Session> sessions = new HashMap<>();

    private AdRegistry() {
    }

    public interface Callback {
        void onAdError(Object request, String code, String[] params);

        void onUrlVisited(Object request, String url);
    }

    public static final class Session {
        public final Object request;
        public final Callback callback;

        public Session(Object request, Callback callback) {
            this.request = request;
            this.callback = callback;
        }
    }
}
