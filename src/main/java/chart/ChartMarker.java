/*
 * Contract for a chart marker: refreshContent loads it from an entry and highlight, and draw
 * paints it at a point.
 */
package chart;

import android.graphics.Canvas;

import data.ChartEntry;

import highlight.Highlight;

public interface ChartMarker {
    void draw(Canvas chartView, float x, float y);
    void refreshContent(ChartEntry e, Highlight highlight);
}
