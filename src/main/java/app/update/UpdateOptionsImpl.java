package app.update;

/**
 * The UpdateOptions that UpdateOptions.create builds: the requested update type and whether asset
 * packs may be deleted to make room. UpdateInfo reads both fields directly.
 */
final class UpdateOptionsImpl extends UpdateOptions {
    final int updateType;
    final boolean allowAssetPackDeletion;

    UpdateOptionsImpl(int updateType, boolean allowAssetPackDeletion) {
        this.updateType = updateType;
        this.allowAssetPackDeletion = allowAssetPackDeletion;
    }

    @Override
    public int updateType() {
        return updateType;
    }

    @Override
    public boolean allowAssetPackDeletion() {
        return allowAssetPackDeletion;
    }
}
