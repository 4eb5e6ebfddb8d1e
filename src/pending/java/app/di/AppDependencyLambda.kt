/*
 * Builds the app's Koin dependency graph: one function object registers every service, repository,
 * controller and view model into a Koin Module, and a shared Json configuration is exposed both as
 * a top-level value and through the container. Definitions are resolved by type when first
 * requested, so most constructor arguments are plain get() calls that Koin matches to another
 * definition in the loaded modules. Singles hold one shared instance, factories build a new one on
 * every request, and the definitions flagged createdAtStart are built eagerly when the container
 * starts, along with their own dependencies.
 */
package app.di

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.brirero.brirero.AppTheme
import com.brirero.brirero.network.BaseUrl
import com.brirero.brirero.network.ExceptionHandler
import com.brirero.brirero.network.FailedDownloadReason
import com.brirero.brirero.network.GPSHttpClient
import com.brirero.brirero.network.HelpDownloadController
import com.brirero.brirero.network.HttpHeadersHelper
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
import com.brirero.brirero.scenes.tour.LocationViewModel
import com.brirero.brirero.scenes.tour.TourAudioServiceConnection
import com.brirero.brirero.scenes.tour.TourViewModel
import com.brirero.brirero.scenes.webview.WebViewViewModel
import com.brirero.brirero.services.CatalogV2Service
import com.brirero.brirero.services.DiagnosticsService
import com.brirero.brirero.services.HelpV2Service
import com.brirero.brirero.services.OwnershipV2Service
import com.brirero.brirero.services.PurchaseV2Service
import com.brirero.brirero.services.StoreUserService
import com.brirero.brirero.services.UserService
import com.brirero.brirero.services.VoucherV2Service
import com.brirero.brirero.services.analytics.AnalyticsService
import com.brirero.brirero.services.pushNotifications.PushNotificationService
import com.brirero.brirero.storage.AppPreferences
import com.brirero.brirero.storage.DebugPreferences
import com.brirero.brirero.storage.EncryptedPreferences
import com.brirero.brirero.storage.HelpStorage
import com.brirero.brirero.storage.StorageController
import com.brirero.brirero.storage.TourFolderAccess
import com.brirero.brirero.storage.UserPreferences
import com.brirero.brirero.utilities.ConnectivityFlow
import com.brirero.brirero.utilities.GuideAlongDateFormatter
import com.brirero.brirero.utilities.LocationNotification
import com.brirero.brirero.utilities.ProcessLifecycleFlow
import com.brirero.brirero.utilities.SortingManager
import com.brirero.brirero.utilities.car.CarInterface
import com.brirero.brirero.utilities.helpers.AudioSampleManager
import com.brirero.brirero.utilities.helpers.DialogController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * Implementing the (Module) -> Unit function type lets this object be passed directly to Koin
 * wherever a module configuration function is expected, with no extra wrapping lambda.
 */
object AppDependencyLambda : (Module)-> Unit {
    override fun invoke(module: Module) {
        module.registerDependencies()
    }

