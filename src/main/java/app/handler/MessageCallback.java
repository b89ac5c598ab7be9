/*
 * Handles messages by code: codes 0 and 1 pass msg.obj to a dispatch helper, and any other code
 * returns false so it counts as unhandled.
 */
package app.handler;

import android.os.Handler;
import android.os.Message;

import A.MathUtils;

public final class MessageCallback implements Handler.Callback {

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                MathUtils.dispatch(msg.obj);
                throw null;
            case 1:
                MathUtils.dispatch(msg.obj);
                throw null;
            default:
                return false;
        }
    }

}
