/*
 * Wraps the community app's server calls behind one lazily created instance. Most methods start
 * from the map returned by CommonParams.buildParams(), add the keys for that request, and
 * serialize the map to a JSON string with GsonHelper. That string goes to a Retrofit interface
 * method, and the resulting Observable is returned after RxTimer.applySchedulers. Account calls
 * (SMS code, registration, login, code verification, fetchHomeData) build an AccountService on
 * each call, while the rest share the ApiService cached by getService. fetchMarketTicker hands its
 * argument straight to the service, and fetchMarketCoins and fetchGameStoreTypes pass nothing.
 */
package com.lannevo.gamecommunity.retrofit;

import io.reactivex.Observable;

import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.lannevo.gamecommunity.entity.media.CommunityList;
import com.lannevo.gamecommunity.model.comment.PostItem;
import com.lannevo.gamecommunity.model.game.GameItem;
import com.lannevo.gamecommunity.model.game.HomeData;
import com.lannevo.gamecommunity.entity.detail.ArticleList;
import com.lannevo.gamecommunity.entity.detail.Column;
import com.lannevo.gamecommunity.entity.detail.HomePage;
import com.lannevo.gamecommunity.model.comment.MessageCountEvent;
import com.lannevo.gamecommunity.integral.IntegralDetail;
import com.lannevo.gamecommunity.integral.IntegralInfo;
import com.lannevo.gamecommunity.integral.IntegralItem;
import com.lannevo.gamecommunity.integral.IntegralTask;
import com.lannevo.gamecommunity.integral.SignInfo;
import com.lannevo.gamecommunity.model.ActivityInfo;
import com.lannevo.gamecommunity.entity.market.MarketCoin;
import com.lannevo.gamecommunity.entity.market.MarketItem;
import com.lannevo.gamecommunity.entity.media.ChildComment;
import com.lannevo.gamecommunity.entity.media.CommentThread;
import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.entity.media.TopicDetail;
import com.lannevo.gamecommunity.entity.media.TopicResponse;
import com.lannevo.gamecommunity.entity.media.VoteDetail;
import com.lannevo.gamecommunity.entity.media.VoteOption;
import com.lannevo.gamecommunity.entity.media.CommunityItem;
import com.lannevo.gamecommunity.entity.project.Project;
import com.lannevo.gamecommunity.entity.project.VoteLimit;
import com.lannevo.gamecommunity.model.region.CountryCode;
import com.lannevo.gamecommunity.proxy.TeamResponse;
import com.lannevo.gamecommunity.model.wallet.CashoutLog;
import com.lannevo.gamecommunity.model.wallet.Currency;
import com.lannevo.gamecommunity.model.wallet.Transaction;
import com.lannevo.gamecommunity.model.wallet.TransactionPage;
import com.lannevo.gamecommunity.model.wallet.WalletAddress;
import com.lannevo.gamecommunity.model.wallet.WalletAssets;
import com.lannevo.gamecommunity.model.AppUpdateInfo;
import com.lannevo.gamecommunity.model.BannerItem;
import com.lannevo.gamecommunity.model.GameInfo;
import com.lannevo.gamecommunity.model.GameType;
import com.lannevo.gamecommunity.model.InformationItem;
import com.lannevo.gamecommunity.model.NewsItem;
import com.lannevo.gamecommunity.model.OrderInfo;
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.integral.UserRecord;
import com.lannevo.gamecommunity.retrofit.api.AccountService;
import com.lannevo.gamecommunity.retrofit.api.ApiService;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;
import com.lannevo.gamecommunity.retrofit.util.CommonParams;
import com.lannevo.gamecommunity.retrofit.util.GsonHelper;
import com.lannevo.gamecommunity.ui.AppSettings;
import com.lannevo.gamecommunity.utils.DateUtils;
import com.lannevo.gamecommunity.utils.encryption.CryptNative;
import com.lannevo.gamecommunity.utils.encryption.Md5Digester;
import com.lannevo.gamecommunity.utils.rx.RxTimer;

import java.util.List;

/**
 * Holds only the singleton reference and the cached ApiService. Request data lives in a local map
 * built inside each method and is handed to the service before the method returns.
 */
public class GameCommunityApi {
    /**
     * Assigned on the first getInstance call and never reset or cleared anywhere in this class.
     */
    private static GameCommunityApi singleton;
    /**
     * Null until getService first runs, so methods reach it through getService rather than reading
     * this field directly.
     */
    private ApiService service;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static GameCommunityApi getInstance() {
        if (singleton == null) {
            singleton = new GameCommunityApi();
        }
        return singleton;
    }

    /**
     * Builds the ApiService proxy from RetrofitClient's Retrofit only once and then returns the
     * cached proxy. If RetrofitClient later hands out a different Retrofit, calls made through
     * this proxy keep using the one it was built from.
     */
    public ApiService getService() {
        if (service == null) {
            service = RetrofitClient.getInstance().getRetrofit()
                    .create(ApiService.class);
        }
        return service;
    }

    /**
     * Sends only the common parameters and expects a String payload in the response.
     */
    public Observable<CommunityResponse<String>> uploadImage() {
        return RxTimer.applySchedulers(
                getService().uploadImage(GsonHelper.toJson(CommonParams.buildParams())));
    }

