package io.github.galmelia.ucore.views.recycler.model

/**
 * An interface to deal with data type U that stores unique information in class M
 */
interface BaseAdapterModel<out U> {

    /**
     * Serves as the selection key, so it should differ between items in one list.
     */
    fun uniqueData(): U
}
