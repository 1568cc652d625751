// Stand-in for the Crashlytics deferred native-component proxy
// (CrashlyticsNativeComponentDeferredProxy), whose reference to the native component the served
// firebase-crashlytics keeps private. The merged callback class androidx.room.RoleCallback fills the
// reference once the deferred component is available.
package u7;

import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;

import java.util.concurrent.atomic.AtomicReference;

public final class ConnectorHolder {
    public final AtomicReference<CrashlyticsNativeComponent> reference = new AtomicReference<>(null);
}
