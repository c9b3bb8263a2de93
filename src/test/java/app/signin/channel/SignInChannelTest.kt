/*
 * Drives SignInChannelHandler for each message kind against a SignInHostImpl built on the
 * Robolectric application. Replies are captured through a Reply that appends to sent. The send()
 * helper builds a handler for one kind, delivers a message and requires exactly one reply, which
 * it returns as a list. Results arrive as a one-element list, and failures arrive either as a
 * failure object inside that list or as a code, message and details triple. Tests that need an
 * activity set host.activity before sending.
 */
package app.signin.channel

import android.accounts.Account
import android.app.Activity
import app.perf.metrics.ReplyHandlerImpl
import authapi.FailureForwarder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import replies.Reply

/** The sign-in channel's six messages, sent as the channel sends them. */
@RunWith(RobolectricTestRunner::class)
class SignInChannelTest {
    private val sent = ArrayList<Any?>()
    private val rec = object : Reply {
        override fun send(value: Any?) {
            sent.add(value)
        }
    }
    private val host = SignInHostImpl(RuntimeEnvironment.getApplication())
    private val noProvider = "no provider dependencies found - please ensure the desired provider dependencies are added"

    /**
     * single() fails on zero or several replies, so a test that sends twice must clear sent in
     * between.
     */
    private fun send(kind: Int, msg: Any?, h: SignInHost = host, reply: Reply = rec): List<*> {
        SignInChannelHandler(h, kind).onMessage(msg, reply)
        return sent.single() as List<*>
    }

    /**
     * A request with one id-option and the given server client id, leaving the remaining fields
     * null.
     */
    private fun credential(id: String?) =
        listOf(GetCredentialRequestParams(false, IdOptionParams(false, false), id, null, null))

    private fun authorize(scopes: List<String>, domain: String?, prompt: Boolean) =
        send(4, listOf(PlatformAuthorizationRequest(scopes, domain, null, null), prompt))

    // --- kind 0: default web client id ---

    @Test
    fun clientIdIsNullWithoutTheResource() {
        assertEquals(listOf(null), send(0, null))
    }

    @Test
    fun clientIdWithOtherHostRepliesTheCastError() {
        // A bare SignInHost is not SignInHostImpl. The cast failure is caught and replied as the
        // simple name, its toString, and a "Cause: ..., Stacktrace: ..." details string.
        val r = send(0, null, object : SignInHost {})
        assertEquals("ClassCastException", r[0])
        assertTrue((r[1] as String).startsWith("java.lang.ClassCastException"))
        assertTrue((r[2] as String).startsWith("Cause: null, Stacktrace: java.lang.ClassCastException"))
    }

    // --- kind 1: get credential ---

    @Test
    fun credentialWithoutProvider() {
        host.activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // With an activity but no credential provider, the failure message is the call name
        // "getCredentialAsync" followed by the provider text.
        assertEquals(listOf(GetCredentialFailure(GetCredentialFailureType.PROVIDER_CONFIGURATION_ISSUE, "getCredentialAsync $noProvider", null)),
            send(1, credential("abc.apps.googleusercontent.com")))
    }

    @Test
    fun credentialMistakes() {
        val missing = listOf(GetCredentialFailure(GetCredentialFailureType.MISSING_SERVER_CLIENT_ID, "CredentialManager requires a serverClientId.", null))
        // An empty id and a null id both fail as MISSING_SERVER_CLIENT_ID. The id is checked
        // before the activity, since host.activity is still null here and only the third call,
        // with id "x", reports NO_ACTIVITY.
        assertEquals(missing, send(1, credential("")))
        sent.clear()
        assertEquals(missing, send(1, credential(null)))
        sent.clear()
        assertEquals(listOf(GetCredentialFailure(GetCredentialFailureType.NO_ACTIVITY, "No activity available", null)), send(1, credential("x")))
    }

    @Test
    fun credentialRuntimeExceptionRepliesUnknown() {
        host.activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val failOnce = object : Reply {
            override fun send(value: Any?) {
                // The first reply records null and then throws, standing in for a lost reply;
                // later replies are recorded normally.
                if (sent.isEmpty()) sent.add(null).also { throw IllegalStateException("reply lost") } else sent.add(value)
            }
        }
        SignInChannelHandler(host, 1).onMessage(credential("x"), failOnce)
        // The handler catches the RuntimeException from the first reply and sends a second reply,
        // so sent[1] carries the UNKNOWN failure built from that exception.
        val f = (sent[1] as List<*>).single() as GetCredentialFailure
        assertEquals(GetCredentialFailureType.UNKNOWN, f.type)
        assertEquals("reply lost", f.message)
        assertTrue(f.details!!.startsWith("Cause: null, Stacktrace: java.lang.IllegalStateException: reply lost"))
    }

