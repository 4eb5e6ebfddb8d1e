/*
 * Supplies an OwnershipRepository on each invoke from the owner's Koin scope, or from the root
 * scope when the owner has none.
 */
package com.brirero.brirero.scenes.home.catalog.search

import catalog.search.support.TourSearchAdapter
import com.brirero.brirero.repositories.OwnershipRepository
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinScopeComponent

class OwnershipRepositoryProvider(private val owner: TourSearchAdapter) : Function0<OwnershipRepository> {
  @OptIn(KoinInternalApi::class)
  override fun invoke(): OwnershipRepository {
    // as? yields null for owners without a scope, so the lookup falls through to the root scope.
    val scopeComponent = owner as? KoinScopeComponent
    val koin = scopeComponent?.scope ?: owner.getKoin().scopeRegistry.rootScope
    return koin.get<OwnershipRepository>()
  }
}
