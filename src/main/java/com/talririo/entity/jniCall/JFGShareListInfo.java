package com.talririo.entity.jniCall;

import java.util.ArrayList;

/**
 * The accounts one device is shared with.
 */
public class JFGShareListInfo {

    public ArrayList<JFGFriendAccount> friends = new ArrayList<>();

    public JFGShareListInfo() {
    }
}
