package io.github.galmelia.ucore.common.interactor.repository

/**
 * Marks the data layer's repositories.
 */
interface Repository
