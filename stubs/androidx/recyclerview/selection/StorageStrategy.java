// Stand-in for androidx.recyclerview.selection.StorageStrategy (recyclerview-selection is not
// served): names the type of the selection keys; the stand-in keeps the selection in memory only.
package androidx.recyclerview.selection;

public final class StorageStrategy<K> {

    private StorageStrategy() {
    }

    public static StorageStrategy<Long> createLongStorage() {
        return new StorageStrategy<>();
    }
}
