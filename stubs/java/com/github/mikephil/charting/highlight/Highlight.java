/*
 * Stand-in for com.github.mikephil.charting.highlight.Highlight (MPAndroidChart), which is not
 * served here. The project's callers only pass it on (to MarkerView.refreshContent) and read
 * nothing from it, so it has no members.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
