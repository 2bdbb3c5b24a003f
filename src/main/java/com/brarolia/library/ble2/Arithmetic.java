/*
 * Returns the sum of two longs, cast to int, as decimal text.
 */
package com.brarolia.library.ble2;

class Arithmetic {
    public static String sumToString(long addend1, long addend2) {
        return String.valueOf((int) (addend1 + addend2));
    }
}
