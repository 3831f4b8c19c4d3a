// Stand-in for the app's own server (accounts, rewards, withdrawals), which can't be had: runs in-process and
// keeps what the app sends (logins, rewards, check-ins, withdrawals, feedback) in memory, answering from it.
package com.luck.arrive.walkon.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class AppServer {
    /** The server's settings: amounts in 1/10000 yuan, withdraw options, the new-user and the ad reward's answers in cents. */
    static final long NEW_USER_REWARD = 8800;
    static final int RAFFLE_MIN = 100, RAFFLE_MAX = 1000, DAILY_AWARDS = 10;
    static final int RED_PACKET_MIN = 100, RED_PACKET_MAX = 3000;
    static final int AD_REWARD_MIN_CENTS = 1, AD_REWARD_MAX_CENTS = 50;
    /** The seven days of a check-in round pay these; a user goes up a level for each LEVEL_STEP earned. */
    static final long[] CHECK_IN_AMOUNTS = {2500, 5000, 7500, 10000, 12500, 15000, 30000};
    static final long LEVEL_STEP = 2500;
    static final Object[][] OPTIONS = {{"first", 2, 30}, {"w1", 1, 100}, {"w5", 1, 500}, {"w20", 1, 2000}};

    /**
     * Users exist only in these in-memory maps, so every account, balance, check-in and withdrawal
     * record is lost when the process ends.
     */
    private static final Map<String, User> byToken = new HashMap<>();
    private static final Map<String, User> byWechat = new HashMap<>();
    private static final List<String> feedback = new ArrayList<>();
    private static final Random random = new Random();
    private static long nextId = 100001;

    private static final class User {
        final long id = nextId++;
        final String token = UUID.randomUUID().toString();
        final long createdAt = System.currentTimeMillis();
        String wechat;
        long balance;
        long earned;
        boolean newUserRewarded;
        boolean firstWithdrawn;
        long pendingRaffle;
        int awardsToday;
        String awardDay = "";
        final List<Long> checkIns = new ArrayList<>();
        String checkInDay = "";
        final List<JSONObject> records = new ArrayList<>();

        void credit(long amount) {
            balance += amount;
            earned += amount;
        }

        long level() {
            return 1 + earned / LEVEL_STEP;
        }
    }

    private AppServer() {
    }

    /** Answers one request: {"code": 0 or an error code, "message", "token", "data"}. */
    public static synchronized String call(String path, String request) {
        JSONObject answer = new JSONObject();
        try {
            JSONObject params = new JSONObject(request);
            User user = byToken.get(params.optString("token"));
            if (user == null) {
                user = new User();
                byToken.put(user.token, user);
            }
            if (path.equals("login")) {
                user = login(user, params.optString("code"));
            }
            answer.put("token", user.token);
            answer.put("data", handle(user, path, params));
            answer.put("code", 0);
        } catch (Failure f) {
            put(answer, "code", f.code);
            put(answer, "message", f.getMessage());
        } catch (JSONException e) {
            put(answer, "code", 400);
            put(answer, "message", e.getMessage());
        }
        return answer.toString();
    }

    private static User login(User user, String code) throws Failure {
        if (code.isEmpty()) {
            throw new Failure(400, "no WeChat code");
        }
        User bound = byWechat.get(code);
        if (bound != null) {
            return bound;
        }
        if (user.wechat != null) {
            user = new User();
            byToken.put(user.token, user);
        }
        user.wechat = code;
        byWechat.put(code, user);
        return user;
    }

    private static Object handle(User user, String path, JSONObject params) throws JSONException, Failure {
        switch (path) {
            case "login":
                return new JSONObject().put("id", user.id).put("review", false);
            case "user":
                return new JSONObject().put("id", user.id).put("lastSyncTime", user.level())
                        .put("maxAdWaitTime", user.balance).put("rewardEnabled", !user.newUserRewarded)
                        .put("rewardTime", user.newUserRewarded ? 0 : user.createdAt)
                        .put("wechat", user.wechat);
            case "reward/new-user":
                JSONObject reward = new JSONObject().put("enabled", !user.newUserRewarded);
                if (!user.newUserRewarded) {
                    user.newUserRewarded = true;
                    user.credit(NEW_USER_REWARD);
                    reward.put("amount", NEW_USER_REWARD / 100L);
                }
                return reward.put("syncTime", user.level());
            case "raffle":
                user.pendingRaffle = RAFFLE_MIN + random.nextInt(RAFFLE_MAX - RAFFLE_MIN + 1);
                return user.pendingRaffle;
            case "raffle/award":
                String today = day(System.currentTimeMillis());
                if (!today.equals(user.awardDay)) {
                    user.awardDay = today;
                    user.awardsToday = 0;
                }
                if (user.awardsToday >= DAILY_AWARDS) {
                    return false;
                }
                user.awardsToday++;
                user.credit(user.pendingRaffle > 0 ? user.pendingRaffle : RAFFLE_MIN);
                user.pendingRaffle = 0;
                return true;
            case "reward/red-packet":
                long packet = RED_PACKET_MIN + random.nextInt(RED_PACKET_MAX - RED_PACKET_MIN + 1);
                user.credit(packet);
                return packet;
            case "reward/ad":
                long cents = AD_REWARD_MIN_CENTS + random.nextInt(AD_REWARD_MAX_CENTS - AD_REWARD_MIN_CENTS + 1);
                user.credit(cents * 100L);
                return cents;
            case "checkin":
                JSONArray days = new JSONArray();
                for (long amount : CHECK_IN_AMOUNTS) {
                    days.put(amount);
                }
                return new JSONObject().put("amountDailyReal", new JSONArray(checkInRound(user))).put("amountDailyFake", days);
            case "checkin/credit":
                List<Long> round = checkInRound(user);
                if (user.checkInDay.equals(day(System.currentTimeMillis()))) {
                    throw new Failure(409, "checked in today");
                }
                long amount = CHECK_IN_AMOUNTS[round.size()];
                round.add(amount);
                user.checkInDay = day(System.currentTimeMillis());
                user.credit(amount);
                return amount;
            case "feedback":
                String note = params.optString("text").trim();
                if (note.isEmpty()) {
                    throw new Failure(400, "empty feedback");
                }
                feedback.add(user.id + ": " + note);
                return feedback.size();
            case "withdraw/options":
                JSONArray options = new JSONArray();
                for (Object[] option : OPTIONS) {
                    if ((int) option[1] != 2 || !user.firstWithdrawn) {
                        options.put(new JSONObject().put("code", option[0]).put("type", option[1]).put("amount", option[2]));
                    }
                }
                return options;
            case "withdraw":
                return withdraw(user, params.optString("code"));
            case "withdraw/records":
                JSONArray records = new JSONArray();
                for (int i = user.records.size() - 1; i >= 0; i--) {
                    records.put(user.records.get(i));
                }
                return records;
            default:
                throw new Failure(404, "unknown request " + path);
        }
    }

    private static boolean withdraw(User user, String code) throws JSONException, Failure {
        if (user.wechat == null) {
            throw new Failure(401, "WeChat not bound");
        }
        for (Object[] option : OPTIONS) {
            if (option[0].equals(code)) {
                int cents = (int) option[2];
                boolean once = (int) option[1] == 2;
                if ((once && user.firstWithdrawn) || user.balance < cents * 100L) {
                    return false;
                }
                // In this stub a withdrawal only lowers the balance and keeps a record marked
                // paid; no payment is made anywhere.
                user.balance -= cents * 100L;
                user.firstWithdrawn |= once;
                user.records.add(new JSONObject().put("amount", cents)
                        .put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(System.currentTimeMillis()))
                        .put("state", "paid"));
                return true;
            }
        }
        throw new Failure(404, "no withdraw option " + code);
    }

    /** The days checked in this round; after a full round the next day starts a new one. */
    private static List<Long> checkInRound(User user) {
        if (user.checkIns.size() >= CHECK_IN_AMOUNTS.length && !user.checkInDay.equals(day(System.currentTimeMillis()))) {
            user.checkIns.clear();
        }
        return user.checkIns;
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(time);
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    private static final class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
