package com.lordario;

/**
 * Where WriteToFile writes: the folder, the name after the date, and how many days files are kept.
 */
public class Settings {

    /**
     * The writer to tell of a change; WriteToFile registers itself here.
     */
    public LogChange change;
    public String logDir;
    public String fileName;
    public int saveDay;
}
