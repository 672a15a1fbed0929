/*
 * Constant page and endpoint addresses, each built by appending a path to the base taken from
 * ShareConfig.shareTitle.
 */
package com.lannevo.gamecommunity.retrofit.http;

import com.lannevo.gamecommunity.ui.share.ShareConfig;

public interface ApiUrls {
    /**
     * Interface fields are implicitly static final, so this base is read once when ApiUrls is
     * first loaded, and later changes to ShareConfig.shareTitle do not reach any of these strings.
     */
    String baseUrl = ShareConfig.shareTitle;
    String projectEncyclopediaUrl = baseUrl + "App/Community/projectEncyclopedia/";
    String inviteUserUrl = baseUrl + "App/User/inviteuser/";
    String shareTopicDetailUrl = baseUrl + "App/Community/shareTopicDetail/";
    String articlesUrl = baseUrl + "App/Home/articles";
    String informationDetailUrl = baseUrl + "App/Home/informationDetail/";
    String ruleUrl = baseUrl + "App/Home/rule";
    String agreementUrl = baseUrl + "App/Home/agreement";
    String indexUrl = baseUrl + "App/Home/index/";
    String rewardUrl = baseUrl + "App/Home/reward";
    String activityUrl = baseUrl + "App/User/activity";
    String activateUrl = baseUrl + "App/User/activate";
    /**
     * The %s placeholder is filled with String.format, for example a project id of 7 gives an
     * address ending "projectDetail?project_id=7"; reportUrl and sharePageUrl work the same way.
     */
    String projectDetailUrl = baseUrl + "App/project/projectDetail?project_id=%s";
    String serviceUrl = baseUrl + "App/Home/service";
    String reportUrl = baseUrl + "App/Project/report?project_id=%s";
    String medalUrl = baseUrl + "App/User/medal";
    /**
     * The query stops at "token=", so the token value has to be concatenated directly after it.
     */
    String projectAddUrl = baseUrl + "App/project/projectAdd?token=";
    String applicationAddUrl = baseUrl + "App/User/applicationAdd";
    String voteRuleUrl = baseUrl + "App/User/voteRule";
    String miningUrl = baseUrl + "App/User/mining";
    String answerUrl = baseUrl + "App/Home/answer";
    String privacyUrl = baseUrl + "App/Home/privacy";
    String sharePageUrl = baseUrl + "App/Home/sharePage?gameId=%s";
    String partnerUrl = baseUrl + "App/User/partner";
    String rebateUrl = baseUrl + "App/user/rebate";
}
