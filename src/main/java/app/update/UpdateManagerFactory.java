package app.update;

import android.content.Context;

import com.google.android.play.core.internal.t_2;

public final class UpdateManagerFactory implements t_2 {
    public final t_2 optionsProvider;
    public final t_2 contextProvider;
    public final t_2 taskProvider;
    
    /**
     * Arguments come in the order task, options, context, which differs from the field order.
     */
    public UpdateManagerFactory(t_2 taskProvider, final t_2 optionsProvider, final t_2 contextProvider) {
        super();
        this.taskProvider = taskProvider;
        this.optionsProvider = optionsProvider;
        this.contextProvider = contextProvider;
    }
    
    @Override
    public final Object zza() {
        // taskProvider must yield an UpdateService and optionsProvider an OptionsProvider, or the
        // casts fail.
        Object service = taskProvider.zza();
        OptionsProvider options = (OptionsProvider) optionsProvider.zza();
        // The context is read from the ContextHolder directly, not through zza.
        Context context = ((ContextHolder) contextProvider).getContext();
        return new AppUpdateManagerImpl((UpdateService) service, options, context);
    }
}
