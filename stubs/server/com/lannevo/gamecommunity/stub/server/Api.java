package com.lannevo.gamecommunity.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lannevo.gamecommunity.stub.server.Store.Coin;
import com.lannevo.gamecommunity.stub.server.Store.Comment;
import com.lannevo.gamecommunity.stub.server.Store.Community;
import com.lannevo.gamecommunity.stub.server.Store.Forum;
import com.lannevo.gamecommunity.stub.server.Store.Game;
import com.lannevo.gamecommunity.stub.server.Store.Info;
import com.lannevo.gamecommunity.stub.server.Store.Message;
import com.lannevo.gamecommunity.stub.server.Store.News;
import com.lannevo.gamecommunity.stub.server.Store.Project;
import com.lannevo.gamecommunity.stub.server.Store.Record;
import com.lannevo.gamecommunity.stub.server.Store.Topic;
import com.lannevo.gamecommunity.stub.server.Store.User;
import com.lannevo.gamecommunity.stub.server.Store.Vote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stands in for the backend's JSON API (the routes of ApiService and AccountService): every route
 * answers HTTP 200 with {code, errorMsg, data, comment} as CommunityResponse reads it; 412 for an
 * unknown token (or none where login is needed), 410 for a deleted topic, 400 for a refused
 * request; comment carries storeStatus, praiseStatus and, when due, points, medals or a version.
 */
final class Api {
    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();

    interface Handler {
        Object handle(Req r);
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An answer with a code other than 200 that still carries data. */
    static final class Answer {
        final int code;
        final String message;
        final JsonElement data;

