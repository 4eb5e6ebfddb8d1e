/*
 * Sets up the application process. onCreate publishes the instance through the companion,
 * initialises Branch and starts Koin with appModule and startModule. It then launches five
 * background jobs on the injected app scope without waiting for them. The injected properties
 * resolve lazily from Koin, so each of them may be read only after startKoin has run. startModule
 * maps each injected type to an index of the ModuleDefinitions or ServiceDefinitions factory and
 * casts the built object to that type. The audio focus methods hold one AudioFocusRequest at a
 * time for TourAudioService, which registers itself in audioService.
 */
package com.brirero.brirero

import io.branch.referral.Branch
import android.app.Application
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.location.LocationManager
import app.di2.ModuleDefinitions
import app.di2.ServiceDefinitions
import app.tasks2.CatalogRefreshTask
import app.tasks2.ConnectivityObserver
import app.tasks2.FolderIntegrityCheckTask
import app.tasks2.ProcessLifecycleObserver
import app.tasks2.VersionCheckTask
import com.brirero.brirero.dependencies.appModule
import com.brirero.brirero.network.BaseUrl
import com.brirero.brirero.network.ExceptionHandler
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
import com.brirero.brirero.scenes.home.my_tours.PurchasedTourViewModel
import com.brirero.brirero.scenes.home.my_tours.TalveRixComposableViewModel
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
import com.brirero.brirero.storage.TourFolderInterface
import com.brirero.brirero.storage.UserPreferences
import com.brirero.brirero.utilities.ConnectivityFlow
import com.brirero.brirero.utilities.GuideAlongDateFormatter
import com.brirero.brirero.utilities.LocationNotification
import com.brirero.brirero.utilities.ProcessLifecycleFlow
import com.brirero.brirero.utilities.SortingManager
import com.brirero.brirero.utilities.TourAudioService
import com.brirero.brirero.utilities.car.CarInterface
import com.brirero.brirero.utilities.helpers.AudioSampleManager
import com.brirero.brirero.utilities.helpers.DialogController
import com.google.android.gms.location.FusedLocationProviderClient
import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module

class App : Application() {

    /**
     * Each property here is a Koin lazy, resolved on first read and then kept. Reading any of them
     * before startKoin in onCreate fails, because no Koin context exists yet.
     */
    val appScope: CoroutineScope by inject()
    val catalogRepository: CatalogRepository by inject()
    val connectivity: ConnectivityFlow by inject()
    /**
     * Resolved as the StorageController singleton but exposed only through its TourFolderInterface
     * type.
     */
    val folderMigration: TourFolderInterface by inject<StorageController>()
    val processLifecycleFlow: ProcessLifecycleFlow by inject()
    val appPreferences: AppPreferences by inject()
    val helpRepository: HelpRepository by inject()

    // The version check reads the JSON with the API client's Ktor client.
    val httpClient: HttpClient by lazy { get<GPSHttpClient>().httpClient }

    // Set by TourAudioService.onCreate; it also listens for audio focus changes.
    var audioService: TourAudioService? = null

    // Holds the result of the version check: true when this app version is deprecated.
    var isVersionDeprecated = false

    // True once a geo fix was obtained.
    var geoFixed = false

    // Id of the tour whose start-driving prompt was already shown.
    var startDrivingTourId: String? = null

    var isOfflineMode = false

    // Skips billing; stays off.
    var isFreeToursEnabled = false

    /**
     * The request last handed to the AudioManager, kept so that abandonAudioFocus can release the
     * same object. It is null when none is held.
     */
    private var audioFocusRequest: AudioFocusRequest? = null

    override fun onCreate() {
        super.onCreate()
        // Assigned before Koin starts and before the jobs launch, so anything they run can already
        // read App.app. Because the property is lateinit, a read before this line throws.
        app = this
        // HomeActivity's deep links go through Branch.getInstance(), which stays null until this.
        Branch.getAutoInstance(this)
        // Koin must be started before the launches below, because appScope itself and the tasks'
        // dependencies are resolved from it.
        startKoin {
            androidContext(this@App)
            // Both modules load into one Koin context. Types in startModule resolve their get()
            // calls against definitions from either module.
            modules(appModule, startModule)
        }
        // Each launch returns at once, so onCreate finishes while these jobs are still running.
        // Each job runs in its own coroutine on appScope.
        appScope.launch { CatalogRefreshTask(this@App).run() }
        appScope.launch { ConnectivityObserver(this@App).run() }
        appScope.launch { FolderIntegrityCheckTask(this@App).run() }
        appScope.launch { ProcessLifecycleObserver(this@App).run() }
        // Launched like the tasks above. The same check can also be awaited directly through
        // validateCurrentAppVersion.
        appScope.launch { validateCurrentAppVersion() }
    }

