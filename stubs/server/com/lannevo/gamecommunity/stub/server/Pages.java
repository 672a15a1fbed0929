package com.lannevo.gamecommunity.stub.server;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the backend's web pages under App/... (the ApiUrls pages the app opens in its
 * WebViews): plain HTML built from the store.
 */
final class Pages {
    private static final Map<String, String> TITLES = new HashMap<>();

    static {
        String[][] t = {
                {"app/community/projectencyclopedia", "社区百科"}, {"app/user/inviteuser", "邀请好友"},
                {"app/community/sharetopicdetail", "话题分享"}, {"app/home/articles", "专栏文章"},
                {"app/home/informationdetail", "资讯详情"}, {"app/home/rule", "积分规则"},
                {"app/home/agreement", "用户协议"}, {"app/home/index", "我的主页"}, {"app/home/reward", "奖励说明"},
                {"app/user/activity", "社区活动"}, {"app/user/activate", "账号激活"},
                {"app/project/projectdetail", "项目详情"}, {"app/home/service", "客服中心"},
                {"app/project/report", "项目举报"}, {"app/user/medal", "我的勋章"}, {"app/project/projectadd", "提交项目"},
                {"app/user/applicationadd", "提交应用"}, {"app/user/voterule", "投票规则"}, {"app/user/mining", "挖矿"},
                {"app/home/answer", "常见问题"}, {"app/home/privacy", "隐私政策"}, {"app/home/sharepage", "游戏"},
                {"app/user/partner", "合伙人"}, {"app/user/rebate", "返利"}, {"app/user/pay", "微信支付"}};
        for (String[] p : t) TITLES.put(p[0], p[1]);
    }

    /** The page at this path, or null when there is none. */
    static String page(Store s, String path, Map<String, String> query) {
        String[] seg = path.split("/");
        if (seg.length < 3) return null;
        String route = (seg[0] + "/" + seg[1] + "/" + seg[2]).toLowerCase();
        String title = TITLES.get(route);
        if (title == null) return null;
        String arg = seg.length > 3 ? seg[3] : "";
        String body = "<p>" + title + "</p>";
        switch (route) {
            case "app/community/sharetopicdetail": {
                Store.Topic t = s.topics.get(arg);
                body = t == null ? "<p>话题不存在</p>" : "<h2>" + esc(t.title) + "</h2><p>" + esc(t.content) + "</p>";
                break;
            }
            case "app/home/articles": {
                Store.Topic t = s.topics.get(query.getOrDefault("topic_index", ""));
                body = t == null ? "<p>文章不存在</p>" : "<h2>" + esc(t.title) + "</h2>" + t.content;
                break;
            }
            case "app/community/projectencyclopedia":
                for (Store.Community c : s.communities)
                    if (String.valueOf(c.id).equals(arg)) {
                        title = c.name + " " + title;
                        body = "<h2>" + esc(c.name) + "</h2><p>" + esc(c.summary) + "</p>";
                    }
                break;
            case "app/home/informationdetail":
                for (Store.Info in : s.informations)
                    if (String.valueOf(in.id).equals(arg)) body = "<h2>" + esc(in.title) + "</h2><p>" + esc(in.content) + "</p>";
                break;
            case "app/home/index":
            case "app/user/inviteuser":
            case "app/user/mining": {
                String token = arg.isEmpty() ? query.getOrDefault("token", "") : arg;
                Store.User u = s.usersByToken.get(token);
                body += u == null ? "<p>未登录</p>" : "<p>" + esc(u.nickname) + "，邀请码 " + u.id + "</p>";
                break;
            }
            case "app/home/sharepage":
                for (Store.Game g : s.games)
                    if (String.valueOf(g.id).equals(query.getOrDefault("gameId", arg)))
                        body = "<h2>" + esc(g.name) + "</h2><p>" + esc(g.desc) + "</p>";
                break;
            case "app/project/projectdetail":
                for (Store.Project p : s.projects)
                    if (String.valueOf(p.id).equals(query.getOrDefault("project_id", "")))
                        body = "<h2>" + esc(p.title) + "</h2><p>" + esc(p.describe) + "</p><p>支持数 " + p.votes + "</p>";
                break;
            default:
                break;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
