package features;

/**
 * The switch that SharedUtils, as a Facebook feature-check callback, turns on once the checked
 * feature is enabled.
 */
public final class FeatureToggles {
    public static boolean enabled;

    private FeatureToggles() {
    }
}
