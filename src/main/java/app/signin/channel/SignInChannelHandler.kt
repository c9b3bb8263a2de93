/*
 * Handles one kind of sign-in channel message, chosen by kind, and answers each message through
 * its Reply. Kind 0 reads a string resource and replies at once. Kinds 1 and 2 go through a
 * credential provider found by CredentialProviderFactory, with provider callbacks run on a shared
 * single-thread executor. Kinds 3 and 4, and any other value, build identity requests and reply
 * from task listeners. The asynchronous branches wrap the reply in a ReplyHandlerImpl with a
 * numeric tag. Every branch casts host to SignInHostImpl, so any other SignInHost fails with
 * ClassCastException.
 */
package app.signin.channel

import android.accounts.Account
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import app.perf.metrics.ReplyHandlerImpl
import authapi.FailureForwarder
import callbacks.ResultForwarder
import calls.ApiCallBuilder
import checks.Preconditions
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.identity.ClearTokenRequest
import com.google.android.gms.auth.api.identity.RevokeAccessRequest
import com.google.android.gms.common.api.Scope
import credential.ClearStateRequest
import credential.CredentialRequest
import failures.ClearProviderMissingException
import failures.ProviderMissingException
import identity.IdentityFeatures
import identity.ImmutableScopes
import java.util.ArrayList
import java.util.concurrent.Executors
import lists.ParcelWriter
import messaging.ResultCallback
import messaging.TaskRunner
import options.IdTokenOption
import options.SignInButtonOption
import providers.CredentialProviderFactory
import replies.Reply
import support.TimedResult
import util.ListUtils

/**
 * kind is fixed at construction, so one instance answers only one kind of message for its whole
 * life.
 */
public final class SignInChannelHandler(host: SignInHost, val kind: Int) : ResultCallback {

    val host: SignInHost

    init {
        this.host = host
    }

    companion object {
        // One worker runs the credential callbacks of every call, so calls leave no idle thread behind.
        private val callbackExecutor = Executors.newSingleThreadExecutor()
    }

