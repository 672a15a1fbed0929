package com.lannevo.gamecommunity.stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The in-memory store of the backend stand-in (stands in for the backend's database): users,
 * topics, comments, likes, votes, messages, points, wallet records; plus a small seed of the
 * content that no app call creates (communities, forums, column articles, information, news
 * flashes, games, applications, coins, projects, banners).
 */
public final class Store {
    public final String base;
    /** App/Home/checkVersion and the comment side channel offer this version when newer. */
    public String latestVersion = "1.0.0";
    public int latestVersionType = 1;
    /** comment.storeStatus on every answer: 1 community mode, 0 wallet/game mode. */
    public int storeStatus = 1;
    /** App/Home/activityImg: whether the activity page asks a guest to log in first. */
    public boolean activityNeedsLogin;

    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, User> usersByToken = new LinkedHashMap<>();
    public final Map<String, byte[]> uploads = new HashMap<>();
    public final List<Community> communities = new ArrayList<>();
    public final Map<String, Topic> topics = new LinkedHashMap<>();
    public final Map<Integer, Comment> comments = new HashMap<>();
    public final Map<Integer, Vote> votes = new HashMap<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<String[]> columns = new ArrayList<>();
    public final List<Info> informations = new ArrayList<>();
    public final List<News> news = new ArrayList<>();
    public final List<Game> games = new ArrayList<>();
    public final List<String[]> gameTypes = new ArrayList<>();
    public final List<String[]> appTypes = new ArrayList<>();
    public final List<String[]> storeTypes = new ArrayList<>();
    public final List<Coin> coins = new ArrayList<>();
    public final List<Project> projects = new ArrayList<>();
    public final List<String[]> banners = new ArrayList<>();
    public final List<String[]> countryCodes = new ArrayList<>();
    public final List<Record> records = new ArrayList<>();
    public final List<String[]> gifts = new ArrayList<>();
    public final List<String[]> coupons = new ArrayList<>();
    public final List<String[]> gameTasks = new ArrayList<>();
    /** State of the game's sdk/* items: "gift:1" -> 1 received, "coupon:1" -> 1, "task:1" -> 0/2/1. */
    public final Map<String, Integer> sdkState = new HashMap<>();
    public final List<String> feedback = new ArrayList<>();
    public final Set<String> reports = new HashSet<>();

    private int nextId = 1000;

    public static final class User {
        public int id;
        public String token, phone, nickname, headimgurl = "", country = "", province = "",
                city = "", openid = "", login = "", cardReason = "";
        public int sex = 1, level = 1, integral, useable, unclaimed, isSuper, idCardAuth, inviterId;
        public String lastLoginReward = "";
        public final TreeSet<String> signDays = new TreeSet<>();
        public final List<int[]> medals = new ArrayList<>();
        public final Map<Integer, Double> assets = new HashMap<>();
        public final Set<Integer> appliedForums = new HashSet<>();
        public final Set<Integer> supported = new HashSet<>();
        public final Set<Integer> followed = new HashSet<>();
        public final List<String[]> integralLog = new ArrayList<>();
        /** day -> task key -> count done that day (topic, comment, appreciate, share_topic, ...) */
        public final Map<String, Map<String, Integer>> daily = new HashMap<>();
        public int topicCommentReward, topicAppreciateReward;
        public String walletCode;
        /**
         * The player record the games' server keeps: games played, amount recharged, and five
         * grades from 1 (E) to 5 (A): recharge, VIP level, role level, play time, games joined.
         */
        public int gamesPlayed;
        public double recharged;
        public final int[] grades = {1, 1, 1, 1, 1};
        /** The identity photos of the last check submitted: front, back, in hand. */
        public String[] idCardImages = new String[0];
    }

    public static final class Community {
        public int id;
        public String name, cover, color, backdrop, logo, summary, gameUrl, tag, platform;
        public final List<Forum> forums = new ArrayList<>();
    }

    public static final class Forum {
        public int id;
        public String name;
        public boolean vip;
    }

    public static final class Topic {
        public String index;
        public int communityId, forumId, authorId, share, readCount, isTop, marvellous, voteId;
        public int columnId, readTime = 10;
        public String title, content = "", imgs = "", urls = "", author = "", thumbnail = "";
        public long time;
        public boolean deleted, article;
        public final Set<Integer> likes = new HashSet<>();
        public final Set<Integer> readers = new HashSet<>();
        public final List<Integer> commentIds = new ArrayList<>();
        public int floors;
    }

    public static final class Comment {
        public int id, authorId, floor, parentId, replyToUserId, replyFloor;
        public String topicIndex, content;
        public long time;
        public boolean deleted;
        public final List<Integer> children = new ArrayList<>();
    }

    public static final class Vote {
        public int id;
        public String theme, logo, start, end;
        public final List<Object[]> options = new ArrayList<>();
        public final Map<Integer, Integer> voters = new HashMap<>();
    }

    public static final class Message {
        public int id, type, toUserId, fromUserId, commentId, floor;
        public String topicIndex, content = "", replyContent = "", title = "";
        public long time;
        public boolean read;
    }

    public static final class Info {
        public int id, num, readTime;
        public String title, source, img, content;
        /** When reading it stops paying out (ms), 0 for none. */
        public long time, endTime;
        public final Set<Integer> readers = new HashSet<>();
    }

    public static final class News {
        public int id;
        public String title, content, num = "0";
        /** When sharing it stops paying out (ms), 0 for none. */
        public long time, endTime;
    }

    public static final class Game {
        public int id, typeId;
        public String name, logo, desc, platform, appId, key;
        public boolean needLogin;
        /** The lists of the game library it is on: carousel, hot, new, recommend, leisure. */
        public final Set<String> kinds = new HashSet<>();
    }

    public static final class Coin {
        public int id;
        public String name, symbol;
        public double priceUsdt, change, withdrawMin, withdrawFee, volume;
    }

    public static final class Project {
        public int id, votes;
        public String name, title, describe;
    }

    /** A wallet record: kind income, cashout or reward. */
    public static final class Record {
        public int id, userId, coinId, state;
        public String kind, address = "", desc = "";
        public double amount, fee;
        public long time;
    }

    public Store(String base) {
        this.base = base;
        seed();
    }

    public int newId() {
        return ++nextId;
    }

    /** A plain picture of one colour, as PNG bytes. */
    static byte[] png(int width, int height, int rgb) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) image.setRGB(x, y, rgb);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    public String img(String name) {
        return base + "static/" + name + ".png";
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static String fullTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    public static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    public User userById(int id) {
        for (User u : usersByToken.values()) if (u.id == id) return u;
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : usersByToken.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    public User userByOpenid(String openid) {
        for (User u : usersByToken.values()) if (openid.equals(u.openid)) return u;
        return null;
    }

    public Community community(int id) {
        for (Community c : communities) if (c.id == id) return c;
        return null;
    }

    public Forum forum(int id) {
        for (Community c : communities) for (Forum f : c.forums) if (f.id == id) return f;
        return null;
    }

    public Coin coin(int id) {
        for (Coin c : coins) if (c.id == id) return c;
        return null;
    }

    /** A registered user, with a token that is the session. */
    public User addUser(String phone, String nickname) {
        User u = new User();
        u.id = newId();
        u.token = java.util.UUID.randomUUID().toString().replace("-", "");
        u.phone = phone;
        u.nickname = nickname;
        u.headimgurl = img("avatar");
        for (Coin c : coins) u.assets.put(c.id, 0d);
        usersByToken.put(u.token, u);
        return u;
    }

    private void seed() {
        // coins first: addUser gives each user a zero balance of every coin
        String[][] cn = {{"1", "USDT", "USDT", "1", "0.01", "10", "1"}, {"2", "BTC", "BTC", "43000", "2.5", "0.001", "0.0005"},
                {"3", "ETH", "ETH", "2300", "-1.2", "0.01", "0.005"}};
        for (String[] s : cn) {
            Coin c = new Coin();
            c.id = Integer.parseInt(s[0]);
            c.name = s[1];
            c.symbol = s[2];
            c.priceUsdt = Double.parseDouble(s[3]);
            c.change = Double.parseDouble(s[4]);
            c.withdrawMin = Double.parseDouble(s[5]);
            c.withdrawFee = Double.parseDouble(s[6]);
            c.volume = c.priceUsdt * 1000;
            coins.add(c);
        }

        User official = addUser("10000000000", "官方小编");
        official.isSuper = 1;

        String[][] cs = {
                {"1", "星际远航", "#3F51B5", "太空题材策略手游", "game"},
                {"2", "像素农场", "#4CAF50", "休闲经营手游", "game"},
                {"3", "区块链杂谈", "#FF9800", "行业讨论", "chain"}};
        int forumId = 100;
        for (String[] c : cs) {
            Community m = new Community();
            m.id = Integer.parseInt(c[0]);
            m.name = c[1];
            m.color = c[2];
            m.summary = c[3];
            m.tag = c[4];
            m.platform = "Android";
            m.cover = img("community_cover_" + c[0]);
            m.backdrop = img("community_backdrop_" + c[0]);
            m.logo = img("community_logo_" + c[0]);
            m.gameUrl = base + "App/Home/sharePage?gameId=" + c[0];
            String[] names = {"综合讨论", "攻略心得", "会员专区"};
            for (int i = 0; i < names.length; i++) {
                Forum f = new Forum();
                f.id = ++forumId;
                f.name = names[i];
                f.vip = i == 2;
                m.forums.add(f);
            }
            communities.add(m);
        }

        // an official topic of community 1 carrying the seeded vote
        Vote v = new Vote();
        v.id = 1;
        v.theme = "你最喜欢哪个新角色？";
        v.logo = img("vote");
        v.start = "2020-01-01 00:00";
        v.end = "2099-12-31 23:59";
        v.options.add(new Object[]{1, "星舰指挥官", 0});
        v.options.add(new Object[]{2, "机械工程师", 0});
        v.options.add(new Object[]{3, "星际商人", 0});
        votes.put(v.id, v);
        Topic t = new Topic();
        t.index = "T1";
        t.communityId = 1;
        t.forumId = 101;
        t.authorId = official.id;
        t.title = "新角色投票开启";
        t.content = "快来为你喜欢的新角色投上一票吧！";
        t.voteId = v.id;
        t.isTop = 1;
        t.time = System.currentTimeMillis() - 86_400_000L;
        topics.put(t.index, t);

        columns.add(new String[]{"1", "行业观察"});
        columns.add(new String[]{"2", "游戏评测"});
        String[][] arts = {
                {"1", "游戏行业的下一个十年", "行业观察员"},
                {"1", "从数据看手游出海", "数据分析师"},
                {"2", "《星际远航》评测：策略与操作的平衡", "评测组"},
                {"2", "《像素农场》评测：慢节奏的快乐", "评测组"}};
        int a = 0;
        for (String[] s : arts) {
            Topic art = new Topic();
            art.index = "A" + (++a);
            art.article = true;
            art.columnId = Integer.parseInt(s[0]);
            art.title = s[1];
            art.author = s[2];
            art.authorId = official.id;
            art.content = "<p>" + s[1] + "：正文。</p>";
            art.thumbnail = img("article_" + a);
            art.isTop = a == 1 ? 1 : 0;
            art.time = System.currentTimeMillis() - a * 3_600_000L;
            topics.put(art.index, art);
        }

        for (int i = 1; i <= 25; i++) {
            Info in = new Info();
            in.id = i;
            in.title = "资讯第" + i + "条";
            in.source = "游戏社区";
            in.img = img("information_" + i);
            in.content = "资讯正文 " + i;
            in.num = 2;
            in.readTime = 10;
            in.time = System.currentTimeMillis() - i * 1_800_000L;
            if (i <= 3) in.endTime = System.currentTimeMillis() + i * 7_200_000L;
            informations.add(in);
        }
        for (int i = 1; i <= 40; i++) {
            News n = new News();
            n.id = i;
            n.title = "快讯 " + i;
            n.content = "快讯内容 " + i;
            n.time = System.currentTimeMillis() - i * 3_600_000L;
            if (i <= 3) {
                n.num = String.valueOf(100 * i);
                n.endTime = System.currentTimeMillis() + i * 7_200_000L;
            }
            news.add(n);
        }

        gameTypes.add(new String[]{"1", "策略"});
        gameTypes.add(new String[]{"2", "休闲"});
        gameTypes.add(new String[]{"3", "角色扮演"});
        appTypes.add(new String[]{"1", "钱包"});
        appTypes.add(new String[]{"2", "交易所"});
        appTypes.add(new String[]{"3", "工具"});
        // id, name, the kind of game it lists
        storeTypes.add(new String[]{"1", "热门", "hot"});
        storeTypes.add(new String[]{"2", "新品", "new"});
        String[][] gs = {
                {"1", "星际远航", "H5", "g1001", "k1001", "1", "carousel,hot,recommend"},
                {"2", "像素农场", "H5", "g1002", "k1002", "2", "hot,leisure"},
                {"3", "地下城传说", "Android", "g1003", "k1003", "3", "carousel,new,recommend"},
                {"4", "方块消消乐", "H5", "g1004", "k1004", "2", "new,leisure"},
                {"5", "极速钱包", "Android", "", "", "101", ""},
                {"6", "链上交易所", "Android", "", "", "102", ""}};
        for (String[] s : gs) {
            Game g = new Game();
            g.id = Integer.parseInt(s[0]);
            g.name = s[1];
            g.platform = s[2];
            g.appId = s[3];
            g.key = s[4];
            g.typeId = Integer.parseInt(s[5]);
            g.logo = img("game_" + s[0]);
            g.desc = s[1] + " 简介";
            g.needLogin = g.id % 2 == 1;
            if (!s[6].isEmpty()) Collections.addAll(g.kinds, s[6].split(","));
            games.add(g);
        }

        for (int i = 1; i <= 12; i++) {
            Project p = new Project();
            p.id = i;
            p.name = "项目" + i;
            p.title = "项目" + i + "：社区共建";
            p.describe = "项目" + i + "的介绍";
            projects.add(p);
        }

        // kind, title, description, image, link[, need_login (ads)]
        banners.add(new String[]{"home", "社区周年庆", "周年庆活动进行中", "banner_home", base + "App/Home/reward"});
        banners.add(new String[]{"home", "新手指南", "三分钟上手", "banner_guide", base + "App/Home/answer"});
        banners.add(new String[]{"wallet", "钱包安全须知", "保护好你的资产", "banner_wallet", base + "App/Home/service"});
        banners.add(new String[]{"mine", "邀请好友", "邀请好友得积分", "banner_mine", base + "App/Home/rule"});
        banners.add(new String[]{"mine", "幸运抽奖", "每日免费抽奖", "banner_luck", base + "App/User/luckDraw"});
        banners.add(new String[]{"poster", "分享海报", "", "poster_1", ""});
        banners.add(new String[]{"poster", "分享海报", "", "poster_2", ""});
        banners.add(new String[]{"poster", "分享海报", "", "poster_3", ""});
        // poster backgrounds are full-size pictures (the app draws its footer at fixed pixels below them)
        int[] posterColors = {0xF5BB00, 0x4A90E2, 0x7ED321};
        for (int i = 0; i < posterColors.length; i++) uploads.put("poster_" + (i + 1) + ".png", png(750, 1000, posterColors[i]));
        banners.add(new String[]{"ad", "开屏广告", "", "ad_splash", base + "App/Home/reward"});

        countryCodes.add(new String[]{"中国", "86"});
        countryCodes.add(new String[]{"中国香港", "852"});
        countryCodes.add(new String[]{"中国台湾", "886"});
        countryCodes.add(new String[]{"新加坡", "65"});
        countryCodes.add(new String[]{"美国", "1"});

        // id, title, detail, exchange code
        gifts.add(new String[]{"1", "新手礼包", "金币x1000", "GIFT-NEW-0001"});
        gifts.add(new String[]{"2", "每日礼包", "体力x50", "GIFT-DAY-0002"});
        // id, amount, limit, coin
        coupons.add(new String[]{"1", "5", "50", "USDT"});
        coupons.add(new String[]{"2", "10", "100", "USDT"});
        // id, name, reward
        gameTasks.add(new String[]{"1", "登录游戏", "金币x100"});
        gameTasks.add(new String[]{"2", "完成一局对战", "金币x200"});
    }
}
