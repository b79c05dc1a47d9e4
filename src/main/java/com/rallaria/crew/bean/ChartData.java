/*
 * Carries a label, empty by default, with an index and a float value.
 */
package com.rallaria.crew.bean;

public class ChartData {
    public String label = "";
    public int index;
    public float value;
}
