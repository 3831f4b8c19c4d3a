/*
 * Plain holder for one touch gesture: down and up coordinates, raw coordinates, timestamps and
 * pointer details. The down-prefixed fields keep pressure, size, tool type, source and device ID
 * so fillUpFromDown can copy them into unset up fields.
 */
package com.milavia.ad.sdk.internal.api.adclkevent;

import com.luck.arrive.walkon.StringDecoder;

public class ClickEventInfoBean {
    public String caseType;
    public String ext;
    public String type = StringDecoder.decode("");
    public long actionDownTs;
    public long actionUpTs;
    public float actionDownX;
    public float actionDownY;
    public float actionUpX;
    public float actionUpY;
    public float viewOrignRawX;
    public float viewOrignRawY;
    public int viewWidth;
    public int viewHeight;
    public float actionDownRawX;
    public float actionUpRawX;
    public float actionDownRawY;
    public float actionUpRawY;
    public float pressure;
    public float size;
    /**
     * Starts at -1 rather than 0 because 0 is a valid MotionEvent tool type (TOOL_TYPE_UNKNOWN),
     * so fillUpFromDown treats only values below 0 as unset.
     */
    public int toolType = -1;
    public int source;
    public int deviceId;

    public float downPressure;
    public float downSize;
    public int downToolType;
    public int downSource;
    public int downDeviceId;
}
