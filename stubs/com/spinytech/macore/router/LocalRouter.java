// Stand-in for the macore module router (com.spinytech.ma:macore, not served): hands a request to the action of
// the registered provider it names, in this process. The providers and their actions come from the mapping the
// router's annotation processor generates (com.evsarix.ProviderMappingInit), read once; a provider or action
// nobody registered answers CODE_NOT_FOUND.
package com.spinytech.macore.router;

import android.content.Context;

import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaProvider;
import com.evsarix.ProviderMappingInit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

public class LocalRouter {

    private static final LocalRouter INSTANCE = new LocalRouter();

    private final Map<String, MaProvider> providers = new HashMap<>();

    /** Providers are listed under their process name, their actions under "<process>_<provider name>". */
    private LocalRouter() {
        HashMap<String, List<MaProvider>> processProviders = new HashMap<>();
        HashMap<String, List<MaAction>> providerActions = new HashMap<>();
        ProviderMappingInit.init(processProviders, providerActions);
        for (Map.Entry<String, List<MaProvider>> process : processProviders.entrySet()) {
            for (MaProvider provider : process.getValue()) {
                List<MaAction> actions = providerActions.get(process.getKey() + "_" + provider.providerName());
                if (actions != null) {
                    for (MaAction action : actions) {
                        provider.registerAction(action.getName(), action);
                    }
                }
                registerProvider(provider);
            }
        }
    }

    public static LocalRouter getInstance(Object application) {
        return INSTANCE;
    }

    public void registerProvider(MaProvider provider) {
        providers.put(provider.providerName(), provider);
    }

    public RouterResponse route(Context context, RouterRequest request) {
        return new RouterResponse(invoke(context, request));
    }

    public Observable<MaActionResult> rxRoute(Context context, RouterRequest request) {
        return Observable.fromCallable(() -> invoke(context, request));
    }

    private MaActionResult invoke(Context context, RouterRequest request) {
        MaProvider provider = providers.get(request.getProvider());
        MaAction action = provider == null ? null : provider.findAction(request.getAction());
        if (action == null) {
            return new MaActionResult.Builder().code(MaActionResult.CODE_NOT_FOUND)
                    .msg("no action " + request.getProvider() + "/" + request.getAction()).build();
        }
        return action.invoke(context, request);
    }
}