    /**
     * Suspends until one VersionCheckTask run finishes. Each call builds a fresh task bound to
     * this App.
     */
    suspend fun validateCurrentAppVersion() = VersionCheckTask(this).run()

    /**
     * Asks for permanent focus (AUDIOFOCUS_GAIN) for spoken media. It returns true only when the
     * AudioManager grants the focus at once; a failed or delayed result gives false.
     */
    fun requestAudioFocus(): Boolean {
        // The focus change listener is attached only if audioService is already set. A request
        // built while it is null has no listener, so focus changes for that request reach no one.
        val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            .apply { audioService?.let { setOnAudioFocusChangeListener(it) } }
            .build()
        // Stored even when the grant fails, so a later abandonAudioFocus still releases this
        // request. A second requestAudioFocus replaces the stored one without abandoning it first.
        audioFocusRequest = request
        return (getSystemService(AUDIO_SERVICE) as AudioManager).requestAudioFocus(request) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    /**
     * Releases the stored request and clears it. A repeated call, or a call with nothing held,
     * does nothing.
     */
    fun abandonAudioFocus() {
        audioFocusRequest?.let { (getSystemService(AUDIO_SERVICE) as AudioManager).abandonAudioFocusRequest(it) }
        audioFocusRequest = null
    }

    companion object {
        /**
         * Process-wide handle to the Application, set once in onCreate. The private setter keeps
         * other code from replacing it.
         */
        lateinit var app: App
            private set

        /**
         * The JVM name is changed because the app property already compiles to a getApp() getter
         * on the companion. From Java this is called as App.requireApp(), and it throws if
         * onCreate has not run yet.
         */
        @JvmStatic
        @JvmName("requireApp")
        fun getApp(): App = app
    }
}

/**
 * Registers a singleton of T built by the ModuleDefinitions factory at index, passing on the scope
 * and the injection parameters. The result is cast to T, so an index that builds another type
 * fails with ClassCastException when the singleton is first created (at startup if
 * createdAtStart).
 */
private inline fun <reified T : Any> Module.moduleSingle(index: Int, createdAtStart: Boolean = false) =
    single(createdAtStart = createdAtStart) { ModuleDefinitions(index)(this, it) as T }

/**
 * Same as moduleSingle, but the object comes from the ServiceDefinitions factory for the given
 * kind.
 */
private inline fun <reified T : Any> Module.serviceSingle(kind: Int, createdAtStart: Boolean = false) =
    single(createdAtStart = createdAtStart) { ServiceDefinitions(kind)(this, it) as T }

/**
 * Uses Koin's viewModel definition, so each ViewModelStoreOwner gets its own instance instead of
 * one app-wide object.
 */
private inline fun <reified T : androidx.lifecycle.ViewModel> Module.moduleViewModel(index: Int) =
    viewModel { ModuleDefinitions(index)(this, it) as T }

/**
 * Every type the app injects, each defined once, built by the definition factories of app.di2;
 * Json is in appModule. single, factory, viewModel and createdAtStart follow app.di.AppDependencyLambda.
 */
val startModule = module {
    // Indices 0 to 28 of ModuleDefinitions, one per type. Each index must match the type the
    // factory builds for it, or the cast fails on first use.
    moduleViewModel<ProfileViewModel>(0)
    moduleViewModel<HelpViewModel>(1)
    moduleViewModel<CatalogViewModel>(2)
    moduleSingle<NetworkHandler>(3)
    moduleViewModel<SearchViewModel>(4)
    moduleViewModel<NearbyToursViewModel>(5)
    moduleViewModel<ListContentViewModel>(6)
    moduleViewModel<PurchasedTourViewModel>(7)
    moduleViewModel<TourViewModel>(8)
    moduleViewModel<CodeRedemptionViewModel>(9)
    moduleViewModel<SignInViewModel>(10)
    moduleSingle<AppPreferences>(11)
    // Declared as factory rather than viewModel, so every injection builds a new instance that no
    // ViewModelStore retains.
    factory { ModuleDefinitions(12)(this, it) as WebViewViewModel }
    factory { ModuleDefinitions(13)(this, it) as MailingListOnboardingViewModel }
    moduleSingle<CarInterface>(14)
    moduleViewModel<PushNotificationViewModel>(15)
    moduleViewModel<LegacyImportViewModel>(16)
    factory { ModuleDefinitions(17)(this, it) as OnboardingViewModel }
    moduleViewModel<CatalogExpandViewModel>(18)
    moduleViewModel<MoreViewModel>(19)
    moduleViewModel<LicensesViewModel>(20)
    moduleSingle<UserPreferences>(21)
    moduleSingle<DebugPreferences>(22)
    moduleSingle<EncryptedPreferences>(23)
    moduleSingle<LocationManager>(24)
    moduleSingle<AppTheme>(25)
    moduleSingle<BaseUrl>(26)
    moduleSingle<HttpHeadersHelper>(27)
    moduleSingle<GPSHttpClient>(28)

    // createdAtStart singletons are built as soon as startKoin loads the modules, not on first
    // injection. StorageController, AnalyticsService and the repositories marked below are built
    // this way.
    serviceSingle<StorageController>(0, createdAtStart = true)
    serviceSingle<BillingController>(1)
    serviceSingle<AudioSampleManager>(2)
    factory { ServiceDefinitions(3)(this, it) as DialogController }
    serviceSingle<ConnectivityFlow>(4)
    factory { ServiceDefinitions(5)(this, it) as TourFolderAccess }
    serviceSingle<VoucherV2Service>(6)
    factory { ServiceDefinitions(7)(this, it) as FusedLocationProviderClient }
    serviceSingle<GPSLocationRepository>(8)
    serviceSingle<SimulatedLocationRepository>(9)
    serviceSingle<LocationNotification>(10)
    factory { ServiceDefinitions(11)(this, it) as TourAudioServiceConnection }
    serviceSingle<AnalyticsService>(12, createdAtStart = true)
    serviceSingle<CatalogV2Service>(13)
    serviceSingle<CatalogRepository>(14, createdAtStart = true)
    serviceSingle<PurchaseRepository>(15, createdAtStart = true)
    serviceSingle<TourRepository>(16, createdAtStart = true)
    serviceSingle<ProcessLifecycleFlow>(18)
    serviceSingle<MailingListRepository>(19, createdAtStart = true)
    serviceSingle<HelpV2Service>(20)
    factory { ServiceDefinitions(21)(this, it) as HelpStorage }
    serviceSingle<ExceptionHandler>(22)
    serviceSingle<HelpDownloadController>(23)
    serviceSingle<HelpRepository>(24)
    serviceSingle<DiagnosticsService>(25)
    serviceSingle<GuideAlongDateFormatter>(26)
    serviceSingle<SortingManager>(27)
    // Comes from ServiceDefinitions, but is scoped as a view model, like those registered through
    // moduleViewModel.
    viewModel { ServiceDefinitions(28)(this, it) as LocationViewModel }
    // Kind -1 builds the CoroutineScope singleton, outside the 0 to 28 range of the other service
    // kinds.
    serviceSingle<CoroutineScope>(-1)

    // Types that neither definition factory builds.
    single(createdAtStart = true) { AuthRepository(androidApplication(), get(), get(), get(), get(), get()) }
    // The singletons from here on are built by their constructors. Each get() is resolved by
    // parameter type when the instance is created, so a missing definition fails then rather than
    // at module load.
    single { StoreUserService(get()) }
    single { UserService(get()) }
    single { PurchaseV2Service(get()) }
    single { OwnershipV2Service(get()) }
    single { PushNotificationService(get()) }
    // Built at startup; its ten constructor arguments are all resolved by type.
    single(createdAtStart = true) { OwnershipRepository(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    single { BundleDownloadController(get(), get(), androidContext(), get()) }
    // A new instance on every injection, with no dependencies to resolve.
    factory { TalveRixComposableViewModel() }
}
