/*
 * Read-only wrapper around a list of Datum entries; the class itself never assigns it.
 */
package com.torveno.removebackground.autocut_more_bg;

import java.util.ArrayList;

/**
 * The answer of backgrounderaser.php.
 */
public class BackgrounData {

    private ArrayList<Datum> data;

    public ArrayList<Datum> getData() {
        return data;
    }
}
