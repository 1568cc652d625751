/*
 * Rx consumer that routes a Resource by kind: kind 0 hands it to
 * NotificationFragment.onNotifications, and any other kind emits it on the NotificationViewModel's
 * notificationsSubject.
 */
package app.framework.common.ui.message;

import io.reactivex.functions.Consumer;

import resource.Resource;

public final class NotificationConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public NotificationConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        // The target must be the fragment for kind 0 and the view model otherwise, or the cast
        // fails on the first emission.
        switch (this.kind) {
            default:
                NotificationViewModel notificationViewModel = (NotificationViewModel) this.target;
                Resource resource = (Resource) obj;
                notificationViewModel.notificationsSubject.onNext(resource);
                return;
            case 0:
                NotificationFragment notificationFragment = (NotificationFragment) this.target;
                notificationFragment.onNotifications((Resource) obj);
                return;
        }
    }
}