        Answer(int code, String message, JsonElement data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    /** One request: its JSON body, the user its token names, and what goes into comment. */
    static final class Req {
        final JsonObject p;
        User user;
        int points;
        String pointsType;
        final List<int[]> medals = new ArrayList<>();
        boolean praise;

        Req(JsonObject p) {
            this.p = p;
        }

        String str(String k) {
            JsonElement e = p.get(k);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        int num(String k) {
            String s = str(k);
            if (s.isEmpty()) return 0;
            try {
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数错误：" + k);
            }
        }

        double dbl(String k) {
            String s = str(k);
            try {
                return s.isEmpty() ? 0 : Double.parseDouble(s);
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数错误：" + k);
            }
        }
    }

    private final Store s;
    private final Map<String, Handler> routes = new HashMap<>();
    /** Routes that need a session; the App/AppLogin/* routes read no session at all. */
    private final Set<String> login = new HashSet<>();

    Api(Store store) {
        this.s = store;
        routes();
    }

    boolean has(String path) {
        return routes.containsKey(path.toLowerCase());
    }

    String call(String path, JsonObject params) {
        String key = path.toLowerCase();
        Req r = new Req(params);
        JsonObject out = new JsonObject();
        try {
            String token = r.str("token");
            if (!token.isEmpty() && !key.startsWith("app/applogin/")) {
                r.user = s.usersByToken.get(token);
                if (r.user == null) throw new Fail(412, "登录已过期，请重新登录");
            } else if (login.contains(key)) {
                // logged out: no session, nothing to toast
                throw new Fail(412, "");
            }
            Object data = routes.get(key).handle(r);
            if (data instanceof Answer) {
                Answer a = (Answer) data;
                out.addProperty("code", a.code);
                out.addProperty("errorMsg", a.message);
                out.add("data", a.data);
            } else {
                out.addProperty("code", 200);
                out.addProperty("errorMsg", "成功");
                out.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            }
        } catch (Fail f) {
            out = new JsonObject();
            out.addProperty("code", f.code);
            out.addProperty("errorMsg", f.getMessage());
        }
        out.add("comment", comment(r));
        return out.toString();
    }

    private JsonObject comment(Req r) {
        JsonObject c = o("storeStatus", s.storeStatus, "praiseStatus", r.praise ? 1 : 0);
        if (newer(s.latestVersion, r.str("version"))) c.add("version", version());
        if (!r.medals.isEmpty()) c.add("medal", medals(r.medals));
        if (r.points > 0) c.add("integral", o("integral", r.points, "type", r.pointsType));
        return c;
    }

    static boolean newer(String latest, String current) {
        if (current == null || current.isEmpty()) return false;
        String[] a = latest.split("\\."), b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0, y = i < b.length ? parse(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    private static int parse(String n) {
        try {
            return Integer.parseInt(n.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonObject version() {
        return o("type", s.latestVersionType, "apkurl", s.base + "static/app-" + s.latestVersion + ".apk",
                "version", s.latestVersion, "size", 12.5, "desc", "1. 修复已知问题\n2. 优化体验");
    }

    // ---------------------------------------------------------------- JSON helpers

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null) continue;
            j.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return j;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        if (size <= 0) size = 10;
        if (page <= 0) page = 1;
        int from = (page - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private void route(String path, boolean needsLogin, Handler h) {
        routes.put(path.toLowerCase(), h);
        if (needsLogin) login.add(path.toLowerCase());
    }

    private static Map<String, Integer> day(User u) {
        Map<String, Integer> d = u.daily.get(Store.today());
        if (d == null) {
            d = new HashMap<>();
            u.daily.clear();
            u.daily.put(Store.today(), d);
        }
        return d;
    }

    /** Points for a daily task, while the day's count stays under its maximum. */
    private void award(Req r, String task, int max, int points, String title) {
        Map<String, Integer> d = day(r.user);
        int done = d.containsKey(task) ? d.get(task) : 0;
        if (done >= max) return;
        d.put(task, done + 1);
        credit(r, r.user, points, title);
    }

    private void credit(Req r, User u, int points, String title) {
        u.integral += points;
        u.useable += points;
        u.integralLog.add(0, new String[]{title, Store.time(System.currentTimeMillis()), String.valueOf(points)});
        if (r != null && u == r.user) {
            r.points += points;
            r.pointsType = title;
            r.praise = true;
        }
    }

    private void medal(Req r, int id) {
        for (int[] m : r.user.medals) if (m[0] == id) return;
        int[] m = {id, (int) (System.currentTimeMillis() / 1000)};
        r.user.medals.add(m);
        r.medals.add(m);
    }

    private static final String[][] MEDALS = {{"", ""}, {"初出茅庐", "发布第一个话题"}, {"坚持不懈", "累计签到7天"}};

    private JsonArray medals(List<int[]> list) {
        JsonArray a = new JsonArray();
        for (int[] m : list)
            a.add(o("medal_id", m[0], "type", m[0], "group_id", m[0], "level", 1, "medal_name", MEDALS[m[0]][0], "desc", MEDALS[m[0]][1],
                    "create_time", Store.time(m[1] * 1000L), "medal_img", s.img("medal_" + m[0])));
        return a;
    }

    JsonObject user(User u) {
        double usdt = 0;
        for (Map.Entry<Integer, Double> e : u.assets.entrySet()) usdt += e.getValue() * s.coin(e.getKey()).priceUsdt;
        int topics = 0;
        for (Topic t : s.topics.values()) if (t.authorId == u.id && !t.deleted && !t.article) topics++;
        return o("token", u.token, "phone", u.phone, "nickname", u.nickname, "headimgurl", u.headimgurl,
                "sex", u.sex, "country", u.country, "province", u.province, "city", u.city, "openid", u.openid,
                "level", u.level, "login", u.login, "integral", u.integral, "useable_integral", u.useable,
                "unclaimed_integral", u.unclaimed, "signin", u.signDays.contains(Store.today()) ? 1 : 0,
                "medal", medals(u.medals), "is_super", u.isSuper, "id_card_auth", u.idCardAuth,
                "card_reason", u.cardReason, "assets", usdt * 7, "assetsUsdt", usdt, "topic", topics,
                "answer_num", 0);
    }

    private User need(Req r) {
        if (r.user == null) throw new Fail(412, "请先登录");
        return r.user;
    }

    private Topic topic(Req r) {
        Topic t = s.topics.get(r.str("topic_index"));
        if (t == null) throw new Fail(400, "话题不存在");
        if (t.deleted) throw new Fail(410, "该话题已被删除");
        return t;
    }

    private JsonArray images(Topic t) {
        JsonArray a = new JsonArray();
        if (!t.imgs.isEmpty()) for (String img : t.imgs.split(",")) a.add(o("img", img, "topic_index", t.index));
        return a;
    }

    private int commentCount(Topic t) {
        int n = 0;
        for (int id : t.commentIds) {
            Comment c = s.comments.get(id);
            if (!c.deleted) n += 1 + liveChildren(c).size();
        }
        return n;
    }

    JsonObject topic(Topic t, User viewer) {
        User a = s.userById(t.authorId);
        Community c = s.community(t.communityId);
        JsonArray urls = new JsonArray();
        if (!t.urls.isEmpty()) for (String u : t.urls.split(",")) urls.add(o("url", u, "content", u));
        JsonObject j = o("topic_index", t.index, "title", t.title, "type", t.article ? 2 : 1, "content", t.content,
                "share", t.share, "formatdate", Store.time(t.time), "imgs", images(t), "urls", urls,
                "appreciate", t.likes.size(), "appreciate_status", viewer != null && t.likes.contains(viewer.id) ? 1 : 0,
                "comment", String.valueOf(commentCount(t)), "phone", a.phone, "nickname", a.nickname,
                "headimgurl", a.headimgurl, "token", a.token, "medal", medals(a.medals), "is_super", a.isSuper,
                "is_top", t.isTop, "marvellous", t.marvellous, "num", t.readCount,
                "is_read", viewer != null && t.readers.contains(viewer.id) ? 1 : 0);
        if (c != null) {
            j.addProperty("community_id", c.id);
            j.addProperty("community_name", c.name);
            j.addProperty("community_logo", c.logo);
        }
        if (t.article) {
            j.addProperty("author", t.author);
            for (String[] col : s.columns) if (Integer.parseInt(col[0]) == t.columnId) j.addProperty("column", col[1]);
            j.addProperty("thumbnail", t.thumbnail);
            // the reading reward: seconds to read, points paid, and until when reading pays
            j.addProperty("read_time", t.readTime);
            j.addProperty("num", 2);
            j.addProperty("end_time", readEnd(t) / 1000);
        }
        if (t.voteId != 0) {
            Vote v = s.votes.get(t.voteId);
            j.add("vote", o("vote_id", v.id, "theme", v.theme, "vote_logo", v.logo, "start_time", v.start,
                    "end_time", v.end, "join", v.voters.size()));
        }
        return j;
    }

    /** When reading an article stops paying out (ms): a week after it was published. */
    private static long readEnd(Topic t) {
        return t.time + 7 * 86_400_000L;
    }

    /** Whether an item still pays out: no end, or its end not yet reached. */
    private static boolean paying(long endTime) {
        return endTime == 0 || System.currentTimeMillis() < endTime;
    }

    private List<Comment> liveChildren(Comment c) {
        List<Comment> out = new ArrayList<>();
        for (int id : c.children) if (!s.comments.get(id).deleted) out.add(s.comments.get(id));
        return out;
    }

    private JsonObject child(Comment c) {
        User a = s.userById(c.authorId);
        User to = s.userById(c.replyToUserId);
        return o("comment_id", c.id, "content", c.content, "formatdate", Store.time(c.time), "phone", a.phone,
                "nickname", a.nickname, "headimgurl", a.headimgurl, "token", a.token, "floor", c.floor,
                "reply_floor", c.replyFloor, "reply_name", to == null ? "" : to.nickname,
                "reply_phone", to == null ? "" : to.phone, "is_super", a.isSuper, "medal", medals(a.medals));
    }

    private JsonObject comment(Comment c, int childLimit) {
        User a = s.userById(c.authorId);
        List<Comment> kids = liveChildren(c);
        JsonArray children = new JsonArray();
        for (Comment k : kids.subList(0, Math.min(childLimit, kids.size()))) children.add(child(k));
        return o("comment_id", c.id, "content", c.content, "formatdate", Store.time(c.time), "phone", a.phone,
                "nickname", a.nickname, "headimgurl", a.headimgurl, "token", a.token, "floor", c.floor,
                "all_comment", kids.size(), "is_super", a.isSuper, "medal", medals(a.medals),
                "child_comment", children);
    }

    private JsonObject communityItem(Community c) {
        int count = 0;
        for (Topic t : s.topics.values()) if (t.communityId == c.id && !t.deleted && !t.article) count++;
        return o("community_id", c.id, "community_name", c.name, "community_logo", c.logo,
                "community_backdrop", c.backdrop, "game_url", c.gameUrl, "summary", c.summary, "topic_count", count);
    }

    private JsonArray topics(List<Topic> list, User viewer) {
        JsonArray a = new JsonArray();
        for (Topic t : list) a.add(topic(t, viewer));
        return a;
    }

    /** Live topics (not articles) newest first, top ones first, matching the filter. */
    private List<Topic> liveTopics(int communityId, int forumId, int authorId) {
        List<Topic> out = new ArrayList<>();
        for (Topic t : s.topics.values()) {
            if (t.deleted || t.article) continue;
            if (communityId != 0 && t.communityId != communityId) continue;
            if (forumId != 0 && t.forumId != forumId) continue;
            if (authorId != 0 && t.authorId != authorId) continue;
            out.add(t);
        }
        Collections.sort(out, (x, y) -> x.isTop != y.isTop ? y.isTop - x.isTop : Long.compare(y.time, x.time));
        return out;
    }

    private List<Topic> articles(int columnId) {
        List<Topic> out = new ArrayList<>();
        for (Topic t : s.topics.values()) if (t.article && !t.deleted && (columnId == 0 || t.columnId == columnId)) out.add(t);
        return out;
    }

    private JsonObject articleItem(Topic t) {
        return o("topic_index", t.index, "title", t.title, "thumbnail", t.thumbnail, "author", t.author,
                "read_count", String.valueOf(t.readCount), "create_time", Store.fullTime(t.time));
    }

    private JsonObject bannerItem(String[] b) {
        // a poster's link_url is its image, which SharePosterActivity loads
        return o("title", b[1], "desc", b[2], "img_url", s.img(b[3]), "icon_url", s.img(b[3]),
                "link_url", b[4].isEmpty() ? s.img(b[3]) : b[4],
                "open_type", 1, "need_login", 0, "share_title", b[1], "share_content", b[2], "share_image", s.img(b[3]));
    }

    private JsonArray banners(String kind) {
        JsonArray a = new JsonArray();
        for (String[] b : s.banners) if (b[0].equals(kind)) a.add(bannerItem(b));
        return a;
    }

    private JsonObject gameItem(Game g) {
        return o("name", g.name, "logo", g.logo, "desc", g.desc, "platform", g.platform,
                "link", s.base + "App/Home/sharePage?gameId=" + g.id, "need_login", g.needLogin ? 1 : 0);
    }

    /** The games on one list of the game library (Store.Game.kinds). */
    private List<Game> games(String kind) {
        List<Game> out = new ArrayList<>();
        for (Game g : s.games) if (g.kinds.contains(kind)) out.add(g);
        return out;
    }

    /** model.game.GameInfo, the rows of the game and application libraries. */
    private JsonObject gameInfo(Game g) {
        return o("name", g.name, "logo", g.logo, "desc", g.desc, "link", s.base + "App/Home/sharePage?gameId=" + g.id,
                "img", g.logo, "platform", g.platform, "need_login", g.needLogin ? 1 : 0, "appid", g.appId,
                "typeid", g.typeId, "key", g.key, "game_id", String.valueOf(g.id));
    }

    private JsonArray typeItems(List<String[]> types) {
        JsonArray a = new JsonArray();
        for (String[] t : types) a.add(o("type_id", Integer.parseInt(t[0]), "name", t[1], "community_logo", s.img("type_" + t[0])));
        return a;
    }

    private JsonObject currency(User u, Coin c) {
        double total = u == null ? 0 : u.assets.get(c.id);
        double frozen = 0;
        if (u != null) for (Record r : s.records) if (r.userId == u.id && r.coinId == c.id && r.kind.equals("cashout") && r.state == 0) frozen += r.amount;
        return o("currencyId", c.id, "name", c.name, "symbol", c.symbol, "logo", s.img("coin_" + c.id),
                "total", total, "useable", total - frozen, "totalUsdt", total * c.priceUsdt,
                "totalCny", total * c.priceUsdt * 7, "withdraw_min", c.withdrawMin, "withdraw_fee", c.withdrawFee,
                "recharge_status", 1, "withdraw_status", 1);
    }

    private JsonObject projectJson(Project p, User u) {
        return o("project_id", p.id, "name", p.name, "title", p.title, "img_url", s.img("project_" + p.id),
                "desc", p.describe, "vote_number", p.votes, "support_state", u != null && u.supported.contains(p.id) ? 1 : 0);
    }

    private JsonObject records(User u, String kind, int coinId, int pageNum, int pageSize) {
        List<Record> mine = new ArrayList<>();
        for (Record r : s.records) if (r.userId == u.id && r.kind.equals(kind) && (coinId == 0 || r.coinId == coinId)) mine.add(0, r);
        JsonArray a = new JsonArray();
        String[] states = {"处理中", "已完成", "已取消"};
        for (Record r : page(mine, pageNum, pageSize))
            a.add(o("id", r.id, "time", Store.time(r.time), "state", kind.equals("cashout") ? cashoutState(r.state) : r.state, "type", kind.equals("cashout") ? 2 : 1,
                    "statusDesc", states[r.state], "amount", r.amount, "desc", r.desc));
        return o("pageData", a);
    }

    /** A withdrawal's state in the app's numbering (0 pending, 4 done, 5 cancelled). */
    private static int cashoutState(int state) {
        return new int[]{0, 4, 5}[state];
    }

    private Record record(User u, int id) {
        for (Record r : s.records) if (r.id == id && r.userId == u.id) return r;
        throw new Fail(400, "记录不存在");
    }

    private String issueSms(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        s.smsCodes.put(phone, code);
        return code;
    }

    private void checkSms(String phone, String code) {
        String issued = s.smsCodes.get(phone);
        if (issued == null || !issued.equals(code)) throw new Fail(400, "验证码错误");
        s.smsCodes.remove(phone);
    }

    private void message(int type, User to, User from, Topic t, Comment c, String content, String replyContent) {
        if (to == null || (from != null && to.id == from.id)) return;
        Message m = new Message();
        m.id = s.newId();
        m.type = type;
        m.toUserId = to.id;
        m.fromUserId = from == null ? 0 : from.id;
        m.topicIndex = t == null ? "" : t.index;
        m.commentId = c == null ? 0 : c.id;
        m.floor = c == null ? 0 : c.floor;
        m.content = content;
        m.replyContent = replyContent;
        m.title = t == null ? content : t.title;
        m.time = System.currentTimeMillis();
        s.messages.add(0, m);
    }

    /** The comment a message is about was deleted: the message lists read comment_status 1 as that. */
    private boolean commentDeleted(Message m) {
        Comment c = s.comments.get(m.commentId);
        return c != null && c.deleted;
    }

    private JsonObject postItem(Message m) {
        User from = s.userById(m.fromUserId);
        Topic t = s.topics.get(m.topicIndex);
        User author = t == null ? null : s.userById(t.authorId);
        Community c = t == null ? null : s.community(t.communityId);
        JsonObject j = o("topic_index", m.topicIndex, "title", m.title, "content", m.content,
                "formatdate", Store.time(m.time), "comment_id", m.commentId, "floor", m.floor,
                "reply_content", m.replyContent, "del_status", t != null && t.deleted ? 1 : 0,
                "is_article", t != null && t.article ? 1 : 0, "comment_status", commentDeleted(m) ? 1 : 0,
                "nickname", from == null ? "系统通知" : from.nickname, "headimgurl", from == null ? s.img("notice") : from.headimgurl,
                "token", from == null ? "" : from.token, "phone", from == null ? "" : from.phone,
                "reply_user", from == null ? "" : from.nickname, "floor_comment_id", m.commentId,
                "reply_comment_id", m.commentId, "newstitle", m.title, "url", "");
        if (t != null) {
            j.add("imgs", images(t));
            j.addProperty("topic_nickname", author.nickname);
            j.addProperty("topic_phone", author.phone);
            if (c != null) {
                j.addProperty("community_id", c.id);
                j.addProperty("community_name", c.name);
            }
            if (t.article) j.add("article", o("topic_index", t.index, "title", t.title, "desc", t.content,
                    "thumbnail", t.thumbnail, "floor", String.valueOf(m.floor)));
        }
        return j;
    }

    private Comment addComment(Req r, Topic t, String content, int parentId, int floor, String replyToken) {
        User u = need(r);
        if (content.trim().isEmpty()) throw new Fail(400, "回复内容不能为空");
        Comment c = new Comment();
        c.id = s.newId();
        c.authorId = u.id;
        c.topicIndex = t.index;
        c.content = content;
        c.time = System.currentTimeMillis();
        User author = s.userById(t.authorId);
        if (parentId == 0) {
            c.floor = ++t.floors;
            t.commentIds.add(c.id);
            message(1, author, u, t, c, content, t.title);
            if (author.id != u.id) author.topicCommentReward++;
        } else {
            Comment parent = s.comments.get(parentId);
            if (parent == null || parent.deleted) throw new Fail(400, "评论不存在");
            Comment answered = parent;
            // a reply to a reply joins the thread of the comment it is under
            if (parent.parentId != 0) parent = s.comments.get(parent.parentId);
            User to = s.usersByToken.get(replyToken);
            c.parentId = parent.id;
            c.floor = parent.floor;
            c.replyFloor = floor;
            c.replyToUserId = to != null ? to.id : answered.authorId;
            parent.children.add(c.id);
            message(1, s.userById(c.replyToUserId), u, t, c, content, parent.content);
        }
        s.comments.put(c.id, c);
        award(r, "comment", 5, 2, "评论奖励");
        return c;
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        // account (AccountService)
        route("App/AppLogin/sendVerifyCode", false, r -> {
            String phone = r.str("phone");
            if (!phone.matches("\\d{5,15}")) throw new Fail(400, "请输入正确的手机号");
            if (r.num("regist") == 0 && s.userByPhone(phone) == null) throw new Fail(400, "该手机号未注册，请先注册");
            issueSms(phone);
            return "验证码已发送";
        });
        route("App/AppLogin/userRegist", false, r -> {
            String phone = r.str("phone");
            checkSms(phone, r.str("code"));
            String openid = r.str("openid");
            User u = s.userByPhone(phone);
            if (u != null && openid.isEmpty()) throw new Fail(400, "该手机号已注册，请直接登录");
            if (u == null) {
                u = s.addUser(phone, r.str("nickname").isEmpty() ? "玩家" + phone.substring(phone.length() - 4) : r.str("nickname"));
                if (!r.str("headimgurl").isEmpty()) u.headimgurl = r.str("headimgurl");
                if (r.num("sex") != 0) u.sex = r.num("sex");
                u.country = r.str("country");
                u.province = r.str("province");
                u.city = r.str("city");
                User inviter = s.userById(r.num("invitecode"));
                if (inviter != null) {
                    u.inviterId = inviter.id;
                    credit(null, inviter, 10, "邀请好友");
                }
                message(3, u, null, null, null, "欢迎加入游戏社区！", "");
                newRecord(u, 1, "income", 100).desc = "充值";
                newRecord(u, 1, "reward", 20).desc = "注册奖励";
            }
            if (!openid.isEmpty()) u.openid = openid;
            u.login = Store.time(System.currentTimeMillis());
            return user(u);
        });
        route("App/AppLogin/getUserInfoByPhone", false, r -> {
            String phone = r.str("phone");
            checkSms(phone, r.str("code"));
            User u = s.userByPhone(phone);
            if (u == null) throw new Fail(400, "该手机号未注册，请先注册");
            u.login = Store.time(System.currentTimeMillis());
            return user(u);
        });
        route("App/AppLogin/getUserInfoByWx", false, r -> {
            String code = r.str("code");
            if (code.isEmpty()) throw new Fail(400, "微信授权失败");
            String openid = "wx-" + code;
            User u = s.userByOpenid(openid);
            if (u == null) {
                // a WeChat user bound to no phone yet: 202 with the WeChat profile, for the bind-phone screen
                return new Answer(202, "请绑定手机号", o("openid", openid, "nickname", "微信用户" + code, "sex", 1,
                        "headimgurl", s.img("wx_avatar"), "country", "中国", "province", "广东", "city", "深圳"));
            }
            u.login = Store.time(System.currentTimeMillis());
            return user(u);
        });
        route("App/User/loginReward", true, r -> {
            if (Store.today().equals(r.user.lastLoginReward)) throw new Fail(400, "今日登录奖励已领取");
            r.user.lastLoginReward = Store.today();
            award(r, "login", 1, 5, "每日登录");
            return null;
        });
        route("App/AppLogin/areaCode", false, r -> {
            JsonArray a = new JsonArray();
            for (String[] c : s.countryCodes) a.add(o("country", c[0], "code", c[1]));
            return a;
        });

        // home
        route("App/Home/getHomeData", false, r -> {
            JsonArray communities = new JsonArray();
            for (Community c : s.communities) communities.add(communityItem(c));
            JsonArray games = new JsonArray();
            for (Game g : s.games) if (g.typeId < 100) games.add(gameItem(g));
            JsonArray arts = new JsonArray();
            for (Topic t : articles(0)) arts.add(articleItem(t));
            List<Topic> hot = liveTopics(0, 0, 0);
            List<Topic> sorted = new ArrayList<>(hot);
            Collections.sort(sorted, (x, y) -> y.likes.size() - x.likes.size());
            return o("banner", banners("home"), "topic", topics(page(hot, 1, 20), r.user), "community", communities,
                    "game", games, "article", arts, "hotTopic", topics(page(sorted, 1, 5), r.user));
        });
        route("App/Home/share", false, this::share);
        route("App/Home/articleShare", false, this::share);
        route("App/Home/getInformation", false, r -> {
            JsonArray a = new JsonArray();
            for (Info in : page(s.informations, r.num("page"), r.num("pageSize"))) a.add(information(in, r.user));
            return a;
        });
        route("App/Home/getInformationDetail", false, r -> information(info(r.num("information_id")), r.user));
        route("App/Home/informationRead", false, r -> {
            Info in = info(r.num("information_id"));
            if (r.user != null && paying(in.endTime) && in.readers.add(r.user.id)) award(r, "read_token", 5, in.num, "阅读资讯");
            return null;
        });
        route("App/Home/articleRead", false, r -> {
            Topic t = topic(r);
            if (r.user != null && paying(readEnd(t)) && t.readers.add(r.user.id)) award(r, "read_token", 5, 2, "阅读文章");
            return null;
        });
        // the installed version is the latest: nothing to offer
        route("App/Home/checkVersion", false, r -> newer(s.latestVersion, r.str("version")) ? version() : null);
        route("App/Home/poster", false, r -> banners("poster"));
        route("App/Home/activityImg", false, r -> o("img_url", s.img("activity"), "link_url", s.base + "App/User/activity",
                "need_login", s.activityNeedsLogin ? 1 : 0, "open_type", 1, "display_status", 1, "share_title", "社区活动", "share_content", "参与活动赢积分",
                "share_image", s.img("activity")));
        route("App/Home/advertisement", false, r -> {
            JsonArray a = new JsonArray();
            for (String[] b : s.banners) if (b[0].equals("ad")) a.add(o("img_url", s.img(b[3]), "link_url", b[4],
                    "need_login", b.length > 5 ? Integer.parseInt(b[5]) : 0));
            return a;
        });
        route("Api/Upload/upload_img", true, r -> QiniuUpload.token());

        // community
        route("App/community/postTopic", true, r -> {
            String title = r.str("title").trim();
            if (title.isEmpty()) throw new Fail(400, "标题不能为空");
            if (title.length() > 30) throw new Fail(400, "标题不能超过30个字");
            if (r.str("content").length() > 1000) throw new Fail(400, "内容不能超过1000个字");
            Community c = s.community(r.num("community_id"));
            if (c == null) throw new Fail(400, "请选择社区");
            Forum f = s.forum(r.num("forum_id"));
            Topic t = new Topic();
            t.index = "T" + s.newId();
            t.communityId = c.id;
            t.forumId = f != null && c.forums.contains(f) ? f.id : c.forums.get(0).id;
            t.authorId = r.user.id;
            t.title = title;
            t.content = r.str("content");
            t.imgs = r.str("imgs");
            t.urls = r.str("urls");
            t.time = System.currentTimeMillis();
            s.topics.put(t.index, t);
            award(r, "topic", 3, 5, "发布话题");
            medal(r, 1);
            return topic(t, r.user);
        });
        route("App/Community/communityIndex", false, r -> {
            JsonArray all = new JsonArray();
            for (Community c : s.communities) {
                JsonArray tags = new JsonArray();
                tags.add(o("tag", c.tag));
                JsonArray platform = new JsonArray();
                platform.add(o("platform", c.platform));
                all.add(o("community_id", c.id, "community_name", c.name, "community_cover", c.cover,
                        "community_color", c.color, "community_backdrop", c.backdrop, "community_tag", tags,
                        "platform", platform, "hotTopic", topics(page(liveTopics(c.id, 0, 0), 1, 3), r.user)));
            }
            return o("all", all);
        });
        route("App/Community/communityIndexTopic", false, r -> topics(page(liveTopics(r.num("community_id"), 0, 0), 1, 10), r.user));
        route("App/community/communityDetail", false, r -> {
            Community c = s.community(r.num("community_id"));
            if (c == null) throw new Fail(400, "社区不存在");
            JsonArray forums = new JsonArray();
            for (Forum f : c.forums) forums.add(o("forum_id", f.id, "forum_name", f.name));
            List<Topic> list = liveTopics(c.id, r.num("forum_id"), 0);
            return o("forum", forums, "topic", topics(page(list, r.num("page"), r.num("pageSize")), r.user),
                    "community", communityItem(c));
        });
        route("App/community/topicDetail", false, r -> topicDetail(r, false));
        route("App/Column/articleDetail", false, r -> topicDetail(r, true));
        route("App/community/userComment", true, this::userComment);
        route("App/Column/userComment", true, this::userComment);
        route("App/community/commentDetail", false, this::commentThread);
        route("App/Column/commentDetail", false, this::commentThread);
        route("App/Community/delComment", true, this::deleteComment);
        route("App/Column/delComment", true, this::deleteComment);
        route("App/Community/delTopic", true, r -> {
            Topic t = topic(r);
            if (t.authorId != r.user.id) throw new Fail(400, "只能删除自己的话题");
            t.deleted = true;
            return null;
        });
        route("App/Community/applyForum", true, r -> {
            Forum f = s.forum(r.num("forum_id"));
            if (f == null || !f.vip) throw new Fail(400, "版块不存在");
            r.user.appliedForums.add(f.id);
            return "申请已提交";
        });
        route("App/community/forumTopic", false, r -> {
            Forum f = s.forum(r.num("forum_id"));
            if (f != null && f.vip) {
                if (r.user == null || !r.user.appliedForums.contains(f.id)) throw new Fail(212, "该版块需申请加入");
                throw new Fail(213, "申请审核中");
            }
            return topics(page(liveTopics(r.num("community_id"), r.num("forum_id"), 0), r.num("page"), r.num("pageSize")), r.user);
        });
        route("App/community/voteDeatil", false, r -> {
            Vote v = vote(r);
            Integer mine = r.user == null ? null : v.voters.get(r.user.id);
            boolean open = v.end.compareTo(Store.time(System.currentTimeMillis())) > 0;
            return o("vote", o("theme", v.theme, "status", open ? 1 : 0, "join", v.voters.size(),
                    "end_time", v.end), "detail", voteOptions(v, mine),
                    "status", mine == null ? 0 : 1);
        });
        route("App/community/confirmVote", true, r -> {
            Vote v = vote(r);
            if (v.end.compareTo(Store.time(System.currentTimeMillis())) <= 0) throw new Fail(400, "投票已结束");
            if (v.voters.containsKey(r.user.id)) throw new Fail(400, "您已经投过票了");
            int option = r.num("option_id");
            Object[] chosen = null;
            for (Object[] opt : v.options) if ((int) opt[0] == option) chosen = opt;
            if (chosen == null) throw new Fail(400, "请选择投票选项");
            chosen[2] = (int) chosen[2] + 1;
            v.voters.put(r.user.id, option);
            return voteOptions(v, option);
        });
        route("App/community/appreciate", true, r -> appreciate(r, true));
        route("App/Column/appreciate", true, r -> appreciate(r, false));
        route("App/community/report", true, r -> {
            Topic t = topic(r);
            s.reports.add(t.index + "/" + r.user.id);
            return "举报成功";
        });
        route("App/Community/allCommunity", false, r -> {
            JsonArray a = new JsonArray();
            for (Community c : s.communities) a.add(communityItem(c));
            return a;
        });

        // messages
        route("App/News/getNews", true, r -> {
            List<Message> mine = new ArrayList<>();
            for (Message m : s.messages) if (m.toUserId == r.user.id && m.type == r.num("type")) mine.add(m);
            JsonArray a = new JsonArray();
            for (Message m : page(mine, r.num("page"), r.num("pageSize"))) {
                m.read = true;
                a.add(postItem(m));
            }
            return a;
        });
        route("App/News/getNoReadNewsNum", true, r -> {
            int[] n = new int[4];
            for (Message m : s.messages) if (m.toUserId == r.user.id && !m.read) n[m.type]++;
            return o("reply_count", n[1], "like_count", n[2], "notice_count", n[3]);
        });

        // user
        route("App/User/userInfo", true, r -> user(r.user));
        route("App/User/myTopic", true, r -> topics(page(liveTopics(0, 0, r.user.id), r.num("page"), r.num("pageSize")), r.user));
        route("App/User/signIn", true, r -> {
            // signed already: the day's sign-in as it stands, credited once (the signed dialog asks again)
            if (r.user.signDays.contains(Store.today())) return signInfo(r.user);
            r.user.signDays.add(Store.today());
            int streak = streak(r.user);
            credit(r, r.user, signScore(streak), "每日签到");
            if (r.user.signDays.size() >= 7) medal(r, 2);
            return signInfo(r.user);
        });
        route("App/User/signInInfo", true, r -> signInfo(r.user));
        route("App/User/updateUserinfo", true, r -> {
            if (!r.str("headimgurl").isEmpty()) r.user.headimgurl = r.str("headimgurl");
            if (!r.str("nickname").isEmpty()) r.user.nickname = r.str("nickname");
            if (!r.str("sex").isEmpty()) r.user.sex = r.num("sex");
            r.praise = true;
            return null;
        });
        route("App/User/bindWx", true, r -> {
            if (r.str("code").isEmpty()) throw new Fail(400, "微信授权失败");
            String openid = "wx-" + r.str("code");
            User other = s.userByOpenid(openid);
            if (other != null && other != r.user) throw new Fail(400, "该微信已绑定其他账号");
            r.user.openid = openid;
            r.praise = true;
            return null;
        });
        route("App/User/userIntegral", true, r -> o("integral", r.user.integral, "useable_integral", r.user.useable,
                "unclaimed_integral", r.user.unclaimed));
        route("App/User/integralTask", true, r -> {
            Map<String, Integer> d = day(r.user);
            return o("signin", r.user.signDays.contains(Store.today()) ? 1 : 0,
                    "login", task(d, "login", 1, 5, "每日登录"), "invite", task(d, "invite", 10, 10, "邀请好友"),
                    "topic", task(d, "topic", 3, 5, "发布话题"), "comment", task(d, "comment", 5, 2, "评论话题"),
                    "appreciate", task(d, "appreciate", 5, 1, "点赞话题"), "share_topic", task(d, "share_topic", 3, 2, "分享话题"),
                    "share_token", task(d, "share_token", 3, 2, "分享资讯"), "read_token", task(d, "read_token", 5, 2, "阅读资讯"),
                    "topic_comment", r.user.topicCommentReward, "topic_appreciate", r.user.topicAppreciateReward);
        });
        route("App/User/integralDetail", true, r -> {
            JsonArray a = new JsonArray();
            for (String[] l : page(r.user.integralLog, r.num("page"), r.num("pageSize")))
                a.add(o("title", l[0], "create_time", l[1], "reward", Integer.parseInt(l[2])));
            return a;
        });
        route("App/User/topicComment", true, r -> {
            if (r.user.topicCommentReward == 0) throw new Fail(400, "暂无可领取的奖励");
            credit(r, r.user, r.user.topicCommentReward, "话题被评论奖励");
            r.user.topicCommentReward = 0;
            return null;
        });
        route("App/User/topicAppreciate", true, r -> {
            if (r.user.topicAppreciateReward == 0) throw new Fail(400, "暂无可领取的奖励");
            credit(r, r.user, r.user.topicAppreciateReward, "话题被点赞奖励");
            r.user.topicAppreciateReward = 0;
            return null;
        });
        route("App/User/Feedback", true, r -> {
            if (r.str("content").trim().isEmpty()) throw new Fail(400, "请输入反馈内容");
            s.feedback.add(r.str("content"));
            return "感谢您的反馈";
        });
        route("App/User/videoReward", true, r -> {
            if (r.str("sign").isEmpty()) throw new Fail(400, "签名错误");
            award(r, "video", 5, 5, "观看视频");
            Integer done = day(r.user).get("video");
            return 5 - (done == null ? 0 : done);
        });
        route("App/User/getMission", true, r -> {
            JsonArray a = new JsonArray();
            a.add(o("order", r.user.idCardAuth == 0 ? 0 : 1, "total", 1, "title", "完成实名认证", "subtitle", "+100积分", "content", "提交身份证照片",
                    "desc", "实名认证后可提币", "url", s.base + "App/User/activate", "detail_url", s.base + "App/Home/rule"));
            Integer videos = day(r.user).get("video");
            a.add(o("order", videos != null && videos >= 5 ? 1 : 0, "total", 2, "title", "观看视频", "subtitle", "+5积分",
                    "content", "观看一段视频", "desc", "限时任务", "url", "", "detail_url", s.base + "App/Home/rule"));
            return a;
        });
        route("App/User/getAdvertising", false, r -> banners("mine"));
        route("App/User/wxpay", true, r -> {
            String order = "WX" + s.newId();
            return o("url", s.base + "App/User/pay?order_no=" + order, "order_no", order);
        });
        route("App/User/myTeam", true, r -> {
            List<User> team = new ArrayList<>();
            for (User u : s.usersByToken.values()) if (u.inviterId == r.user.id) team.add(u);
            JsonArray a = new JsonArray();
            for (User u : page(team, r.num("page"), 10))
                a.add(o("nickname", u.nickname, "phone", u.phone, "proxy_level", 0, "recharge", 0,
                        "create_time", u.login, "headimgurl", u.headimgurl));
            return o("user", o("nickname", r.user.nickname, "headimgurl", r.user.headimgurl, "proxy_level", 0,
                    "proxy_time", "", "phone", r.user.phone, "quota_freeze", 0, "quota", 0, "team_num", team.size(),
                    "rebate", 0, "team_recharge", 0, "recharge", 0), "team", a);
        });
        route("App/User/checkActivation", true, r -> r.user.idCardAuth == 1 ? 1 : 0);
        route("App/User/userRecord", true, r -> {
            User u = r.user;
            return o("user", user(u), "user_medal", medals(u.medals), "record", o("game_num", u.gamesPlayed, "level", u.level,
                    "recharge", u.recharged, "sum_recharge", u.grades[0], "vip_level", u.grades[1], "role_level", u.grades[2],
                    "sum_game_time", u.grades[3], "join_game_num", u.grades[4]));
        });
        route("App/User/mySupport", true, r -> projects(r, r.user.supported));
        route("App/User/myFollow", true, r -> projects(r, r.user.followed));

        // columns
        route("App/Column/columnList", false, r -> {
            JsonArray a = new JsonArray();
            for (String[] c : s.columns) a.add(o("column_id", Integer.parseInt(c[0]), "name", c[1]));
            return a;
        });
        route("App/Column/articleList", false, r -> {
            List<Topic> all = articles(r.num("column_id"));
            JsonArray top = new JsonArray(), list = new JsonArray();
            List<Topic> rest = new ArrayList<>();
            for (Topic t : all) {
                if (t.isTop == 1) top.add(articleItem(t));
                else rest.add(t);
            }
            for (Topic t : page(rest, r.num("page"), r.num("pageSize"))) list.add(articleItem(t));
            return o("top", r.num("page") <= 1 ? top : new JsonArray(), "article", list);
        });

        // market
        route("App/Market/ticker", false, r -> {
            JsonArray a = new JsonArray();
            for (Coin c : s.coins) {
                if (!r.str("coin").isEmpty() && !c.symbol.equalsIgnoreCase(r.str("coin"))) continue;
                String[] exchanges = {"交易所A", "交易所B"};
                for (int i = 0; i < exchanges.length; i++)
                    a.add(o("symbol", c.symbol, "title", exchanges[i], "cn_price", c.priceUsdt * 7 * (1 + i * 0.001),
                            "us_price", c.priceUsdt * (1 + i * 0.001), "change", c.change, "volume_24h", c.volume));
            }
            return a;
        });
        route("App/Market/ranks", false, r -> {
            JsonArray a = new JsonArray();
            for (Coin c : s.coins)
                a.add(o("currency", c.symbol, "iconUrl", s.img("coin_" + c.id), "price", c.priceUsdt * 7, "change", c.change,
                        "marketCap", c.volume * 100));
            return a;
        });
        route("App/Market/coinList", false, r -> {
            JsonArray a = new JsonArray();
            for (Coin c : s.coins) a.add(c.symbol);
            return a;
        });

        // game store, application library, game library
        route("App/GameStore/typeList", false, r -> typeItems(s.storeTypes));
        route("App/GameStore/gameList", false, r -> {
            String kind = "";
            for (String[] t : s.storeTypes) if (Integer.parseInt(t[0]) == r.num("type_id")) kind = t[2];
            JsonArray a = new JsonArray();
            for (Game g : page(games(kind), r.num("page"), r.num("pageSize"))) a.add(gameItem(g));
            return a;
        });
        route("App/Application/typeList", false, r -> typeItems(s.appTypes));
        route("App/Application/applicationList", false, r -> {
            List<Game> list = new ArrayList<>();
            for (Game g : s.games) if (g.typeId >= 100 && (r.num("type_id") == 0 || g.typeId - 100 == r.num("type_id"))) list.add(g);
            JsonArray a = new JsonArray();
            for (Game g : page(list, r.num("page"), r.num("pageSize"))) a.add(gameInfo(g));
            return a;
        });
        route("App/Application/choice", false, r -> {
            JsonArray types = new JsonArray();
            for (String[] t : s.gameTypes) types.add(o("name", t[1], "type_id", Integer.parseInt(t[0]), "logo", s.img("type_" + t[0]), "img", s.img("type_" + t[0])));
            JsonObject j = o("gametype", types, "banner", banners("home"));
            for (String kind : new String[]{"carousel", "hot", "new", "recommend", "leisure"}) {
                JsonArray a = new JsonArray();
                for (Game g : games(kind)) a.add(gameInfo(g));
                j.add(kind, a);
            }
            return j;
        });
        route("App/Application/gameType", false, r -> {
            JsonArray a = new JsonArray();
            for (String[] t : s.gameTypes) a.add(o("type_id", Integer.parseInt(t[0]), "name", t[1]));
            return a;
        });
        route("App/Application/gameList", false, r -> {
            JsonArray a = new JsonArray();
            for (Game g : s.games)
                if (g.typeId < 100 && (r.num("type_id") == 0 || g.typeId == r.num("type_id")))
                    a.add(o("appid", g.appId, "key", g.key, "game_id", g.id, "name", g.name, "logo", g.logo,
                            "platform", g.platform, "link", s.base + "App/Home/sharePage?gameId=" + g.id,
                            "typeid", g.typeId, "need_login", g.needLogin ? 1 : 0));
            return a;
        });

        // news flash
        route("App/NewsFlash/newsFlashList", false, r -> {
            JsonArray a = new JsonArray();
            for (News n : page(s.news, r.num("page"), r.num("pageSize")))
                a.add(o("news_id", n.id, "title", n.title, "content", n.content, "url", s.base + "App/Home/index/news" + n.id,
                        "create_time", Store.fullTime(n.time), "end_time", n.endTime / 1000, "num", n.num, "imgs", new JsonArray()));
            return a;
        });
        route("App/NewsFlash/shareNewsFlash", false, r -> {
            News n = null;
            for (News x : s.news) if (x.id == r.num("news_id")) n = x;
            if (r.user != null && n != null && paying(n.endTime)) award(r, "share_token", 3, 2, "分享快讯");
            return null;
        });

        // wallet
        route("App/Wallet/sendVerifyCode", true, r -> {
            // four digits: the app's code dialog has four boxes
            r.user.walletCode = String.format("%04d", RANDOM.nextInt(10_000));
            s.smsCodes.put(r.user.phone, r.user.walletCode);
            return "验证码已发送";
        });
        route("App/Wallet/coinList", true, r -> {
            JsonArray a = new JsonArray();
            for (Coin c : s.coins) a.add(currency(r.user, c));
            return a;
        });
        route("App/Wallet/getBanner", false, r -> banners("wallet"));
        route("userAuth", true, r -> {
            if (r.str("img1").isEmpty() || r.str("img2").isEmpty() || r.str("img3").isEmpty()) throw new Fail(400, "请上传三张照片");
            // in review (2): a test marks the user verified (1) or refused (3) on the store, as a review would
            r.user.idCardAuth = 2;
            r.user.cardReason = "";
            r.user.idCardImages = new String[]{r.str("img1"), r.str("img2"), r.str("img3")};
            r.praise = true;
            return "已提交，请等待审核";
        });
        route("userAssets", true, r -> {
            JsonArray a = new JsonArray();
            double usdt = 0;
            for (Coin c : s.coins) {
                a.add(currency(r.user, c));
                usdt += r.user.assets.get(c.id) * c.priceUsdt;
            }
            return o("total", usdt * 7, "totalUsdt", usdt, "assets", a);
        });
        route("income/newAddress", true, r -> o("address", "0x" + Integer.toHexString(r.user.id * 7919 + r.num("currencyId")) + "c0ffee"));
        route("income/listByMember", true, r -> records(r.user, "income", r.num("currencyId"), r.num("pageNum"), r.num("pageSize")));
        route("cashout/listByMember", true, r -> records(r.user, "cashout", r.num("currencyId"), r.num("pageNum"), r.num("pageSize")));
        route("rewardLog", true, r -> records(r.user, "reward", r.num("currencyId"), r.num("pageNum"), r.num("pageSize")));
        route("cashout/submit", true, r -> {
            Coin c = s.coin(r.num("currencyId"));
            if (c == null) throw new Fail(400, "币种不存在");
            if (r.user.walletCode == null || !r.user.walletCode.equals(r.str("code"))) throw new Fail(400, "验证码错误");
            if (r.str("address").trim().isEmpty()) throw new Fail(400, "请输入提币地址");
            // fee is the coin's withdraw fee rate (percent), taken out of the amount
            double amount = r.dbl("amount"), fee = amount * c.withdrawFee / 100;
            if (amount < c.withdrawMin) throw new Fail(400, "提币数量不能小于" + c.withdrawMin);
            double useable = currency(r.user, c).get("useable").getAsDouble();
            if (amount > useable) throw new Fail(400, "可用余额不足");
            r.user.walletCode = null;
            s.smsCodes.remove(r.user.phone);
            Record rec = newRecord(r.user, c.id, "cashout", amount);
            rec.fee = fee;
            rec.address = r.str("address");
            rec.desc = "提币";
            return String.valueOf(rec.id);
        });
        route("cashout/cancel", true, r -> {
            Record rec = record(r.user, r.num("id"));
            if (rec.state != 0) throw new Fail(400, "该记录不能取消");
            rec.state = 2;
            return null;
        });
        route("cashoutLog", true, r -> {
            Record rec = record(r.user, r.num("id"));
            return o("amount", rec.amount, "fee", rec.fee, "real_amount", rec.amount - rec.fee, "from", "平台钱包", "to", rec.address,
                    "state", cashoutState(rec.state), "create_time", Store.time(rec.time));
        });
        route("incomeLog", true, r -> {
            Record rec = record(r.user, r.num("id"));
            return o("amount", rec.amount, "gas", rec.fee, "to", rec.address, "state", rec.state, "tx_time", Store.time(rec.time));
        });
        route("coinAssets", true, r -> {
            Coin c = s.coin(r.num("currencyId"));
            if (c == null) throw new Fail(400, "币种不存在");
            return currency(r.user, c);
        });

        // projects
        route("App/Project/projectList", false, r -> {
            JsonArray a = new JsonArray();
            for (Project p : page(s.projects, r.num("page"), r.num("pageSize"))) a.add(projectJson(p, r.user));
            return a;
        });
        route("App/Project/support", true, r -> {
            Project p = null;
            for (Project x : s.projects) if (x.id == r.num("project_id")) p = x;
            if (p == null) throw new Fail(400, "项目不存在");
            int max = 3;
            Map<String, Integer> d = day(r.user);
            int used = d.containsKey("support") ? d.get("support") : 0;
            if (r.user.supported.contains(p.id)) throw new Fail(400, "您已支持过该项目");
            if (used >= max) throw new Fail(400, "今日支持次数已用完");
            d.put("support", used + 1);
            p.votes++;
            r.user.supported.add(p.id);
            r.user.followed.add(p.id);
            return o("vote", used + 1, "max", max);
        });
    }

    /** Records made by the backend's own side (income and rewards arrive from outside the app). */
    Record newRecord(User u, int coinId, String kind, double amount) {
        Record rec = new Record();
        rec.id = s.newId();
        rec.userId = u.id;
        rec.coinId = coinId;
        rec.kind = kind;
        rec.amount = amount;
        rec.time = System.currentTimeMillis();
        s.records.add(rec);
        if (!kind.equals("cashout")) {
            rec.state = 1;
            u.assets.put(coinId, u.assets.get(coinId) + amount);
        }
        return rec;
    }

    private JsonArray projects(Req r, Set<Integer> ids) {
        List<Project> list = new ArrayList<>();
        for (Project p : s.projects) if (ids.contains(p.id)) list.add(p);
        JsonArray a = new JsonArray();
        for (Project p : page(list, r.num("page"), r.num("pageSize"))) a.add(projectJson(p, r.user));
        return a;
    }

    private JsonObject task(Map<String, Integer> d, String key, int max, int value, String title) {
        return o("max", max, "value", d.containsKey(key) ? d.get(key) : 0, "desc", "+" + value + "积分", "title", title,
                "status", d.containsKey(key) && d.get(key) >= max ? 1 : 0);
    }

    private static int streak(User u) {
        int n = 0;
        java.util.Calendar c = java.util.Calendar.getInstance();
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
        if (!u.signDays.contains(f.format(c.getTime()))) c.add(java.util.Calendar.DATE, -1);
        while (u.signDays.contains(f.format(c.getTime()))) {
            n++;
            c.add(java.util.Calendar.DATE, -1);
        }
        return n;
    }

    private static int signScore(int day) {
        return Math.min(day, 7) * 2;
    }

    private JsonObject signInfo(User u) {
        int streak = streak(u);
        JsonArray days = new JsonArray();
        for (int d = 1; d <= 7; d++) days.add(o("day", d, "score", signScore(d)));
        return o("continuous_days", streak, "score", signScore(Math.max(streak, 1)), "sign_days", days);
    }

    private Info info(int id) {
        for (Info in : s.informations) if (in.id == id) return in;
        throw new Fail(400, "资讯不存在");
    }

    private JsonObject information(Info in, User viewer) {
        JsonArray imgs = new JsonArray();
        imgs.add(o("img", in.img));
        return o("information_id", in.id, "title", in.title, "source", in.source, "create_time", Store.fullTime(in.time),
                "read_time", in.readTime, "is_read", viewer != null && in.readers.contains(viewer.id) ? 1 : 0,
                "end_time", in.endTime / 1000, "num", in.num, "imgs", imgs, "urls", s.base + "App/Home/informationDetail/" + in.id);
    }

    private Vote vote(Req r) {
        Vote v = s.votes.get(r.num("vote_id"));
        if (v == null) throw new Fail(400, "投票不存在");
        return v;
    }

    private JsonArray voteOptions(Vote v, Integer mine) {
        int total = 0;
        for (Object[] opt : v.options) total += (int) opt[2];
        JsonArray a = new JsonArray();
        for (Object[] opt : v.options)
            a.add(o("option_id", opt[0], "theme", opt[1], "votes", opt[2],
                    "percent", (total == 0 ? 0 : Math.round((int) opt[2] * 100f / total)) + "%",
                    "selected", mine != null && mine == (int) opt[0] ? 1 : 0));
        return a;
    }

    private Object topicDetail(Req r, boolean article) {
        Topic t = topic(r);
        List<Comment> list = new ArrayList<>();
        for (int id : t.commentIds) if (!s.comments.get(id).deleted) list.add(s.comments.get(id));
        List<Comment> shown = r.num("page") == -1 ? list : page(list, r.num("page"), r.num("pageSize"));
        JsonArray comments = new JsonArray();
        for (Comment c : shown) comments.add(comment(c, 3));
        // opening counts a view; only App/Home/articleRead marks it read (and pays the reward)
        if (article) t.readCount++;
        return o(article ? "article" : "topic", topic(t, r.user), "comment", comments);
    }

    private Object share(Req r) {
        Topic t = s.topics.get(r.str("topic_index"));
        if (t != null) t.share++;
        if (r.user == null) return null;
        // an information page's share (information_id, no topic) counts for sharing information
        if (t == null && !r.str("information_id").isEmpty()) award(r, "share_token", 3, 2, "分享资讯");
        else award(r, "share_topic", 3, 2, "分享奖励");
        return null;
    }

    private Object userComment(Req r) {
        Topic t = topic(r);
        return child(addComment(r, t, r.str("content"), r.num("comment_id"), r.num("floor"), r.str("reply_token")));
    }

    /** Toggles the user's like; on a community topic a new like also tells the author and counts for their reward. */
    private Object appreciate(Req r, boolean communityTopic) {
        Topic t = topic(r);
        if (t.likes.remove(r.user.id)) return o("appreciate", t.likes.size(), "appreciate_status", 0);
        t.likes.add(r.user.id);
        if (communityTopic) {
            User author = s.userById(t.authorId);
            message(2, author, r.user, t, null, "赞了你的话题", t.title);
            if (author.id != r.user.id) author.topicAppreciateReward++;
        }
        award(r, "appreciate", 5, 1, "点赞奖励");
        return o("appreciate", t.likes.size(), "appreciate_status", 1);
    }

    private Object commentThread(Req r) {
        Comment c = s.comments.get(r.num("comment_id"));
        if (c == null || c.deleted) throw new Fail(400, "评论已删除");
        Topic t = s.topics.get(c.topicIndex);
        if (t == null || t.deleted) throw new Fail(410, "该话题已被删除");
        JsonArray kids = new JsonArray();
        for (Comment k : page(liveChildren(c), r.num("page"), r.num("pageSize"))) kids.add(child(k));
        return o("comment", comment(c, 0), "child_comment", kids);
    }

    private Object deleteComment(Req r) {
        Comment c = s.comments.get(r.num("comment_id"));
        if (c == null || c.deleted) throw new Fail(400, "评论不存在");
        Topic t = s.topics.get(c.topicIndex);
        if (c.authorId != r.user.id && (t == null || t.authorId != r.user.id)) throw new Fail(400, "只能删除自己的评论");
        c.deleted = true;
        return null;
    }
}