    /**
     * For kinds 1, 3, 4 and the default branch, message must be a List whose first element has the
     * expected type; kinds 0 and 2 never read it.
     */
    override fun onMessage(message: Any?, reply: Reply) {
        when (this.kind) {
            0 -> {
                var list: List<Any?>

                try {
                    val hostImpl = this.host as SignInHostImpl
                    val context: Context = hostImpl.context
                    // getIdentifier returns 0 when the app defines no such string, so the reply
                    // then carries a null value instead of failing.
                    val identifier = context.getResources().getIdentifier("default_web_client_id", "string", context.getPackageName())
                    val str = if (identifier != 0) context.getString(identifier) else null
                    list = ParcelWriter.listOfValue(str)
                } catch (th: Throwable) {
                    // A SignInException becomes a three-value error list of its code, its message
                    // and null; any other throwable reports its simple class name and toString as
                    // the first two values.
                    if (th is SignInException) {
                        val os = arrayOfNulls<Any>(3)
                        os[0] = th.code
                        os[1] = th.errorMessage
                        os[2] = null
                        list = ParcelWriter.listOfValues(*os)
                    } else {
                        list = ParcelWriter.listOfValues(
                            th.javaClass.getSimpleName(),
                            th.toString(),
                            com.google.android.recaptcha.internal.a_2.k("Cause: ", th.cause, ", Stacktrace: ", Log.getStackTraceString(th)),
                        )
                    }
                }

                // Exactly one reply is sent, whether the lookup succeeded or threw.
                reply.send(list)
            }

            1 -> {
                val args = message as List<*>
                // These casts run before the try block, so a malformed argument list throws out of
                // onMessage instead of becoming a GetCredentialFailure.
                val params = args[0] as GetCredentialRequestParams
                val handler = ReplyHandlerImpl(reply, 7)

                val hostImpl = this.host as SignInHostImpl

                try {
                    val serverClientId = params.serverClientId

                    // A null or empty serverClientId goes straight to the MISSING_SERVER_CLIENT_ID
                    // failure at the else branch, without checking for an activity.
                    if (serverClientId != null && !serverClientId.isEmpty()) {
                        val activity: Activity? = hostImpl.activity

                        // The provider is given the activity, so the request is rejected with
                        // NO_ACTIVITY when the host holds none.
                        if (activity == null) {
                            android.support.v4.media.session.b_2.g(handler, GetCredentialFailure(GetCredentialFailureType.NO_ACTIVITY, "No activity available", null))
                        } else {
                            val nonce = params.nonce
                            val hostedDomain = params.hostedDomain
                            val options = ArrayList<Any>()

                            // Exactly one option is added. The button flow passes hostedDomain,
                            // while the ID-token flow drops hostedDomain and passes the
                            // filterToAuthorized and autoSelect flags instead.
                            if (params.useButtonFlow) {
                                options.add(SignInButtonOption(serverClientId, if (hostedDomain != null) hostedDomain else null, if (nonce != null) nonce else null))
                            } else {
                                val flags = params.flags
                                val filterToAuthorized = flags.filterToAuthorized
                                val autoSelect = flags.autoSelect
                                if (serverClientId.length <= 0) {
                                    throw IllegalArgumentException("serverClientId should not be empty")
                                }

                                options.add(IdTokenOption(serverClientId, if (nonce != null) nonce else null, filterToAuthorized, autoSelect))
                            }

                            val request = CredentialRequest(ListUtils.copyOf(options))

                            val service = callbackExecutor

                            // The callback holds both the host and the reply handler, so the
                            // provider's result or error reaches the caller through it.
                            val callback = CredentialCallback(0, hostImpl, handler)

                            val provider = CredentialProviderFactory.findProvider(
                                CredentialProviderFactory(activity),
                                request,
                            )

                            // A missing provider is reported through the same callback, so the
                            // caller gets the error by the same path a provider error would take.
                            if (provider == null) {
                                callback.onError(ProviderMissingException("getCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added"))
                            } else {
                                provider.onGetCredential(activity, request, null, service, callback)
                            }
                        }
                    } else {
                        android.support.v4.media.session.b_2.g(handler, GetCredentialFailure(GetCredentialFailureType.MISSING_SERVER_CLIENT_ID, "CredentialManager requires a serverClientId.", null))
                    }

                } catch (e: RuntimeException) {
                    // Any RuntimeException thrown while building or starting the request,
                    // including the IllegalArgumentException above, is sent back as an UNKNOWN
                    // failure with the message and the cause and stack trace.
                    val errorMessage = e.message
                    val details = "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)


                    val failure = GetCredentialFailure(
                        GetCredentialFailureType.UNKNOWN,
                        errorMessage,
                        details,
                    )

                    android.support.v4.media.session.b_2.g(
                        handler,
                        failure,
                    )
                }
            }

            2 -> {
                val handler = ReplyHandlerImpl(reply, 8)

                val hostImpl = this.host as SignInHostImpl
                val binding = hostImpl.binding
                val context = hostImpl.context
                val clearRequest = ClearStateRequest()
                val data = Bundle()

                val service = callbackExecutor

                // Clear-state results and errors from the provider are forwarded to the reply
                // handler through this callback.
                val callback = ResultForwarder(handler, 21)

                // The provider is looked up by the clear-credential type string using the host
                // context, so this branch needs no activity.
                val provider = CredentialProviderFactory.findProviderForType(
                    CredentialProviderFactory(context),
                    "androidx.credentials.TYPE_CLEAR_CREDENTIAL_STATE",
                )
                // With no provider, the error still goes through the callback, so the reply is
                // always answered.
                if (provider == null) {
                    callback.onError(ClearProviderMissingException())
                } else {
                    provider.onClearCredential(clearRequest, null, service, callback)
                }
            }

            3 -> {
                // The only argument is the token string to clear.
                val token = (message as List<*>).get(0) as String
                val handler = ReplyHandlerImpl(reply, 9)

                val hostImpl = this.host as SignInHostImpl
                val clientFactory = hostImpl.clientFactory

                val client = IdentityClientFactory.create(hostImpl.context)
                // The request carries the token together with the session id of the client it will
                // run on.
                val clearTokenRequest = ClearTokenRequest(token, client.sessionId)

                val builder = ApiCallBuilder.builder()
                builder.features = arrayOf<TimedResult>(IdentityFeatures.clearToken)
                builder.runner = TaskRunner(client, clearTokenRequest, 3, false)
                builder.methodKey = 1721

                // The same listener class is registered for success and for failure, so both
                // outcomes reach the handler.
                val task = client.execute(1, builder.build())
                task.addOnSuccessListener(ClearTokenListener(handler))
                task.addOnFailureListener(ClearTokenListener(handler))
            }

            4 -> {
                val args = message as List<*>
                // The argument list holds a PlatformAuthorizationRequest followed by the Boolean
                // promptIfUnauthorized.
                val authRequest = args.get(0) as PlatformAuthorizationRequest
                val promptIfUnauthorized = args.get(1) as Boolean
                val handler = ReplyHandlerImpl(reply, 10)

                val hostImpl = this.host as SignInHostImpl

                try {
                    val scopeList = ArrayList<Scope>()
                    val scopes = authRequest.scopes
                    val accountEmail = authRequest.accountEmail

                    // Each scope string is wrapped as Scope(1, str), keeping the order of the
                    // request.
                    for (str in scopes) {
                        scopeList.add(Scope(1, str))
                    }

                    // A request with no scopes is rejected here, before any client is created.
                    Preconditions.checkArgument("requestedScopes cannot be null or empty", !scopeList.isEmpty())

                    val hostedDomain = authRequest.hostedDomain

                    var account: Account? = null
                    // hostedDomain may be null, but when it is present it must not be empty.
                    if (hostedDomain != null) Preconditions.checkNotEmpty(hostedDomain)
                    val clientId = authRequest.serverClientId
                    // i is 1 when a server client id is present and 0 otherwise. It feeds both the
                    // boolean argument (i != 0) and the last argument: with clientId "x", the
                    // request gets true and 1.
                    val i = if (clientId != null) 1 else 0

                    if (accountEmail != null) {
                        // An Account of type "com.google" is built only when an email was given;
                        // otherwise account stays null.
                        account = Account(accountEmail, "com.google")
                    }

                    val authorizationRequest = AuthorizationRequest(
                        scopeList,
                        if (clientId != null) clientId else null,
                        i != 0,
                        false,
                        account,
                        hostedDomain,
                        null,
                        false,
                        null,
                        false,
                        i,
                    )

                    var task = IdentityClientFactory.create(hostImpl.context).authorize(authorizationRequest)
                    // promptIfUnauthorized is handed to the success listener unchanged.
                    task.addOnSuccessListener(AuthorizationSuccessListener(hostImpl, promptIfUnauthorized, handler))
                    // Authorization failures are forwarded to the reply handler with tag 16.
                    task.addOnFailureListener(FailureForwarder(handler, 16))
                } catch (e: RuntimeException) {
                    val errorMessage = e.message
                    val details = "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)

                    val authorizationError =  AuthorizeFailure(
                        AuthorizeFailureType.API_EXCEPTION,
                        errorMessage,
                        details
                    )

                    android.support.v4.media.session.b_2.g(
                        handler,
                        authorizationError,
                    )
                }
            }

            else -> {
                // Every kind other than 0 to 4 takes this branch, which revokes access.
                val args = message as List<*>
                val revokeRequest = args.get(0) as PlatformRevokeAccessRequest
                val handler = ReplyHandlerImpl(reply, 6)

                val hostImpl = this.host as SignInHostImpl

                val scopeList = ArrayList<Scope>()
                for (str in revokeRequest.scopes) {
                    scopeList.add(Scope(1, str))
                }

                val client = IdentityClientFactory.create(hostImpl.context)
                // accountEmail is used without a null check, unlike the authorization branch.
                val account = Account(revokeRequest.accountEmail, "com.google")

                val list = ImmutableScopes.copyOf(scopeList)
                val revokeAccessRequest = RevokeAccessRequest(list, account, null)
                // The second request keeps the first one's values and adds the client's session
                // id.
                val revokeAccessRequest2 = RevokeAccessRequest(revokeAccessRequest.a, revokeAccessRequest.b, client.sessionId)

                val builder = ApiCallBuilder.builder()
                builder.features = arrayOf<TimedResult>(IdentityFeatures.revokeAccess)
                builder.runner = TaskRunner(client, revokeAccessRequest2, 2, false)
                builder.methodKey = 1721

                val task = client.execute(1, builder.build())
                // As in the clear-token branch, one listener class receives both success and
                // failure.
                task.addOnSuccessListener(RevokeAccessListener(handler))
                task.addOnFailureListener(RevokeAccessListener(handler))
            }
        }
    }
}
