/*
 * Builds an AppUpdateManagerImpl from three providers: the update service from taskProvider,
 * options from optionsProvider, and the Context held by contextProvider. Each zza call creates a
 * new manager from the providers' current values.
 */
package app.update;

import android.content.Context;

import com.google.android.play.core.internal.ValueProvider;

public final class UpdateManagerFactory implements ValueProvider {
    public final ValueProvider optionsProvider;
    public final ValueProvider contextProvider;
    public final ValueProvider taskProvider;
    
    public UpdateManagerFactory(ValueProvider taskProvider, final ValueProvider optionsProvider, final ValueProvider contextProvider) {
        super();
        this.taskProvider = taskProvider;
        this.optionsProvider = optionsProvider;
        this.contextProvider = contextProvider;
    }
    
    @Override
    public final Object zza() {
        Object service = taskProvider.zza();
        OptionsProvider options = (OptionsProvider) optionsProvider.zza();
        // The provider itself must be a ContextHolder, not just return one; any other
        // ValueProvider throws ClassCastException here.
        Context context = ((ContextHolder) contextProvider).getContext();
        return new AppUpdateManagerImpl((UpdateService) service, options, context);
    }
}
