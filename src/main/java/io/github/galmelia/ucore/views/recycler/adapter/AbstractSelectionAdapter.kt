package io.github.galmelia.ucore.views.recycler.adapter

import androidx.annotation.CallSuper
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import io.github.galmelia.ucore.views.recycler.model.BaseAdapterModel
import io.github.galmelia.ucore.views.recycler.tracker.ItemDetailsLookup
import io.github.galmelia.ucore.views.recycler.tracker.ItemKeyProvider
import io.github.galmelia.ucore.views.recycler.tracker.SelectionCallback
import io.github.galmelia.ucore.views.recycler.viewholder.BaseSelectionViewHolder

/**
 * Adapter which used for recycler then selection feature is required
 *
 * @param VB Viewbinding for item
 * @param M     Model of item. Inherit [BaseAdapterModel] to use listItemEquals and contentEquals features
 * @param VH    View holder for items. Should inherit [BaseSelectionViewHolder]. Use it if selection feature is required
 * @param U Unique data of [M]
 */
abstract class AbstractSelectionAdapter<VB : ViewBinding, M : BaseAdapterModel<U>, VH : BaseSelectionViewHolder<VB, M, U>, U> :
    AbstractAdapter<VB, M, VH, U>() {

    /**
     * Selection id of recycler
     */
    private val selectionId = javaClass.name

    /**
     * [SelectionTracker]
     */
    lateinit var tracker: SelectionTracker<U>

    /**
     * Selection strategy
     *
     */
    abstract fun getStorageStrategy(): StorageStrategy<U>

    /**
     * Key for unique data which used in selection
     *
     * @param position position of item
     */
    abstract fun getKeyPosition(position: Int): U

    /**
     * Condition to catch in [SelectionTracker.Builder.withSelectionPredicate]
     *
     * @param key       key of item
     * @param nextState should set or unset state
     */
    abstract fun canSetStateForKey(key: U, nextState: Boolean): Boolean

    /**
     * Condition to catch in [SelectionTracker.Builder.withSelectionPredicate]
     *
     * @param position  position of item
     * @param nextState should set or unset state
     */
    abstract fun canSetStateAtPosition(position: Int, nextState: Boolean): Boolean

    /**
     * Decides whether a touch outside of items clears the selection
     */
    abstract fun canClearWhenTouchOutside(): Boolean

    /**
     * Decides about for this recycler is single or multi selection
     */
    abstract fun canSelectMultiple(): Boolean

    /**
     * Count of items which user must select at least. Negative if user can select none count of items
     */
    abstract fun minSelectionCount(): Int

    /**
     * Count of items which user can select at most
     */
    abstract fun maxSelectionCount(): Int

    /**
     * Provide key to select area which will come after touch user outside of recycler
     *
     */
    open fun generateOutsideSelectionKey(): U? {
        // A subclass that returns false from canClearWhenTouchOutside must override this, or
        // initializeTracker throws.
        return null
    }

    /**
     * Callback of selection actions
     */
    private var selectionCallback: SelectionCallback<M, U>? = null

    @CallSuper
    override fun onBindViewHolder(holder: VH, position: Int) {
        // tracker is lateinit and built on attach, so binding before the adapter is attached to a
        // RecyclerView throws.
        super.onBindViewHolder(holder, position)
        holder.bindSelection(tracker.isSelected(getKeyPosition(position)))
    }

    @CallSuper
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // The tracker must exist before the observer is registered on it. Attaching again builds a
        // new tracker that replaces the old one.
        initializeTracker(recyclerView)
        initializeObserver()
    }

    /**
     * The predicate and observer read the callback at event time, so it can be set before or after
     * attach.
     */
    fun setupSelectionCallback(callback: SelectionCallback<M, U>) {
        selectionCallback = callback
    }

    private fun initializeTracker(recyclerView: RecyclerView) {
        if (!canClearWhenTouchOutside() && generateOutsideSelectionKey() == null)
            throw Exception("Method generateOutsideSelectionKey() should be overridden in case when canClearWhenTouchOutside() is enabled")

        val keyProvider = ItemKeyProvider(this)

        // generateOutsideSelectionKey is called again here. The lookup keeps this second value,
        // and the predicate compares against it.
        val lookup = ItemDetailsLookup<VB, M, U>(
            recyclerView,
            canClearWhenTouchOutside(),
            generateOutsideSelectionKey()
        )

        // Rules are checked in a fixed order: outside key or position, the subclass rule, the
        // minimum on unselect, then the maximum on select. Only the first failing reason is
        // reported.
        val selectionPredicate: SelectionTracker.SelectionPredicate<U> =
            object : SelectionTracker.SelectionPredicate<U>() {
                private fun validateSelectionForbidden(
                    model: M?,
                    customValidation: Boolean,
                    nextState: Boolean
                ): Boolean {
                    // This is the count before the requested change is applied.
                    val selectedItemsCount = tracker.selection.size()

                    // With minSelectionCount() 1 and one item selected, unselecting it fails with
                    // REACHED_MINIMUM. A negative minimum never blocks, because the count is never
                    // below 0.
                    if (!customValidation) {
                        selectionCallback?.onSelectionForbidden(
                            model,
                            reason = SelectionCallback.Reason.CUSTOM
                        )
                    } else if (!nextState && (selectedItemsCount <= minSelectionCount())) {
                        selectionCallback?.onSelectionForbidden(
                            model,
                            SelectionCallback.Reason.REACHED_MINIMUM
                        )
                    } else {
                        // The maximum is only enforced in multi-select mode. With a maximum of 3
                        // and 3 selected, a fourth selection fails with REACHED_MAXIMUM.
                        if (canSelectMultiple() && nextState && (selectedItemsCount >= maxSelectionCount())) {
                            selectionCallback?.onSelectionForbidden(
                                model,
                                SelectionCallback.Reason.REACHED_MAXIMUM
                            )
                        } else {
                            return true
                        }
                    }
                    return false
                }

                override fun canSetStateForKey(key: U, nextState: Boolean): Boolean {
                    // The outside placeholder key is never selectable.
                    if (key == lookup.Outside().selectionKey) return false
                    // The model is null when no item in currentList has this key.
                    return validateSelectionForbidden(
                        getItemByKey(key),
                        this@AbstractSelectionAdapter.canSetStateForKey(key, nextState),
                        nextState
                    )
                }

                override fun canSetStateAtPosition(position: Int, nextState: Boolean): Boolean {
                    // The outside placeholder position is never selectable.
                    if (position == lookup.Outside().position) return false
                    return validateSelectionForbidden(
                        getItem(position),
                        this@AbstractSelectionAdapter.canSetStateAtPosition(position, nextState),
                        nextState
                    )
                }

                override fun canSelectMultiple(): Boolean {
                    return this@AbstractSelectionAdapter.canSelectMultiple()
                }
            }

        // selectionId is the adapter class name, so two instances of the same class use the same
        // tracker id.
        tracker = SelectionTracker.Builder(
            selectionId,
            recyclerView,
            keyProvider,
            lookup,
            getStorageStrategy()
        )
            .withSelectionPredicate(selectionPredicate)
            .build()
    }

    private fun initializeObserver() {
        tracker.addObserver(object : SelectionTracker.SelectionObserver<U>() {
            override fun onItemStateChanged(key: U, selected: Boolean) {
                if (selected) {
                    // getItemByKey returns null for keys that are no longer in currentList.
                    selectionCallback?.onSelect(getItemByKey(key))
                } else {
                    selectionCallback?.onUnselect(getItemByKey(key))
                }
            }

            override fun onSelectionChanged() {
                // The tracker is passed along so the callback can inspect or change the selection.
                selectionCallback?.onSelectionChanged(getSelectedItems(), tracker)
            }
        })
    }

    /**
     * Get model of item
     *
     * @param key Unique data of item
     * @return should be founded element at current list or null
     */
    fun getItemByKey(key: U): M? {
        // This is a linear scan. If several items share the key, the first match is returned.
        return currentList.find {
            it.uniqueData() == key
        }
    }

    /**
     * Get selected items
     *
     * @return list of models which is selected
     */
    fun getSelectedItems(): MutableList<M> {
        val selection = mutableListOf<M>()
        // Order follows the tracker's selection. Keys with no model in currentList are skipped, so
        // the result can be shorter than the selection.
        for (id in tracker.selection) currentList.find { it.uniqueData() == id }
            ?.let(selection::add)
        return selection
    }

    /**
     * Select item by unique data
     *
     * @param key Unique data of element
     */
    fun selectByKey(key: U) {
        // Programmatic selection still passes through the selection predicate and can be refused.
        tracker.select(key)
    }

    /**
     * Select item by model
     *
     * @param model Model of element
     */
    fun selectByModel(model: M) {
        tracker.select(model.uniqueData())
    }

    /**
     * Select multiple items by unique data list
     *
     * @param keys Unique data of elements
     */
    fun selectByKeys(keys: List<U>) {
        // Each key is checked separately. Once the maximum is reached, every remaining key is
        // refused and reported to onSelectionForbidden.
        keys.forEach(tracker::select)
    }

    /**
     * Select multiple items by models list
     *
     * @param models Models of elements
     */
    fun selectByModels(models: List<M>) {
        models.forEach { tracker.select(it.uniqueData()) }
    }
}
