/*
 * Serializable holder of binding fields; ssid, cid, mac and version start as empty strings, while
 * ip and bindCode start as null.
 */
package com.solvitec.keyfreecam.datamodel;

import java.io.Serializable;

public class BindDevBean implements Serializable{
    public int netId;
    public String ssid = "";
    public String cid = "";
    public String mac = "";
    public String version = "" ;
    public int langage;
    public String ip;
    public String bindCode;
}
