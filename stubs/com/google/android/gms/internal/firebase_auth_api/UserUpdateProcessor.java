// Stand-in for Firebase Auth's internal API types (Play services firebase_auth_api).
package com.google.android.gms.internal.firebase_auth_api;

import app.auth.handler.AuthCallbackDispatcher;
import java.util.ArrayList;
import java.util.List;
import requests.AccountUpdateRequest;

/** Sends account updates to a backend that answers from the request and the user; keeps every request. */
public final class UserUpdateProcessor {
    public final List<AccountUpdateRequest> requests = new ArrayList<>();

    public static void processUpdate(AccountUpdateRequest request, AuthCallbacks callbacks, ResponseCallback callback,
                                     AccountUser user, SecureToken token, UserUpdateProcessor processor) {
        AuthCallbackDispatcher dispatcher = new AuthCallbackDispatcher(request, callbacks, callback, user, token, processor);
        processor.requests.add(request);
        List<Object> providers = new ArrayList<>();
        if (user.providerUserInfo != null) providers.addAll(user.providerUserInfo.values);
        for (Object provider : request.deleteProviders.values) {
            if (!providers.remove(provider)) {
                dispatcher.onFailure("NO_SUCH_PROVIDER");
                return;
            }
        }
        AccountUpdateResponse response = new AccountUpdateResponse();
        response.providerUserInfo = new ListWrapper();
        response.providerUserInfo.values.addAll(providers);
        dispatcher.onSuccess(response);
    }
}
