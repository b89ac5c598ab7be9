/*
 * Parcelable request holding an IntentSender, an optional fill-in Intent, flag values and a flag
 * mask. writeToParcel writes them in that order.
 */
package app.ui;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentSenderRequest implements Parcelable {
    /**
     * Whatever rebuilds a request from a Parcel must read fields in the same order writeToParcel
     * writes them.
     */
    public static final Parcelable.Creator<IntentSenderRequest> CREATOR = new IntentSenderRequestCreator(1);
    public final IntentSender intentSender;
    public final Intent fillInIntent;
    public final int flagsValues;
    public final int flagsMask;
    public IntentSenderRequest(IntentSender intentSender, Intent intent, int flagsValues, int flagsMask) {
        kotlin.collections.j_2.l(intentSender, "intentSender");
        this.intentSender = intentSender;
        // Only intentSender is null-checked; a null fill-in intent is stored and later written as
        // null.
        this.fillInIntent = intent;
        this.flagsValues = flagsValues;
        this.flagsMask = flagsMask;
    }

    @Override
    public final int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        kotlin.collections.j_2.l(dest, "dest");
        // Order matters: sender, fill-in intent, flag values, then mask.
        dest.writeParcelable(this.intentSender, flags);
        dest.writeParcelable(this.fillInIntent, flags);
        dest.writeInt(this.flagsValues);
        dest.writeInt(this.flagsMask);
    }
}
