/*
 * Adapts the platform click callback to ClickHandler: the clicked View is ignored and only the
 * sourceId fixed at construction is passed on, so one handler can serve many views.
 */
package app.ui.binding.listener;

import android.view.View;

/**
 * Click listener a binding sets on one of its views: hands the click on to the binding with the view's source id.
 */
public final class ViewClickListener implements View.OnClickListener {
    private final ClickHandler handler;
    private final int sourceId;

    public ViewClickListener(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.onClick(sourceId);
    }
}
