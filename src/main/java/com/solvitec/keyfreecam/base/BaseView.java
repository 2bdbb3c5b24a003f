/*
 * View contract: loading state, messages, presenter of type T, closing, active check.
 */
package com.solvitec.keyfreecam.base;

public interface BaseView<T> {

    void showLoading();

    void hideLoading();

    void showMsg(String msg);

    void setPresenter(T presenter);

    void closeView();

    boolean isActive();
}