    /**
     * Both identifiers are added on top of the common keys. commentId is an int, so Gson writes it
     * as a JSON number, while topic_index stays a JSON string.
     */
    public Observable<CommunityResponse> appreciateComment(String topicIndex, int commentId) {
        ArrayMap<String, Object> map = CommonParams.buildParams();
        map.put("topic_index", topicIndex);
        map.put("comment_id", commentId);
        return RxTimer.applySchedulers(getService().appreciateComment(GsonHelper.toJson
                (map)));
    }

    /**
     * Same body as reportTopic, topic_index over the common parameters, but it goes to the article
     * appreciation endpoint.
     */
    public Observable<CommunityResponse> appreciateArticle(
            String topicIndex) {
        ArrayMap<String, Object> map = CommonParams
                .buildParams();
        map.put("topic_index", topicIndex);
        return RxTimer.applySchedulers(getService().appreciateArticle(GsonHelper.toJson
                (map)));
    }

    /**
     * Only topic_index is added. The response has no payload type, so callers can look only at the
     * CommunityResponse fields.
     */
    public Observable<CommunityResponse> reportTopic
            (String topicIndex) {
        ArrayMap<String, Object> map = CommonParams.buildParams();
        map.put("topic_index", topicIndex);
        return RxTimer.applySchedulers(getService().reportTopic(GsonHelper
                .toJson(map)));
    }

    /**
     * Builds a new AccountService from the client's Retrofit on each call instead of using the
     * proxy cached by getService, because the SMS request is declared on that other interface.
     */
    public Observable<CommunityResponse> requestSmsCode
            (String phone, int scene, String areaCode, String ticket,
             String randstr) {

        AccountService service = RetrofitClient.getInstance()
                .getRetrofit().create(AccountService.class);

        ArrayMap<String, Object> map = CommonParams.buildParams();
        map.put("phone", phone);
        // The scene argument travels under the key regist. ticket and randstr are put
        // unconditionally, whatever their value.
        map.put("regist", scene);
        map.put("ticket", ticket);
        map.put("randstr", randstr);
        // area_code is left out of the map when areaCode is null or empty. For example, areaCode
        // "" gives a body with only phone, regist, ticket and randstr on top of the common keys.
        if (!TextUtils.isEmpty(areaCode)) {
            map.put("area_code", areaCode);
        }
        return RxTimer.applySchedulers(service.requestSmsCode(GsonHelper.toJson
                (map)));
    }

    /**
     * Posts to the same AccountService.register method as registerWithThirdParty, but with only
     * phone, code and invitecode. The two requests differ only in the extra third-party keys.
     */
    public Observable<CommunityResponse<UserInfo>>
    registerByPhone(String phone, String code, String inviteCode) {
        AccountService service = RetrofitClient.getInstance()
                .getRetrofit().create(AccountService.class);

        ArrayMap<String, Object> params =
                CommonParams.buildParams();

        params.put("phone", phone);
        params.put("code", code);
        params.put("invitecode", inviteCode);
        return RxTimer.applySchedulers(service.register(GsonHelper
                .toJson(params)));
    }


    /**
     * Adds the third-party profile fields to the phone registration keys, all put even when empty.
     * Here sex is an int, so it is serialized as a JSON number.
     */
    public Observable<CommunityResponse
            <UserInfo>> registerWithThirdParty(String phone, String code,
                                               String inviteCode,
                                               String openid, String nickname,
                                               int sex, String headImgUrl,
                                               String country, String province,
                                               String city) {
        AccountService service =
                RetrofitClient
                        .getInstance()
                        .getRetrofit()
                        .create
                                (AccountService.class);
        ArrayMap<String, Object> params =
                CommonParams.buildParams();
        params.put("phone", phone);
        params.put("code", code);
        params.put("openid", openid);
        params.put("nickname", nickname);
        params.put("sex", sex);
        params.put("headimgurl", headImgUrl);
        params.put("invitecode", inviteCode);
        params.put("country", country);
        params.put("province", province);
        params.put("city", city);
        return RxTimer.applySchedulers(
                service.register(GsonHelper
                        .toJson
                                (params)));
    }

    /**
     * Along with phone and code, sends Build.BRAND lower-cased. verifyCode adds the brand under
     * the same key.
     */
    public Observable<CommunityResponse<UserInfo>> loginByPhone(String phone,
                                                       String code) {
        AccountService service =
                RetrofitClient
                        .getInstance()
                        .getRetrofit()
                        .create(AccountService.class);

        ArrayMap<String, Object> params =
                CommonParams.buildParams();

        params.put("phone", phone);
        params.put("code", code);
        params.put("brand", Build.BRAND.toLowerCase());

        return RxTimer.applySchedulers(

                service.loginByPhone(GsonHelper
                        .toJson
                                (params)));

    }

    /**
     * Goes through AccountService with only the common parameters. The response is a bare
     * CommunityResponse with no declared payload type.
     */
    public Observable<CommunityResponse> fetchHomeData() {

        AccountService service =
                RetrofitClient.getInstance()
                        .getRetrofit()
                        .create(AccountService.class);
        return RxTimer.applySchedulers(service.fetchHomeData
                (GsonHelper
                        .toJson
                                (CommonParams.buildParams()
                                )));
    }

    /**
     * Sends the code without a phone number, plus the lower-cased brand as loginByPhone does, and
     * expects a UserInfo payload.
     */
    public Observable<CommunityResponse<UserInfo>> verifyCode(String code) {
        AccountService apiService = RetrofitClient.getInstance()
                .getRetrofit().create(AccountService.class);
        ArrayMap<String, Object> map = CommonParams.buildParams();
        map.put("code", code);
        map.put("brand", Build.BRAND.toLowerCase());

        return RxTimer.applySchedulers(
                apiService.verifyCode(GsonHelper.toJson(map)));
    }

