/*
 * Serializes a ThreadTask's type, level and interval to and from a JSONObject. parseJson and
 * toJson cast the model and call the private helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.threads.ThreadTask;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class ThreadTaskSerializer implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    fillFromJson((ThreadTask) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return buildJson((ThreadTask) model, json);
  }

  private static void fillFromJson(ThreadTask task, JSONObject json) {
    if (json == null) {
      return;
    }
    // All three fields are overwritten on a non-null parse, taking 0 when a key is absent.
    task.taskType = json.optInt(StringDecoder.decode(""));
    task.taskLevel = json.optInt(StringDecoder.decode(""));
    task.interval = json.optLong(StringDecoder.decode(""));
  }

  private static JSONObject buildJson(ThreadTask task, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }

    // Each zero field is omitted. For example, a task with type 2, level 0 and interval 0 produces
    // a single entry, and parsing it back gives the same three values.
    if (task.taskType != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), task.taskType);
    }

    if (task.taskLevel != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), task.taskLevel);
    }

    if (task.interval != 0) {
      JsonUtils.putValue(json, StringDecoder.decode(""), task.interval);
    }

    return json;
  }

}
