/*
 * Base state for chart components: an enabled flag, label offsets, text colour and a text size
 * converted from dp to pixels.
 */
package chart;

import android.graphics.Color;

import util.ViewUtils;

public abstract class ComponentBase {

    public boolean enabled = true;
    public float xOffset = 5f;
    public float yOffset = 5f;
    public int textColor = Color.BLACK;
    public float textSize = ViewUtils.dpToPx(10f);

    public ComponentBase() {}
}
