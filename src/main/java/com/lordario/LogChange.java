package com.lordario;

/**
 * Told when the log settings or the time zone change, so that the log file is opened again.
 */
public interface LogChange {

    void change();

    void changeTimeZone();
}
