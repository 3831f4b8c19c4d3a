/*
 * Wraps an ad window's Window.Callback in a CustomWindowCallback, so the window's events pass
 * through the wrapper, and turns the latest ClickEventInfoBean into click parameters.
 * dealAdClkEventObserve schedules installWindowCallback 100 ms later. For full-screen and reward
 * ads it wraps the resumed Activity's callback. For interstitials it reads the last view from a
 * list reached reflectively through the WindowManager, then wraps the callback of the object that
 * view holds. Two maps link each ad to its wrapper and each wrapper to its holder, both guarded by
 * locking observerCallbacks. releaseEventObserver and removeActivityObserver put the original
 * callback back and release the wrapper.
 */
package com.milavia.ad.sdk.internal.api.adclkevent;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.luck.arrive.walkon.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AdClkInfoManager {

    /**
     * Maps each ad object to its wrapper; installing for the same ad twice keeps only the newer
     * wrapper here, while callbackOwners keeps entries for both.
     */
    public final HashMap<Object, CustomWindowCallback> observerCallbacks = new HashMap<>();
    /**
     * Reverse map from wrapper to the Activity or reflected window object whose callback it
     * replaced; releaseEventObserver reads it to know where to restore the original.
     */
    public final HashMap<CustomWindowCallback, Object> callbackOwners = new HashMap<>();

    /**
     * The touch record being filled; a fresh bean starts on each ACTION_DOWN, and getClickParam
     * clears it after reading it.
     */
    public ClickEventInfoBean currentBean;

    /**
     * volatile so an instance built inside the synchronized block is seen by threads that skip the
     * lock on the first null check.
     */
    public static volatile AdClkInfoManager instance;

    public static AdClkInfoManager getInstance() {
        if (instance == null) {
            synchronized (AdClkInfoManager.class) {
                if (instance == null) {
                    instance = new AdClkInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * 釋放廣告相關的點擊信息
     */
    public void releaseEventObserver(Object ad, FunAdType adType) {
        // Full-screen and reward wrappers sit on an Activity and are restored with the public
        // Window.setCallback; interstitial wrappers sit on a reflected object and are restored
        // with a reflective call.
        if (adType.getAdType() == FunAdType.AdType.FULL_SCREEN || adType.getAdType() == FunAdType.AdType.REWARD) {
            if (ad == null) {
                return;
            }
            synchronized (observerCallbacks) {
                CustomWindowCallback customWindowCallback = observerCallbacks.get(ad);
                observerCallbacks.remove(ad);
                if (customWindowCallback != null) {
                    Object owner = callbackOwners.get(customWindowCallback);
                    if (owner instanceof Activity) {
                        try {
                            Window.Callback originalCallback = customWindowCallback.getOriginalCallback();
                            if (originalCallback != null) {
                                ((Activity)owner).getWindow().setCallback
                                        (originalCallback);
                            }
                        } catch (Exception e) {
                            LogPrinter.e(e);
                        }
                    }
                    // Release and map removal run even when restoring threw, so the wrapper's
                    // entry does not stay behind.
                    customWindowCallback.release();
                    callbackOwners.remove(customWindowCallback);
                }
            }
        } else if (adType.getAdType() == FunAdType.AdType.INTERSTITIAL) {
            if (ad == null) {
                return;
            }
            synchronized (observerCallbacks) {
                CustomWindowCallback customWindowCallback = observerCallbacks.get(ad);
                observerCallbacks.remove(ad);
                if (customWindowCallback != null) {
                    Object owner = callbackOwners.get(customWindowCallback);
                    // Activity owners are skipped in this branch; only objects found by reflection
                    // are restored.
                    if (owner != null && !(owner instanceof Activity)) { // 动态窗口内
                        Window.Callback originalCallback = customWindowCallback.getOriginalCallback();
                        if (originalCallback != null) {
                            try {
                                // findWindowClaz returns the ancestor named by StringDecoder,
                                // because getDeclaredMethod only sees methods declared on that
                                // exact class; a null result makes getDeclaredMethod throw
                                // NullPointerException, which the inner catch logs.
                                Class finalWindowClaz = findWindowClaz(owner.getClass());
                                try {
                                    Method method = finalWindowClaz.getDeclaredMethod(StringDecoder.decode(""), Window.Callback.class);
                                    method.setAccessible(true);
                                    method.invoke(owner, originalCallback);
                                } catch (Exception e) {
                                    LogPrinter.e(e);
                                }
                            } catch (Exception e) {
                                LogPrinter.e(e);
                            }
                        }
                    }
                    customWindowCallback.release();
                    callbackOwners.remove(customWindowCallback);
                }
            }
        }
    }

    public void dealAdClkEventObserve(Object ad, FunAdType adType) {
        // new Handler() binds to the calling thread's Looper, so the caller needs one, such as the
        // main thread; installWindowCallback then reads whichever Activity is current 100 ms after
        // this call, not at call time.
        new Handler().postDelayed(() -> installWindowCallback(adType, ad), 100);
    }

    private void installWindowCallback(FunAdType adType, Object ad) {
        if (adType.getAdType() == FunAdType.AdType.FULL_SCREEN || adType.getAdType() == FunAdType.AdType.REWARD) {
            // Uses whatever Activity ResumeActivityCacheManager reports; nothing here checks that
            // it shows this ad.
            Activity currentActivity = ResumeActivityCacheManager.getInstance()
                    .getCurrentActivity();
            if (currentActivity != null) {
                Window.Callback currentCallback = currentActivity.getWindow().getCallback();
                // With no existing callback there is nothing to wrap, so the ad is never
                // registered.
                if (currentCallback != null) {
                    CustomWindowCallback customWindowCallback = new CustomWindowCallback(currentCallback);
                    currentActivity.getWindow().setCallback(customWindowCallback);
                    synchronized (observerCallbacks) {
                        observerCallbacks.put(ad, customWindowCallback);
                        callbackOwners.put(customWindowCallback, currentActivity);
                    }
                }
            }
        } else if (adType.getAdType() == FunAdType.AdType.INTERSTITIAL) {
            Activity currentActivity = ResumeActivityCacheManager.getInstance()
                    .getCurrentActivity();
            if (currentActivity != null) {
                try {
                    Object owner = null;
                    WindowManager windowManager = currentActivity.getWindowManager();
                    // Every reflective step reads a private member by a name from StringDecoder;
                    // if it is missing on a device, the exception reaches the catch below, which
                    // logs it and installs nothing.
                    Field fieldM = windowManager.getClass().getDeclaredField(StringDecoder.decode(""));
                    fieldM.setAccessible(true);
                    Object mGlobalObj = fieldM.get(windowManager);
                    if (mGlobalObj == null) {
                        return;
                    }
                    Field fieldR = mGlobalObj.getClass().getDeclaredField(StringDecoder.decode(""));
                    fieldR.setAccessible(true);
                    ArrayList<View> views = (ArrayList<View>)fieldR.get(mGlobalObj);
                    // Takes the last element of the reflected list; an empty list throws
                    // IndexOutOfBoundsException, also caught below.
                    View lastView = views.get(views.size() - 1);
                    Field fieldW = lastView.getClass().getDeclaredField(StringDecoder.decode(""));
                    fieldW.setAccessible(true);
                    owner = fieldW.get(lastView);
                    if (owner == null) {
                        return;
                    }
                    Class finalWindowClaz = findWindowClaz(owner.getClass());
                    Method getCallbackMethod = finalWindowClaz.getDeclaredMethod(StringDecoder.decode(""));
                    getCallbackMethod.setAccessible(true);
                    Window.Callback callback = (Window.Callback)getCallbackMethod.invoke(owner);
                    if (callback == null) {
                        return;
                    }
                    final CustomWindowCallback finalCallback = new CustomWindowCallback
                            (callback);
                    Method setCallbackMethod =
                            finalWindowClaz.getDeclaredMethod(StringDecoder.decode(""),
                                    Window.Callback.class);
                    setCallbackMethod.setAccessible(true);
                    setCallbackMethod.invoke(owner, finalCallback);
                    // Registration comes only after the reflective setter succeeded, so a failure
                    // earlier leaves both maps unchanged.
                    synchronized (observerCallbacks) {
                        observerCallbacks.put(ad, finalCallback);
                        callbackOwners.put(finalCallback, owner);
                    }
                } catch (Exception e) {
                    LogPrinter.e(e);
                }
            }
        }
    }

    /**
     * Climbs the superclass chain recursively and returns the first ancestor whose canonical name
     * matches the decoded name; the starting class itself is never compared. It returns null when
     * the chain runs out (Object has no superclass) or meets a class with no canonical name, such
     * as an anonymous or local class.
     */
    public Class<? extends Window> findWindowClaz(Class windowClass) {
        if (windowClass == null) {
            return null;
        }
        Class superClass = windowClass.getSuperclass();
        if (superClass == null) {
            return null;
        }
        String superClzName = superClass.getCanonicalName();
        if (TextUtils.isEmpty(superClzName)) {
            return null;
        }

        if (superClzName.equals(StringDecoder.decode(""))) {
            return superClass;
        }

        return findWindowClaz(superClass);
    }

    /**
     * Serializes currentBean into a JSONObject and returns it second in a two-element array after
     * a decoded key. It returns null when there is no bean or a JSON error occurs. The bean is
     * consumed, so a second call with no new touch returns null.
     */
    public Object[] getClickParam(String caseType, String ext) {
        if (currentBean != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecoder.decode(""), currentBean.type);
                jsonObject.put(StringDecoder.decode(""), ext);
                jsonObject.put(StringDecoder.decode(""), currentBean.actionDownX);
                jsonObject.put(StringDecoder.decode(""), currentBean.actionDownY);
                jsonObject.put(StringDecoder.decode(""), currentBean.actionDownRawX);
                jsonObject.put(StringDecoder.decode(""), currentBean.actionDownRawY);
                // Only for the one caseType named by StringDecoder are missing up values filled
                // before the up fields are written.
                if (StringDecoder.decode("").equals(caseType)) {
                    if (currentBean.actionUpTs == 0) { // no ACTION_UP recorded yet
                        fillUpFromDown(currentBean);
                    }
                }
                jsonObject.put(StringDecoder.decode(""), currentBean.actionUpX);
                jsonObject.put(StringDecoder.decode(""), currentBean.actionUpY);
                jsonObject.put(StringDecoder.decode(""), currentBean.actionUpRawX);
                jsonObject.put(StringDecoder.decode(""), currentBean.actionUpRawY);
                jsonObject.put(StringDecoder.decode(""), currentBean.actionDownTs);
                jsonObject.put(StringDecoder.decode(""), currentBean.actionUpTs);
                jsonObject.put(StringDecoder.decode(""), currentBean.pressure);
                jsonObject.put(StringDecoder.decode(""), currentBean.size);
                jsonObject.put(StringDecoder.decode(""), currentBean.toolType);
                jsonObject.put(StringDecoder.decode(""), currentBean.source);
                jsonObject.put(StringDecoder.decode(""), currentBean.deviceId);
                jsonObject.put(StringDecoder.decode(""), currentBean.viewOrignRawX);
                jsonObject.put(StringDecoder.decode(""), currentBean.viewOrignRawY);

                Activity currentActivity = ResumeActivityCacheManager.getInstance()
                        .getCurrentActivity();
                // Window size is added only while an Activity is resumed; measured sizes stay 0
                // before the decor view's first layout pass.
                if (currentActivity != null) {
                    View decorView = currentActivity.getWindow().getDecorView();
                    jsonObject.put(StringDecoder.decode(""), decorView.getMeasuredWidth());
                    jsonObject.put(StringDecoder.decode(""), decorView.getMeasuredHeight());
                }
                jsonObject.put(StringDecoder.decode(""), "");
                Object[] objects = new Object[]{StringDecoder.decode(""), jsonObject};
                currentBean = null;
                LogPrinter.d(StringDecoder.decode(""), currentBean);
                return objects;
            } catch (Exception e) {
                LogPrinter.e(e);
            }

        }
        return null;
    }

    // Fills missing ACTION_UP values from the ACTION_DOWN ones.
    public final void fillUpFromDown(final ClickEventInfoBean bean) {
        bean.actionUpTs = System.currentTimeMillis();
        if (bean.actionUpX == 0) {
            bean.actionUpX = bean.actionDownX;
        }
        if (bean.actionUpY == 0) {
            bean.actionUpY = bean.actionDownY;
        }
        if (bean.actionUpRawX == 0) {
            bean.actionUpRawX = bean.actionDownRawX;
        }
        if (bean.actionUpRawY == 0) {
            bean.actionUpRawY = bean.actionDownRawY;
        }
        if (bean.pressure == 0) {
            bean.pressure = bean.downPressure;
        }
        if (bean.size == 0) {
            bean.size = bean.downSize;
        }
        if (bean.toolType < 0) {
            bean.toolType = bean.downToolType;
        }
        if (bean.deviceId == 0) {
            bean.deviceId = bean.downDeviceId;
        }
        if (bean.source == 0) {
            bean.source = bean.downSource;
        }
    }

    /**
     * Same reset rule as updateClickEventInfoBean, but the caller fills the returned bean itself.
     */
    public ClickEventInfoBean getOrCreateInfoBean(int action) {
        if (action == MotionEvent.ACTION_DOWN || currentBean == null) {
            currentBean = new ClickEventInfoBean();
        }
        return currentBean;
    }

    public void updateClickEventInfoBean(MotionEvent ev) {
        // A new ACTION_DOWN discards any unreported record; other actions add to the current bean,
        // and a new bean is created if getClickParam has just cleared it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN || currentBean == null) {
            currentBean = new ClickEventInfoBean();
        }
        FunDealClkEventUtil.fillEventInfo(ev, currentBean);
    }


    /**
     * Acts only when the Activity's current callback is a wrapper; it restores the original and
     * removes the callbackOwners entry, but the ad's observerCallbacks entry stays until
     * releaseEventObserver removes it.
     */
    public void removeActivityObserver(Activity destroy) {
        if (destroy != null) {
            Window.Callback currentCallback = destroy.getWindow().getCallback();
            if (currentCallback instanceof CustomWindowCallback) {
                try {
                    Window.Callback originalCallback = ((CustomWindowCallback)currentCallback).getOriginalCallback();
                    if (originalCallback != null) {
                        destroy.getWindow().setCallback
                                (originalCallback);
                    }
                } catch (Exception e) {
                    LogPrinter.e(e);
                }
                ((CustomWindowCallback)currentCallback).release();
                synchronized (observerCallbacks) {
                    callbackOwners.remove(currentCallback);
                }
            }
        }
    }
}
