// Stand-in for the image-recognition service the scanner sends its pictures to, which can't be had: runs in-process
// and answers from the picture's own pixels (its colours, its skin-toned and foreground regions, its rows of dark
// marks) in the JSON shapes the scan result beans read. It names things by colour and shape only.
package com.pelvivel.superpower.scan.server;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class RecognitionServer {
    /** The picture is read on a grid of at most GRID x GRID samples. */
    static final int GRID = 128;
    static final String[] COLOURS = {"red", "orange", "yellow", "green", "cyan", "blue", "purple", "pink", "brown", "black", "grey", "white"};
    static final String[] ANIMALS = {"cardinal", "tiger", "canary", "frog", "kingfisher", "blue jay", "purple swamphen", "flamingo", "brown bear", "black cat", "elephant", "polar bear"};
    static final String[] PLANTS = {"rose", "marigold", "sunflower", "fern", "eucalyptus", "cornflower", "lavender", "cherry blossom", "oak", "black hollyhock", "silver sage", "lily"};
    static final String[] FRUITS = {"tomato", "orange", "banana", "cucumber", "mint", "blueberry", "aubergine", "peach", "potato", "black bean", "mushroom", "cauliflower"};
    private static long nextLogId = 1;

    private RecognitionServer() {
    }

    public static synchronized String call(String path, String request) {
        try {
            if (!"recognize".equals(path)) {
                return answer(404, "no such service: " + path, "");
            }
            JSONObject params = new JSONObject(request);
            byte[] bytes = Base64.decode(params.getString("image"), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                return answer(1, "not a picture", "");
            }
            Picture picture = new Picture(bitmap);
            JSONObject result = new JSONObject().put("log_id", nextLogId++);
            switch (params.getInt("type")) {
                case 0: result.put("result", named(picture, ANIMALS)); break;
                case 1: result.put("result", named(picture, PLANTS)); break;
                // In this stub the person count is the number of skin-toned regions, so a face, a
                // hand or a skin-coloured object each counts as one; it is not a detection of
                // people.
                case 2: result.put("person_num", picture.regions(picture.skin()).size()).put("image", ""); break;
                case 3: text(picture, result); break;
                case 4: JSONArray fruits = named(picture, FRUITS);
                    result.put("result", fruits).put("result_num", fruits.length()); break;
                case 5: car(picture, result); break;
                default: return answer(3, "unknown recognition type", "");
            }
            return answer(0, "ok", result.toString());
        } catch (JSONException | IllegalArgumentException e) {
            return answer(2, "bad request: " + e.getMessage(), "");
        }
    }

    private static String answer(int code, String message, String result) {
        try {
            return new JSONObject().put("result", result).put("message",
                    new JSONObject().put("code", code).put("messageInfo", message).put("serverTime", System.currentTimeMillis())).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Up to three names, by the picture's largest colour shares, each with its share as the score. */
    private static JSONArray named(Picture picture, String[] names) throws JSONException {
        int[] order = picture.coloursByShare();
        JSONArray list = new JSONArray();
        for (int i = 0; i < 3 && picture.share(order[i]) > 0; i++) {
            String description = String.format(Locale.US, "Mostly %s (%d%% of the picture)%s", COLOURS[order[i]],
                    Math.round(picture.share(order[i]) * 100), i == 0 && picture.share(order[1]) > 0
                            ? String.format(Locale.US, ", then %s (%d%%).", COLOURS[order[1]], Math.round(picture.share(order[1]) * 100)) : ".");
            list.put(new JSONObject().put("name", names[order[i]]).put("score", score(picture.share(order[i])))
                    .put("baike_info", new JSONObject().put("baike_url", "").put("description", description)));
        }
        return list;
    }

    /** Each row of dark marks on a light ground is a line; within it each mark is a glyph (shown as a box) and wider gaps part words. */
    private static void text(Picture picture, JSONObject result) throws JSONException {
        boolean[][] ink = picture.ink();
        JSONArray lines = new JSONArray();
        for (int y = 0; y < picture.h; ) {
            if (!rowHasInk(ink, y)) {
                y++;
                continue;
            }
            int top = y;
            while (y < picture.h && rowHasInk(ink, y)) {
                y++;
            }
            StringBuilder words = new StringBuilder();
            int gap = 0;
            boolean inGlyph = false;
            for (int x = 0; x < picture.w; x++) {
                boolean column = false;
                for (int row = top; row < y && !column; row++) {
                    column = ink[row][x];
                }
                if (column && !inGlyph) {
                    if (words.length() > 0 && gap >= Math.max(2, (y - top) / 2)) {
                        words.append(' ');
                    }
                    // In this stub each glyph is written as a filled box, so a line's words give
                    // only the count and spacing of its marks, not the characters a
                    // text-recognition service would read.
                    words.append('\u25A0');
                }
                gap = column ? 0 : gap + 1;
                inGlyph = column;
            }
            lines.put(new JSONObject().put("words", words.toString()));
        }
        result.put("words_result", lines).put("words_result_num", lines.length());
    }

    private static boolean rowHasInk(boolean[][] ink, int y) {
        for (boolean dark : ink[y]) {
            if (dark) {
                return true;
            }
        }
        return false;
    }

    /** The largest region that differs from the picture's border colour is the car: its colour, box and shape. */
    private static void car(Picture picture, JSONObject result) throws JSONException {
        List<int[]> regions = picture.regions(picture.foreground());
        JSONArray list = new JSONArray();
        if (!regions.isEmpty()) {
            int[] box = regions.get(0); // left, top, right, bottom (grid), colour, size
            float ratio = (box[2] - box[0] + 1) * picture.sx / ((box[3] - box[1] + 1) * picture.sy);
            // In this stub the name is a body shape picked from width over height in picture
            // pixels, where a car-recognition service names the make and model; for example, a
            // 300x120 box gives 2.5, an estate car.
            String shape = ratio >= 2.2f ? "estate car" : ratio >= 1.5f ? "saloon" : ratio >= 1.1f ? "hatchback" : "SUV";
            result.put("color_result", COLOURS[box[4]]).put("location_result", new JSONObject()
                    .put("left", Math.round(box[0] * picture.sx)).put("top", Math.round(box[1] * picture.sy))
                    .put("width", Math.round((box[2] - box[0] + 1) * picture.sx)).put("height", Math.round((box[3] - box[1] + 1) * picture.sy)));
            // In this stub the score is the region's share of the grid rather than a confidence,
            // so 4096 of 16384 samples gives 0.2500, and year is always empty.
            list.put(new JSONObject().put("name", shape).put("year", "").put("score", score(box[5] / (float) (picture.w * picture.h))));
        }
        result.put("result", list);
    }

    private static String score(float share) {
        return String.format(Locale.US, "%.4f", share);
    }

    /** The picture read on the grid: each sample's colour class. */
    static final class Picture {
        final int w, h;
        final float sx, sy;
        final int[][] rgb;
        final int[][] colour;
        final int[] counts = new int[COLOURS.length];

        Picture(Bitmap bitmap) {
            w = Math.min(GRID, bitmap.getWidth());
            h = Math.min(GRID, bitmap.getHeight());
            sx = bitmap.getWidth() / (float) w;
            sy = bitmap.getHeight() / (float) h;
            rgb = new int[h][w];
            colour = new int[h][w];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    rgb[y][x] = bitmap.getPixel((int) (x * sx), (int) (y * sy));
                    colour[y][x] = classify(rgb[y][x]);
                    counts[colour[y][x]]++;
                }
            }
        }

        static int classify(int pixel) {
            float[] hsv = new float[3];
            Color.colorToHSV(pixel, hsv);
            float hue = hsv[0], s = hsv[1], v = hsv[2];
            if (v < 0.2f) return 9;
            if (s < 0.15f) return v > 0.85f ? 11 : 10;
            if (hue >= 15 && hue < 45 && v < 0.6f) return 8;
            if (hue < 15 || hue >= 345) return 0;
            if (hue < 45) return 1;
            if (hue < 70) return 2;
            if (hue < 165) return 3;
            if (hue < 200) return 4;
            if (hue < 260) return 5;
            return hue < 300 ? 6 : 7;
        }

        float share(int colourClass) {
            return counts[colourClass] / (float) (w * h);
        }

        int[] coloursByShare() {
            Integer[] order = new Integer[COLOURS.length];
            for (int i = 0; i < order.length; i++) order[i] = i;
            java.util.Arrays.sort(order, (a, b) -> counts[b] - counts[a]);
            int[] result = new int[order.length];
            for (int i = 0; i < order.length; i++) result[i] = order[i];
            return result;
        }

        boolean[][] skin() {
            boolean[][] mask = new boolean[h][w];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int r = Color.red(rgb[y][x]), g = Color.green(rgb[y][x]), b = Color.blue(rgb[y][x]);
                    mask[y][x] = r > 95 && g > 40 && b > 20 && r > g && r > b && r - Math.min(g, b) > 15 && Math.abs(r - g) > 15;
                }
            }
            return mask;
        }

        /** Samples whose colour class differs from the most common class along the border. */
        boolean[][] foreground() {
            int[] border = new int[COLOURS.length];
            for (int x = 0; x < w; x++) { border[colour[0][x]]++; border[colour[h - 1][x]]++; }
            for (int y = 0; y < h; y++) { border[colour[y][0]]++; border[colour[y][w - 1]]++; }
            int ground = 0;
            for (int i = 1; i < border.length; i++) if (border[i] > border[ground]) ground = i;
            boolean[][] mask = new boolean[h][w];
            for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) mask[y][x] = colour[y][x] != ground;
            return mask;
        }

        /** Samples clearly darker than the picture's mean brightness. */
        boolean[][] ink() {
            float[][] light = new float[h][w];
            float mean = 0;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int p = rgb[y][x];
                    light[y][x] = (0.299f * Color.red(p) + 0.587f * Color.green(p) + 0.114f * Color.blue(p)) / 255f;
                    mean += light[y][x];
                }
            }
            mean /= w * h;
            boolean[][] mask = new boolean[h][w];
            for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) mask[y][x] = light[y][x] < mean - 0.25f;
            return mask;
        }

        /**
         * The 4-connected regions of the mask that cover at least 1% of the grid (and 4 samples), largest first, each
         * as {left, top, right, bottom, main colour class, size}.
         */
        List<int[]> regions(boolean[][] mask) {
            boolean[][] seen = new boolean[h][w];
            List<int[]> regions = new ArrayList<>();
            int min = Math.max(4, w * h / 100);
            int[] stack = new int[w * h];
            for (int y0 = 0; y0 < h; y0++) {
                for (int x0 = 0; x0 < w; x0++) {
                    if (!mask[y0][x0] || seen[y0][x0]) continue;
                    int[] box = {x0, y0, x0, y0, 0, 0};
                    int[] colours = new int[COLOURS.length];
                    int top = 0;
                    stack[top++] = y0 * w + x0;
                    seen[y0][x0] = true;
                    while (top > 0) {
                        int at = stack[--top], x = at % w, y = at / w;
                        box[0] = Math.min(box[0], x); box[1] = Math.min(box[1], y);
                        box[2] = Math.max(box[2], x); box[3] = Math.max(box[3], y);
                        box[5]++;
                        colours[colour[y][x]]++;
                        int[][] next = {{x - 1, y}, {x + 1, y}, {x, y - 1}, {x, y + 1}};
                        for (int[] n : next) {
                            if (n[0] >= 0 && n[0] < w && n[1] >= 0 && n[1] < h && mask[n[1]][n[0]] && !seen[n[1]][n[0]]) {
                                seen[n[1]][n[0]] = true;
                                stack[top++] = n[1] * w + n[0];
                            }
                        }
                    }
                    for (int i = 1; i < colours.length; i++) if (colours[i] > colours[box[4]]) box[4] = i;
                    if (box[5] >= min) regions.add(box);
                }
            }
            regions.sort((a, b) -> b[5] - a[5]);
            return regions;
        }
    }
}