    /**
     * Every get() below infers the requested type from the constructor parameter. A type with no
     * matching definition fails when that definition is first resolved, not when this block runs,
     * so the order of declarations here does not matter.
     */
    private fun Module.registerDependencies() {
        // A factory, so each request builds a fresh connection, while the scope it receives is the
        // one shared CoroutineScope single declared below.
        factory {
            TourAudioServiceConnection(applicationContext = get(), scope = get())
        }

        // Three of its arguments are other view models, resolved through the container by type
        // rather than handed over by a screen. It therefore depends on the PurchasedTourViewModel,
        // LocationViewModel and LegacyImportViewModel definitions further down.
        viewModel {
            TalveRixComposableViewModel(
                ownershipRepository = get(),
                catalogRepository = get(),
                bundleDownloadController = get(),
                application = get(),
                userPrefs = get(),
                purchasedToursViewModel = get(),
                locationViewModel = get(),
                legacyImportViewModel = get(),
            )
        }

        factory {
            TourFolderAccess(get())
        }

        // Registers the top-level json value, so code that injects Json and code that reads the
        // value directly share the same settings and serializers module.
        single { json }
        // The single app-wide scope handed to repositories and to the connectivity and lifecycle
        // flows. SupervisorJob keeps one failing child coroutine from cancelling its siblings, and
        // work runs on the Default dispatcher unless a caller switches.
        single<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.Default) }

        single {
            AppPreferences(context = get())
        }
        single {
            UserPreferences(context = get())
        }
        single {
            DebugPreferences(context = get())
        }
        single { EncryptedPreferences(context = get()) }
        // getSystemService may return null, and in that case this cast throws on first resolution.
        // The resulting manager is shared, for example by MoreViewModel.
        single { get<Context>().getSystemService(Context.LOCATION_SERVICE) as LocationManager }
        single { ExceptionHandler(get()) }
        single {
            NetworkHandler(get())
        }
        single { CarInterface(get()) }
        single { AppTheme(get()) }
        single { BaseUrl(get()) }
        single { HttpHeadersHelper(get()) }
        single { GPSHttpClient(get()) }

        // Built eagerly at container start, together with whatever its get() resolves to.
        single(createdAtStart = true) { AuthRepository(get()) }
        single { UserService(get()) }
        single {
            PurchaseV2Service(httpClient = get())
        }
        single { OwnershipV2Service(get()) }
        single { StoreUserService(get()) }
        single { PushNotificationService(get()) }
        single(createdAtStart = true) { OwnershipRepository(get()) }

        // onCreateTourBundle is resolved by its parameter type like any other argument, so a
        // definition matching that type must exist in the loaded modules before the first request.
        single { BundleDownloadController(app = get(), onCreateTourBundle = get()) }
        single(createdAtStart = true) { StorageController(get()) }
        single { BillingController() }
        single { AudioSampleManager() }
        // A factory, so each caller gets its own DialogController and no dialog state is shared
        // between callers.
        factory { DialogController() }
        single { ConnectivityFlow(app = get(), scope = get()) }
        single {
            VoucherV2Service(httpClient = get())
        }
        // Builds a new client on every request. GPSLocationRepository is a single, so it keeps the
        // one client it receives when first created.
        factory<FusedLocationProviderClient> { LocationServices.getFusedLocationProviderClient(get<Context>()) }
        single { GPSLocationRepository(providerClient = get()) }
        single { SimulatedLocationRepository() }
        single { LocationNotification(app = get()) }
        single(createdAtStart = true) { AnalyticsService(context = get()) }
        single { CatalogV2Service(get()) }
        // Eager singleton. Building it at start also builds CatalogV2Service, StorageController,
        // the shared scope and whatever satisfies downloadedToursController.
        single(createdAtStart = true) {
            CatalogRepository(
                catalogService = get(),
                downloadedToursController = get(),
                storageController = get(),
                externalScope = get(),
                context = get(),
            )
        }
        single(createdAtStart = true) { PurchaseRepository(get()) }
        // Shares the CatalogRepository and StorageController singles. tourFolderAccess comes from
        // a factory, so this repository gets its own TourFolderAccess instance.
        single(createdAtStart = true) {
            TourRepository(
                catalogRepository = get(),
                storageController = get(),
                tourFolderAccess = get()
            )
        }
        single { ProcessLifecycleFlow(scope = get()) }

        // Eager singleton holding the app-wide scope and the shared UserPreferences. Its service
        // argument is resolved by the constructor's parameter type.
        single(createdAtStart = true) { MailingListRepository(service = get(), contextScope = get(), userPreferences = get()) }
        single {
            HelpV2Service(httpClient = get())
        }
        // Because HelpStorage is a factory, the HelpRepository single below keeps the one instance
        // built for it, and any other consumer gets a separate one.
        factory {
            HelpStorage(context = get())
        }

        single {
            HelpDownloadController()
        }

        single {
            HelpRepository(
                helpService = get(),
                storage = get(),
                downloadController = get(),
            )
        }

        // A lazy single: nothing here is built until the first request, which then resolves every
        // listed dependency, including the shared Json, the scope and several eager repositories.
        single {
            DiagnosticsService(
                httpClient = get(),
                bearerResolver = get(),
                context = get(),
                tourRepository = get(),
                ownershipRepository = get(),
                catalogRepository = get(),
                json = get(),
                authRepository = get(),
                contextScope = get(),
            )
        }

        single { GuideAlongDateFormatter(context = get()) }
        single { SortingManager(
            downloadedToursController = get(),
            storageController = get(),
        ) }

        // Receives the app-wide CoroutineScope single, whose lifetime is that of the container
        // rather than of this view model.
        viewModel {
            LocationViewModel(
                scope = get(),
                tourRepository = get(),
            )
        }

        viewModel {
            ProfileViewModel(authRepository = get(), userPrefs = get())
        }

        viewModel {
            HelpViewModel(helpRepo = get())
        }

        // OnboardingViewModel is declared as a factory, so each CatalogViewModel gets a freshly
        // built OnboardingViewModel.
        viewModel  {
            CatalogViewModel(
                catalogRepository = get(),
                onboardingViewModel = get(),
            )
        }

        viewModel {
            SearchViewModel(
                catalogRepository = get()
            )
        }

        viewModel {
            NearbyToursViewModel(
                application = get(),
                gpsLocationRepo = get(),
                catalogRepository = get()
            )
        }

        viewModel {
            ListContentViewModel(service = get())
        }

        viewModel {
            PurchasedTourViewModel(
                ownershipRepository = get(),
                tourRepository = get(),
                catalogViewModel = get()
            )
        }

        viewModel {
            TourViewModel(
                tourRepository = get(),
                bundleDownloadController = get()
            )
        }
        viewModel {
            CodeRedemptionViewModel(
                purchaseRepository = get()
            )
        }

        viewModel {
            SignInViewModel(authRepo = get())
        }

        // Declared with factory rather than viewModel, so each get() constructs a new instance
        // without going through a ViewModelStore.
        factory {
            WebViewViewModel(get())
        }

        factory {
            MailingListOnboardingViewModel(mailingListRepo = get())
        }

        // The Activity is not in the graph. Callers must pass it as a definition parameter when
        // requesting this view model, and the lambda reads it from those parameters.
        viewModel {
            (activity: Activity) -> PushNotificationViewModel(activity = activity)
        }

        viewModel {
            LegacyImportViewModel(context = get())
        }

        // A plain factory: every request, including each CatalogViewModel creation, builds a new
        // OnboardingViewModel.
        factory {
            OnboardingViewModel(context = get(), autoImportIfDiskTourContext = get())
        }

        viewModel {
            CatalogExpandViewModel(
                catalogRepository = get(),
                onCreateCatalogExpand = get(),
            )
        }

        viewModel {
            MoreViewModel(
                locationManager = get(),
                authRepository = get(),
            )
        }

        viewModel {
            LicensesViewModel(app = get())
        }
    }
}

