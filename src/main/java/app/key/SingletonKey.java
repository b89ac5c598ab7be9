/*
 * Key whose instances are all equal and hash alike, so any instance stands for one entry.
 */
package app.key;

public final class SingletonKey {
    public final String keyName = SingletonKey.class.getName();

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof SingletonKey;
    }

    @Override
    public final int hashCode() {
        return SingletonKey.class.hashCode();
    }
}
