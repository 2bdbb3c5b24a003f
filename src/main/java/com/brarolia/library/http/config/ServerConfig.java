package com.brarolia.library.http.config;

public class ServerConfig {
    /**
     * Base URL ending in a slash, so a relative path can be appended directly. The system property
     * brarolia.serverUrl replaces it (a run points it at this machine).
     */
    public static String getServerUrl() {
        return System.getProperty("brarolia.serverUrl", "https://api2.lockvendor.example:8843/");
    }
}
