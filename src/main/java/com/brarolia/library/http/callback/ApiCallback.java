package com.brarolia.library.http.callback;

/**
 * Outcome of one server call: the decoded reply, or the failure of the request itself.
 */
public interface ApiCallback<T> {
    void onSuccess(T response);

    void onFailure(Throwable t);
}
