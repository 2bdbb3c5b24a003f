/*
 * Contract for presenters, which expose one method, start.
 */
package com.solvitec.keyfreecam.base;

public interface BasePresenter {

    void start();
}
