// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk): MiPushMessage.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * A message pushed to the app: its content and the alias, account or topic it was sent to. Only
 * notification taps are delivered here, so alias, account and topic stay unset.
 */
public class MiPushMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    private String alias;
    private String userAccount;
    private String topic;
    private int notifyId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getTopic() {
        return topic;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }
}
