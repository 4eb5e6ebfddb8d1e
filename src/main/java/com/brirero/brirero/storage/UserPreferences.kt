package com.brirero.brirero.storage

import android.content.Context
import android.content.SharedPreferences
import java.lang.IllegalAccessException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.Json

class UserPreferences(appContext: Context, json: Json) : Preferences(json = json){
    override val keys = GPSKey.preferenceKeys

    /**
     * Values are kept under the "UserKeychain" file name, so renaming it makes all stored flags
     * read as their defaults. MODE_PRIVATE keeps the file to this app.
     */
    override val sharedPrefs: SharedPreferences = appContext.getSharedPreferences("UserKeychain", Context.MODE_PRIVATE)

    /**
     * Reads as false until setAcceptedTerms() has stored true.
     */
    private val acceptedTerms: KeychainValue<Boolean> = KeychainValue(GPSKey.AcceptedTerms, false)

    // Whether the browse instructions have been shown to the user.
    var shownBrowseInstructions: Boolean by KeychainValue(GPSKey.ShownBrowseInstructions, false)

    // Indicates whether a user has ever agreed to join our mailing list.
    private val joinedMailingList: KeychainValue<Boolean> = KeychainValue(GPSKey.JoinedMailingList, false)

    // Whether the user has opened the "background loc disclosure" for the first time.
    var showedBackgroundDisclosure: Boolean by KeychainValue(GPSKey.ShowedBackgroundDisclosure, false)

    // Whether the user has given permission to access background location.
    var acceptedBackgroundPermission: Boolean by KeychainValue(GPSKey.AcceptedBackgroundPermission, false)

    // The authentication provider the user last logged in with.
    private val lastAuthenticationProvider: OptionalKeychainValue<String> = OptionalKeychainValue(GPSKey.LastAuthenticationProviderUsed)

    // The push notification token last registered with the server.
    private val pushNotificationToken: OptionalKeychainValue<String> = OptionalKeychainValue(GPSKey.PushNotificationToken)

    // Whether the legacy auto-import dialog has been shown.
    internal val shownLegacyAutoImportDialog: KeychainValue<Boolean> = KeychainValue(GPSKey.ShownLegacyAutoImportDialog, false)

    // Tracks the user's opt in preference for push notifications on enabled Tours
    val enabledPushNotificationsOnServer : KeychainValue<Boolean> = KeychainValue(GPSKey.EnabledPushNotificationsOnServer, false)

    // Tracks if we've shown the user the dialog asking if they want to receive push notifications
    private val hasShownPushNotificationDialog : KeychainValue<Boolean> = KeychainValue(GPSKey.HasShownPushNotificationDialog, false)

    fun getPushNotificationToken(): String? {
        with (pushNotificationToken) {
            return preferences.get(key = key)
        }
    }

    fun setPushNotificationToken(token: String?) {
        with (pushNotificationToken) {
            preferences.set(key, token)
        }
    }

    // Whether the user has accepted the Terms of Service
    fun getAcceptedTerms(): Boolean {
        with (acceptedTerms) {
            return preferences.get(key = key, defaultValue = defaultValue)
        }
    }

    // Map of the tours the user has accessed and the time they accessed it (as a Long object)
    var mapOfLastAccessedOwnedTours: HashMap<String, Long> by KeychainValue(GPSKey.MapOfLastAccessedOwnedTours, hashMapOf<String, Long>())

    // The authentication provider last used by the user.
    fun getLastAuthenticationProvider(): String? {
        with (lastAuthenticationProvider) {
            // No default is stored, so this returns null until a provider has been saved.
            return preferences.get(key = key)
        }
    }

    // Whether or not the user has been prompted to opt in to push notifications
    fun getHasShownPushNotificationDialog(): Boolean {
        with (hasShownPushNotificationDialog) {
            return preferences.get(key, defaultValue)
        }
    }

    // Push is off once the user was prompted and it is not enabled on the server
    val areNotificationsOff: Boolean
        get() = getHasShownPushNotificationDialog() && !enabledPushNotificationsOnServer.get()

    // Whether the user has accepted our mailing list.
    @Throws(IllegalAccessException::class)
    fun getJoinedMailingList(): Boolean {
        with (joinedMailingList) {
            return preferences.get(key = key, defaultValue = defaultValue)
        }
    }

    /**
     * Terms can only be marked accepted; nothing here sets the flag back to false.
     */
    fun setAcceptedTerms() {
        with (acceptedTerms) {
            preferences.set(key = key, value = true)
        }
        acceptedTermsState.value = true
    }

    private val acceptedTermsState = MutableStateFlow(getAcceptedTerms())

    // Whether the Terms of Service are accepted; turns true once setAcceptedTerms() runs.
    val acceptedTermsFlow: StateFlow<Boolean> = acceptedTermsState.asStateFlow()

    // Tracks whether the server knows the user has opted in to push notifications on enabled Tours
    fun setEnabledPushNotificationsOnServer(enabledPushNotificationsOnServer: Boolean) {
        // `this.` picks the property here, because the bare name now means the Boolean parameter.
        // On the next line the bare name is that parameter, which is the value being stored.
        with (this.enabledPushNotificationsOnServer) {
            preferences.set(key, enabledPushNotificationsOnServer)
        }
    }

    // Whether we've already prompted the user to opt in to push notifications
    fun setHasShownPushNotificationDialog(hasShownPushNotificationDialog: Boolean) {
        // Same shadowing as above: `this.` names the property, and the parameter is what gets
        // written.
        with (this.hasShownPushNotificationDialog) {
            preferences.set(key, hasShownPushNotificationDialog)
        }
    }

    fun setJoinedMailingList(joinedMailingList: Boolean) {
        with (this.joinedMailingList) {
            preferences.set(key, joinedMailingList)
        }
    }

    /**
     * The parameter is nullable, so callers may pass null here as well as a provider name.
     */
    fun setLastAuthenticationProvider(lastAuthenticationProvider: String?) {
        with (this.lastAuthenticationProvider) {
            preferences.set(key, lastAuthenticationProvider)
        }
    }

    @Throws(IllegalAccessException::class)
    fun setShownLegacyAutoImportDialog() {
        // We'll only ever set this to true.
        with (shownLegacyAutoImportDialog) {
            preferences.set(key = key, value = true)
        }
    }

    
    var shownRebrandDialog: Boolean by KeychainValue(GPSKey.ShownRebrandDialog, false)
}
