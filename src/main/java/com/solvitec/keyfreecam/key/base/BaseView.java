/*
 * View contract, typed by its presenter, for messages, loading state and closing.
 */
package com.solvitec.keyfreecam.key.base;

public interface BaseView<T> {

    void setPresenter(T presenter);

    void showMsg(String msg);

    void showLoading();

    void hideLoading();

    void closeView();

    boolean isActive();
}
