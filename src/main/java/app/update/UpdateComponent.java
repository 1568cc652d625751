/*
 * Wires the providers that build an update manager. contextHolder comes first because every other
 * provider takes it. The base and task providers, the options provider and UpdateManagerFactory
 * are chained, and the factory's provider is wrapped again as manager. Each provider is passed
 * through s_2.b before use.
 */
package app.update;

import com.google.android.play.core.internal.ValueProvider;

public final class UpdateComponent {
    public final ContextHolder contextHolder;
    public final ValueProvider manager;

    public UpdateComponent(ApiHolder apiHolder) {
        contextHolder = new ContextHolder(apiHolder);
        final ValueProvider baseProvider = com.google.android.play.core.internal.s_2.b(new ProviderFactory(contextHolder, 1));
        final ValueProvider taskProvider = com.google.android.play.core.internal.s_2.b(new androidx.appcompat.widget.f_2(contextHolder, baseProvider));
        final ValueProvider optionsProvider = com.google.android.play.core.internal.s_2.b(new com.airbnb.epoxy.a_2(contextHolder, null));
        final ValueProvider managerProvider = com.google.android.play.core.internal.s_2.b(new UpdateManagerFactory(
            taskProvider,
            optionsProvider,
            contextHolder
        ));
        manager = com.google.android.play.core.internal.s_2.b(new ProviderFactory(managerProvider, 0));
    }
}
