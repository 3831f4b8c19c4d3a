/*
 * Turns touch events into click data in two forms: generateClickParam fills one static string map,
 * and fillEventInfo writes into a ClickEventInfoBean supplied by the caller. Both branch on the
 * event action; only down and up change anything, and other actions leave the map or bean as they
 * were. generateClickParam depends on call order: a down must come first, because it creates and
 * clears the shared map. The following up then adds the ad's platform, style, placement and
 * on-screen bounds to the down values.
 */
package com.milavia.ad.sdk.internal.api.adclkevent;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.luck.arrive.walkon.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class FunDealClkEventUtil {

    /**
     * Shared by all callers with no locking; the same instance is returned each time, so a map a
     * caller holds changes on the next down or up.
     */
    public static Map<String, String> eventParams;

    public static Map<String, String> generateClickParam(String adPlatform, String adStyle, MotionEvent event, Rect adRect, String adPlacementId) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (eventParams == null) {
                    eventParams = new HashMap<>();
                }
                // Clearing drops the previous click's values, so the map holds only the current
                // gesture.
                eventParams.clear();

                eventParams.put(StringDecoder.decode(""), String.valueOf(System.currentTimeMillis()));
                eventParams.put(StringDecoder.decode(""), String.valueOf(event.getX()));
                eventParams.put(StringDecoder.decode(""), String.valueOf(event.getY()));
                eventParams.put(StringDecoder.decode(""), String.valueOf(event.getRawX()));
                eventParams.put(StringDecoder.decode(""), String.valueOf(event.getRawY()));
                break;

            // Requires an earlier down to have created the map; its down values stay and the up
            // values are added beside them.
            case MotionEvent.ACTION_UP:
                eventParams.put(StringDecoder.decode(""), adPlatform);
                eventParams.put(StringDecoder.decode(""), adStyle);
                eventParams.put(StringDecoder.decode(""), String.valueOf(System.currentTimeMillis()));
                eventParams.put(StringDecoder.decode(""), String.valueOf(event.getX()));
                eventParams.put(StringDecoder.decode(""), String.valueOf(event.getY()));
                eventParams.put(StringDecoder.decode(""), String.valueOf(event.getRawX()));
                eventParams.put(StringDecoder.decode(""), String.valueOf(event.getRawY()));
                eventParams.put(StringDecoder.decode(""), String.valueOf(event.getPressure()));
                eventParams.put(StringDecoder.decode(""), String.valueOf(event.getSize()));
                eventParams.put(StringDecoder.decode(""), String.valueOf(event.getToolType(0)));
                eventParams.put(StringDecoder.decode(""), String.valueOf(event.getDeviceId()));
                eventParams.put(StringDecoder.decode(""), String.valueOf(event.getSource()));
                eventParams.put(StringDecoder.decode(""), String.valueOf(adRect.left));
                eventParams.put(StringDecoder.decode(""), String.valueOf(adRect.top));
                // Width and height come from the rect edges, for example left 40 and right 1040
                // give 1000, while left and top are sent as they are.
                eventParams.put(StringDecoder.decode(""), String.valueOf(adRect.right - adRect.left));
                eventParams.put(StringDecoder.decode(""), String.valueOf(adRect.bottom - adRect.top));
                eventParams.put(StringDecoder.decode(""), adPlacementId);

                break;
        }
        // Before any down has been seen, this is null for every action.
        return eventParams;
    }


    /**
     * Down and up are written to separate fields, so one bean holds both ends of a click;
     * timestamps are wall-clock time taken when this runs, not the event's own time.
     */
    public static void fillEventInfo(MotionEvent event, ClickEventInfoBean clickInfoBean) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clickInfoBean.actionDownTs = System.currentTimeMillis();
                clickInfoBean.actionDownX = event.getX();
                clickInfoBean.actionDownY = event.getY();
                clickInfoBean.actionDownRawX = event.getRawX();
                clickInfoBean.actionDownRawY = event.getRawY();
                clickInfoBean.downPressure = event.getPressure();
                clickInfoBean.downSize = event.getSize();
                // Only the first pointer's tool type is read.
                clickInfoBean.downToolType = event.getToolType(0);
                clickInfoBean.downDeviceId = event.getDeviceId();
                clickInfoBean.downSource = event.getSource();
                break;
            case MotionEvent.ACTION_UP:
                clickInfoBean.actionUpTs = System.currentTimeMillis();
                clickInfoBean.actionUpX = event.getX();
                clickInfoBean.actionUpY = event.getY();
                clickInfoBean.actionUpRawX = event.getRawX();
                clickInfoBean.actionUpRawY = event.getRawY();
                clickInfoBean.pressure = event.getPressure();
                clickInfoBean.size = event.getSize();
                clickInfoBean.toolType = event.getToolType(0);
                clickInfoBean.deviceId = event.getDeviceId();
                clickInfoBean.source = event.getSource();
                break;
        }
    }
}
