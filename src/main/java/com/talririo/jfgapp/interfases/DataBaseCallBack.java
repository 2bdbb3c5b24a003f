package com.talririo.jfgapp.interfases;

/**
 * Questions the native SDK asks the app synchronously.
 */
public interface DataBaseCallBack {

    /**
     * @param vars the keys asked for
     * @return one value for each key, in the same order
     */
    String[] OnQueryVar(int[] vars);
}
