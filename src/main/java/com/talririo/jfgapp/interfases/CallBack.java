package com.talririo.jfgapp.interfases;

/**
 * Result of an asynchronous SDK call such as AppCmd.screenshot.
 */
public interface CallBack<T> {

    void onSucceed(T t);

    void onFailure(String reason);
}
