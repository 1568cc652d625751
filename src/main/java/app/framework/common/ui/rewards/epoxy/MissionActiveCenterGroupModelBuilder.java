package app.framework.common.ui.rewards.epoxy;

/**
 * A builder interface to set up the {@link MissionActiveCenterGroupModel}
 */
public interface MissionActiveCenterGroupModelBuilder {
}
