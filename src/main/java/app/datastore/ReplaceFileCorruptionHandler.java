/*
 * Recovers from a datastore corruption error by handing the exception to the supplied function and
 * returning whatever replacement data that function produces.
 */
package app.datastore;

import androidx.datastore.core.CorruptionException;

import y4.l_2;

public final class ReplaceFileCorruptionHandler implements androidx.datastore.core.a_2 {
    public final l_2 produceNewData;

    public ReplaceFileCorruptionHandler(l_2 produceNewData) {
        kotlin.collections.j_2.l(produceNewData, "produceNewData");
        this.produceNewData = produceNewData;
    }

    @Override
    public final Object d(CorruptionException exception) {
        return this.produceNewData.invoke(exception);
    }
}
