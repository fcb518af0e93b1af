/*
 * Stand-in for the JPush SDK's JPushMessage (cn.jpush.android.api): the result of a tag, alias
 * or mobile-number operation.
 */
package cn.jpush.android.api;

import java.util.Set;

/**
 * Nothing sets checkTag, tagCheckStateResult, alias or mobileNumber, so their getters give only
 * null or false.
 */
public class JPushMessage {

    private int sequence;
    private int errorCode;
    private Set<String> tags;
    private String checkTag;
    private boolean tagCheckStateResult;
    private String alias;
    private String mobileNumber;

    public JPushMessage(int sequence, int errorCode, Set<String> tags) {
        this.sequence = sequence;
        this.errorCode = errorCode;
        this.tags = tags;
    }

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Set<String> getTags() {
        return tags;
    }

    public String getCheckTag() {
        return checkTag;
    }

    public boolean getTagCheckStateResult() {
        return tagCheckStateResult;
    }

    public String getAlias() {
        return alias;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }
}
