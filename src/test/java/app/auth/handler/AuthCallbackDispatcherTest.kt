/*
 * Robolectric tests for AuthCallbackDispatcher, where the constructor overload and a trailing kind
 * number choose what it does. It can build an ExecutorScheduler, AuthRequestBuilder,
 * SettingsRepository or dependency list, apply account update and lookup results to callbacks,
 * schedule transport events, or set request headers. Shared fixtures build tokens, users, lookup
 * responses, a transport runtime with fixed clocks, and apps that carry a heartbeat controller.
 * Each test checks the exact objects wired in, or the exact values that reach callbacks, stores
 * and headers.
 */
package app.auth.handler

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.UserManager
import android.util.Base64
import apps.AppInstance
import backend.*
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.firebase_auth_api.*
import com.google.android.gms.tasks.Tasks
import com.google.firebase.appcheck.interop.InteropAppCheckTokenProvider
import components.*
import dispatch.*
import events.*
import factory.*
import heartbeat.*
import inject.ProviderFactory
import installations.*
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.zip.GZIPInputStream
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import persistence.*
import platform.*
import priority.*
import requests.*
import runtime.*
import session.*
import settings.*
import sync.*
import work.*

@RunWith(RobolectricTestRunner::class)
class AuthCallbackDispatcherTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()
    // Base token: its access value at1 is the id token sent in unlink requests, and later tests
    // check whether a response replaces it.
    private val token = SecureToken("rt1", "at1", 100L, "Bearer")
    // Runs each task on the calling thread, so scheduled work finishes before the next assertion.
    private val direct = Executor { it.run() }
    // Wraps a fixed value as a provider, so a test can check the exact object a factory received.
    private fun pf(v: Any?) = ProviderFactory { v }

    // Records the last token, user and error delivered, so assertions can read them afterwards.
    private class Cbs(var token: SecureToken? = null, var user: AccountUser? = null, var error: Status? = null) : AuthCallbacks {
        override fun onTokenAndUser(t: SecureToken, u: AccountUser) { token = t; user = u }
        override fun onError(s: Status) { error = s }
    }

    // A user with email, name and passkey set and the given provider list; the update tests check
    // which of these get cleared.
    private fun user(vararg providers: Any) = AccountUser().apply {
        email = "old@x.com"; displayName = "Old"; passkeys = listOf("p")
        providerUserInfo = ListWrapper().apply { values.addAll(providers) }
    }

    // A lookup response listing the given users in order; with none it leads to the no-users
    // failure.
    private fun lookup(vararg users: AccountUser) = AccountInfoResponse().apply { this.users.values.addAll(users) }

    @Test
    fun kind0BuildsANewExecutorSchedulerPerCall() {
        val reg = BackendRegistry { null }
        val store = EventStore()
        val ws = WorkScheduler { _, _ -> }
        val guard = object : SynchronizationGuard { override fun <T> runCriticalSection(work: Callable<T>): T = work.call() }
        val acd = AuthCallbackDispatcher(pf(direct), pf(reg), pf(store), pf(ws), pf(guard))
        // With no kind argument, get() yields an ExecutorScheduler built from the five providers
        // in the order passed.
        val s = acd.get() as ExecutorScheduler
        assertEquals(listOf(direct, reg, store, ws, guard), listOf(s.executor, s.backendRegistry, s.eventStore, s.workScheduler, s.guard))
        // get() builds a new scheduler on each call, so two calls give different objects.
        assertNotSame(s, acd.get())
    }

    @Test
    fun kind8BuildsARequestBuilderAndOtherKindsASettingsRepository() {
        val app = AppInstance("k8", AppInstance.Options("id"), true, emptyMap())
        val inst = object : InstallationsApi {}
        val src = object : SettingsSource {}
        val tok = object : TokenStore {}
        val dctx = object : DispatchContext {}
        // The first argument is an InstanceFactory rather than a pf provider, and the builder's
        // fields must hold these five objects in constructor order.
        val b = AuthCallbackDispatcher(InstanceFactory(app), pf(inst), pf(src), pf(tok), pf(dctx), 8).get() as AuthRequestBuilder
        assertEquals(listOf(app, inst, src, tok, dctx), listOf(b.app, b.installations, b.settingsSource, b.tokenStore, b.dispatchContext))
        val state = object : AuthSessionState {}
        val info = object : SessionAppInfo {}
        val cache = object : SettingsCache {}
        val userInfo = object : UserInfoProvider {}
        // Kind 7 with the same five-provider shape yields a SettingsRepository instead.
        val r = AuthCallbackDispatcher(pf(state), pf(inst), pf(info), pf(cache), pf(userInfo), 7).get() as SettingsRepository
        assertEquals(listOf(state, inst, info, cache, userInfo), listOf(r.sessionState, r.installations, r.appInfo, r.settingsCache, r.userInfoProvider))
    }

    @Test
    fun kind1AppliesTheUpdateAndReplacesTheTokenOnlyWithBothTokens() {
        // The request changes email, photo and password and lists two attributes to delete.
        val req = AccountUpdateRequest(0).apply {
            email = "new@x.com"; photoUrl = "http://p"; password = "pw"
            deleteAttributes.values.addAll(listOf("DISPLAY_NAME", "delete_passkey"))
        }
        val u = user("o")
        val cbs = Cbs()
        val resp = AccountUpdateResponse().apply { idToken = "at2"; refreshToken = "rt2"; expiresIn = 3600L }
        // The update is applied to u itself. Email and photo change, the display name and passkeys
        // are cleared, and the provider list is emptied because the response lists none.
        AuthCallbackDispatcher(req, cbs, AccountLookupHandler(null), u, token, UserUpdateProcessor()).onSuccess(resp)
        val t = cbs.token!!
        // Both a new id token and a non-empty refresh token are present, so a new token with
        // expiry 3600 and the old type is delivered.
        assertEquals(listOf("at2", "rt2", 3600L, "Bearer"), listOf(t.accessToken, t.refreshToken, t.expiresIn, t.tokenType))
        assertSame(u, cbs.user)
        assertEquals(listOf("new@x.com", null, "http://p"), listOf(u.email, u.displayName, u.photoUrl))
        assertTrue(u.passkeys.isEmpty() && u.providerUserInfo.values.isEmpty())
        val keep = Cbs()
        // An empty refresh token keeps the original token object, while the response's provider
        // list still replaces the user's. The email keeps its earlier value because this request
        // sets none.
        AuthCallbackDispatcher(AccountUpdateRequest(0), keep, AccountLookupHandler(null), u, token, UserUpdateProcessor())
            .onSuccess(AccountUpdateResponse().apply { idToken = "at2"; refreshToken = ""; providerUserInfo = ListWrapper().apply { values.add("g") } })
        assertSame(token, keep.token)
        assertEquals(listOf("new@x.com", listOf("g")), listOf(u.email, u.providerUserInfo.values))
    }

    @Test
    fun kind2UpdatesTheFirstUserOfTheLookup() {
        val proc = UserUpdateProcessor()
        val f = AccountLookupHandler(proc)
        val cbs = Cbs()
        val req = AccountUpdateRequest(0)
        val u1 = user()
        val acd = AuthCallbackDispatcher(req, cbs, f, token, proc)
        // Only the first user of the lookup is updated and delivered, and one request reaches the
        // processor.
        acd.onSuccess(lookup(u1, user()))
        assertEquals(listOf(req, u1, token), listOf(proc.requests.single(), cbs.user, cbs.token))
        // An empty lookup fails with "No users" and sends no further request.
        acd.onSuccess(lookup())
        assertEquals(listOf("No users", 1), listOf(f.failure, proc.requests.size))
    }

    @Test
    fun kind3UnlinksTheProviderThroughTheLookupHandlersProcessor() {
        val proc = UserUpdateProcessor()
        val handler = AccountLookupHandler(UserUpdateProcessor())
        val cbs = Cbs()
        val u1 = user("google.com", "password")
        // The unlink request goes to the first handler's processor and carries the token's access
        // value and the provider to delete. The user's own provider list loses that entry.
        AuthCallbackDispatcher(AccountLookupHandler(proc), handler, token, "google.com", cbs).onSuccess(lookup(u1))
        val sent = proc.requests.single()
        assertEquals(listOf("at1", listOf("google.com"), u1, listOf("password")), listOf(sent.idToken, sent.deleteProviders.values, cbs.user, u1.providerUserInfo.values))
        AuthCallbackDispatcher(AccountLookupHandler(proc), handler, token, "google.com", cbs).onSuccess(lookup())
        // An empty lookup reports through the second handler; this message ends with a period,
        // unlike the update path's.
        assertEquals("No users.", handler.failure)
        // An empty provider id throws instead of sending a request.
        assertThrows(IllegalArgumentException::class.java) {
            AuthCallbackDispatcher(AccountLookupHandler(proc), handler, token, "", cbs).onSuccess(lookup(user()))
        }
    }

    @Test
    fun failuresGoToTheKindsCallback() {
        val proc = UserUpdateProcessor()
        val f1 = AccountLookupHandler(proc)
        val f2 = AccountLookupHandler(proc)
        val cbs = Cbs()
        // Update and lookup failures land in their handler's failure field as the raw message.
        AuthCallbackDispatcher(AccountUpdateRequest(0), cbs, f1, user(), token, proc).onFailure("EMAIL_EXISTS")
        AuthCallbackDispatcher(AccountUpdateRequest(0), cbs, f2, token, proc).onFailure("WEAK_PASSWORD")
        assertEquals(listOf("EMAIL_EXISTS", "WEAK_PASSWORD"), listOf(f1.failure, f2.failure))
        // The unlink shape reports through the callbacks as a Status carrying code 17499 and the
        // message.
        AuthCallbackDispatcher(f1, f1, token, "p", cbs).onFailure("USER_DISABLED")
        assertEquals(listOf(17499, "USER_DISABLED"), listOf(cbs.error!!.statusCode, cbs.error!!.statusMessage))
    }

    // Shared transport fixtures: a highest-priority request carrying a string, an encoder named
    // proto, and a transformer that turns that string into bytes.
    private val hi = TransportRequest(Priority.HIGHEST, "hi")
    private val enc = TransformerEncoder("proto")
    private val bytes = PayloadTransformer { (it as String).toByteArray() }

    // Builds a kind-7 dispatcher over a real runtime. Only the cct backend is registered, the
    // clocks return 1000 and 2000, and the scheduler's WorkScheduler appends each context and
    // attempt to scheduled.
    private fun transport(name: String?, backend: String, t: PayloadTransformer?, exec: Executor, store: EventStore, scheduled: MutableList<Any>): AuthCallbackDispatcher {
        val reg = BackendRegistry { if (it == "cct") TransportBackend { true } else null }
        // The store is passed both as the event store and in the guard position.
        val scheduler = ExecutorScheduler(exec, reg, store, WorkScheduler { c, a -> scheduled.addAll(listOf(c, a)) }, store)
        val runtime = TransportRuntime({ 1000L }, { 2000L }, scheduler, Uploader(reg, store, WorkScheduler { _, _ -> }))
        return AuthCallbackDispatcher(TransportContext(backend, Priority.DEFAULT), name, enc, t, runtime, 7)
    }

    @Test
    fun scheduleStoresTheEventOnTheSchedulersExecutor() {
        val queued = ArrayList<Runnable>()
        val store = EventStore()
        val scheduled = ArrayList<Any>()
        val results = ArrayList<Exception?>()
        // The executor only queues the task, so nothing is stored or reported until the task runs.
        transport("FIREBASE_APPQUALITY_SESSION", "cct", bytes, { queued += it }, store, scheduled).schedule(hi) { results += it }
        assertTrue(store.pending.isEmpty() && results.isEmpty())
        // Running it stores the event under the backend with the request's priority, not the
        // dispatcher's default.
        queued.single().run()
        val ctx = TransportContext("cct", Priority.HIGHEST)
        val ev = store.pending[ctx]!!.single()
        // The event takes the name, both clock values, the transformed bytes and the encoder; code
        // stays null and metadata is empty.
        assertEquals(listOf("FIREBASE_APPQUALITY_SESSION", 1000L, 2000L, "hi", enc, null, emptyMap<String, String>()),
            listOf(ev.transportName, ev.eventMillis, ev.uptimeMillis, String(ev.payload.bytes), ev.payload.encoding, ev.code, ev.metadata))
        // One upload is scheduled for that context, with attempt 1.
        assertEquals(listOf(ctx, 1), scheduled)
        // The completion callback receives null on success.
        assertEquals(listOf(null), results)
    }

    @Test
    fun scheduleErrors() {
        val store = EventStore()
        val results = ArrayList<Exception?>()
        // An unregistered backend is reported through the callback, not thrown.
        transport("n", "other", bytes, direct, store, ArrayList()).schedule(hi) { results += it }
        assertEquals("Transport backend 'other' is not registered", results.single()!!.message)
        // A missing name or transformer throws at schedule time, and no failing case stores
        // anything.
        val noName = assertThrows(NullPointerException::class.java) { transport(null, "cct", bytes, direct, store, ArrayList()).schedule(hi) {} }
        val noTransformer = assertThrows(NullPointerException::class.java) { transport("n", "cct", null, direct, store, ArrayList()).schedule(hi) {} }
        assertEquals(listOf("Null transportName", "Null transformer"), listOf(noName.message, noTransformer.message))
        assertTrue(store.pending.isEmpty())
    }

    // A fresh connection whose request headers the test reads back; nothing is sent.
    private fun conn() = URL("https://example.com").openConnection() as HttpURLConnection

    // An app whose only component is a HeartbeatController reading the given heartbeats, with an
    // optional app check provider.
    private fun app(name: String, heartbeats: Map<String, List<String>>, appCheck: Any? = null): AppInstance {
        val source = DefaultHeartbeatSource(ctx, direct, heartbeats)
        val controller = HeartbeatController(pf(source), pf(appCheck))
        return AppInstance(name, AppInstance.Options("1:123:android:abc"), true, mapOf<Class<*>, Any>(HeartbeatController::class.java to controller))
    }

    @Test
    fun applyHeadersSetsTheRequestHeaders() {
        // Installs the app's package with a signature so the certificate header has a value.
        shadowOf(ctx.packageManager).installPackage(PackageInfo().apply {
            packageName = ctx.packageName; signatures = arrayOf(Signature(byteArrayOf(1, 2, 3)))
        })
        val acd = AuthCallbackDispatcher(ctx, app("h", mapOf("fire-core/1.0" to listOf("2024-01-01"))), "1.0")
        // A locale override set before the call is sent once and then cleared, as the second call
        // shows.
        acd.quinary = "fr"
        val c = conn()
        acd.applyHeaders(c)
        val names = listOf("X-Android-Package", "X-Android-Cert", "Accept-Language", "X-Client-Version", "X-Firebase-Locale", "X-Firebase-GMPID")
        // Expected header values, in the same order as names.
        assertEquals(listOf(ctx.packageName, "7037807198C22A7D2B0807371D763779A84FDFCF", "en-US", "Android/Fallback/1.0/FirebaseCore-Android", "fr", "1:123:android:abc"),
            names.map { c.getRequestProperty(it) })
        // The client header is base64 of gzip-compressed JSON listing each agent with its dates,
        // plus version 2.
        assertEquals("""{"heartbeats":[{"agent":"fire-core\/1.0","dates":["2024-01-01"]}],"version":"2"}""",
            GZIPInputStream(Base64.decode(c.getRequestProperty("X-Firebase-Client"), 11).inputStream()).readBytes().decodeToString())
        assertNull(acd.quinary)
        // The certificate data is computed once and reused by later calls.
        val certInfo = acd.secondary
        val c2 = conn()
        acd.applyHeaders(c2)
        assertSame(certInfo, acd.secondary)
        // Without a locale override or an app check provider, those headers stay unset.
        assertNull(c2.getRequestProperty("X-Firebase-Locale"))
        assertNull(c2.getRequestProperty("X-Firebase-AppCheck"))
        val appCheck = InteropAppCheckTokenProvider { Tasks.forResult(if (it) "fresh" else "tok") }
        val c3 = conn().also { AuthCallbackDispatcher(ctx, app("a", emptyMap(), appCheck), "1.0").applyHeaders(it) }
        // The non-forced token is used: the provider's false branch gives tok.
        assertEquals("tok", c3.getRequestProperty("X-Firebase-AppCheck"))
    }

    @Test
    fun heartbeatHeaderWhileLockedOrFailing() {
        @Suppress("UNCHECKED_CAST") // NaN is not JSON: the header task fails
        val app = app("l", mapOf("a" to listOf(Double.NaN)) as Map<String, List<String>>)
        val um = shadowOf(ctx.getSystemService(UserManager::class.java))
        // While the user is locked the client header is set to an empty string; once unlocked, the
        // failing heartbeat task leaves it unset.
        um.setUserUnlocked(false)
        val locked = conn().also { AuthCallbackDispatcher(ctx, app, "1.0").applyHeaders(it) }
        um.setUserUnlocked(true)
        val failed = conn().also { AuthCallbackDispatcher(ctx, app, "1.0").applyHeaders(it) }
        assertEquals(listOf("", null), listOf(locked, failed).map { it.getRequestProperty("X-Firebase-Client") })
    }

    @Test
    fun createResolvesTheFiveDependenciesInOrder() {
        // Five dependencies of the same type, told apart by qualifier; the container answers with
        // each one's index.
        val deps = (0..4).map { ComponentDependency("q$it", Executor::class.java) }
        val container = ComponentContainer { "v" + deps.indexOf(it) }
        // Kind 9's create resolves each dependency through the container in constructor order.
        assertEquals(listOf("v0", "v1", "v2", "v3", "v4"), AuthCallbackDispatcher(deps[0], deps[1], deps[2], deps[3], deps[4], 9).create(container))
    }
}
