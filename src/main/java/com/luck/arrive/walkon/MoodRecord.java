/*
 * Holds one immutable diary day, and turns a list of them into a JSON array string and back. Each
 * day is stored as an object with the date in LocalDate's ISO form, the mood by its enum name and
 * the note. listFromJson reads these back through LocalDate.parse and WeatherMood.valueOf.
 */
package com.luck.arrive.walkon;

import com.pelvivel.superpower.ui.organ.weather.WeatherMood;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * One day of the mood diary: the date, the mood picked and the note written. The screens read the mood as
 * mood or weatherMood and the note as note or content.
 */
public class MoodRecord {
    private final LocalDate date;
    private final WeatherMood mood;
    private final String content;

    public MoodRecord(LocalDate date, WeatherMood mood, String content) {
        this.date = date;
        this.mood = mood;
        this.content = content;
    }

    public LocalDate getDate() {
        return date;
    }

    public WeatherMood getMood() {
        return mood;
    }

    public WeatherMood getWeatherMood() {
        return mood;
    }

    public String getContent() {
        return content;
    }

    public String getNote() {
        return content;
    }

    static String listToJson(List<MoodRecord> records) {
        JSONArray array = new JSONArray();
        try {
            for (MoodRecord record : records) {
                // A null note makes put drop the content key, so optString reads it back as an
                // empty string.
                array.put(new JSONObject().put("date", record.date.toString())
                        .put("mood", record.mood.name()).put("content", record.content));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return array.toString();
    }

    static List<MoodRecord> listFromJson(String json) {
        List<MoodRecord> records = new ArrayList<>();
        // A null string gives an empty, mutable list.
        if (json == null) {
            return records;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // A missing date or mood, or malformed JSON, throws JSONException, which is
                // rethrown as IllegalStateException. An unknown mood name
                // (IllegalArgumentException) or a bad date (DateTimeParseException) propagates as
                // is.
                records.add(new MoodRecord(LocalDate.parse(item.getString("date")),
                        WeatherMood.valueOf(item.getString("mood")), item.optString("content")));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return records;
    }
}
