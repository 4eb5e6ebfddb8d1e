/*
 * Builds the objects a Koin container hands out, from a single function type whose behaviour is
 * fixed by the index given at construction. Each call casts the incoming scope to Koin's Scope,
 * resolves the constructor arguments from it with get, and returns a new view model, repository,
 * preferences store, system service or network helper. Several branches consume what other
 * branches produce: index 28 needs BaseUrl from 26 and HttpHeadersHelper from 27, and index 8
 * needs LocationManager from 24 and UserPreferences from 21. The index must therefore match the
 * definition it is registered for, or callers receive an object of the wrong type.
 */
package app.di2

import android.content.Context
import android.location.LocationManager
import com.brirero.brirero.AppTheme
import com.brirero.brirero.dependencies.json
import com.brirero.brirero.network.BaseUrl
import com.brirero.brirero.network.GPSHttpClient
import com.brirero.brirero.network.HttpHeadersHelper
import com.brirero.brirero.play_store.BillingController
import com.brirero.brirero.repositories.AuthRepository
import com.brirero.brirero.repositories.CarRepository
import com.brirero.brirero.repositories.CatalogRepository
import com.brirero.brirero.repositories.GPSLocationRepository
import com.brirero.brirero.repositories.HelpRepository
import com.brirero.brirero.repositories.MailingListRepository
import com.brirero.brirero.repositories.OwnershipRepository
import com.brirero.brirero.repositories.PurchaseRepository
import com.brirero.brirero.repositories.SimulatedLocationRepository
import com.brirero.brirero.repositories.TourRepository
import com.brirero.brirero.scenes.LegacyImportViewModel
import com.brirero.brirero.scenes.home.NetworkHandler
import com.brirero.brirero.scenes.home.catalog.CatalogViewModel
import com.brirero.brirero.scenes.home.catalog.expand.catalogExpand.CatalogExpandViewModel
import com.brirero.brirero.scenes.home.catalog.nearby.NearbyToursViewModel
import com.brirero.brirero.scenes.home.catalog.search.SearchViewModel
import com.brirero.brirero.scenes.home.my_tours.CodeRedemptionViewModel
import com.brirero.brirero.scenes.home.my_tours.TalveRixComposableViewModel
import com.brirero.brirero.scenes.home.my_tours.PurchasedTourViewModel
import com.brirero.brirero.scenes.onboarding.MailingListOnboardingViewModel
import com.brirero.brirero.scenes.onboarding.OnboardingViewModel
import com.brirero.brirero.scenes.other.HelpViewModel
import com.brirero.brirero.scenes.other.ListContentViewModel
import com.brirero.brirero.scenes.other.more.MoreViewModel
import com.brirero.brirero.scenes.other.more.licenseAttribution.LicensesViewModel
import com.brirero.brirero.scenes.other.signin.SignInViewModel
import com.brirero.brirero.scenes.profile.ProfileViewModel
import com.brirero.brirero.scenes.pushNotifications.PushNotificationViewModel
import com.brirero.brirero.scenes.tour.TourViewModel
import com.brirero.brirero.scenes.webview.WebViewViewModel
import com.brirero.brirero.services.DiagnosticsService
import com.brirero.brirero.services.analytics.AnalyticsService
import com.brirero.brirero.services.pushNotifications.PushNotificationService
import com.brirero.brirero.storage.AppPreferences
import com.brirero.brirero.storage.DebugPreferences
import com.brirero.brirero.storage.EncryptedPreferences
import com.brirero.brirero.storage.StorageController
import com.brirero.brirero.storage.UserPreferences
import com.brirero.brirero.utilities.ConnectivityFlow
import com.brirero.brirero.utilities.LocationNotification
import com.brirero.brirero.utilities.ProcessLifecycleFlow
import com.brirero.brirero.utilities.SortingManager
import com.brirero.brirero.utilities.car.CarInterface
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

