/*
 * Serializable holder of a version, a time, a date string and a list of strings kept in urls.
 */
package com.solvitec.keyfreecam.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageBean implements Serializable {
    public long version;
    public long time;
    public String date;
    public ArrayList<String> urls;
}
