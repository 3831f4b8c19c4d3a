// Stand-in for the app's quiz server, which can't be had: runs in-process and serves the questions of the data file
// beside it (questions.json) one page at a time, as the client asks.
package com.pelvivel.superpower.question.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class QuestionServer {
    private static JSONArray questions;

    private QuestionServer() {
    }

    /** Page {@code page} (from 1) of {@code pageSize} questions: {"code", "message", "data": {"list", "page", "totalPage"}}. */
    public static synchronized String questions(int page, int pageSize) {
        JSONObject answer = new JSONObject();
        try {
            if (page < 1 || pageSize < 1) {
                return answer.put("code", 400).put("message", "bad page " + page + " of size " + pageSize).toString();
            }
            JSONArray all = all();
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * pageSize; i < Math.min(all.length(), page * pageSize); i++) {
                list.put(all.get(i));
            }
            int totalPage = (all.length() + pageSize - 1) / pageSize;
            answer.put("code", 0).put("data", new JSONObject().put("list", list).put("page", page).put("totalPage", totalPage));
        } catch (JSONException | IOException e) {
            return "{\"code\":500,\"message\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
        }
        return answer.toString();
    }

    private static JSONArray all() throws IOException, JSONException {
        if (questions == null) {
            try (InputStream in = QuestionServer.class.getResourceAsStream("questions.json")) {
                if (in == null) {
                    throw new IOException("questions.json is missing");
                }
                questions = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        return questions;
    }
}
