/*
 * Defines a single-method contract for handing a Message to an implementation, so a lambda can
 * implement it.
 */
package app.dispatch;

import message.Message;

public interface Dispatcher {
    void handle(Message message);
}