    /**
     * images and urls are forwarded as single strings with no joining, splitting or checking here.
     * The two ids are sent as numbers.
     */
    public Observable<CommunityResponse<Topic>>
    createPost(String title, String content, String images, String urls,
               int communityId, int forumId) {
        ArrayMap<String, Object> params =
                CommonParams.buildParams();
        params.put("title", title);
        params.put("content", content);
        params.put("imgs", images);
        params.put("urls", urls);
        params.put("community_id", communityId);
        params.put("forum_id", forumId);
        return RxTimer.applySchedulers(
                getService().createPost(GsonHelper.toJson(params)));
    }

    /**
     * Sends the same four keys as fetchForumPosts but to a different endpoint, and gets back a
     * TopicResponse wrapper instead of a bare topic list.
     */
    public Observable<CommunityResponse<TopicResponse>>
    fetchPostPage(int communityId, int forumId, int page, int pageSize) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();

        params.put("community_id", communityId);
        params.put("forum_id", forumId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        return RxTimer.applySchedulers(
                getService().fetchPostPage(GsonHelper
                        .toJson
                                (params)));
    }

    /**
     * Fixes type at 0. fetchReplyPage(t, 2, 20) therefore sends exactly the same body to the same
     * endpoint as fetchReplyPageByType(t, 2, 20, 0).
     */
    public Observable<CommunityResponse<TopicDetail>>
    fetchReplyPage(String topicIndex, int page, int pageSize) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        params.put("topic_index", topicIndex);
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("type", 0);
        return RxTimer
                .applySchedulers(
                        getService().fetchReplyPage(GsonHelper
                                .toJson
                                        (params)));
    }

    /**
     * Same endpoint and keys as fetchReplyPage, with type chosen by the caller instead of fixed at
     * 0.
     */
    public Observable<CommunityResponse<TopicDetail>>
    fetchReplyPageByType(String topicIndex, int page, int pageSize, int type) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        params.put("topic_index", topicIndex);
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("type", type);
        return RxTimer
                .applySchedulers(
                        getService().fetchReplyPage(GsonHelper
                                .toJson
                                        (params)));
    }

    /**
     * Sends topic_index, page and pageSize like fetchReplyPage but no type key, and targets the
     * article detail endpoint.
     */
    public Observable<CommunityResponse<TopicDetail>>
    fetchArticleDetail(String topicIndex, int page, int pageSize) {
        ArrayMap<String, Object> params = CommonParams
                .buildParams();
        params.put("topic_index", topicIndex);
        params.put("page", page);
        params.put("pageSize", pageSize);
        return RxTimer
                .applySchedulers(
                        getService().fetchArticleDetail(GsonHelper
                                .toJson
                                        (params)));
    }

    /**
     * The page size is fixed at 10 whatever the caller needs. Only the column and the page number
     * vary between requests.
     */
    public Observable<CommunityResponse<ArticleList>>
    fetchColumnArticles(int columnId, int page) {
        ArrayMap<String, Object> params = CommonParams
                .buildParams();
        params.put("page", page);
        params.put("column_id", columnId);
        params.put("pageSize", 10);
        return RxTimer.applySchedulers(
                getService().fetchColumnArticles(GsonHelper
                        .toJson
                                (params)));
    }

    /**
     * Lists the columns with only the common parameters and no paging keys.
     */
    public Observable<CommunityResponse<List<Column>>>
    fetchColumns() {
        return RxTimer
                .applySchedulers(
                        getService().fetchColumns(GsonHelper
                                .toJson
                                        (CommonParams.buildParams())));
    }

    /**
     * Builds the reply body of topic_index, floor, reply_token, content and comment_id.
     * addColumnReply sends exactly the same keys to a separate column endpoint.
     */
    public Observable<CommunityResponse<ChildComment>> addReply
            (String topicIndex, String
                            replyToken, String
                            content, int toUserId, int
                             replyId) {
        ArrayMap<String, Object> params = CommonParams
                .buildParams();
        params.put("topic_index", topicIndex);
        params.put("floor", toUserId);
        params.put("reply_token", replyToken);
        params.put("content", content);
        params.put("comment_id", replyId);
        return RxTimer
                .applySchedulers(
                        getService().addReply(GsonHelper
                                .toJson
                                        (params)));
    }

    /**
     * Keys match addReply and only the service method differs, so keep the two bodies in step when
     * editing either one.
     */
    public Observable<CommunityResponse<ChildComment>> addColumnReply
            (String topicIndex, String
                            replyToken, String
                            content, int toUserId, int
                             replyId) {
        ArrayMap<String, Object> params = CommonParams
                .buildParams();
        params.put("topic_index", topicIndex);
        params.put("floor", toUserId);
        params.put("reply_token", replyToken);
        params.put("content", content);
        params.put("comment_id", replyId);
        return RxTimer
                .applySchedulers(
                        getService().addColumnReply(GsonHelper
                                .toJson
                                        (params)));
    }

    /**
     * The keys are the same as in fetchColumnCommentReplies, but the request goes to a different endpoint.
     */
    public Observable<CommunityResponse<CommentThread>>
    fetchCommentReplies(int commentId, int page, int pageSize) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        params.put("comment_id", commentId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        // Paging is left to the caller: page and pageSize are forwarded unchanged, with no bounds
        // check.
        return RxTimer
                .applySchedulers(
                        getService().fetchCommentReplies(GsonHelper
                                .toJson
                                        (params)));
    }

    /**
     * Column counterpart of fetchCommentReplies. It has the same three keys and the same
     * CommentThread response type.
     */
    public Observable<CommunityResponse<CommentThread>>
    fetchColumnCommentReplies(int commentId, int page, int pageSize) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        params.put("comment_id", commentId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        return RxTimer
                .applySchedulers(
                        getService().fetchColumnCommentReplies(GsonHelper
                                .toJson
                                        (params)));
    }

    /**
     * Requests one vote by vote_id, with no paging.
     */
    public Observable<CommunityResponse<VoteDetail>>
    fetchVote(int voteId) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        params.put("vote_id", voteId);
        return RxTimer.applySchedulers(
                getService().fetchVote(GsonHelper
                        .toJson
                                (params)));
    }

    /**
     * voteOptionsId is sent under option_id. The reply is typed as a list of VoteOption rather
     * than a single result.
     */
    public Observable<CommunityResponse<List<VoteOption>>>
    submitVote(int voteId, int voteOptionsId) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        params.put("vote_id", voteId);
        params.put("option_id", voteOptionsId);
        return RxTimer
                .applySchedulers(
                        getService().submitVote(GsonHelper
                                .toJson
                                        (params)));
    }

    /**
     * Yields a plain Topic list rather than the TopicResponse of fetchPostPage, though both send
     * community_id, forum_id, page and pageSize.
     */
    public Observable<CommunityResponse<List<Topic>>> fetchForumPosts(int
                                                                     communityId,
                                                             int forumId,
                                                             int page,
                                                             int pageSize) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        params.put("community_id", communityId);
        params.put("forum_id", forumId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        return RxTimer
                .applySchedulers(getService().fetchForumPosts(GsonHelper.toJson
                        (params)));
    }

    /**
     * Pages through information items with caller-chosen page and pageSize. fetchInformation
     * fetches a single item by information_id.
     */
    public Observable<CommunityResponse<List<InformationItem>>>
    fetchInformationList(int page, int pageSize) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        return RxTimer
                .applySchedulers(getService().fetchInformationList(GsonHelper.toJson
                        (params)));
    }

    /**
     * Uses information_id, the same key reportInformationRead sends when marking an item as read.
     */
    public Observable<CommunityResponse<InformationItem>>
    fetchInformation(int informationId) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        params.put("information_id", informationId);
        return RxTimer
                .applySchedulers(getService().fetchInformation(GsonHelper.toJson
                        (params)));
    }

    /**
     * Home page content comes from the common parameters alone.
     */
    public Observable<CommunityResponse<HomePage>> fetchHomePage() {
        return RxTimer
                .applySchedulers(
                        getService().fetchHomePage(GsonHelper
                                .toJson
                                        (CommonParams.buildParams())));
    }

    /**
     * type, page and pageSize are forwarded as given and the result is a list of PostItem.
     */
    public Observable<CommunityResponse<List<PostItem>>>
    fetchNews(int type, int page, int pageSize) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        params.put("type", type);
        params.put("page", page);
        params.put("pageSize", pageSize);
        return RxTimer
                .applySchedulers(getService().fetchNews(GsonHelper.toJson(params)));
    }

    /**
     * Sends only the common parameters, and the unread count comes back wrapped in a
     * MessageCountEvent.
     */
    public Observable<CommunityResponse<MessageCountEvent>>
    fetchUnreadNewsCount() {
        return RxTimer
                .applySchedulers(getService().fetchUnreadNewsCount(GsonHelper.toJson
                        (CommonParams.buildParams())));
    }

    /**
     * The user is not named in the body beyond whatever the common parameters carry.
     */
    public Observable<CommunityResponse<UserInfo>>
    fetchUserInfo() {
        return RxTimer
                .applySchedulers(getService().fetchUserInfo(GsonHelper.toJson(CommonParams.buildParams())));
    }

    /**
     * Lists the caller's own topics, paged by caller-chosen page and pageSize.
     */
    public Observable<CommunityResponse<List<Topic>>>
    fetchMyTopics(int page, int pageSize) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        return RxTimer
                .applySchedulers(getService().fetchMyTopics(GsonHelper.toJson(params)));
    }

    /**
     * signIn and fetchSignInInfo send the same common-parameter body and both return SignInfo.
     * Only the endpoint differs.
     */
    public Observable<CommunityResponse<SignInfo>>
    signIn() {
        return RxTimer
                .applySchedulers(getService().signIn(GsonHelper.toJson(CommonParams.buildParams())));
    }


    public Observable<CommunityResponse<SignInfo>>
    fetchSignInInfo() {
        return RxTimer
                .applySchedulers(getService().fetchSignInInfo(GsonHelper.toJson(CommonParams.buildParams())));
    }

    /**
     * sex is taken as a String here, so Gson writes it as a JSON string, whereas
     * registerWithThirdParty sends sex as a number.
     */
    public Observable<CommunityResponse>
    updateProfile(String imageUrl, String nickName, String sexy) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();

        params.put("headimgurl", imageUrl);
        params.put("nickname", nickName);
        params.put("sex", sexy);
        return RxTimer
                .applySchedulers(getService().updateProfile(GsonHelper.toJson
                        (params)));
    }

    /**
     * The code is forwarded unchanged under the key code, the same key the login and registration
     * calls use.
     */
    public Observable<CommunityResponse> bindWx(String code) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        params.put("code", code);
        return RxTimer
                .applySchedulers(getService().bindWx(GsonHelper.toJson
                        (params)));
    }

    /**
     * fetchUserIntegral and fetchIntegralTask send only the common parameters and differ in
     * endpoint and payload type.
     */
    public Observable<CommunityResponse<IntegralInfo>>
    fetchUserIntegral() {
        return RxTimer
                .applySchedulers(getService().fetchUserIntegral(GsonHelper.toJson
                        (CommonParams.buildParams())));
    }

    public Observable<CommunityResponse<IntegralTask>>
    fetchIntegralTask() {
        return RxTimer
                .applySchedulers(getService().fetchIntegralTask(GsonHelper.toJson
                        (CommonParams.buildParams())));
    }

    /**
     * Paged integral history with caller-chosen page and pageSize.
     */
    public Observable<CommunityResponse<List<IntegralDetail>>>
    fetchIntegralDetails(int page, int pageSize) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        return RxTimer
                .applySchedulers(getService().fetchIntegralDetails(GsonHelper.toJson
                        (params)));

    }

    /**
     * Carries no topic identifier, only the common parameters. The same holds for
     * claimTopicAppreciateReward.
     */
    public Observable<CommunityResponse> claimTopicCommentReward() {
        return RxTimer
                .applySchedulers(getService().claimTopicCommentReward(GsonHelper.toJson
                        (CommonParams.buildParams())));
    }

    public Observable<CommunityResponse>
    claimTopicAppreciateReward() {
        return RxTimer
                .applySchedulers(getService().claimTopicAppreciateReward(GsonHelper.toJson
                        (CommonParams.buildParams())));
    }

    /**
     * content is sent as given, with no trimming or length check here.
     */
    public Observable<CommunityResponse> submitFeedback(String content) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        params.put("content", content);
        return RxTimer
                .applySchedulers(getService().submitFeedback(GsonHelper.toJson
                        (params)));
    }

    /**
     * Either key may be absent. reportShare("", "") sends only the common parameters, while
     * reportShare("abc", null) adds topic_index alone.
     */
    public Observable<CommunityResponse>
    reportShare(String topicIndex, String infoIndex) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        if (!TextUtils.isEmpty(topicIndex))
            params.put("topic_index", topicIndex); //帖子标识


        if (!TextUtils.isEmpty(infoIndex))
            params.put("information_id", infoIndex); //详情标识


        return RxTimer
                .applySchedulers(getService().reportShare(GsonHelper.toJson
                        (params)));
    }

    /**
     * Article variant of reportShare with only the optional topic_index. An empty or null index
     * leaves the body with the common keys only.
     */
    public Observable<CommunityResponse>
    reportArticleShare(String topicIndex) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        if (!TextUtils.isEmpty(topicIndex))
            params.put("topic_index", topicIndex); //帖子标识


        return RxTimer
                .applySchedulers(getService().reportArticleShare(GsonHelper.toJson
                        (params)));
    }


    public Observable<CommunityResponse>
    deleteTopic(String topicIndex) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        // Unlike reportArticleShare, topic_index is put here even when it is null or empty.
        params.put("topic_index", topicIndex);
        return RxTimer
                .applySchedulers(getService().deleteTopic(GsonHelper.toJson(params)));
    }

    /**
     * Sends only the common parameters and returns a CommunityList.
     */
    public Observable<CommunityResponse<CommunityList>>
    fetchCommunityIndex() {
        return RxTimer
                .applySchedulers(getService().fetchCommunityIndex(GsonHelper.toJson
                        (CommonParams.buildParams())));
    }

    /**
     * Only forum_id is added to the common parameters.
     */
    public Observable<CommunityResponse>
    applyForum(int forumId) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        params.put("forum_id", forumId);

        return RxTimer
                .applySchedulers(getService().applyForum(GsonHelper
                        .toJson
                                (params)));
    }

    /**
     * Sends only the common parameters and returns AppUpdateInfo for the caller to compare.
     */
    public Observable<CommunityResponse<AppUpdateInfo>>
    checkVersion() {
        return RxTimer
                .applySchedulers(
                        getService().checkVersion(GsonHelper
                                .toJson
                                        (CommonParams.buildParams())));
    }

    /**
     * deleteColumnComment and deleteComment send identical comment_id bodies and differ only in
     * endpoint.
     */
    public Observable<CommunityResponse>
    deleteColumnComment(int commentId) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        params.put("comment_id", commentId);
        return RxTimer
                .applySchedulers(getService().deleteColumnComment(GsonHelper
                        .toJson
                                (params)));
    }

    public Observable<CommunityResponse>
    deleteComment(int commentId) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        params.put("comment_id", commentId);
        return RxTimer
                .applySchedulers(getService().deleteComment(GsonHelper
                        .toJson
                                (params)));
    }

    /**
     * topicIndex is passed to the service as is, not wrapped in the JSON body the other calls
     * build. None of the CommonParams keys are attached in this method.
     */
    public Observable<CommunityResponse<List<MarketItem>>>
    fetchMarketTicker(String topicIndex) {
        return RxTimer
                .applySchedulers(getService().fetchMarketTicker(topicIndex));
    }

    /**
     * Ranks request with the common parameters only.
     */
    public Observable<CommunityResponse<List<MarketCoin>>>
    fetchMarketRanks() {
        return RxTimer
                .applySchedulers(getService().fetchMarketRanks(GsonHelper.toJson
                        (CommonParams.buildParams())));
    }

    /**
     * Takes no argument at all, so nothing from CommonParams is attached here.
     */
    public Observable<CommunityResponse<List<String>>>
    fetchMarketCoins() {
        return RxTimer
                .applySchedulers(getService().fetchMarketCoins());
    }

    /**
     * Area codes come back as CountryCode entries. requestSmsCode accepts an area code as an
     * optional string.
     */
    public Observable<CommunityResponse<List<CountryCode>>>
    fetchAreaCodes() {
        return RxTimer
                .applySchedulers(getService().fetchAreaCodes(GsonHelper.toJson
                        (CommonParams.buildParams())));
    }

    /**
     * Lists every community the endpoint returns, with the common parameters only.
     */
    public Observable<CommunityResponse<List<CommunityItem>>>
    fetchAllCommunities() {
        return RxTimer
                .applySchedulers(getService().fetchAllCommunities(GsonHelper
                        .toJson
                                (CommonParams.buildParams())));
    }

    public Observable<CommunityResponse<List<CommunityList.CommunityItem>>>
    fetchGameStoreTypes() {
        // Like fetchMarketCoins, this sends no body and no common params.
        return RxTimer
                .applySchedulers(getService().fetchGameStoreTypes());

    }

    /**
     * Uses the same page, type_id and fixed pageSize 10 keys as fetchApplications, against the
     * game store endpoint.
     */
    public Observable<CommunityResponse<List<GameItem>>>
    fetchGameStoreGames(int type, int cid) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        params.put("page", cid);
        params.put("type_id", type);
        params.put("pageSize", 10);
        return RxTimer
                .applySchedulers(getService().fetchGameStoreGames(GsonHelper.toJson
                        (params)));
    }

    public Observable<CommunityResponse<WalletAssets>>
    fetchWalletAssets() {
        // No keys are added, so the body is only the common params. The same holds for
        // fetchWalletBanners, fetchMissions, fetchAdvertising, fetchApplicationTypes, fetchActivityImage, fetchPoints,
        // fetchAdvertisements and fetchSettingsDetail.
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        return RxTimer
                .applySchedulers(getService().fetchWalletAssets(GsonHelper.toJson
                        (params)));
    }

    public Observable<CommunityResponse<List<com.lannevo.gamecommunity.entity.detail.BannerItem>>>
    fetchWalletBanners() {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        return RxTimer
                .applySchedulers(getService().fetchWalletBanners
                        (GsonHelper.toJson(params)));
    }

    /**
     * The currency argument goes under currencyId, the key fetchCoinAssets and withdraw also use.
     */
    public Observable<CommunityResponse<WalletAddress>>
    fetchNewAddress(int currency) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        params.put("currencyId", currency);
        return RxTimer
                .applySchedulers(getService().fetchNewAddress(GsonHelper.toJson
                        (params)));
    }

    /**
     * fetchIncomeList, fetchCashoutList and fetchRewardList build the same three keys and differ
     * only in endpoint.
     */
    public Observable<CommunityResponse<TransactionPage>>
    fetchIncomeList(int pageNum, int pageSize) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        params.put("currencyId", pageSize);
        params.put("pageSize", 10);
        params.put("pageNum", pageNum);
        return RxTimer
                .applySchedulers(getService().fetchIncomeList(GsonHelper.toJson
                        (params)));
    }

    public Observable<CommunityResponse<TransactionPage>>
    fetchCashoutList(int pageNum, int pageSize) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        params.put("currencyId", pageSize);
        params.put("pageSize", 10);
        params.put("pageNum", pageNum);
        return RxTimer
                .applySchedulers(getService().fetchCashoutList(GsonHelper.toJson
                        (params)));
    }

    public Observable<CommunityResponse<TransactionPage>>
    fetchRewardList(int pageNum, int pageSize) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        params.put("currencyId", pageSize);
        params.put("pageSize", 10);
        params.put("pageNum", pageNum);
        return RxTimer
                .applySchedulers(getService().fetchRewardList(GsonHelper.toJson
                        (params)));
    }


    /**
     * Uses the key id, which fetchCashoutLog and fetchIncomeLog also use for their single-record
     * lookups.
     */
    public Observable<CommunityResponse>
    cancelCashout(int id) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        params.put("id", id);
        return RxTimer
                .applySchedulers(getService().cancelCashout(GsonHelper.toJson
                        (params)));
    }

    /**
     * The code is sent together with address, amount and fee in one body. Gson writes amount and
     * fee as JSON numbers, and the payload comes back as a String.
     */
    public Observable<CommunityResponse<String>>
    withdraw(int id, String address, double
                     amount, double fee, String code) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        params.put("currencyId", id);
        params.put("address", address);
        params.put("currencyId", id);
        params.put("amount", amount);
        params.put("fee", fee);
        params.put("code", code);
        return RxTimer
                .applySchedulers(getService().withdraw(GsonHelper.toJson
                        (params)));
    }


    /**
     * Detail of one cashout, selected by id.
     */
    public Observable<CommunityResponse<CashoutLog>>
    fetchCashoutLog(int id) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        params.put("id", id);
        return RxTimer
                .applySchedulers(getService().fetchCashoutLog(GsonHelper.toJson
                        (params)));
    }

    /**
     * Same id key as fetchCashoutLog, but the result is a Transaction.
     */
    public Observable<CommunityResponse<Transaction>>
    fetchIncomeLog(int id) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        params.put("id", id);
        return RxTimer
                .applySchedulers(getService().fetchIncomeLog(GsonHelper.toJson
                        (params)));
    }

    /**
     * currencyId selects the coin, and the result is a single Currency.
     */
    public Observable<CommunityResponse<Currency>>
    fetchCoinAssets(int id) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        params.put("currencyId", id);
        return RxTimer
                .applySchedulers(getService().fetchCoinAssets(GsonHelper.toJson
                        (params)));
    }

    public Observable<CommunityResponse<List<IntegralItem>>>
    fetchMissions() {

        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        return RxTimer
                .applySchedulers(getService().fetchMissions(GsonHelper.toJson
                        (params)));
    }

    public Observable<CommunityResponse<List<com.lannevo.gamecommunity.entity.detail.BannerItem>>>
    fetchAdvertising() {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        return RxTimer
                .applySchedulers(getService().fetchAdvertising(GsonHelper.toJson
                        (params)));
    }

    /**
     * The page size is fixed at 10, while page and type_id come from the caller.
     */
    public Observable<CommunityResponse<List<com.lannevo.gamecommunity.model.game.GameInfo>>>
    fetchApplications(int type, int page) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        params.put("page", page);
        params.put("type_id", type);
        params.put("pageSize", 10);
        return RxTimer
                .applySchedulers(getService().fetchApplications(GsonHelper.toJson
                        (params)));
    }

    public Observable<CommunityResponse<List<CommunityList.CommunityItem>>>
    fetchApplicationTypes() {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        return RxTimer
                .applySchedulers(getService().fetchApplicationTypes(GsonHelper.toJson
                        (params)));
    }

    public Observable<CommunityResponse<ActivityInfo>>
    fetchActivityImage() {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        return RxTimer
                .applySchedulers(getService().fetchActivityImage(GsonHelper.toJson
                        (params)));
    }


    public Observable<CommunityResponse<Integer>>
    fetchPoints() {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        return RxTimer
                .applySchedulers(getService().fetchPoints(GsonHelper.toJson
                        (params)));
    }

    /**
     * The three image values are sent as img1, img2 and img3 in argument order, each as the String
     * passed in.
     */
    public Observable<CommunityResponse>
    submitUserAuth(String img1, String img2, String img3) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        params.put("img1", img1);
        params.put("img2", img2);
        params.put("img3", img3);
        return RxTimer
                .applySchedulers(getService().submitUserAuth(GsonHelper.toJson
                        (params)));
    }

    public Observable<CommunityResponse<List<BannerItem>>>
    fetchAdvertisements() {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();

        return RxTimer
                .applySchedulers(getService().fetchAdvertisements(GsonHelper.toJson
                        (params)));
    }

    /**
     * The page size is fixed at 18 for news flashes, unlike the 10 used by the project and column
     * lists.
     */
    public Observable<CommunityResponse<List<NewsItem>>>
    fetchNewsFlashes(int page) {
        ArrayMap<String, Object> params =
                CommonParams.buildParams();
        params.put("page", page);
        params.put("pageSize", 18);

        return RxTimer.applySchedulers(
                getService().fetchNewsFlashes(GsonHelper.toJson(params)));
    }


    /**
     * Only news_id is added. The response has no payload type.
     */
    public Observable<CommunityResponse> shareNewsFlash(int newsId) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        params.put("news_id", newsId);
        return RxTimer
                .applySchedulers(getService().shareNewsFlash(GsonHelper.toJson
                        (params)));
    }

    /**
     * Reports an information item as read by its int information_id.
     */
    public Observable<CommunityResponse> reportInformationRead
            (int informationId) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        params.put("information_id", informationId);
        return RxTimer
                .applySchedulers(getService().reportInformationRead(GsonHelper.toJson
                        (params)));
    }


    /**
     * Topic counterpart of reportInformationRead, keyed by topic_index and put even when empty.
     */
    public Observable<CommunityResponse>
    reportArticleRead(String topicIndex) {
        ArrayMap<String, Object> params =
                CommonParams
                        .buildParams();
        params.put("topic_index", topicIndex);
        return RxTimer.applySchedulers(getService().reportArticleRead(GsonHelper.toJson
                (params)));
    }


    /**
     * Sends community_id with no paging keys, so the server decides how many topics come back.
     */
    public Observable<CommunityResponse<List<Topic>>>
    fetchCommunityIndexTopics(int communityId) {
        ArrayMap<String, Object> params =
                CommonParams.buildParams();
        params.put("community_id", communityId);
        return RxTimer.applySchedulers(
                getService().fetchCommunityIndexTopics(GsonHelper.toJson(params)));
    }

    public Observable<CommunityResponse<List<Project>>>
    fetchProjects(int page) {
        ArrayMap<String, Object> params =
                CommonParams.buildParams();
        params.put("page", page);
        // The page size is fixed at 10. fetchFollowedProjects and fetchSupportedProjects use the same two
        // keys.
        params.put("pageSize", 10);
        return RxTimer.applySchedulers(
                getService().fetchProjects(GsonHelper.toJson(params)));
    }

    /**
     * Supporting a project returns a VoteLimit payload rather than a bare status.
     */
    public Observable<CommunityResponse<VoteLimit>>
    supportProject(int projectId) {
        ArrayMap<String, Object> params =
                CommonParams.buildParams();
        params.put("project_id", projectId);
        return RxTimer.applySchedulers(
                getService().supportProject(GsonHelper.toJson(params)));
    }


    public Observable<CommunityResponse<List<Project>>>
    fetchFollowedProjects(int page) {
        ArrayMap<String, Object> params =
                CommonParams.buildParams();
        params.put("page", page);
        params.put("pageSize", 10);
        return RxTimer.applySchedulers(
                getService().fetchFollowedProjects(GsonHelper.toJson(params)));
    }

    public Observable<CommunityResponse<List<Project>>>
    fetchSupportedProjects(int page) {
        ArrayMap<String, Object> params =
                CommonParams.buildParams();
        params.put("page", page);
        params.put("pageSize", 10);
        return RxTimer.applySchedulers(
                getService().fetchSupportedProjects(GsonHelper.toJson(params)));
    }

    /**
     * Sends only the common parameters, and the response is typed as HomeData.
     */
    public Observable<CommunityResponse<HomeData>>
    fetchApplicationChoice() {
        return RxTimer
                .applySchedulers(
                        getService().fetchApplicationChoice(GsonHelper
                                .toJson
                                        (CommonParams.buildParams())));
    }

    /**
     * Game types list with the common parameters only.
     */
    public Observable<CommunityResponse<List<GameType>>>
    fetchGameTypes() {
        return RxTimer
                .applySchedulers(
                        getService().fetchGameTypes(GsonHelper
                                .toJson
                                        (CommonParams.buildParams())));
    }

    /**
     * Sends type_id without page or pageSize, unlike fetchApplications and fetchGameStoreGames,
     * which both page.
     */
    public Observable<CommunityResponse<List<GameInfo>>>
    fetchGamesByType(int type) {
        ArrayMap<String, Object> params =
                CommonParams.buildParams();
        params.put("type_id", type);

        return RxTimer.applySchedulers(getService().fetchGamesByType(GsonHelper.toJson(params)));
    }

    /**
     * The token is supplied by the caller and added next to the common parameters.
     */
    public Observable<CommunityResponse<UserRecord>>
    fetchUserRecord(String token) {
        ArrayMap<String, Object> params =
                CommonParams.buildParams();
        params.put("token", token);
        return RxTimer.
                applySchedulers(getService().fetchUserRecord(GsonHelper.toJson(params)));
    }

    /**
     * The sign is computed while this method runs, not when the returned Observable is subscribed.
     * An Observable built just before midnight and subscribed after it therefore still carries the
     * earlier day in its signature.
     */
    public Observable<CommunityResponse<Integer>>
    claimVideoReward() {
        ArrayMap<String, Object> params =
                CommonParams.buildParams();

        // The date comes from the device clock through System.currentTimeMillis, formatted with
        // the yyyyMMdd pattern, so it holds the day with no time-of-day part.
        String dateStr = DateUtils.formatTimestamp(System.currentTimeMillis(), "yyyyMMdd");

        // Signature: upper-case digest of date, token and native key
        String origin = "date=" + dateStr + "&token="
                + AppSettings.getInstance().getUserId() + "&key=" + CryptNative.getKey();
        // The pieces are joined in the fixed order date, token, key with & between them, and the
        // hex digest is upper-cased. Only sign is added to the body; the date and user id are not
        // sent as separate keys here.
        String mark = Md5Digester.md5Hex(origin).toUpperCase();
        params.put("sign", mark);
        return RxTimer.applySchedulers(getService().claimVideoReward(GsonHelper.toJson(params)));
    }

    /**
     * ticket and randstr are put unconditionally, the same two keys requestSmsCode sends.
     */
    public Observable<CommunityResponse>
    sendWalletVerifyCode(String ticket, String randstr) {
        ArrayMap<String, Object> params =
                CommonParams.buildParams();
        params.put("ticket", ticket);
        params.put("randstr", randstr);
        return RxTimer.applySchedulers(getService()
                .sendWalletVerifyCode(GsonHelper.toJson(params)));
    }

    /**
     * Wallet coin list with the common parameters only, returned as Currency entries.
     */
    public Observable<CommunityResponse<List<Currency>>>
    fetchWalletCoins() {
        return RxTimer
                .applySchedulers(getService().fetchWalletCoins(GsonHelper
                        .toJson
                                (CommonParams.buildParams())));
    }

    /**
     * Posters come back as the detail-package BannerItem type, the same one the wallet banners and
     * advertising calls use.
     */
    public Observable<CommunityResponse<List<com.lannevo.gamecommunity.entity.detail.BannerItem>>>
    fetchPosters() {
        return RxTimer
                .applySchedulers(getService().fetchPosters(GsonHelper.toJson(CommonParams.buildParams())));
    }

    /**
     * Only page is sent; no pageSize key is attached, unlike most paged calls in this class.
     */
    public Observable<CommunityResponse<TeamResponse>>
    fetchMyTeam(final int page) {
        ArrayMap<String, Object> params =
                CommonParams.buildParams();
        params.put("page", page);
        return RxTimer.applySchedulers(getService().fetchMyTeam(GsonHelper.toJson(params)));
    }

    public Observable<CommunityResponse<OrderInfo>> fetchSettingsDetail() {
        ArrayMap<String, Object> params =
                CommonParams.buildParams();
        return RxTimer.applySchedulers(getService()
                .fetchSettingsDetail(GsonHelper.toJson(params)));
    }


}
