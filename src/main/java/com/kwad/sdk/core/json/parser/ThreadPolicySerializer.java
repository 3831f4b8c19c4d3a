/*
 * Maps a ThreadPolicy, a named set of pool and scheduling settings, to and from a flat JSONObject.
 * Reading sets every field from its decoded key, with 0 or the empty string for anything missing,
 * so a non-null parse overwrites all eleven fields. Writing skips each field left at 0 and an
 * empty or null name. This keeps the output small while still reading back to the same values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.threads.ThreadPolicy;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class ThreadPolicySerializer implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    fillFromJson((ThreadPolicy) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return buildJson((ThreadPolicy) model, json);
  }

  private static void fillFromJson(ThreadPolicy policy, JSONObject json) {
    if (json == null) {
      return;
    }
    policy.policyName = json.optString(StringDecoder.decode(""));
    // The text "null" that optString returns for a JSON null is stored as an empty name.
    if (JSONObject.NULL.toString().equals(policy.policyName)) {
      policy.policyName = "";
    }
    // Pool sizes, keep-alive and queue size are read as int. A numeric value too large for int is
    // narrowed by optInt rather than rejected.
    policy.corePoolSize = json.optInt(StringDecoder.decode(""));
    policy.maxPoolSize = json.optInt(StringDecoder.decode(""));
    policy.keepAliveTime = json.optInt(StringDecoder.decode(""));
    policy.queueSize = json.optInt(StringDecoder.decode(""));
    // delayTime, startTime, interval and timeout use optLong, which also gives 0 when the key is
    // absent.
    policy.delayTime = json.optLong(StringDecoder.decode(""));
    policy.startTime = json.optLong(StringDecoder.decode(""));
    policy.interval = json.optLong(StringDecoder.decode(""));
    policy.retryCount = json.optInt(StringDecoder.decode(""));
    policy.timeout = json.optLong(StringDecoder.decode(""));
    policy.priority = json.optInt(StringDecoder.decode(""));
  }

  private static JSONObject buildJson(ThreadPolicy policy, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // A null or empty name is left out, and it reads back as an empty string.
    if (policy.policyName != null && !policy.policyName.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode(""), policy.policyName);
    }
    // The numeric fields all follow one rule: only non-zero values are written, so a negative
    // value is still kept.
    if (policy.corePoolSize != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), policy.corePoolSize);
    }
    if (policy.maxPoolSize != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), policy.maxPoolSize);
    }
    if (policy.keepAliveTime != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), policy.keepAliveTime);
    }
    if (policy.queueSize != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), policy.queueSize);
    }
    if (policy.delayTime != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), policy.delayTime);
    }
    if (policy.startTime != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), policy.startTime);
    }
    if (policy.interval != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), policy.interval);
    }
    if (policy.retryCount != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), policy.retryCount);
    }
    if (policy.timeout != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), policy.timeout);
    }
    if (policy.priority != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), policy.priority);
    }

    return json;
  }

}
