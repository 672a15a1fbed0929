/*
 * Declares the Retrofit routes for the community, content, points, wallet, market and application
 * screens. Almost every method POSTs one prepared String as the request body, named encrypted, and
 * returns an RxJava Observable of CommunityResponse typed by the expected payload; a raw
 * CommunityResponse leaves the payload untyped. A path that starts with "/" resolves against the
 * host root and drops any path in the base URL, while one without it is appended to the base URL's
 * path. The wallet routes such as "/userAuth" and "/cashout/submit" carry no "App" prefix.
 */
package com.lannevo.gamecommunity.retrofit.api;

import io.reactivex.Observable;

import com.lannevo.gamecommunity.model.comment.MessageCountEvent;
import com.lannevo.gamecommunity.model.comment.PostItem;
import com.lannevo.gamecommunity.entity.detail.ArticleList;
import com.lannevo.gamecommunity.entity.detail.Column;
import com.lannevo.gamecommunity.entity.detail.HomePage;
import com.lannevo.gamecommunity.model.game.GameItem;
import com.lannevo.gamecommunity.model.game.HomeData;
import com.lannevo.gamecommunity.integral.IntegralDetail;
import com.lannevo.gamecommunity.integral.IntegralInfo;
import com.lannevo.gamecommunity.integral.IntegralItem;
import com.lannevo.gamecommunity.integral.IntegralTask;
import com.lannevo.gamecommunity.integral.SignInfo;
import com.lannevo.gamecommunity.integral.UserRecord;
import com.lannevo.gamecommunity.entity.market.MarketCoin;
import com.lannevo.gamecommunity.entity.market.MarketItem;
import com.lannevo.gamecommunity.entity.media.ChildComment;
import com.lannevo.gamecommunity.entity.media.CommentThread;
import com.lannevo.gamecommunity.entity.media.CommunityItem;
import com.lannevo.gamecommunity.entity.media.CommunityList;
import com.lannevo.gamecommunity.entity.media.Topic;
import com.lannevo.gamecommunity.entity.media.TopicDetail;
import com.lannevo.gamecommunity.entity.media.TopicResponse;
import com.lannevo.gamecommunity.entity.media.VoteDetail;
import com.lannevo.gamecommunity.entity.media.VoteOption;
import com.lannevo.gamecommunity.entity.project.Project;
import com.lannevo.gamecommunity.entity.project.VoteLimit;
import com.lannevo.gamecommunity.proxy.TeamResponse;
import com.lannevo.gamecommunity.model.region.CountryCode;
import com.lannevo.gamecommunity.model.wallet.CashoutLog;
import com.lannevo.gamecommunity.model.wallet.Currency;
import com.lannevo.gamecommunity.model.wallet.Transaction;
import com.lannevo.gamecommunity.model.wallet.TransactionPage;
import com.lannevo.gamecommunity.model.wallet.WalletAddress;
import com.lannevo.gamecommunity.model.wallet.WalletAssets;
import com.lannevo.gamecommunity.model.ActivityInfo;
import com.lannevo.gamecommunity.model.AppUpdateInfo;
import com.lannevo.gamecommunity.model.BannerItem;
import com.lannevo.gamecommunity.model.GameInfo;
import com.lannevo.gamecommunity.model.GameType;
import com.lannevo.gamecommunity.model.InformationItem;
import com.lannevo.gamecommunity.model.NewsItem;
import com.lannevo.gamecommunity.model.OrderInfo;
import com.lannevo.gamecommunity.model.UserInfo;
import com.lannevo.gamecommunity.retrofit.http.CommunityResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * 社区或论坛回复
     * @param encrypted
     * @return
     */
    @POST("App/User/topicComment")
    Observable<CommunityResponse> claimTopicCommentReward(@Body String encrypted);

    /**
     * 社区或论坛点赞
     * @param encrypted
     * @return
     */
    @POST("App/User/topicAppreciate")
    Observable<CommunityResponse> claimTopicAppreciateReward(@Body String encrypted);

    /**
     * 意见反馈
     * @param encrypted
     * @return
     */
    @POST("App/User/Feedback")
    Observable<CommunityResponse> submitFeedback(@Body String encrypted);
    /**
     * 社区或论坛评论点赞
     * @param encrypted
     * @return
     */
    @POST("App/community/appreciate")
    Observable<CommunityResponse> appreciateComment(@Body String encrypted);

    /**
     * 专栏文章点赞
     * @param encrypted
     * @return
     */
    @POST("/App/Column/appreciate")
    Observable<CommunityResponse> appreciateArticle(@Body String encrypted);
    /**
     * 获取首页数据
     * @return
     */
    @POST("App/Home/getHomeData")
    Observable<CommunityResponse<HomePage>> fetchHomePage(@Body String encrypted);

    /**
     * 首页分享
     * @return
     */
    @POST("App/Home/share")
    Observable<CommunityResponse> reportShare(@Body String encrypted);

    /**
     * 文章分享
     * @return
     */
    @POST("App/Home/articleShare")
    Observable<CommunityResponse> reportArticleShare(@Body String encrypted);

    /**
     * 获取资讯
     * @param encrypted
     * @return
     */
    @POST("App/Home/getInformation")
    Observable<CommunityResponse<List<InformationItem>>> fetchInformationList(@Body String encrypted);

    /**
     * 获取资讯详情
     * @param encrypted
     * @return
     */
    @POST("/App/Home/getInformationDetail")
    Observable<CommunityResponse<InformationItem>> fetchInformation(@Body String encrypted);

    /**
     * 上传图片
     * @return
     */
    @POST("Api/Upload/upload_img")
    Observable<CommunityResponse<String>> uploadImage(@Body String encrypted);

    /**
     * 发社区或论坛话题
     * @param encrypted
     * @return
     */
    @POST("App/community/postTopic")
    Observable<CommunityResponse<Topic>> createPost(@Body String encrypted);

    /*
    获取社区首页数据
     */
    @POST("App/Community/communityIndex")
    Observable<CommunityResponse<CommunityList>> fetchCommunityIndex(@Body String encrypted);

    /**
     * 获取社区首页话题
     * @param encrypted
     * @return
     */
    @POST("/App/Community/communityIndexTopic")
    Observable<CommunityResponse<List<Topic>>> fetchCommunityIndexTopics(@Body String encrypted);

    /**
     * 获取社区基础信息
     * @param encrypted
     * @return
     */
    @POST("App/community/communityDetail")
    Observable<CommunityResponse<TopicResponse>> fetchPostPage(@Body String encrypted);
    /**
     * 获取社区话题详情
     * @param encrypted
     * @return
     */
    @POST("App/community/topicDetail")
    Observable<CommunityResponse<TopicDetail>> fetchReplyPage(@Body String encrypted);
    /**
     * 获取用户回复
     * @param encrypted
     * @return
     */
    @POST("App/community/userComment")
    Observable<CommunityResponse<ChildComment>> addReply(@Body String encrypted);
    /**
     * 获取社区回复详情
     * @param encrypted
     * @return
     */
    @POST("App/community/commentDetail")
    Observable<CommunityResponse<CommentThread>> fetchCommentReplies(@Body String encrypted);

    /**
     * 申请创建论坛
     * @param encrypted
     * @return
     */
    @POST("App/Community/applyForum")
    Observable<CommunityResponse> applyForum(@Body String encrypted);

    /**
     * 检查版本更新
     * @param encrypted
     * @return
     */
    @POST("App/Home/checkVersion")
    Observable<CommunityResponse<AppUpdateInfo>> checkVersion(@Body String encrypted);
    /**
     * 获取投票详情
     * @param encrypted
     * @return
     */
    @POST("App/community/voteDeatil")
    Observable<CommunityResponse<VoteDetail>> fetchVote(@Body String encrypted);
    /**
     * 社区确认投票
     * @param encrypted
     * @return
     */
    @POST("App/community/confirmVote")
    Observable<CommunityResponse<List<VoteOption>>> submitVote(@Body String encrypted);

    /**
     * 获取论坛话题
     * @param encrypted
     * @return
     */
    @POST("App/community/forumTopic")
    Observable<CommunityResponse<List<Topic>>> fetchForumPosts(@Body String encrypted);

    /**
     * 获取用户消息
     * @param encrypted
     * @return
     */
    @POST("App/News/getNews")
    Observable<CommunityResponse<List<PostItem>>> fetchNews(@Body String encrypted);

    /**
     * 获取未读消息条数
     * @param encrypted
     * @return
     */
    @POST("App/News/getNoReadNewsNum")
    Observable<CommunityResponse<MessageCountEvent>> fetchUnreadNewsCount(@Body String encrypted);

    /**
     * 获取用户信息
     * @param encrypted
     * @return
     */
    @POST("App/User/userInfo")
    Observable<CommunityResponse<UserInfo>> fetchUserInfo(@Body String encrypted);

    /**
     * 获取我的动态
     * @param encrypted
     * @return
     */
    @POST("App/User/myTopic")
    Observable<CommunityResponse<List<Topic>>> fetchMyTopics(@Body String encrypted);

    /**
     * 用户签到
     * @param encrypted
     * @return
     */
    @POST("App/User/signIn")
    Observable<CommunityResponse<SignInfo>> signIn(@Body String encrypted);
    /**
     * 用户签到信息
     * @param encrypted
     * @return
     */
    @POST("/App/User/signInInfo")
    Observable<CommunityResponse<SignInfo>> fetchSignInInfo(@Body String encrypted);
    /**
     * 修改用户信息
     * @param encrypted
     * @return
     */
    @POST("App/User/updateUserinfo")
    Observable<CommunityResponse> updateProfile(@Body String encrypted);

    /**
     * 绑定微信
     * @param encrypted
     * @return
     */
    @POST("App/User/bindWx")
    Observable<CommunityResponse> bindWx(@Body String encrypted);
    /**
     * 获取用户积分
     * @param encrypted
     * @return
     */
    @POST("App/User/userIntegral")
    Observable<CommunityResponse<IntegralInfo>> fetchUserIntegral(@Body String encrypted);
    /**
     * 获取积分任务
     * @param encrypted
     * @return
     */
    @POST("App/User/integralTask")
    Observable<CommunityResponse<IntegralTask>> fetchIntegralTask(@Body String encrypted);
    /**
     * 获取积分详情
     * @param encrypted
     * @return
     */
    @POST("App/User/integralDetail")
    Observable<CommunityResponse<List<IntegralDetail>>> fetchIntegralDetails(@Body String encrypted);

    /**
     * 获取区号
     * @param encrypted
     * @return
     */
    @POST("/App/AppLogin/areaCode")
    Observable<CommunityResponse<List<CountryCode>>> fetchAreaCodes(@Body String encrypted);

    /*
    获取专栏列表
     */
    @POST("/App/Column/columnList")
    Observable<CommunityResponse<List<Column>>> fetchColumns(@Body String encrypted);

    /**
     * 专栏文章列表
     * @param encrypted
     * @return
     */
    @POST("/App/Column/articleList")
    Observable<CommunityResponse<ArticleList>> fetchColumnArticles(@Body String encrypted);

    /**
     * 专栏文章内容
     * @param encrypted
     * @return
     */
    @POST("/App/Column/articleDetail")
    Observable<CommunityResponse<TopicDetail>> fetchArticleDetail(@Body String encrypted);

    /**
     * Deletes a column comment through the root route "/App/Column/delComment". The community
     * counterpart, deleteComment, uses the relative "App/Community/delComment".
     */
    @POST("/App/Column/delComment")
    Observable<CommunityResponse> deleteColumnComment(@Body String encrypted);

    //获取专栏回复评论
    @POST("/App/Column/userComment")
    Observable<CommunityResponse<ChildComment>> addColumnReply(@Body String encrypted);

    /**
     * Column counterpart of fetchCommentReplies: both yield a CommentThread, but this path is
     * rooted at "/App/Column/" while the community one is relative and spelled "App/community/".
     * addColumnReply and addReply pair the same way, and both return ChildComment. Retrofit sends
     * each path exactly as written, and the community routes here use both "community" and
     * "Community" (compare fetchReplyPage's "App/community/topicDetail" with deleteTopic's
     * "App/Community/delTopic"). A route's exact spelling therefore has to be taken from the
     * endpoint itself, not inferred from its neighbours.
     */
    @POST("/App/Column/commentDetail")
    Observable<CommunityResponse<CommentThread>> fetchColumnCommentReplies(@Body String encrypted);
    /**
     * 删除社区评论或回复
     * @param encrypted
     * @return
     */
    @POST("App/Community/delComment")
    Observable<CommunityResponse> deleteComment(@Body String encrypted);
    /**
     * 删除社区话题
     * @param encrypted
     * @return
     */
    @POST("App/Community/delTopic")
    Observable<CommunityResponse> deleteTopic(@Body String encrypted);

    /**
     * Game-store list, returning GameItem from model.game. It is separate from fetchGamesByType,
     * which posts to "/App/Application/gameList" and yields model.GameInfo, and from
     * fetchApplications, which yields model.game.GameInfo. The two GameInfo classes share a simple
     * name, so model.GameInfo is imported and the other is written fully qualified. Importing
     * model.game.GameInfo as well would clash with the existing import and stop compilation. The
     * store's category list comes from fetchGameStoreTypes, which POSTs to
     * "/App/GameStore/typeList" with no body parameter.
     */
    @POST("/App/GameStore/gameList")
    Observable<CommunityResponse<List<GameItem>>> fetchGameStoreGames(@Body String encrypted);

    /**
     * Returns entity.media.CommunityItem, a different class from the nested
     * CommunityList.CommunityItem that fetchGameStoreTypes and fetchApplicationTypes return; both
     * are called CommunityItem in code, so check the qualifier before reusing a parser or adapter.
     * BannerItem has the same split: fetchWalletBanners, fetchPosters and fetchAdvertising return
     * the fully qualified entity.detail.BannerItem, while fetchAdvertisements returns the imported
     * model.BannerItem. Unlike fetchGameStoreTypes, this route takes the encrypted body like the
     * rest of the interface.
     */
    @POST("/App/Community/allCommunity")
    Observable<CommunityResponse<List<CommunityItem>>> fetchAllCommunities(@Body String encrypted);

    //获取游戏商店分类
    @POST("/App/GameStore/typeList")
    Observable<CommunityResponse<List<CommunityList.CommunityItem>>> fetchGameStoreTypes();

    /*
    行情接口
     */
    @GET("/App/Market/ticker")
    Observable<CommunityResponse<List<MarketItem>>> fetchMarketTicker(@Query("coin") String encrypted);
    //行情排行
    @POST("/App/Market/ranks")
    Observable<CommunityResponse<List<MarketCoin>>> fetchMarketRanks(@Body String encrypted);
    //币种列表
    @GET("/App/Market/coinList")
    Observable<CommunityResponse<List<String>>> fetchMarketCoins();
    //社区或论坛话题上报
    @POST("App/community/report")
    Observable<CommunityResponse> reportTopic(@Body String encrypted);
    /**
     * One of two routes whose payload is a boxed Integer; the other is fetchPoints on
     * "/App/User/checkActivation". Gson parses the data field straight into the Integer, so a
     * fractional or non-numeric value fails the parse. Because the value is boxed it can be null,
     * and a caller that unboxes it into an int without checking risks a NullPointerException. Like
     * the wallet routes that follow, this path starts with "/", so it resolves against the host
     * root rather than under the base URL's path.
     */
    @POST("/App/User/videoReward")
    Observable<CommunityResponse<Integer>> claimVideoReward(@Body String encrypted);
    /**
     * 钱包发送验证码
     * @return
     */
    @POST("/App/Wallet/sendVerifyCode")
    Observable<CommunityResponse> sendWalletVerifyCode(@Body String encrypted);
    /**
     * 币种列表
     * @return
     */
    @POST("/App/Wallet/coinList")
    Observable<CommunityResponse<List<Currency>>> fetchWalletCoins(@Body String encrypted);

    /**
     * 获取钱包引导广告
     */
    @POST("/App/Wallet/getBanner")
    Observable<CommunityResponse<List<com.lannevo.gamecommunity.entity.detail.BannerItem>>> fetchWalletBanners(@Body String encrypted);

    /**
     *  获取首页轮播图
     */
    @POST("/App/Home/poster")
    Observable<CommunityResponse<List<com.lannevo.gamecommunity.entity.detail.BannerItem>>> fetchPosters(@Body String encrypted);

    //余额钱包
    /*
    获取交易密码是否正确
     */
    @POST("/userAuth")
    Observable<CommunityResponse> submitUserAuth(@Body String encrypted);
    /**
     * 用户资产接口
     * @param encrypted
     * @return
     */
    @POST("/userAssets")
    Observable<CommunityResponse<WalletAssets>> fetchWalletAssets(@Body String encrypted);

    /**
     * 收益地址接口
     * @param encrypted
     * @return
     */
    @POST("/income/newAddress")
    Observable<CommunityResponse<WalletAddress>> fetchNewAddress(@Body String encrypted);

    /**
     * 收益明细接口
     * @param encrypted
     * @return
     */
    @POST("/income/listByMember")
    Observable<CommunityResponse<TransactionPage>> fetchIncomeList(@Body String encrypted);

    /**
     * 提币记录接口
     * @param encrypted
     * @return
     */
    @POST("/cashout/listByMember")
    Observable<CommunityResponse<TransactionPage>> fetchCashoutList(@Body String encrypted);
    /**
     * 返回微信支付订单号
     * @param encrypted
     * @return
     */
    @POST("/App/User/wxpay")
    Observable<CommunityResponse<OrderInfo>> fetchSettingsDetail(@Body String encrypted);

    /**
     * 获取我的团队
     * @param encrypted
     * @return
     */
    @POST("/App/User/myTeam")
    Observable<CommunityResponse<TeamResponse>> fetchMyTeam(@Body String encrypted);

    /**
     * 取消提币接口
     * @param encrypted
     * @return
     */
    @POST("/cashout/cancel")
    Observable<CommunityResponse> cancelCashout(@Body String encrypted);
    /**
     * 获取激活状态
     * @param encrypted
     * @return
     */
    @POST("/App/User/checkActivation")
    Observable<CommunityResponse<Integer>> fetchPoints(@Body String encrypted);
    // 快讯
    /**
     * 获取快讯列表
     * @param encrypted
     * @return
     */
    @POST("/App/NewsFlash/newsFlashList")
    Observable<CommunityResponse<List<NewsItem>>> fetchNewsFlashes(@Body String encrypted);

    /**
     * 分享快讯
     * @param encrypted
     * @return
     */
    @POST("/App/NewsFlash/shareNewsFlash")
    Observable<CommunityResponse> shareNewsFlash(@Body String encrypted);

    /**
     * 资讯阅读增加
     * @param encrypted
     * @return
     */
    @POST("/App/Home/informationRead")
    Observable<CommunityResponse> reportInformationRead(@Body String encrypted);
    /**
     * 专栏文章阅读增加
     * @param encrypted
     * @return
     */
    @POST("/App/Home/articleRead")
    Observable<CommunityResponse> reportArticleRead(@Body String encrypted);
    /**
     * 币种功能接口
     */
    //提币
    @POST("/cashout/submit")
    Observable<CommunityResponse<String>> withdraw(@Body String encrypted);
    //提币记录
    @POST("/cashoutLog")
    Observable<CommunityResponse<CashoutLog>> fetchCashoutLog(@Body String encrypted);

    /**
     * 获取交易记录
     * @param encrypted
     * @return
     */
    @POST("/incomeLog")
    Observable<CommunityResponse<Transaction>> fetchIncomeLog(@Body String encrypted);
    /**
     * 单个币种详情
     * @param encrypted
     * @return
     */
    @POST("/coinAssets")
    Observable<CommunityResponse<Currency>> fetchCoinAssets(@Body String encrypted);
    /**
     * 用户任务
     * @param encrypted
     * @return
     */
    @POST("/App/User/getMission")
    Observable<CommunityResponse<List<IntegralItem>>> fetchMissions(@Body String encrypted);

    /**
     * 广告配置
     * @param encrypted
     * @return
     */
    @POST("/App/User/getAdvertising")
    Observable<CommunityResponse<List<com.lannevo.gamecommunity.entity.detail.BannerItem>>> fetchAdvertising(@Body String encrypted);

    /**
     * 奖励记录
     * @param encrypted
     * @return
     */
    @POST("/rewardLog")
    Observable<CommunityResponse<TransactionPage>> fetchRewardList(@Body String encrypted);

    /**
     * 获取应用推荐列表
     * @param encrypted
     * @return
     */
    @POST("/App/Application/applicationList")
    Observable<CommunityResponse<List<com.lannevo.gamecommunity.model.game.GameInfo>>> fetchApplications(@Body String encrypted);

    /**
     * 应用网址分类标题
     * @param encrypted
     * @return
     */
    @POST("/App/Application/typeList")
    Observable<CommunityResponse<List<CommunityList.CommunityItem>>> fetchApplicationTypes(@Body String encrypted);

    /**
     * 获取活动图片
     * @param encrypted
     * @return
     */
    @POST("/App/Home/activityImg")
    Observable<CommunityResponse<ActivityInfo>> fetchActivityImage(@Body String encrypted);

    /**
     * 获取广告
     * @param encrypted
     * @return
     */
    @POST("/App/Home/advertisement")
    Observable<CommunityResponse<List<BannerItem>>> fetchAdvertisements(@Body String encrypted);

    @GET
    Call<ResponseBody> fetchUrl(@Url String url);

    //首页数据
    /**
     * 应用选择
     * @param encrypted
     * @return
     */
    @POST("/App/Application/choice")
    Observable<CommunityResponse<HomeData>> fetchApplicationChoice(@Body String encrypted);

    /**
     * 应用游戏类型
     * @param encrypted
     * @return
     */
    @POST("/App/Application/gameType")
    Observable<CommunityResponse<List<GameType>>> fetchGameTypes(@Body String encrypted);

    /**
     * 获取游戏列表
     * @param encrypted
     * @return
     */
    @POST("/App/Application/gameList")
    Observable<CommunityResponse<List<GameInfo>>> fetchGamesByType(@Body String encrypted);

    /**
     * 获取用户记录
     * @param encrypted
     * @return
     */
    @POST("/App/User/userRecord")
    Observable<CommunityResponse<UserRecord>> fetchUserRecord(@Body String encrypted);

    /**
     * Project list, returning Project items. fetchSupportedProjects ("/App/User/mySupport") and
     * fetchFollowedProjects ("/App/User/myFollow") return the same Project list type, while
     * supportProject returns a VoteLimit instead. All four routes start with "/" and resolve from
     * the host root. As with the rest of this interface, each call only builds a cold Observable:
     * no request is sent until it is subscribed, and every new subscription sends the request
     * again.
     */
    @POST("/App/Project/projectList")
    Observable<CommunityResponse<List<Project>>> fetchProjects(@Body String encrypted);

    /**
     * 支持项目
     * @param encrypted
     * @return
     */
    @POST("/App/Project/support")
    Observable<CommunityResponse<VoteLimit>> supportProject(@Body String encrypted);

    /**
     * 获取支持的项目
     * @param encrypted
     * @return
     */
    @POST("/App/User/mySupport")
    Observable<CommunityResponse<List<Project>>> fetchSupportedProjects(@Body String encrypted);

    /**
     * 获取关注的项目
     * @param encrypted
     * @return
     */
    @POST("/App/User/myFollow")
    Observable<CommunityResponse<List<Project>>> fetchFollowedProjects(@Body String encrypted);
}
