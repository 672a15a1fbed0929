package com.lannevo.gamecommunity.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Plain stand-in for the game server's sdk/* routes (RewardService: gift, receiveGift, coupon,
 * receiveCoupon, task, receive). Their bodies are RSA-encrypted with a key whose private half is
 * not here, so it reads none of them: it answers from its store for the one player, as ApiResult
 * {code, message, data}; a receive takes the first item still open.
 */
final class RewardSdk {
    static String answer(Store s, String route) {
        JsonArray a = new JsonArray();
        switch (route) {
            case "gift":
                for (String[] g : s.gifts) a.add(gift(s, g));
                return ok(a);
            case "receivegift":
                for (String[] g : s.gifts)
                    if (state(s, "gift:" + g[0]) == 0) {
                        s.sdkState.put("gift:" + g[0], 1);
                        return ok(new com.google.gson.JsonPrimitive(g[3]));
                    }
                return fail("礼包已领完");
            case "coupon":
                for (String[] c : s.coupons)
                    a.add(Api.o("id", Integer.parseInt(c[0]), "amount", c[1], "limit_amount", c[2], "coin_name", c[3],
                            "receive_start_time", "2020-01-01", "receive_end_time", "2099-12-31",
                            "use_start_time", "2020-01-01", "use_end_time", "2099-12-31",
                            "receive_status", state(s, "coupon:" + c[0])));
                return ok(a);
            case "receivecoupon":
                for (String[] c : s.coupons)
                    if (state(s, "coupon:" + c[0]) == 0) {
                        s.sdkState.put("coupon:" + c[0], 1);
                        return ok(new com.google.gson.JsonPrimitive("领取成功"));
                    }
                return fail("优惠券已领完");
            case "task":
                JsonArray detail = new JsonArray();
                for (String[] t : s.gameTasks)
                    detail.add(Api.o("task_id", Integer.parseInt(t[0]), "name", t[1], "status", state(s, "task:" + t[0])));
                a.add(Api.o("mission", "每日任务", "start_time", Store.today() + " 00:00", "end_time", Store.today() + " 23:59",
                        "detail", detail));
                return ok(a);
            case "receive":
                for (String[] t : s.gameTasks)
                    if (state(s, "task:" + t[0]) == 2) {
                        s.sdkState.put("task:" + t[0], 1);
                        return ok(new com.google.gson.JsonPrimitive(t[2]));
                    }
                return fail("没有可领取的任务奖励");
            default:
                return fail("no route sdk/" + route);
        }
    }

    /** Marks a game task done (status 2, claimable), as the game would on a mission complete. */
    static JsonArray completeTask(Store s, int taskId) {
        s.sdkState.put("task:" + taskId, 2);
        JsonArray done = new JsonArray();
        for (String[] t : s.gameTasks)
            if (Integer.parseInt(t[0]) == taskId) done.add(Api.o("task_id", taskId, "name", t[1], "status", 2));
        return done;
    }

    private static JsonObject gift(Store s, String[] g) {
        int received = state(s, "gift:" + g[0]);
        return Api.o("id", Integer.parseInt(g[0]), "title", g[1], "detail", g[2], "start_time", "2020-01-01",
                "end_time", "2099-12-31", "exchange_code", received == 1 ? g[3] : "", "left_count", 100 - received,
                "receivable", 1, "receive_status", received, "use_method", "在游戏内兑换中心输入兑换码");
    }

    private static int state(Store s, String key) {
        Integer v = s.sdkState.get(key);
        return v == null ? 0 : v;
    }

    private static String ok(com.google.gson.JsonElement data) {
        JsonObject o = Api.o("code", 200, "message", "成功");
        o.add("data", data);
        return o.toString();
    }

    private static String fail(String message) {
        return Api.o("code", 400, "message", message).toString();
    }
}
