/*
 * Builds the app's dependency objects for Koin, with one integer-tagged branch per object. A
 * ServiceDefinitions instance is the function Koin calls with the resolving Scope and any caller
 * parameters. Its fixed kind picks one branch of the when in invoke. Most branches pull their
 * collaborators back out of the same scope with typed get calls, so building one object can
 * trigger the definitions of everything it depends on. Those types must therefore be resolvable in
 * that scope, or the get fails. Only kind 11 reads caller-supplied parameters, and any kind
 * outside 0 to 28 falls through to a main-thread coroutine scope.
 */
package app.di2

import android.app.NotificationManager
import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.brirero.brirero.dependencies.json
import com.brirero.brirero.models.catalog.v2.SortType
import com.brirero.brirero.network.ExceptionHandler
import com.brirero.brirero.network.GPSHttpClient
import com.brirero.brirero.network.HelpDownloadController
import com.brirero.brirero.network.bundle.BundleDownloadController
import com.brirero.brirero.play_store.BillingController
import com.brirero.brirero.repositories.AuthRepository
import com.brirero.brirero.repositories.CatalogRepository
import com.brirero.brirero.repositories.GPSLocationRepository
import com.brirero.brirero.repositories.HelpRepository
import com.brirero.brirero.repositories.MailingListRepository
import com.brirero.brirero.repositories.OwnershipRepository
import com.brirero.brirero.repositories.PurchaseRepository
import com.brirero.brirero.repositories.SimulatedLocationRepository
import com.brirero.brirero.repositories.TourRepository
import com.brirero.brirero.scenes.tour.LocationViewModel
import com.brirero.brirero.scenes.tour.TourAudioServiceConnection
import com.brirero.brirero.services.CatalogV2Service
import com.brirero.brirero.services.DiagnosticsService
import com.brirero.brirero.services.HelpV2Service
import com.brirero.brirero.services.PurchaseV2Service
import com.brirero.brirero.services.VoucherV2Service
import com.brirero.brirero.services.analytics.AnalyticsService
import com.brirero.brirero.storage.AppPreferences
import com.brirero.brirero.storage.HelpStorage
import com.brirero.brirero.storage.StorageController
import com.brirero.brirero.storage.TourFolderAccess
import com.brirero.brirero.storage.UserPreferences
import com.brirero.brirero.utilities.ConnectivityFlow
import com.brirero.brirero.utilities.GuideAlongDateFormatter
import com.brirero.brirero.utilities.LocationNotification
import com.brirero.brirero.utilities.ProcessLifecycleFlow
import com.brirero.brirero.utilities.SortingManager
import com.brirero.brirero.utilities.TourAudioDelegate
import com.brirero.brirero.utilities.car.CarInterface
import com.brirero.brirero.utilities.extensions.createNotificationChannelCompat
import com.brirero.brirero.utilities.helpers.AudioSampleManager
import com.brirero.brirero.utilities.helpers.DialogController
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidApplication
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

