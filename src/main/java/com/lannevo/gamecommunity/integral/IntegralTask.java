/*
 * Gson model for the points-task payload that ApiService.fetchIntegralTask returns inside a
 * CommunityResponse. Gson fills each private field through its @SerializedName key, and the values
 * are exposed only through getters; there are no setters, so an instance is read-only once parsed.
 * Keys missing from the JSON leave the ints at 0 and the TaskProgress fields null, so callers must
 * null-check the nested objects.
 */
package com.lannevo.gamecommunity.integral;

import com.google.gson.annotations.SerializedName;

public class IntegralTask {
    /**
     * signin, topic_comment and topic_appreciate are bare ints while the other tasks are objects;
     * if the server sent an object for one of these keys, Gson would reject the whole response.
     */
    @SerializedName("signin")
    private int signin;
    @SerializedName("invite")
    private TaskProgress invite;
    @SerializedName("topic")
    private TaskProgress topic;
    @SerializedName("comment")
    private TaskProgress comment;
    @SerializedName("topic_comment")
    private int topicComment;
    @SerializedName("topic_appreciate")
    private int topicAppreciate;
    @SerializedName("appreciate")
    private TaskProgress appreciate;

    @SerializedName("login")
    private TaskProgress login;
    @SerializedName("share_token")
    private TaskProgress shareToken;
    @SerializedName("read_token")
    private TaskProgress readToken;
    @SerializedName("share_topic")
    private TaskProgress shareTopic;

    public TaskProgress getShareTopic() {
        return shareTopic;
    }

    public TaskProgress getAppreciate() {
        return appreciate;
    }

    public int getSignin() {
        return signin;
    }

    public TaskProgress getTopic() {
        return topic;
    }

    public TaskProgress getComment() {
        return comment;
    }

    public TaskProgress getInvite() {
        return invite;
    }

    public int getTopicComment() {
        return topicComment;
    }

    public int getTopicAppreciate() {
        return topicAppreciate;
    }

    public TaskProgress getLogin() {
        return login;
    }

    public TaskProgress getShareToken() {
        return shareToken;
    }

    public TaskProgress getReadToken() {
        return readToken;
    }

    /**
     * Per-task progress block. Values are kept exactly as received, so nothing here keeps value
     * within 0..max or gives status a meaning.
     */
    public static class TaskProgress {
        @SerializedName("max")
        private int max;
        @SerializedName("desc")
        private String desc;
        @SerializedName("value")
        private int value;
        @SerializedName("title")
        private String title;
        @SerializedName("status")
        private int status;

        public int getMax() {
            return max;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }

        public String getTitle() {
            return title;
        }

        public int getStatus() {
            return status;
        }
    }
}
