package com.talririo.constants;

public class JfgConstants {

    /**
     * The cloud server as "host:port"; initNativeParam stores the address it is given here.
     */
    public static String ADDR = "";

    /**
     * Where the LAN commands of a bind go: a broadcast on the camera's Wi-Fi hotspot.
     */
    public static String IP = "255.255.255.255";

    /**
     * The UDP port the cameras listen on for LAN commands.
     */
    public static int UDP_PORT = 10008;
}
