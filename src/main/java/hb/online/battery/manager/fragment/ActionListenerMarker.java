/*
 * Declares an empty interface with no methods, for classes to implement as a marker.
 */
package hb.online.battery.manager.fragment;

public interface ActionListenerMarker {
}
