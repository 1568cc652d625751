package app.update;

/** Wrapper for options you can use to configure the behavior for accepting an update flow. */
public abstract class UpdateOptions {
  /**
   * Only the update type comes from the caller, and it is not checked here. The second constructor
   * argument is always false.
   */
  public static UpdateOptions create(int updateType) {
    // both required properties are always set here, so the check below never fails
    byte setProperties = (byte) ((byte) 1 | 2);
    if (setProperties != 3) {
      StringBuilder missing = new StringBuilder();
      if ((setProperties & 1) == 0) {
        missing.append(" appUpdateType");
      }
      if ((setProperties & 2) == 0) {
        missing.append(" allowAssetPackDeletion");
      }
      throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
    }
    return new UpdateOptionsImpl(updateType, false);
  }

  /** Returns the update type specified when creating this {@link UpdateOptions}. */
  public abstract int updateType();

  /** Returns whether to allow removing asset packs if this would enable the update to happen. */
  public abstract boolean allowAssetPackDeletion();
}
