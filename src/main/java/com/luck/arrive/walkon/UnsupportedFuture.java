/*
 * Future wrapper over a Task that supports only cancellation. cancel forwards to Task.cancel once
 * and records it, while isDone and both get methods throw a RuntimeException.
 */
package com.luck.arrive.walkon;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 不支持的Future实现类
 *
 */
public class UnsupportedFuture implements Future {
    public Task task;
    /**
     * 是否取消
     */
    public boolean cancelled;

    /**
     * 构造函数
     *
     * @param task 任务
     */
    public UnsupportedFuture(Task task) {
        this.task = task;
    }
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Later calls do not cancel the task again and keep returning true; mayInterruptIfRunning
        // has no effect.
        if (!cancelled) {
            task.cancel();
            cancelled = true;
        }
        return cancelled;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public boolean isDone() {
        throw new RuntimeException("NOT SUPPORT!");
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return awaitResult();
    }

    @Override
    public Object get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        // Throws like get(), whatever the timeout.
        return awaitResultWithTimeout();
    }

    /**
     * 显式获取结果
     */
    public Result2 awaitResult() throws InterruptedException, ExecutionException {
        throw new RuntimeException("NOT SUPPORT!");
    }

    /**
     * 显式获取带超时的结果
     */
    public Result2 awaitResultWithTimeout() throws InterruptedException, ExecutionException, TimeoutException {
        throw new RuntimeException("NOT SUPPORT!");
    }
}
