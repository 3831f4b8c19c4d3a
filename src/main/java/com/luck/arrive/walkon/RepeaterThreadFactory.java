package com.luck.arrive.walkon;

import java.util.concurrent.ThreadFactory;

public final class RepeaterThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        String threadName = String.format("RepeaterThread:%d", ThreadCounter.get().getAndIncrement());
        return new Thread(r, threadName);
    }
}
