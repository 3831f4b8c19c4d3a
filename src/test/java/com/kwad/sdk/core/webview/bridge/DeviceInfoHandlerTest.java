package com.kwad.sdk.core.webview.bridge;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Build;

import com.kwad.sdk.components.ComponentsManager;
import com.kwad.sdk.components.UserComponent;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.handler.ResponseCallback;
import com.kwad.sdk.service.TestServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoHandlerTest {

    @Test
    public void pageAsksForTheDeviceAndGetsTheHostsScreenUserAndSystem() {
        Application app = RuntimeEnvironment.getApplication();
        TestServices.putContext(app);
        UserComponent user = () -> "user-9";
        ComponentsManager.put(UserComponent.class, user);
        List<JsonModel> answers = new ArrayList<>();
        new DeviceInfoHandler().handle("{}", new ResponseCallback() {
            @Override
            public void onSuccess(JsonModel result) {
                answers.add(result);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        DeviceInfoHandler.DeviceInfo info = (DeviceInfoHandler.DeviceInfo) answers.get(0);
        assertEquals("user-9", info.userId);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, info.screenWidth);
        assertEquals(Build.VERSION.SDK_INT, info.apiLevel);
        assertEquals(3035300, info.sdkVersionCode);
        assertEquals((int) (50 * app.getResources().getDisplayMetrics().density + 0.5f), info.navBarHeight);
    }
}
