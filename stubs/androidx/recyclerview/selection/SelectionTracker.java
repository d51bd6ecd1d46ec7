// Stand-in for androidx.recyclerview.selection.SelectionTracker (recyclerview-selection is not
// served). It keeps the selected keys, asks the predicate before each change, enforces single
// selection, tells the observers, rebinds the changed rows, and turns taps on the RecyclerView
// into selection changes: a tap on an item's selection hotspot, or any tap while something is
// selected, toggles that item; a long press selects it; a tap on no item clears the selection.
package androidx.recyclerview.selection;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SelectionTracker<K> {

    private final Selection<K> selection = new Selection<>();
    private final List<SelectionObserver<K>> observers = new ArrayList<>();
    private final SelectionPredicate<K> predicate;

    private SelectionTracker(SelectionPredicate<K> predicate) {
        this.predicate = predicate;
    }

    public Selection<K> getSelection() {
        return selection;
    }

    public boolean hasSelection() {
        return selection.size() > 0;
    }

    public boolean isSelected(K key) {
        return selection.contains(key);
    }

    public void addObserver(SelectionObserver<K> observer) {
        observers.add(observer);
    }

    /** Returns false when the key is already selected or the predicate refuses it. */
    public boolean select(K key) {
        if (selection.contains(key) || !predicate.canSetStateForKey(key, true)) return false;
        if (!predicate.canSelectMultiple()) {
            // Single selection: the new key replaces the old one.
            for (K old : new ArrayList<>(selection.keys)) {
                selection.keys.remove(old);
                notifyItemStateChanged(old, false);
            }
        }
        selection.keys.add(key);
        notifyItemStateChanged(key, true);
        notifySelectionChanged();
        return true;
    }

    /** Returns false when the key is not selected or the predicate refuses it. */
    public boolean deselect(K key) {
        if (!selection.contains(key) || !predicate.canSetStateForKey(key, false)) return false;
        selection.keys.remove(key);
        notifyItemStateChanged(key, false);
        notifySelectionChanged();
        return true;
    }

    /** Returns false when nothing was selected. */
    public boolean clearSelection() {
        if (!hasSelection()) return false;
        for (K old : new ArrayList<>(selection.keys)) {
            selection.keys.remove(old);
            notifyItemStateChanged(old, false);
        }
        notifySelectionChanged();
        return true;
    }

    private void notifyItemStateChanged(K key, boolean selected) {
        for (SelectionObserver<K> observer : new ArrayList<>(observers)) {
            observer.onItemStateChanged(key, selected);
        }
    }

    private void notifySelectionChanged() {
        for (SelectionObserver<K> observer : new ArrayList<>(observers)) {
            observer.onSelectionChanged();
        }
    }

    private void onTap(ItemDetailsLookup.ItemDetails<K> details, MotionEvent e) {
        if (details == null) {
            clearSelection();
            return;
        }
        K key = details.getSelectionKey();
        if (key == null || !(hasSelection() || details.inSelectionHotspot(e))) return;
        if (isSelected(key)) deselect(key);
        else select(key);
    }

    public abstract static class SelectionPredicate<K> {

        public abstract boolean canSetStateForKey(K key, boolean nextState);

        public abstract boolean canSetStateAtPosition(int position, boolean nextState);

        public abstract boolean canSelectMultiple();
    }

    public abstract static class SelectionObserver<K> {

        public void onItemStateChanged(K key, boolean selected) {
        }

        public void onSelectionChanged() {
        }
    }

    public static final class Builder<K> {

        private final RecyclerView recyclerView;
        private final ItemKeyProvider<K> keyProvider;
        private final ItemDetailsLookup<K> detailsLookup;
        private SelectionPredicate<K> predicate;

        /** The stand-in keeps the selection in memory, so the id and the storage go unused. */
        public Builder(String selectionId, RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
                       ItemDetailsLookup<K> detailsLookup, StorageStrategy<K> storage) {
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.detailsLookup = detailsLookup;
        }

        public Builder<K> withSelectionPredicate(SelectionPredicate<K> predicate) {
            this.predicate = predicate;
            return this;
        }

        public SelectionTracker<K> build() {
            final SelectionTracker<K> tracker = new SelectionTracker<>(predicate);
            // Rows whose state changed are bound again, so they can show it.
            tracker.addObserver(new SelectionObserver<K>() {
                @Override
                public void onItemStateChanged(K key, boolean selected) {
                    int position = keyProvider.getPosition(key);
                    RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                    if (position != RecyclerView.NO_POSITION && adapter != null) {
                        adapter.notifyItemChanged(position);
                    }
                }
            });
            final GestureDetector detector = new GestureDetector(recyclerView.getContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            tracker.onTap(detailsLookup.getItemDetails(e), e);
                            return false;
                        }

                        @Override
                        public void onLongPress(MotionEvent e) {
                            ItemDetailsLookup.ItemDetails<K> details = detailsLookup.getItemDetails(e);
                            if (details != null && details.getSelectionKey() != null) {
                                tracker.select(details.getSelectionKey());
                            }
                        }
                    });
            recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    detector.onTouchEvent(e);
                    return false;
                }
            });
            return tracker;
        }
    }
}
