/*
 * Supplies a PurchaseRepository on each invoke from the owner's Koin scope, falling back to the
 * root scope of the owner's Koin.
 */
package com.brirero.brirero.scenes.home.catalog.search

import catalog.search.support.TourSearchAdapter
import com.brirero.brirero.repositories.PurchaseRepository
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinScopeComponent

class PurchaseRepositoryProvider(private val owner: TourSearchAdapter) : Function0<PurchaseRepository> {
  @OptIn(KoinInternalApi::class)
  override fun invoke(): PurchaseRepository {
    val scopeComponent = owner as? KoinScopeComponent
    val koin = scopeComponent?.scope ?: owner.getKoin().scopeRegistry.rootScope
    // Nothing is cached here; every call asks Koin again.
    return koin.get<PurchaseRepository>()
  }
}
