/*
 * Converts a scene request description, made of placement ids, size and style numbers, commission
 * rates and several strings, along with four nested models. readJson gives each nested model a
 * fresh instance before that model parses its sub-object. writeJson passes the nested models to
 * JsonUtils.putJsonModel unchecked, while leaving out zero numbers and empty strings. The fields
 * don't depend on one another. The only rule between the two methods is that each field's key in
 * readJson matches its key in writeJson.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.internal.api.AdLabelImpl;
import com.kwad.sdk.internal.api.NativeAdExtraDataImpl;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.internal.api.SplashExtraDataImpl;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

// Reads and writes the fields of a SceneImpl, including its nested models.
public final class SceneConverter
  implements JsonParser
{
  @Override
  public final void parseJson(JsonModel model, JSONObject json)
  {
    // A JsonModel that is not a SceneImpl fails this cast with ClassCastException.
    readJson((SceneImpl) model, json);
  }
  
  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json)
  {
    return writeJson((SceneImpl) model, json);
  }
  
  private static void readJson(SceneImpl scene, JSONObject json)
  {
    if (json == null)
    {
      // With no object, every field is kept, including the existing nested models, which are
      // replaced only when an object is given.
      return;
    }
    // A new URLPackage is built even when the key is missing, so urlPackage is non-null after any
    // parse with an object, and the previous instance is discarded.
    scene.urlPackage = new URLPackage();
    scene.urlPackage.parseJson(json.optJSONObject(StringDecoder.decode("")));
    // Ids read as 0 when absent or non-numeric. A posId of 0 is never written, so 0 serves as "not
    // set" in both directions.
    scene.posId = json.optLong(StringDecoder.decode(""));
    scene.entryScene = json.optLong(StringDecoder.decode(""));
    scene.adNum = json.optInt(StringDecoder.decode(""));
    scene.action = json.optInt(StringDecoder.decode(""));
    scene.width = json.optInt(StringDecoder.decode(""));
    scene.height = json.optInt(StringDecoder.decode(""));
    scene.adStyle = json.optInt(StringDecoder.decode(""));
    scene.screenOrientation = json.optInt(StringDecoder.decode(""));
    // The label and the two extra-data models follow the same pattern of a fresh instance followed
    // by a parse of the optJSONObject result.
    scene.mKsAdLabel = new AdLabelImpl();
    scene.mKsAdLabel.parseJson(json.optJSONObject(StringDecoder.decode("")));
    scene.splashExtraData = new SplashExtraDataImpl();
    scene.splashExtraData.parseJson(json.optJSONObject(StringDecoder.decode("")));
    scene.nativeAdExtraData = new NativeAdExtraDataImpl();
    scene.nativeAdExtraData.parseJson(json.optJSONObject(StringDecoder.decode("")));
    // The text "null" from a JSON null becomes "", so writeJson later skips it.
    scene.promoteId = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(scene.promoteId)) {
      scene.promoteId = "";
    }
    scene.comment = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(scene.comment)) {
      scene.comment = "";
    }
    // The commission rates are longs and default to 0, which is also the value writeJson omits.
    scene.userCommRateBuying = json.optLong(StringDecoder.decode(""));
    scene.userCommRateSharing = json.optLong(StringDecoder.decode(""));
    scene.backUrl = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(scene.backUrl)) {
      scene.backUrl = "";
    }
    // bidResponse and bidResponseV2 are read independently from separate keys, so both can be set
    // at once.
    scene.bidResponse = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(scene.bidResponse)) {
      scene.bidResponse = "";
    }
    scene.bidResponseV2 = json.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(scene.bidResponseV2)) {
      scene.bidResponseV2 = "";
    }
  }
  
  private static JSONObject writeJson(SceneImpl scene, JSONObject json)
  {
    // The caller's object is written into when given, so fields skipped below keep whatever that
    // object already held under their keys.
    JSONObject output = json;
    if (json == null) {
      output = new JSONObject();
    }
    // urlPackage is handed over with no null check, unlike the numeric and string fields.
    JsonUtils.putJsonModel(output, StringDecoder.decode(""), scene.urlPackage);
    if (scene.posId != 0L) {
      JsonUtils.putValue(output, StringDecoder.decode(""), scene.posId);
    }
    if (scene.entryScene != 0L) {
      JsonUtils.putValue(output, StringDecoder.decode(""), scene.entryScene);
    }
    if (scene.adNum != 0) {
      JsonUtils.putValue(output, StringDecoder.decode(""), scene.adNum);
    }
    if (scene.action != 0) {
      JsonUtils.putValue(output, StringDecoder.decode(""), scene.action);
    }
    // Width and height are checked separately. A scene with width 300 and height 0, for example,
    // writes only the width.
    if (scene.width != 0) {
      JsonUtils.putValue(output, StringDecoder.decode(""), scene.width);
    }
    if (scene.height != 0) {
      JsonUtils.putValue(output, StringDecoder.decode(""), scene.height);
    }
    if (scene.adStyle != 0) {
      JsonUtils.putValue(output, StringDecoder.decode(""), scene.adStyle);
    }
    if (scene.screenOrientation != 0) {
      JsonUtils.putValue(output, StringDecoder.decode(""), scene.screenOrientation);
    }
    // The other three nested models are also handed over with no null check.
    JsonUtils.putJsonModel(output, StringDecoder.decode(""), scene.mKsAdLabel);
    JsonUtils.putJsonModel(output, StringDecoder.decode(""), scene.splashExtraData);
    JsonUtils.putJsonModel(output, StringDecoder.decode(""), scene.nativeAdExtraData);
    if ((scene.promoteId != null) && (!scene.promoteId.equals(""))) {
      JsonUtils.putValue(output, StringDecoder.decode(""), scene.promoteId);
    }
    if ((scene.comment != null) && (!scene.comment.equals(""))) {
      JsonUtils.putValue(output, StringDecoder.decode(""), scene.comment);
    }
    if (scene.userCommRateBuying != 0L) {
      JsonUtils.putValue(output, StringDecoder.decode(""), scene.userCommRateBuying);
    }
    if (scene.userCommRateSharing != 0L) {
      JsonUtils.putValue(output, StringDecoder.decode(""), scene.userCommRateSharing);
    }
    if ((scene.backUrl != null) && (!scene.backUrl.equals(""))) {
      JsonUtils.putValue(output, StringDecoder.decode(""), scene.backUrl);
    }
    // Both bid responses are written when non-empty, and neither replaces the other.
    if ((scene.bidResponse != null) && (!scene.bidResponse.equals(""))) {
      JsonUtils.putValue(output, StringDecoder.decode(""), scene.bidResponse);
    }
    if ((scene.bidResponseV2 != null) && (!scene.bidResponseV2.equals(""))) {
      JsonUtils.putValue(output, StringDecoder.decode(""), scene.bidResponseV2);
    }
    return output;
  }
}
