/*
 * Converts a PhotoInfo.BaseInfo to and from a JSONObject: ids and counts as longs, sizes and types
 * as ints, several text fields and one flag. Reading overwrites every field and gives absent keys
 * 0, false or the empty string. The exceptions are watermark position and show duration, whose
 * defaults are parsed from decoded strings. Writing drops zero numbers, null or empty text and a
 * false flag, but always writes the two watermark values so a reparse does not turn a 0 into the
 * default.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.PhotoInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class PhotoBaseInfoJsonParser implements JsonParser {
  @Override
  public final void parseJson(JsonModel model, JSONObject jsonObject) {
    // The cast throws ClassCastException for a model of another type.
    parseBaseInfo((PhotoInfo.BaseInfo) model, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
    return toBaseInfoJson((PhotoInfo.BaseInfo) model, jsonObject);
  }

  private static void parseBaseInfo(PhotoInfo.BaseInfo baseInfo,
      JSONObject jsonObject) {
    // A null source leaves all fields unchanged.
    if (jsonObject == null) {
      return;
    }
    // A missing photo id reads as 0, the same value the writer omits.
    baseInfo.photoId = jsonObject.optLong(StringDecoder.decode(""));
    baseInfo.sdkExtraData = jsonObject.optString(StringDecoder.decode(""));
    // A JSON null comes back from optString as the NULL sentinel's text and is stored as the empty
    // string, as are title, shareUrl, recoExt and videoDesc below. A real string equal to that
    // text is emptied too.
    if (JSONObject.NULL.toString().equals(baseInfo.sdkExtraData)) {
      baseInfo.sdkExtraData = "";
    }
    baseInfo.title = jsonObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(baseInfo.title)) {
      baseInfo.title = "";
    }
    baseInfo.photoDescribeSize = jsonObject.optInt(StringDecoder.decode(""));
    baseInfo.photoTitleSize = jsonObject.optInt(StringDecoder.decode(""));
    baseInfo.shareUrl = jsonObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(baseInfo.shareUrl)) {
      baseInfo.shareUrl = "";
    }
    // Both watermark fields take defaults parsed from decoded strings, and these are evaluated on
    // every call whether or not the key exists.
    baseInfo.waterMarkPosition = jsonObject
        .optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
    baseInfo.waterMarkShowDuration = jsonObject
        .optLong(StringDecoder.decode(""), new Long(StringDecoder.decode("")).longValue());
    baseInfo.recoExt = jsonObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(baseInfo.recoExt)) {
      baseInfo.recoExt = "";
    }
    baseInfo.likeCount = jsonObject.optLong(StringDecoder.decode(""));
    baseInfo.commentCount = jsonObject.optLong(StringDecoder.decode(""));
    baseInfo.viewCount = jsonObject.optLong(StringDecoder.decode(""));
    baseInfo.createTime = jsonObject.optLong(StringDecoder.decode(""));
    baseInfo.videoDesc = jsonObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(baseInfo.videoDesc)) {
      baseInfo.videoDesc = "";
    }
    baseInfo.playTimes = jsonObject.optLong(StringDecoder.decode(""));
    baseInfo.videoUrlCacheTime = jsonObject.optLong(StringDecoder.decode(""));
    baseInfo.contentSourceType = jsonObject.optInt(StringDecoder.decode(""));
    // optBoolean yields false when the key is missing or the value is not a boolean.
    baseInfo.toolbarDisable = jsonObject.optBoolean(StringDecoder.decode(""));
  }

  private static JSONObject toBaseInfoJson(PhotoInfo.BaseInfo baseInfo,
      JSONObject jsonObject) {
    if (jsonObject == null) {
      // Keys are added to the given object, which is also returned; only a null argument gets a
      // new one.
      jsonObject = new JSONObject();
    }
    if (baseInfo.photoId != 0L) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), baseInfo.photoId);
    }
    // Text is written only when non-null and non-empty. For example, a null sdkExtraData and an
    // empty one both leave no key and read back as the empty string.
    if ((baseInfo.sdkExtraData != null) && (!baseInfo.sdkExtraData.equals(""))) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), baseInfo.sdkExtraData);
    }
    if ((baseInfo.title != null) && (!baseInfo.title.equals(""))) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), baseInfo.title);
    }
    if (baseInfo.photoDescribeSize != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), baseInfo.photoDescribeSize);
    }
    if (baseInfo.photoTitleSize != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), baseInfo.photoTitleSize);
    }
    if ((baseInfo.shareUrl != null) && (!baseInfo.shareUrl.equals(""))) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), baseInfo.shareUrl);
    }
    // Written unconditionally, because a position of 0 left out here would parse back as the
    // decoded default instead of 0.
    JsonUtils.putValue(jsonObject, StringDecoder.decode(""), baseInfo.waterMarkPosition);
    JsonUtils
        .putValue(jsonObject, StringDecoder.decode(""), baseInfo.waterMarkShowDuration);
    if ((baseInfo.recoExt != null) && (!baseInfo.recoExt.equals(""))) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), baseInfo.recoExt);
    }
    // Counts of 0 are omitted. For example, likeCount 0 writes nothing and optLong later restores
    // 0, while 15 writes 15.
    if (baseInfo.likeCount != 0L) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), baseInfo.likeCount);
    }
    if (baseInfo.commentCount != 0L) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), baseInfo.commentCount);
    }
    if (baseInfo.viewCount != 0L) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), baseInfo.viewCount);
    }
    if (baseInfo.createTime != 0L) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), baseInfo.createTime);
    }
    if ((baseInfo.videoDesc != null) && (!baseInfo.videoDesc.equals(""))) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), baseInfo.videoDesc);
    }
    if (baseInfo.playTimes != 0L) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), baseInfo.playTimes);
    }
    if (baseInfo.videoUrlCacheTime != 0L) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode(""), baseInfo.videoUrlCacheTime);
    }
    // A content source type of 0 is skipped and reads back as optInt's 0.
    if (baseInfo.contentSourceType != 0) {
      JsonUtils
          .putValue(jsonObject, StringDecoder.decode(""), baseInfo.contentSourceType);
    }
    // Only a true flag is written; a false one is restored by optBoolean's default.
    if (baseInfo.toolbarDisable) {
      JsonUtils
          .putValue(jsonObject, StringDecoder.decode(""), baseInfo.toolbarDisable);
    }
    return jsonObject;
  }
}
