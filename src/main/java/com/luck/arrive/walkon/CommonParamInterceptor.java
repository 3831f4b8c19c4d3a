/*
 * OkHttp interceptor that appends device, locale, channel and identity query parameters to
 * outgoing requests, together with a signature over some of them. Screen size and market channel
 * are captured once in the constructor, and the other values are read on each intercept call. When
 * authentication is required and the token header is empty, the request passes on without any
 * added parameters. The signature is an MD5 of the app signature, Android id, OAID, language,
 * timestamp and apiKey concatenated in that order, so it covers exactly the values sent in the
 * query.
 */
package com.luck.arrive.walkon;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.pelvivel.superpower.app.SuperPowerApplication;
import com.umeng.commonsdk.statistics.common.HelperUtils;

import java.io.IOException;
import java.util.Locale;

import dgb.io.IoHelper;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonParamInterceptor implements Interceptor {

    public boolean isAuthRequired;
    public int deviceWidth;
    public int deviceHeight;
    public String marketChannel;
    public final String apiKey = StringFog.decrypt("");

    /**
     * Screen dimensions are read only here, so later display changes do not reach requests sent
     * through this instance.
     */
    public CommonParamInterceptor(boolean required) {
        this.isAuthRequired = required;
        deviceWidth = DisplayUtils.getScreenWidth();
        deviceHeight = DisplayUtils.getScreenHeight();
        marketChannel = ChannelProvider.getChannel(SuperPowerApplication.getInstance());
    }

    /**
     * Falls back to a fixed code when the default locale has no language.
     */
    public final String getCurrentLanguage() {
        String lang = Locale.getDefault().getLanguage();
        if (TextUtils.isEmpty(lang)) {
            lang = StringFog.decrypt("");
        }
        return lang;
    }

    /**
     * Falls back to a fixed code when the default locale has no country.
     */
    public final String getCurrentCountry() {
        String countryCode = Locale.getDefault().getCountry();
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = StringFog.decrypt("");
        }
        return countryCode;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String token = originalRequest.header(StringFog.decrypt(""));
        // Both conditions must hold. With isAuthRequired false, requests take the parameter path
        // whether or not a token is present.
        if (isAuthRequired && TextUtils.isEmpty(token)) {
            // Proceeds with a rebuilt copy of the unchanged request, with no parameters added.
            return chain.proceed(originalRequest.newBuilder().build());
        }
        String signature;
        String androidId;
        String oaid;
        String currentLang;
        String timestamp;
        Context context = SuperPowerApplication.getInstance().getApplicationContext();
        HttpUrl.Builder urlBuilder = originalRequest.url().newBuilder();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        signature = IoHelper.getSignature(context);
        androidId = StringFog.decrypt("");
        oaid = StringFog.decrypt("");
        currentLang = getCurrentLanguage();
        // Milliseconds since the epoch as a decimal string. The same string is both sent and
        // signed.
        timestamp = System.currentTimeMillis() + "";

        // addQueryParameter appends, so any parameters already on the URL with the same names are
        // kept alongside these.
        urlBuilder.addQueryParameter(StringFog.decrypt(""), String.valueOf(deviceWidth));
        urlBuilder.addQueryParameter(StringFog.decrypt(""), String.valueOf(deviceHeight));
        urlBuilder.addQueryParameter(StringFog.decrypt(""), Build.MODEL);
        urlBuilder.addQueryParameter(StringFog.decrypt(""), Build.MANUFACTURER);
        urlBuilder.addQueryParameter(StringFog.decrypt(""), String.valueOf(displayMetrics.densityDpi));
        urlBuilder.addQueryParameter(StringFog.decrypt(""), androidId);
        urlBuilder.addQueryParameter(StringFog.decrypt(""), String.valueOf(100010));
        urlBuilder.addQueryParameter(StringFog.decrypt(""), oaid);
        urlBuilder.addQueryParameter(StringFog.decrypt(""), "");
        urlBuilder.addQueryParameter(StringFog.decrypt(""), StringFog.decrypt(""));
        urlBuilder.addQueryParameter(StringFog.decrypt(""), currentLang);
        urlBuilder.addQueryParameter(StringFog.decrypt(""), StringFog.decrypt(""));
        urlBuilder.addQueryParameter(StringFog.decrypt(""), TextUtils.isEmpty(marketChannel) ? StringFog.decrypt("") : marketChannel);
        urlBuilder.addQueryParameter(StringFog.decrypt(""), getCurrentCountry());
        urlBuilder.addQueryParameter(StringFog.decrypt(""), PrivacyChecker.getPrivacyCode(context));
        urlBuilder.addQueryParameter(StringFog.decrypt(""), timestamp);
        urlBuilder.addQueryParameter(StringFog.decrypt(""), "");
        urlBuilder.addQueryParameter(StringFog.decrypt(""), "");
        urlBuilder.addQueryParameter(StringFog.decrypt(""), Build.BRAND);
        urlBuilder.addQueryParameter(StringFog.decrypt(""), "");
        urlBuilder.addQueryParameter(StringFog.decrypt(""), "");
        urlBuilder.addQueryParameter(StringFog.decrypt(""), "");
        urlBuilder.addQueryParameter(StringFog.decrypt(""), signature);
        urlBuilder.addQueryParameter(StringFog.decrypt(""), DeviceIdentity.getOrCreateUuid());
        // The pieces are joined with no separator, so this order defines the signature. Changing
        // the order or any signed value changes md5Sign.
        String sign = signature + androidId + oaid + currentLang + timestamp + apiKey;
        String md5Sign = HelperUtils.getMD5(sign);
        urlBuilder.addQueryParameter(StringFog.decrypt(""), md5Sign);
        Request newRequest = originalRequest.newBuilder().url(urlBuilder.build()).build();
        return chain.proceed(newRequest);
    }
}
