/*
 * Parcelable saved state that carries, besides its base class's state, a map of string keys to
 * Bundles in states. Writing puts the base state, then the entry count, all keys and all Bundles;
 * the Parcel constructor reads them back in that order and rebuilds the map, so both sides must
 * change together.
 */
package savedstate;

import a0.b_2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import m.b1_2;

import t.m_2;

public final class ExtendableSavedState extends b_2 {
    /**
     * Parcelable requires this public static CREATOR field for rebuilding instances from a Parcel.
     */
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new b1_2(19);
    public final m_2 states;

    public ExtendableSavedState(Parcelable parcelable) {
        super(parcelable);
        this.states = new m_2(0);
    }

    @Override // a0.b_2
    public final String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
    }

    @Override // a0.b_2, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        m_2 map = this.states;
        int size = map.A;
        parcel.writeInt(size);
        String[] keys = new String[size];
        Bundle[] values = new Bundle[size];
        // Copies entries by index into parallel arrays, so keys[n] pairs with values[n] when read
        // back.
        for (int index = 0; index < size; index++) {
            keys[index] = (String) map.f(index);
            values[index] = (Bundle) map.i(index);
        }
        parcel.writeStringArray(keys);
        parcel.writeTypedArray(values, 0);
    }

    public ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        int readInt = parcel.readInt();
        String[] keys = new String[readInt];
        parcel.readStringArray(keys);
        Bundle[] values = new Bundle[readInt];
        parcel.readTypedArray(values, Bundle.CREATOR);
        this.states = new m_2(readInt);
        for (int i = 0; i < readInt; i++) {
            this.states.put(keys[i], values[i]);
        }
    }
}
