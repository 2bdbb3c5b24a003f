package com.brarolia.library.http.config;

public class ServerConfig {
    /**
     * Fixed base URL ending in a slash, so a relative path can be appended directly.
     */
    public static String getServerUrl() {
        return "https://api2.lockvendor.example:8843/";
    }
}
