/*
 * Base for reading fields from a table held in a ByteBuffer. tableOffset locates the table inside
 * data, and tableLength limits which offsets are read. The constructor creates the shared
 * SingletonHolder default instance if none exists yet.
 */
package table;

import common.SingletonHolder;

import java.nio.ByteBuffer;

public abstract class FlatTable {

    public int tableLength;

    public int tableOffset;

    public int rootOffset;

    public ByteBuffer data;

    public FlatTable() {
        if (SingletonHolder.defaultInstance == null) {
            SingletonHolder.defaultInstance = new SingletonHolder();
        }
    }

    /**
     * The offset is relative to tableOffset; an offset at or past tableLength returns 0 instead of
     * reading, so with length 6 an offset of 6 gives 0.
     */
    public final int getShortAt(final int offset) {
        if (offset < this.tableLength) {
            return this.data.getShort(this.tableOffset + offset);
        } else {
            return 0;
        }
    }
}
