package com.brirero.brirero.scenes.home.catalog.expand

import com.brirero.brirero.utilities.car.CarInterface
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

// Resolves the CarInterface from the component's own scope, or from the root scope otherwise.
class CatalogShowAllCarInterfaceLambda(val koinComponent: KoinComponent) : () -> CarInterface {
    /**
     * The lookup runs on every invoke and nothing is cached here; Koin throws if no CarInterface
     * definition is registered.
     */
    override fun invoke(): CarInterface = koinComponent.get()
}
