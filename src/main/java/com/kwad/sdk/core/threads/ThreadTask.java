/*
 * Holds a task's type and level as ints and an interval as a long.
 */
package com.kwad.sdk.core.threads;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class ThreadTask extends BaseJsonModel {
    public int taskType;
    public int taskLevel;
    public long interval;
}