    // --- kind 2: clear credential state ---

    @Test
    fun clearStateWithoutProvider() {
        // Clearing state without a provider replies a plain triple with code "Clear Failed" rather
        // than a failure object.
        assertEquals(listOf("Clear Failed", "clearCredentialStateAsync $noProvider", null), send(2, null))
    }

    // --- kind 3: clear token; other kinds: revoke access ---

    @Test
    fun clearTokenAndRevokeAccessReplyNoValue() {
        // Kind 3 and the revoke kind reply [null] as soon as the request is accepted.
        assertEquals(listOf(null), send(3, listOf("ya29.tok")))
        sent.clear()
        assertEquals(listOf(null), send(5, listOf(PlatformRevokeAccessRequest("a@example.com", listOf("email")))))
    }

    @Test
    fun failedTasksReplyCodedFailures() {
        val e = Exception("boom")
        // Each listener turns a task failure into its own reply. Token clearing and revoke give
        // plain triples with fixed codes, while FailureForwarder wraps the failure in an
        // AUTHORIZE_FAILURE object; every one carries the exception message.
        ClearTokenListener(ReplyHandlerImpl(rec, 9)).onFailure(e)
        RevokeAccessListener(ReplyHandlerImpl(rec, 6)).onFailure(e)
        FailureForwarder(ReplyHandlerImpl(rec, 10), 16).onFailure(e)
        assertEquals(listOf(
            listOf("clearAuthorizationToken failed", "boom", null),
            listOf("revokeAccess failed", "boom", null),
            listOf(AuthorizeFailure(AuthorizeFailureType.AUTHORIZE_FAILURE, "boom", null)),
        ), sent)
    }

    // --- kind 4: authorize ---

    @Test
    fun authorizeWithoutPromptIsUnauthorized() {
        // Without a prompt the request is refused as UNAUTHORIZED, with no message or details and
        // no activity needed.
        assertEquals(listOf(AuthorizeFailure(AuthorizeFailureType.UNAUTHORIZED, null, null)), authorize(listOf("email"), null, false))
    }

    @Test
    fun authorizeWithPromptStartsConsent() {
        val act = Robolectric.buildActivity(Activity::class.java).setup().get()
        host.activity = act
        SignInChannelHandler(host, 4).onMessage(listOf(PlatformAuthorizationRequest(listOf("email"), null, "a@example.com", "id"), true), rec)
        // A prompted request launches an IntentSender from the activity instead of replying.
        val req = shadowOf(act).lastIntentSenderRequest
        assertEquals(53294, req.requestCode)
        req.send()
        // Sending that IntentSender starts the consent activity, whose extras carry the scopes,
        // the account name and the server client id.
        val consent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(listOf("email", "a@example.com", "id"), listOf(consent.getStringArrayExtra("scopes")!!.single(),
            consent.getParcelableExtra("account", Account::class.java)!!.name, consent.getStringExtra("serverClientId")))
        // No reply is sent yet; the reply handler waits in host.pendingAuthorizationCallback for
        // the activity result.
        assertTrue(sent.isEmpty())
        assertTrue(host.pendingAuthorizationCallback is ReplyHandlerImpl)
    }

    @Test
    fun authorizeMistakesAreApiExceptions() {
        for ((scopes, domain, message) in listOf(
            Triple(emptyList<String>(), null, "requestedScopes cannot be null or empty"),
            Triple(listOf("email"), "", "Given String is empty or null"),
        )) {
            sent.clear()
            // Empty scopes or an empty hosted domain each throw IllegalArgumentException inside
            // the handler. That exception is reported as API_EXCEPTION with its own message.
            val f = authorize(scopes, domain, true).single() as AuthorizeFailure
            assertSame(AuthorizeFailureType.API_EXCEPTION, f.type)
            assertEquals(message, f.message)
            assertTrue(f.details!!.startsWith("Cause: null, Stacktrace: java.lang.IllegalArgumentException"))
        }
    }
}
