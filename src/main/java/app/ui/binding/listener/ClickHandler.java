/*
 * One callback for all of a binding's clickable views, told apart by sourceId.
 */
package app.ui.binding.listener;

/**
 * Receives the clicks of a binding's views; sourceId tells which view was clicked.
 */
public interface ClickHandler {
    void onClick(int sourceId);
}
