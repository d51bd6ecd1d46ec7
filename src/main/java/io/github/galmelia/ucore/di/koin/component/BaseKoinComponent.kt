package io.github.galmelia.ucore.di.koin.component

import org.koin.core.module.Module

/**
 * The modules BaseKoinApplication starts Koin with.
 */
interface BaseKoinComponent {
    val modules: List<Module>
}
