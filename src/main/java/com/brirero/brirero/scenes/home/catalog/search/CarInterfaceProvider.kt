/*
 * Supplies a CarInterface on each invoke, from the owner's own Koin scope when the owner is a
 * KoinScopeComponent, otherwise from the root scope of the owner's Koin.
 */
package com.brirero.brirero.scenes.home.catalog.search

import catalog.search.support.TourSearchAdapter
import com.brirero.brirero.utilities.car.CarInterface
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinScopeComponent

class CarInterfaceProvider(private val owner: TourSearchAdapter) : Function0<CarInterface> {
  @OptIn(KoinInternalApi::class)
  override fun invoke(): CarInterface {
    val scopeComponent = owner as? KoinScopeComponent
    val koin = scopeComponent?.scope ?: owner.getKoin().scopeRegistry.rootScope
    return koin.get<CarInterface>()
  }
}
