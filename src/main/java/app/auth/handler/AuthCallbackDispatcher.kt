/*
 * Holds five untyped slots whose meaning depends on the integer `kind` that each constructor sets,
 * and dispatches every method on that layout. Kinds 0 and 8 and the fallback branch of get()
 * resolve provider handles into a new service object. Kinds 1, 2 and 3 act as response callbacks
 * that update a user's account data and report the new token and user through AuthCallbacks. Kind
 * 4 carries the context, app and client version used by applyHeaders, kind 5 builds constraint
 * trackers and kind 6 binds a messenger channel and posts work to the main thread. No method
 * checks `kind` before casting, so calling one whose slot layout differs from the constructor's
 * throws ClassCastException or NullPointerException.
 */
package app.auth.handler

import persistence.EventStore
import persistence.ProviderConfig

import checks.PackageCertInfo
import checks.Preconditions

import messenger.BinaryMessenger
import messenger.ComponentRegistry

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.StatusHelper
import android.text.TextUtils
import android.util.Base64
import android.util.Log

import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.firebase_auth_api.AccountInfoResponse
import com.google.android.gms.internal.firebase_auth_api.AccountLookupHandler
import com.google.android.gms.internal.firebase_auth_api.AccountUpdateResponse
import com.google.android.gms.internal.firebase_auth_api.AccountUser
import com.google.android.gms.internal.firebase_auth_api.AuthCallbacks
import com.google.android.gms.internal.firebase_auth_api.AuthResponse
import com.google.android.gms.internal.firebase_auth_api.EmptyListSupport
import com.google.android.gms.internal.firebase_auth_api.ImmutableListSupport
import com.google.android.gms.internal.firebase_auth_api.ListWrapper
import com.google.android.gms.internal.firebase_auth_api.LocaleHelper
import com.google.android.gms.internal.firebase_auth_api.ResponseCallback
import com.google.android.gms.internal.firebase_auth_api.SecureToken
import com.google.android.gms.internal.firebase_auth_api.UserUpdateProcessor
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.internal.StringHelper
import com.google.firebase.appcheck.interop.InteropAppCheckTokenProvider
import com.google.firebase.auth.FirebaseAuthRegistrar

import app.pigeon.ChannelConfig
import app.pigeon.ChannelHost
import app.pigeon.LazyProvider
import app.pigeon.MessengerBinding

import inject.ProviderFactory

import core.AppOptions

import platform.HeartbeatController

import heartbeat.DefaultHeartbeatSource
import heartbeat.HeartbeatHeaderTask
import heartbeat.HeartbeatSource

import device.DeviceState

import certs.CertUtils

import events.PayloadTransformer
import events.TransformerEncoder
import events.TransportRequest
import events.TransportResultHandler

import session.AuthRequestBuilder
import session.AuthSessionState
import session.SessionAppInfo
import session.TokenStore

import components.ComponentContainer
import components.ComponentDependency
import components.ComponentFactory

import transport.EncodedPayload
import transport.TransportEvent
import transport.TransportEventBuilder
import transport.TransportFactory
import transport.TransportRuntime

import settings.SettingsCache
import settings.SettingsRepository
import settings.SettingsSource
import settings.UserInfoProvider

import backend.BackendRegistry
import work.WorkScheduler
import sync.SynchronizationGuard
import installations.InstallationsApi
import dispatch.DispatchContext
import factory.InstanceFactory
import provide.ProviderHandle
import provide.ValueProvider
import di.InstanceSource
import callbacks.ApiHandler
import trackers.ConstraintTracker
import trackers.NetworkTracker
import trackers.NetworkTrackers
import requests.AccountUpdateRequest

import java.net.HttpURLConnection
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

// One class serving several roles; `kind` selects which one the fields belong to.
class AuthCallbackDispatcher : InstanceSource, ResponseCallback, ComponentFactory, ValueProvider {

    /**
     * Fixed by the constructor and never reassigned; the dedicated constructors use 0 to 6, the
     * no-argument one uses 7, and the generic constructor accepts any value, which is the only way
     * here to reach the kind 8 branch of get().
     */
    val kind: Int

