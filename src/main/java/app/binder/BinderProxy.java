/*
 * Wraps a remote IBinder as an IInterface and sends raw transactions. Each call returns the reply
 * parcel with any exception the remote side wrote already rethrown.
 */
package app.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class BinderProxy implements RemoteService, IInterface {

    public final IBinder remote;

    public BinderProxy(final IBinder remote) { this.remote = remote; }
    @Override public final IBinder asBinder() { return remote; }

    /**
     * The data parcel is always recycled here; on success the caller owns the returned reply and
     * must recycle it, while on failure it is recycled before the exception propagates.
     */
    public final Parcel transactRaw(final int code, final Parcel data) throws RemoteException {
        final Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // If the remote side wrote an exception into the reply, this rethrows it locally.
            reply.readException();
            return reply;
        }
        catch (final RuntimeException | RemoteException ex) {
            reply.recycle();
            throw ex;
        }
        finally {
            data.recycle();
        }
    }
}
