// Stand-in for the JPush Android SDK (cn.jpush.android): JPushMessage.
package cn.jpush.android.api;

/** The result of an alias (or tag) operation, matched to its request by sequence. */
public class JPushMessage {
    private final int sequence;
    private final int errorCode;
    private final String alias;

    public JPushMessage(int sequence, int errorCode, String alias) {
        this.sequence = sequence;
        this.errorCode = errorCode;
        this.alias = alias;
    }

    public int getSequence() {
        return sequence;
    }

    /** 0 on success. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getAlias() {
        return alias;
    }
}