    /**
     * Primary through quinary are reused by every kind with different types. For example, primary
     * is the AccountUpdateRequest for kind 1 but the ResponseCallback for kind 2, so any read must
     * match the layout of the constructor that ran.
     */
    var primary: Any? = null
    var secondary: Any? = null
    var tertiary: Any? = null
    var quaternary: Any? = null
    var quinary: Any? = null

    /**
     * Kind 7 leaves every slot null, and none of the when-branches in get(), onSuccess or
     * onFailure tests for kind 7.
     */
    constructor() {
        kind = 7
    }

    /**
     * Kind 0 stores the slots out of parameter order: the ProviderHolder goes to quinary and the
     * work provider goes to tertiary, which is the order in which get() reads them back.
     */
    constructor(
        executorProvider: ProviderFactory,
        backendProvider: ProviderFactory,
        f: ProviderHolder,
        workProvider: ProviderFactory,
        guardProvider: ProviderFactory,
    ) {
        kind = 0
        primary = executorProvider
        secondary = backendProvider
        quinary = f
        tertiary = workProvider
        quaternary = guardProvider
    }

    /**
     * Kind 3 unlinks a provider. The handler in primary receives lookup failures, and the first
     * AccountLookupHandler in quinary is read only for its processor. onFailure reaches kind 3
     * through its else branch, which reports to the AuthCallbacks in quaternary.
     */
    constructor(
        f: AccountLookupHandler,
        handler: AccountLookupHandler,
        token: SecureToken,
        provider: String,
        callbacks: AuthCallbacks,
    ) {
        kind = 3
        primary = handler
        secondary = token
        tertiary = provider
        quaternary = callbacks
        quinary = f
    }

    /**
     * Kind 1 merges an update response into the user. The processor is only null-checked and is
     * not stored, and the ResponseCallback in quinary is the one that onFailure notifies.
     */
    constructor(
        request: AccountUpdateRequest,
        callbacks: AuthCallbacks,
        f: ResponseCallback,
        user: AccountUser,
        token: SecureToken,
        processor: UserUpdateProcessor,
    ) {
        kind = 1
        primary = request
        secondary = user
        tertiary = callbacks
        quaternary = token
        quinary = f
        Objects.requireNonNull(processor)
    }

    /**
     * Copies the five arguments into the slots in order and takes `kind` from the caller. This
     * suits layouts that get(), create() and schedule() read but that no dedicated constructor
     * builds.
     */
    constructor(o: Any?, o2: Any?, o3: Any?, o4: Any?, o5: Any?, i: Int) {
        kind = i
        primary = o
        secondary = o2
        tertiary = o3
        quaternary = o4
        quinary = o5
    }

    /**
     * Kind 2 looks up the account first. The request waits in quaternary until onSuccess passes it
     * to UserUpdateProcessor.processUpdate together with the first returned user.
     */
    constructor(
        request: AccountUpdateRequest,
        callbacks: AuthCallbacks,
        f: ResponseCallback,
        token: SecureToken,
        processor: UserUpdateProcessor,
    ) {
        kind = 2
        primary = f
        secondary = callbacks
        tertiary = token
        quaternary = request
        quinary = processor
        Objects.requireNonNull(processor)
    }