/**
 * Shared Json configuration, also registered as a single above.
 */
val json = Json {
    // Lenient parsing accepts input that strict JSON rejects, such as unquoted keys and string
    // values.
    isLenient = true
    // Input fields with no matching property are skipped instead of causing a decoding error.
    ignoreUnknownKeys = true
    // With explicitNulls off, null property values are not written when encoding. When decoding,
    // an absent field becomes null for nullable properties that have no default value.
    explicitNulls = false
    // Properties still equal to their default values are written out rather than omitted.
    encodeDefaults = true

    // Registers FailedDownloadReason subclasses for polymorphic serialization. A value typed as
    // the base class is encoded with a class discriminator holding the subclass's serial name and
    // is decoded back to that subclass. A subclass not listed here cannot be serialized through
    // the base type.
    serializersModule = SerializersModule {
        polymorphic(
            baseClass = FailedDownloadReason::class
        ) {
            subclass(
                subclass = FailedDownloadReason.noStorageDevice::class,
                serializer = FailedDownloadReason.noStorageDevice.serializer()
            )
            subclass(
                subclass = FailedDownloadReason.noStorageDevice::class,
                serializer = FailedDownloadReason.noStorageDevice.serializer()
            )
            subclass(
                subclass = FailedDownloadReason.alreadyExists::class,
                serializer = FailedDownloadReason.alreadyExists.serializer()
            )
            subclass(
                subclass = FailedDownloadReason.insufficientSpace::class,
                serializer = FailedDownloadReason.insufficientSpace.serializer()
            )
            subclass(
                subclass = FailedDownloadReason.unknownError::class,
                serializer = FailedDownloadReason.unknownError.serializer()
            )
            subclass(
                subclass = FailedDownloadReason.networkUnstable::class,
                serializer = FailedDownloadReason.networkUnstable.serializer()
            )
            subclass(
                subclass = FailedDownloadReason.tourUnzipError::class,
                serializer = FailedDownloadReason.tourUnzipError.serializer()
            )
            subclass(
                subclass = FailedDownloadReason.metadataUnzipError::class,
                serializer = FailedDownloadReason.metadataUnzipError.serializer()
            )
            subclass(
                subclass = FailedDownloadReason.httpError::class,
                serializer = FailedDownloadReason.httpError.serializer()
            )
        }
    }
}