// Koin definition factories; the index picks which dependency is built from the scope.
class ModuleDefinitions(val index: Int) : (Any?, Any?) -> Any? {

    /**
     * The params argument is ignored by every numbered branch and is only used by the fallback
     * branch. Passing anything other than a Scope, including null, makes the cast in a numbered
     * branch throw.
     */
    override fun invoke(scope: Any?, params: Any?): Any? {
        // Each branch builds a new object on every call. Nothing here caches results, so any
        // sharing of instances depends on how Koin registers this definition.
        when (index) {
            0 -> return ProfileViewModel((scope as Scope).get<AuthRepository>())

            1 -> {
                // Resolution order does not matter here because both dependencies come
                // independently from the same scope.
                val sc_helper = scope as Scope
                return HelpViewModel(sc_helper.get<HelpRepository>(), sc_helper.get<DiagnosticsService>())
            }

            2 -> {
                val sc_helper2 = scope as Scope
                // A second view model, TalveRixComposableViewModel, is resolved here as a
                // dependency, so it must be resolvable from this same scope.
                return CatalogViewModel(sc_helper2.get<CatalogRepository>(), sc_helper2.get<TourRepository>(), sc_helper2.get<TalveRixComposableViewModel>())
            }

            3 -> return NetworkHandler((scope as Scope).get<ConnectivityFlow>())

            4 -> {
                // The cast is kept even though nothing is resolved, so a non-Scope argument still
                // fails here just as it does in the other branches.
                scope as Scope
                return SearchViewModel()
            }

            5 -> {
                scope as Scope
                return NearbyToursViewModel()
            }

            6 -> {
                val sc_helper3 = scope as Scope
                // The view model receives the billing controller together with both the ownership
                // and purchase repositories.
                return ListContentViewModel(sc_helper3.get<BillingController>(), sc_helper3.get<OwnershipRepository>(), sc_helper3.get<PurchaseRepository>())
            }

            7 -> {
                val sc_helper4 = scope as Scope
                // androidApplication only works when the Koin container was started with an
                // Android context. Otherwise this branch throws instead of building the view
                // model.
                return PurchasedTourViewModel(
                    sc_helper4.get<StorageController>(),
                    sc_helper4.get<TourRepository>(),
                    sc_helper4.get<ConnectivityFlow>(),
                    sc_helper4.androidApplication()
                )
            }

            8 -> {
                val sc_helper5 = scope as Scope
                // The car interface is queried once, here. TourViewModel receives only the
                // resulting boolean, so a later change in car state is not seen by an instance
                // that already exists.
                val carIface = sc_helper5.get<CarInterface>()
                return TourViewModel(
                    sc_helper5.get<GPSLocationRepository>(),
                    sc_helper5.get<SimulatedLocationRepository>(),
                    sc_helper5.get<LocationNotification>(),
                    sc_helper5.get<UserPreferences>(),
                    sc_helper5.get<ProcessLifecycleFlow>(),
                    sc_helper5.get<StorageController>(),
                    sc_helper5.get<CatalogRepository>(),
                    sc_helper5.get<LocationManager>(),
                    carIface.isCar()
                )
            }

            9 -> return CodeRedemptionViewModel((scope as Scope).get<OwnershipRepository>())

            10 -> {
                val sc_helper6 = scope as Scope
                // Sign-in needs both the auth repository and the ownership repository resolved
                // from the same scope.
                return SignInViewModel(sc_helper6.get<AuthRepository>(), sc_helper6.get<OwnershipRepository>())
            }

            11 -> {
                val sc_helper7 = scope as Scope
                // AppPreferences, UserPreferences and DebugPreferences are built the same way,
                // each from the scope's Context and its resolved Json definition.
                return AppPreferences(sc_helper7.get<Context>(), sc_helper7.get<Json>())
            }

            12 -> {
                scope as Scope
                return WebViewViewModel()
            }

            13 -> return MailingListOnboardingViewModel(
                (scope as Scope).get<MailingListRepository>()
            )

            // Only the scope's Context is needed to build the car repository.
            14 -> return CarRepository((scope as Scope).get<Context>())

            15 -> {
                // This name also appears in branch 1, which is allowed because each branch block
                // has its own scope.
                val sc_helper = scope as Scope
                return PushNotificationViewModel(
                    sc_helper.get<PushNotificationService>(),
                    sc_helper.get<UserPreferences>()
                )
            }

            16 -> {
                val sc_helper8 = scope as Scope
                // Importing legacy data draws on the auth, catalog and ownership repositories
                // together.
                return LegacyImportViewModel(
                    sc_helper8.get<AuthRepository>(),
                    sc_helper8.get<CatalogRepository>(),
                    sc_helper8.get<OwnershipRepository>()
                )
            }

            17 -> return OnboardingViewModel((scope as Scope).get<OwnershipRepository>())

            18 -> {
                val sc_helper9 = scope as Scope
                // The catalog expansion view model receives a SortingManager from the scope, so
                // the scope must be able to resolve one.
                return CatalogExpandViewModel(
                    sc_helper9.get<CatalogRepository>(),
                    sc_helper9.get<SortingManager>()
                )
            }

            19 -> {
                val sc_helper10 = scope as Scope
                return MoreViewModel(
                    sc_helper10.get<AuthRepository>(),
                    sc_helper10.get<CatalogRepository>(),
                    sc_helper10.get<OwnershipRepository>(),
                    sc_helper10.get<TourRepository>(),
                    sc_helper10.get<StorageController>()
                )
            }

            20 -> {
                scope as Scope
                return LicensesViewModel()
            }

            21 -> {
                val sc_helper11 = scope as Scope
                return UserPreferences(sc_helper11.get<Context>(), sc_helper11.get<Json>())
            }

            22 -> {
                val sc_helper12 = scope as Scope
                return DebugPreferences(sc_helper12.get<Context>(), sc_helper12.get<Json>())
            }

            23 -> {
                val sc_helper13 = scope as Scope
                // Unlike the other preference stores, this one also takes the analytics service as
                // a third dependency.
                return EncryptedPreferences(
                    sc_helper13.get<Context>(),
                    sc_helper13.get<Json>(),
                    sc_helper13.get<AnalyticsService>()
                )
            }

            24 -> {
                val sc_helper14 = scope as Scope
                // "location" is the Android location service name. The result is cast to
                // LocationManager, which is the type that branch 8 resolves for TourViewModel.
                return sc_helper14.androidContext().getSystemService("location") as LocationManager
            }

            25 -> {
                val sc_helper15 = scope as Scope
                // AppTheme receives the CarInterface object itself, not a boolean snapshot as
                // TourViewModel does.
                return AppTheme(sc_helper15.get<CarInterface>())
            }

            26 -> {
                scope as Scope
                return BaseUrl()
            }

            27 -> {
                val sc_helper16 = scope as Scope
                val ciFlag = sc_helper16.get<CarInterface>()
                // When isCar() returns true the platform string is "android-aos", and otherwise it
                // is "android". The check runs once, when the helper is built, so the value stays
                // fixed for the life of that instance.
                val platformStr = if (ciFlag.isCar()) "android-aos" else "android"
                return HttpHeadersHelper(platformStr)
            }

            28 -> {
                // The serializer passed here is the top-level json value, not the Json definition
                // that branches 11, 21, 22 and 23 resolve from the scope. BaseUrl and
                // HttpHeadersHelper come from branches 26 and 27.
                val sc_helper17 = scope as Scope
                return GPSHttpClient(
                    json,
                    sc_helper17.get<BaseUrl>(),
                    sc_helper17.get<HttpHeadersHelper>()
                )
            }

            else -> {
                // No cast is done here. An index outside 0–28, such as 29, returns Pair(scope,
                // params) instead of throwing, so the mismatch only shows up where a caller
                // expects a particular type.
                return scope to params
            }
        }
    }
}
