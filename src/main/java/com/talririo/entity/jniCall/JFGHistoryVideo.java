package com.talririo.entity.jniCall;

import java.util.ArrayList;

/**
 * The recordings of one device.
 */
public class JFGHistoryVideo {

    public String peer;
    public ArrayList<JFGVideo> list = new ArrayList<>();

    public JFGHistoryVideo() {
    }
}
