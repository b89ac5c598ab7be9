/*
 * Declares no members of its own; it only gives BaseCallback a distinct subtype.
 */
package app.callbacks;

public interface DataCallback extends BaseCallback {}
