/*
 * Response to a robot data read. put creates the map on first use, stores the list under key k
 * (replacing any earlier list for that key) and logs the map size.
 */
package com.talririo.entity.jniCall;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class RobotoGetDataRsp implements Serializable {

    public String identity;
    public long seq;
    public HashMap<Integer, ArrayList<JFGDPMsg>> map;


    public void put(int k, Object msgs) {
        if (map == null) map = new HashMap<>();
        map.put(k, (ArrayList<JFGDPMsg>) msgs);
        Log.d("RobotoGetDataRsp", "identity:" + identity + " ,put: " + k + " ,map.size:" + map.size());
    }


}
