/*
 * Empty type returned by MissionDailyGroupModel's setters and missionGroupId, letting calls chain.
 */
package app.framework.common.ui.rewards.epoxy;

public interface MissionDailyGroupModelBuilder {
}
