package app.framework.common.ui.rewards.epoxy;

/**
 * Return type of the model's setters, so calls can be chained.
 */
public interface MissionPointWallItemModelBuilder {
}