    /**
     * Each call resolves all five providers again and constructs a new object: kind 0 builds an
     * ExecutorScheduler, kind 8 an AuthRequestBuilder, and every other kind a SettingsRepository.
     */
    override fun get(): Any? {
        return when (kind) {
            0 -> {
                val executor = (primary as ProviderFactory).get() as Executor
                val backendRegistry = (secondary as ProviderFactory).get() as BackendRegistry
                // In the kind 0 layout quinary is a ProviderHolder, not a ProviderFactory, so it
                // cannot be swapped with the other four slots.
                val eventStore = (quinary as ProviderHolder).get() as EventStore
                val workScheduler = (tertiary as ProviderFactory).get() as WorkScheduler
                val guard = (quaternary as ProviderFactory).get() as SynchronizationGuard
                ExecutorScheduler(executor, backendRegistry, eventStore, workScheduler, guard)
            }
            8 -> {
                // Kind 8 reads the app options directly through the factory's `instance` property,
                // while its other four slots are resolved through get().
                val app = (primary as InstanceFactory).instance as AppOptions
                val installations = (secondary as ProviderHandle).get() as InstallationsApi
                val settingsSource = (tertiary as ProviderHandle).get() as SettingsSource
                val tokenStore = (quaternary as ProviderHandle).get() as TokenStore
                val dispatchContext = (quinary as ProviderHandle).get() as DispatchContext
                AuthRequestBuilder(app, installations, settingsSource, tokenStore, dispatchContext)
            }
            else -> {
                val sessionState = (primary as ProviderHandle).get() as AuthSessionState
                val installations = (secondary as ProviderHandle).get() as InstallationsApi
                val appInfo = (tertiary as ProviderHandle).get() as SessionAppInfo
                val settingsCache = (quaternary as ProviderHandle).get() as SettingsCache
                val userInfoProvider = (quinary as ProviderHandle).get() as UserInfoProvider
                SettingsRepository(sessionState, installations, appInfo, settingsCache, userInfoProvider)
            }
        }
    }

    companion object {
        @JvmStatic
        fun logError(error: Throwable) {
            // Writes the exception's class name, its message and its full stack trace into one
            // error line under a fixed tag. A null message appears as the text "null".
            Log.e(
                "WebChromeClientImpl",
                error.javaClass.simpleName +
                    ", Message: " +
                    error.message +
                    ", Stacktrace: " +
                    Log.getStackTraceString(error),
            )
        }
    }

    /**
     * Creates the LazyProvider on the first call and caches it in tertiary, so later calls return
     * the same instance. Kind 6 leaves tertiary null for this purpose, and any other non-null
     * value in that slot makes the cast fail.
     */
    fun getHelper(): ComponentRegistry {
        if (tertiary == null) tertiary = LazyProvider(this)
        return tertiary as LazyProvider
    }

    /**
     * Passes all five slots and the container to the registrar's component lambda, so each slot
     * must hold a ComponentDependency.
     */
    override fun create(componentContainer: ComponentContainer): Any? {
        return FirebaseAuthRegistrar.`_lambda$getComponents$0`(
            primary as ComponentDependency,
            secondary as ComponentDependency,
            tertiary as ComponentDependency,
            quaternary as ComponentDependency,
            quinary as ComponentDependency,
            componentContainer,
        )
    }

    /**
     * Kind 4 layout for applyHeaders: an argument "X" yields the client version
     * "Android/Fallback/X" in tertiary. Secondary stays null until the first header call fills in
     * the certificate info, and quinary holds the locale header value.
     */
    constructor(context: Context, app: AppOptions, s: String) {
        this.kind = 4
        Preconditions.checkNotNull(context)
        primary = context
        Preconditions.checkNotNull(app)
        quaternary = app
        tertiary = "Android/Fallback/$s"
    }

