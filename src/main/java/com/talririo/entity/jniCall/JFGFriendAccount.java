/*
 * A plain holder of one friend's account, alias and mark name.
 */
package com.talririo.entity.jniCall;

public class JFGFriendAccount {

    public String account;
    public String alias;
    public String markName;

    public JFGFriendAccount() {
    }
}
