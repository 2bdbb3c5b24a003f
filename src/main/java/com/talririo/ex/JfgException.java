package com.talririo.ex;

/**
 * Thrown by the SDK's Java side when a call is made in the wrong state or with bad parameters.
 */
public class JfgException extends Exception {

    public JfgException(String message) {
        super(message);
    }
}
