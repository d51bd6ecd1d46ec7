// Stand-in for androidx.recyclerview.selection.ItemKeyProvider (recyclerview-selection is not
// served): maps adapter positions to selection keys and back.
package androidx.recyclerview.selection;

public abstract class ItemKeyProvider<K> {

    /** Every item of the adapter has a key, whether or not it is laid out. */
    public static final int SCOPE_MAPPED = 0;

    protected ItemKeyProvider(int scope) {
    }

    public abstract K getKey(int position);

    /** Returns RecyclerView.NO_POSITION (-1) for an unknown key. */
    public abstract int getPosition(K key);
}