// Koin definition bodies; kind selects which dependency is built.
class ServiceDefinitions(
    val kind: Int
): (Scope, ParametersHolder) -> Any {

    /**
     * The result is typed Any because one function class serves every definition; Koin casts it
     * back to the registered type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (kind) {
        // Kind 0 pairs the shared Json instance with the Application context for
        // StorageController.
        0 -> {
            StorageController(
                scope.get<Json>(Json::class) as Json,
                scope.androidApplication()
            )
        }

        1 -> {
            // Kind 1 resolves five collaborators, so building a BillingController also builds, on
            // first need, the ownership, analytics and auth objects it receives.
            BillingController(
                scope.get<CoroutineScope>(CoroutineScope::class) as CoroutineScope,
                scope.get<ConnectivityFlow>(ConnectivityFlow::class) as ConnectivityFlow,
                scope.get<OwnershipRepository>(OwnershipRepository::class) as OwnershipRepository,
                scope.androidApplication(),
                scope.get<AnalyticsService>(AnalyticsService::class) as AnalyticsService,
                scope.get<AuthRepository>(AuthRepository::class) as AuthRepository
            )
        }

        2 -> {
            // Kind 2 takes the coroutine scope and ConnectivityFlow, the same two objects that
            // several other branches also resolve.
            AudioSampleManager(
                scope.get<CoroutineScope>(CoroutineScope::class) as CoroutineScope,
                scope.get<ConnectivityFlow>(ConnectivityFlow::class) as ConnectivityFlow
            )
        }

        3 -> {
            // A WeakReference does not keep its target from garbage collection, and this one
            // starts empty, so activityRef.get() yields null until an activity reference is set.
            DialogController().apply {
                activityRef = WeakReference(null)
            }
        }

        4 -> {
            // Kind 4 needs nothing from the scope, so resolving ConnectivityFlow never triggers
            // another definition.
            ConnectivityFlow()
        }

        5 -> {
            val application = scope.androidApplication()
            // Kind 5 passes the Application context, not an Activity, to TourFolderAccess.
            TourFolderAccess(application)
        }

        6 -> {
            // Kind 6 resolves the HTTP client here; VoucherV2Service receives only that client.
            val httpClient = scope.get<GPSHttpClient>(GPSHttpClient::class) as GPSHttpClient
            VoucherV2Service(httpClient)
        }

        7 -> {
            // Kind 7 is the Google Play services fused location client; kind 8 resolves it by its
            // FusedLocationProviderClient type.
            LocationServices.getFusedLocationProviderClient(scope.androidApplication())
        }

        8 -> {
            // Kind 8 combines the coroutine scope with the fused location client from kind 7.
            GPSLocationRepository(
                scope.get<CoroutineScope>(CoroutineScope::class) as CoroutineScope,
                scope.get<FusedLocationProviderClient>(FusedLocationProviderClient::class) as FusedLocationProviderClient
            )
        }

        9 -> {
            // Kind 9 takes no dependencies, unlike the GPS-backed repository in kind 8.
            SimulatedLocationRepository()
        }

        10 -> {
            // Kind 10 uses the scope's Context binding rather than androidApplication().
            val context = scope.get<Context>(Context::class) as Context
            // The notification channel is created as a side effect each time this branch runs,
            // before the LocationNotification is returned; the LocationNotification itself is left
            // unconfigured.
            LocationNotification().also {
                context.createNotificationChannelCompat(
                    "notify_002",
                    "Background Mode Permission",
                    NotificationManager.IMPORTANCE_MAX
                )
            }
        }

        11 -> {
            // getOrNull yields null when the caller passed no TourAudioDelegate, so a caller must
            // supply one as a definition parameter. Otherwise resolution stops with a
            // DefinitionParameterException whose message names the fully qualified type.
            val delegate = parameters.getOrNull<TourAudioDelegate>(TourAudioDelegate::class) as TourAudioDelegate?
                ?: throw DefinitionParameterException(
                    "No value found for type '${TourAudioDelegate::class.getFullName()}'"
                )
            TourAudioServiceConnection(delegate)
        }

        12 -> {
            // AnalyticsService depends on AuthRepository, and kind 1 passes both to
            // BillingController.
            AnalyticsService(
                scope.get<Context>(Context::class) as Context,
                scope.get<AuthRepository>(AuthRepository::class) as AuthRepository,
                scope.get<CoroutineScope>(CoroutineScope::class) as CoroutineScope,
            )
        }

        13 -> {
            // Kind 13 feeds CatalogRepository in kind 14; both receive the same Json binding.
            CatalogV2Service(
                scope.get<GPSHttpClient>(GPSHttpClient::class) as GPSHttpClient,
                scope.get<Json>(Json::class) as Json
            )
        }

        14 -> {
            // CatalogRepository has the widest constructor here, with seven dependencies, and
            // kinds 15, 16 and 25 resolve it. Those kinds therefore indirectly pull in storage,
            // preferences, the catalog service and connectivity.
            CatalogRepository(
                scope.get<Context>(Context::class) as Context,
                scope.get<CatalogV2Service>(CatalogV2Service::class) as CatalogV2Service,
                scope.get<AppPreferences>(AppPreferences::class) as AppPreferences,
                scope.get<StorageController>(StorageController::class) as StorageController,
                scope.get<CoroutineScope>(CoroutineScope::class) as CoroutineScope,
                scope.get<ConnectivityFlow>(ConnectivityFlow::class) as ConnectivityFlow,
                scope.get<Json>(Json::class) as Json
            )
        }

        15 -> {
            // PurchaseRepository sits on top of kinds 1 and 14, so building it can build the
            // billing and catalog chains first.
            PurchaseRepository(
                scope.get<CoroutineScope>(CoroutineScope::class) as CoroutineScope,
                scope.get<AuthRepository>(AuthRepository::class) as AuthRepository,
                scope.get<CatalogRepository>(CatalogRepository::class) as CatalogRepository,
                scope.get<OwnershipRepository>(OwnershipRepository::class) as OwnershipRepository,
                scope.get<BillingController>(BillingController::class) as BillingController
            )
        }

        16 -> {
            // TourRepository receives the SortingManager resolved by type, which kind 27
            // configures with its default sort order.
            TourRepository(
                scope.get<CoroutineScope>(CoroutineScope::class) as CoroutineScope,
                scope.get<BundleDownloadController>(BundleDownloadController::class) as BundleDownloadController,
                scope.get<OwnershipRepository>(OwnershipRepository::class) as OwnershipRepository,
                scope.get<CatalogRepository>(CatalogRepository::class) as CatalogRepository,
                scope.get<UserPreferences>(UserPreferences::class) as UserPreferences,
                scope.get<SortingManager>(SortingManager::class) as SortingManager
            )
        }

        17 -> {
            // Kind 17 returns the top-level json value itself rather than a new Json, so every
            // branch that asks for Json gets that value when this definition backs the Json type.
            json
        }

        18 -> {
            // Kind 18 builds ProcessLifecycleFlow with no arguments.
            ProcessLifecycleFlow()
        }

        19 -> {
            // Kind 19 mixes a network service (PurchaseV2Service) with auth state and user
            // preferences.
            MailingListRepository(
                scope.get<PurchaseV2Service>(PurchaseV2Service::class) as PurchaseV2Service,
                scope.get<AuthRepository>(AuthRepository::class) as AuthRepository,
                scope.get<UserPreferences>(UserPreferences::class) as UserPreferences
            )
        }

        20 -> {
            // Kind 20 takes only the HTTP client, like the voucher service in kind 6.
            HelpV2Service(
                scope.get<GPSHttpClient>(GPSHttpClient::class) as GPSHttpClient
            )
        }

        21 -> {
            // Kind 21 passes the Application context to HelpStorage.
            HelpStorage(scope.androidApplication())
        }

        22 -> {
            // Kind 22 gives ExceptionHandler the shared Json instance.
            ExceptionHandler(
                scope.get<Json>(Json::class) as Json
            )
        }

        23 -> {
            // Kind 23 builds on kind 21; kind 24 then combines it with kind 20.
            HelpDownloadController(
                scope.get<HelpStorage>(HelpStorage::class) as HelpStorage
            )
        }

        24 -> {
            HelpRepository(
                scope.get<HelpV2Service>(HelpV2Service::class) as HelpV2Service,
                scope.get<HelpDownloadController>(HelpDownloadController::class) as HelpDownloadController,
                scope.get<AppPreferences>(AppPreferences::class) as AppPreferences
            )
        }

        25 -> {
            // The platform tag is fixed when the service is built. For example, if isCar() returns
            // true, DiagnosticsService receives "android-aos"; otherwise it receives "android".
            val platform = if ((scope.get<CarInterface>(CarInterface::class) as CarInterface)
                    .isCar()
            ) "android-aos" else "android"
            // Kind 25 is the broadest consumer here, resolving the catalog, ownership, auth, help
            // and storage objects in one construction.
            DiagnosticsService(
                scope.get<CatalogRepository>(CatalogRepository::class) as CatalogRepository,
                scope.get<OwnershipRepository>(OwnershipRepository::class) as OwnershipRepository,
                scope.get<AuthRepository>(AuthRepository::class) as AuthRepository,
                scope.get<HelpRepository>(HelpRepository::class) as HelpRepository,
                scope.get<StorageController>(StorageController::class) as StorageController,
                platform
            )
        }

        26 -> {
            // Kind 26 builds GuideAlongDateFormatter with no dependencies.
            GuideAlongDateFormatter()
        }

        27 -> {
            // Each SortingManager built here starts with Popular as its primary sort and
            // Alphabetically as its tie-breaking secondary sort.
            SortingManager().apply {
                primarySort = SortType.Popular
                secondarySort = SortType.Alphabetically
            }
        }

        28 -> {
            // Kind 28 resolves GPSLocationRepository by its concrete type, so this view model gets
            // the kind 8 repository, not the simulated one from kind 9.
            LocationViewModel(
                scope.get<GPSLocationRepository>(GPSLocationRepository::class) as GPSLocationRepository,
                scope.get<StorageController>(StorageController::class) as StorageController,
                scope.get<ConnectivityFlow>(ConnectivityFlow::class) as ConnectivityFlow
            )
        }

        else -> {
            // SupervisorJob keeps one failed child coroutine from cancelling its siblings or the
            // scope, and Dispatchers.Main runs work on the main thread. Any unlisted kind, such as
            // -1 or 29, also lands in this branch.
            CoroutineScope(SupervisorJob() + Dispatchers.Main)
        }
    }

}
