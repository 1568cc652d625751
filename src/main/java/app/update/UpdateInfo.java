/*
 * Holds one update check result: type, availability, two timestamps and four pending intents, and
 * picks the intent to launch for given options.
 */
package app.update;

import android.app.PendingIntent;

public final class UpdateInfo {
    public final int updateType;
    public final int availability;
    public final long lastUpdateTime;
    public final long deadline;
    public final PendingIntent flexibleIntent;
    public final PendingIntent immediateIntent;
    public final PendingIntent flexibleFallbackIntent;
    public final PendingIntent immediateFallbackIntent;
    /**
     * The only mutable field; callers may flag that an update is pending.
     */
    public boolean updatePending = false;

    public UpdateInfo(
        int updateType,
        int availability,
        long lastUpdateTime,
        long deadline,
        PendingIntent instantAppIntent,
        PendingIntent installedAppIntent,
        PendingIntent instantAppFallbackIntent,
        PendingIntent installedAppFallbackIntent) {
        this.updateType = updateType;
        this.availability = availability;
        this.lastUpdateTime = lastUpdateTime;
        this.deadline = deadline;
        flexibleIntent = instantAppIntent;
        immediateIntent = installedAppIntent;
        flexibleFallbackIntent = instantAppFallbackIntent;
        immediateFallbackIntent = installedAppFallbackIntent;
    }

    /**
     * options must be an UpdateOptionsImpl, or this throws ClassCastException. Type 0 uses
     * immediateIntent and type 1 uses flexibleIntent. When that intent is null, the matching
     * fallback is returned only if asset pack deletion is allowed and deadline is not before
     * lastUpdateTime. Any other type, or no match, gives null.
     */
    public PendingIntent getPendingIntent(UpdateOptions updateOptions) {
        UpdateOptionsImpl options = (UpdateOptionsImpl) updateOptions;
        int requestedType = options.updateType;
        if (requestedType == 0) {
            if (immediateIntent != null) {
                return immediateIntent;
            } else if (options.allowAssetPackDeletion
                && deadline >= lastUpdateTime) {
                return immediateFallbackIntent;
            }
        } else if (requestedType == 1) {
            if (flexibleIntent != null) {
                return flexibleIntent;
            } else if (options.allowAssetPackDeletion
                && deadline >= lastUpdateTime) {
                return flexibleFallbackIntent;
            }
        }
        return null;
    }
}