    /**
     * Builds three ConstraintTrackers with indices 0, 1 and 2 on the application context. On API
     * 28 (P) and above the NetworkTracker is skipped, so quaternary is null there.
     */
    constructor(context: Context, providerConfig: ProviderConfig) {
        val firstTracker = ConstraintTracker(
            context.applicationContext,
            providerConfig,
            0,
        )
        val secondTracker = ConstraintTracker(
            context.applicationContext,
            providerConfig,
            1,
        )
        val networkTracker = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            null
        } else {
            NetworkTrackers.tag
            NetworkTracker(
                context.applicationContext,
                providerConfig,
            )
        }
        val thirdTracker = ConstraintTracker(
            context.applicationContext,
            providerConfig,
            2,
        )
        this.kind = 5
        primary = context
        secondary = firstTracker
        tertiary = secondTracker
        quaternary = networkTracker
        quinary = thirdTracker
    }

    /**
     * Kind 6 keeps the context in quaternary for runOnMainThread and leaves tertiary empty for
     * getHelper's lazy cache.
     */
    constructor(messenger: BinaryMessenger, context: Context, f: ChannelConfig) {
        this.kind = 6
        primary = messenger
        val binding = MessengerBinding(messenger)
        secondary = ChannelHost(ApiHandler(binding, 20))
        quaternary = context
        quinary = f
    }

    /**
     * An Activity context uses runOnUiThread, which runs the runnable at once when the caller is
     * already on the UI thread. Any other context always posts to the main looper, so the runnable
     * runs later.
     */
    fun runOnMainThread(runnable: Runnable) {
        val context = quaternary as Context
        if (context is Activity) {
            context.runOnUiThread(runnable)
            return
        }
        Handler(Looper.getMainLooper()).post(runnable)
    }

    override fun onSuccess(response: AuthResponse) {
        when (kind) {
            1 -> {
                val user = secondary as AccountUser
                val updateResponse = response as AccountUpdateResponse
                val request = primary as AccountUpdateRequest
                // Email, display name and photo URL each follow the same rule. A field listed in
                // deleteAttributes is cleared even if the request also carries a new value;
                // otherwise only a non-null request value overwrites it. For example,
                // deleteAttributes ["EMAIL"] with email "a@b" leaves the email null.
                Preconditions.checkNotEmpty("EMAIL")
                if (request.deleteAttributes.values.contains("EMAIL")) {
                    user.email = null
                } else {
                    val email = request.email
                    if (email != null) {
                        user.email = email
                    }
                }
                Preconditions.checkNotEmpty("DISPLAY_NAME")
                if (request.deleteAttributes.values.contains("DISPLAY_NAME")) {
                    user.displayName = null
                } else {
                    val displayName = request.displayName
                    if (displayName != null) {
                        user.displayName = displayName
                    }
                }
                Preconditions.checkNotEmpty("PHOTO_URL")
                if (request.deleteAttributes.values.contains("PHOTO_URL")) {
                    user.photoUrl = null
                } else {
                    val photoUrl = request.photoUrl
                    if (photoUrl != null) {
                        user.photoUrl = photoUrl
                    }
                }
                // A non-empty password only passes through a non-empty check on an encoded string,
                // and no user field changes on this path.
                if (!TextUtils.isEmpty(request.password)) {
                    val bytes = "redacted".toByteArray()
                    Preconditions.checkNotEmpty(if (bytes == null) null else Base64.encodeToString(bytes, Base64.DEFAULT))
                }
                // Passkeys are replaced with the shared empty list only when "delete_passkey" is
                // listed; otherwise the existing passkeys stay.
                Preconditions.checkNotEmpty("delete_passkey")
                if (request.deleteAttributes.values.contains("delete_passkey")) {
                    ImmutableListSupport.emptyIterator
                    val emptyList = EmptyListSupport.empty
                    Preconditions.checkNotNull(emptyList)
                    user.passkeys = emptyList
                }
                // Provider info is always replaced from the response. When the response has no
                // list, the user gets an empty wrapper, so previously stored providers are
                // dropped.
                val providers = updateResponse.providerUserInfo
                val list = if (providers == null) null else providers.values
                val list2 = list ?: ArrayList()
                user.providerUserInfo = ListWrapper().apply { values.addAll(list2) }
                val callbacks = tertiary as AuthCallbacks
                val token = quaternary as SecureToken
                Preconditions.checkNotNull(token)
                val idToken = updateResponse.idToken
                val refreshToken = updateResponse.refreshToken
                // A new token is built only when both the id token and the refresh token are
                // non-empty, and it keeps the old token type. If either one is empty, the old
                // token is reported unchanged.
                val newToken = if (!TextUtils.isEmpty(idToken) && !TextUtils.isEmpty(refreshToken)) {
                    SecureToken(
                        refreshToken,
                        idToken,
                        updateResponse.expiresIn,
                        token.tokenType,
                    )
                } else {
                    token
                }
                callbacks.onTokenAndUser(newToken, user)
            }
            // Kind 2 finishes the lookup and forwards the first user, with the stored request,
            // callbacks and token, to processUpdate, which receives this ResponseCallback for its
            // own outcome.
            2 -> {
                val callback = primary as ResponseCallback
                val users = (response as AccountInfoResponse).users.values
                // A null or empty user list fails with "No users" and skips the update, so the
                // callbacks never receive a token.
                if (users == null || users.isEmpty()) {
                    callback.onFailure("No users")
                    return
                }
                val processor = quinary as UserUpdateProcessor
                val callbacks = secondary as AuthCallbacks
                val token = tertiary as SecureToken
                val user = users[0] as AccountUser
                UserUpdateProcessor.processUpdate(quaternary as AccountUpdateRequest, callbacks, callback, user, token, processor)
            }
            else -> {
                // Kind 3, and any kind without its own branch, removes the stored provider from
                // the first looked-up user.
                val handler = primary as AccountLookupHandler
                val users = (response as AccountInfoResponse).users.values
                if (users == null || users.isEmpty()) {
                    handler.onFailure("No users.")
                    return
                }
                val user = users[0] as AccountUser
                // Builds a new request that carries only the current access token as the id token
                // and the provider in deleteProviders. Both values must be non-empty before the
                // update is sent.
                val request = AccountUpdateRequest(1)
                val idToken = (secondary as SecureToken).accessToken
                Preconditions.checkNotEmpty(idToken)
                request.idToken = idToken
                val provider = tertiary as String?
                Preconditions.checkNotEmpty(provider)
                request.deleteProviders.values.add(provider)
                val processor = (quinary as AccountLookupHandler).processor
                UserUpdateProcessor.processUpdate(request, quaternary as AuthCallbacks, handler, user, secondary as SecureToken, processor)
            }
        }
    }

    /**
     * Expects quinary to hold the runtime, primary the factory, secondary the transport name,
     * quaternary the transformer and tertiary an optional encoding. A missing name or transformer
     * throws before any event is built.
     */
    fun schedule(request: TransportRequest, callback: TransportResultHandler) {
        val runtime = quinary as TransportRuntime
        val transportFactory = primary as TransportFactory
        val transportName = secondary as String?
        if (transportName == null) {
            throw NullPointerException("Null transportName")
        }
        val transformer = quaternary as PayloadTransformer?
        if (transformer == null) {
            throw NullPointerException("Null transformer")
        }
        val encoding = tertiary as TransformerEncoder?
        val scheduler = runtime.scheduler
        val prioritized = transportFactory.withPriority(request.priority)
        val builder = TransportEventBuilder()
        builder.metadata = HashMap()
        // Each event records both the wall clock time and the uptime clock time, read from the
        // runtime's two clocks at scheduling time.
        builder.eventMillis = runtime.eventClock.getTime()
        builder.uptimeMillis = runtime.uptimeClock.getTime()
        builder.transportName = transportName
        // The transformer's result must be a ByteArray; the encoding may be null.
        builder.payload = EncodedPayload(encoding, transformer.apply(request.payload) as ByteArray)
        builder.code = null
        val event: TransportEvent = builder.build()
        val executorScheduler = scheduler
        // Only queues the work on the scheduler's executor and returns; the callback receives the
        // outcome from that runnable later.
        executorScheduler.executor.execute(ScheduleRunnable(executorScheduler, prioritized, callback, event, 0))
    }

    fun applyHeaders(connection: HttpURLConnection) {
        val app = quaternary as AppOptions
        val clientVersion = StringHelper.concat(tertiary as String?, "/FirebaseCore-Android")
        // Package name and certificate fingerprint are computed on the first call and cached in
        // secondary, so later calls skip the PackageManager lookup.
        if (secondary as PackageCertInfo? == null) {
            val context = primary as Context
            val packageName = context.packageName
            val certInfo = PackageCertInfo()
            Preconditions.checkNotEmpty(packageName)
            certInfo.packageName = packageName
            run {
                // A missing package, or a null result from getSigningCert, leaves the fingerprint
                // null. The X-Android-Cert header below is then set with that null value.
                val cert = try {
                    CertUtils.getSigningCert(context, packageName)
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.e("FBA-PackageInfo", "no pkg: $packageName")
                    certInfo.certFingerprint = null
                    return@run
                }
                if (cert == null) {
                    Log.e("FBA-PackageInfo", "single cert required: $packageName")
                    certInfo.certFingerprint = null
                } else {
                    certInfo.certFingerprint = CertUtils.fingerprint(cert)
                }
            }
            secondary = certInfo
        }
        connection.setRequestProperty("X-Android-Package", (secondary as PackageCertInfo).packageName)
        connection.setRequestProperty("X-Android-Cert", (secondary as PackageCertInfo).certFingerprint)
        connection.setRequestProperty("Accept-Language", LocaleHelper.languageTag())
        connection.setRequestProperty("X-Client-Version", clientVersion)
        // The locale comes from quinary, which is cleared at the end of this method, so a second
        // call sends a null locale unless the slot is set again.
        connection.setRequestProperty("X-Firebase-Locale", quinary as String?)
        app.ensureActive()
        connection.setRequestProperty("X-Firebase-GMPID", app.options.applicationId)
        val heartbeatController = app.getComponent(HeartbeatController::class.java)
        val heartbeatHeader: String?
        if (heartbeatController != null) {
            // While the device user is locked the header value is an empty string; otherwise
            // HeartbeatHeaderTask runs on the source's executor. Tasks.await blocks the calling
            // thread and throws on the main thread.
            val source = heartbeatController.heartbeatSource.get() as HeartbeatSource?
            if (source != null) {
                heartbeatHeader = try {
                    val defaultSource = source as DefaultHeartbeatSource
                    Tasks.await(
                        if (!DeviceState.isUserUnlocked(defaultSource.context)) Tasks.forResult("")
                        else Tasks.call(defaultSource.executor, HeartbeatHeaderTask(defaultSource, 0)),
                    )
                } catch (e: ExecutionException) {
                    Log.w("LocalRequestInterceptor", "Unable to get heartbeats: " + e.message)
                    null
                } catch (e: InterruptedException) {
                    Log.w("LocalRequestInterceptor", "Unable to get heartbeats: " + e.message)
                    null
                }
            } else {
                heartbeatHeader = null
            }
        } else {
            heartbeatHeader = null
        }
        connection.setRequestProperty("X-Firebase-Client", heartbeatHeader)
        val appCheckController = app.getComponent(HeartbeatController::class.java)
        var appCheckToken: String? = null
        if (appCheckController != null && appCheckController.appCheckProvider.get() != null) {
            // This await is not wrapped in try/catch, so its exceptions propagate to the caller
            // after the earlier headers are already set.
            appCheckToken = Tasks.await((appCheckController.appCheckProvider.get() as InteropAppCheckTokenProvider).getToken(false))
        }
        // The App Check header is added only for a non-empty token; a null or empty token leaves
        // it out.
        if (!TextUtils.isEmpty(appCheckToken)) {
            connection.setRequestProperty("X-Firebase-AppCheck", appCheckToken)
        }
        // Clears the locale after every call, including calls where it was already null.
        quinary = null
    }

    /**
     * Kind 1 reports to the ResponseCallback in quinary and kind 2 to the one in primary. Every
     * other kind turns the message into a Status and sends it to the AuthCallbacks in quaternary,
     * which matches the kind 3 layout.
     */
    override fun onFailure(s: String?) {
        when (kind) {
            1 -> (quinary as ResponseCallback).onFailure(s)
            2 -> (primary as ResponseCallback).onFailure(s)
            else -> {
                val status: Status = StatusHelper.statusFromError(s)
                (quaternary as AuthCallbacks).onError(status)
            }
        }
    }
}
