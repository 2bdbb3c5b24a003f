/*
 * Presenter contract with one operation, start, which begins the presenter's work.
 */
package com.solvitec.keyfreecam.key.base;

public interface BasePresenter {

    void start();
}
