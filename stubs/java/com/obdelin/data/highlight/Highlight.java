/*
 * Stand-in for the older charting library's Highlight (com.obdelin.data, not served): a selected
 * value; the project only names the type.
 */
package com.obdelin.data.highlight;

public class Highlight {
}
