/*
 * Bit flags for the days of the week, from Monday at bit 0 up to Sunday at bit 6, meant to be
 * OR-ed into one week mask.
 */
package com.solvitec.keyfreecam.datamodel;

public class AlarmTimeData {
    public final static int MONDAY = 0x01;
    public final static int TUESDAY = 0x02;
    public final static int WEDNESDAY = 0x04;
    public final static int THURSDAY = 0x08;
    public final static int FRIDAY = 0x10;
    public final static int SATURDAY = 0x20;
    public final static int SUNDAY = 0x40;
    public final static int NEVER = 0;
    public final static int WORK_DAY = 124;
    /**
     * OR-ing all seven day bits gives 0x7F, which is 127.
     */
    public final static int ALL_DAY = MONDAY | TUESDAY | WEDNESDAY | THURSDAY | FRIDAY | SATURDAY | SUNDAY;
}
