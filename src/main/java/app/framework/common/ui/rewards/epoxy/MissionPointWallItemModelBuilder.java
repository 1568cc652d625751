/*
 * Chainable setters for the point-wall row model, implemented by MissionPointWallItemModel; addTo
 * adds the built model to an Epoxy controller.
 */
package app.framework.common.ui.rewards.epoxy;

import app.book.model.PointWall;

import com.airbnb.epoxy.EpoxyController;

import kotlin.jvm.functions.Function1;

public interface MissionPointWallItemModelBuilder {
    MissionPointWallItemModelBuilder pointWall(PointWall pointWall);

    MissionPointWallItemModelBuilder realPos(int realPos);

    MissionPointWallItemModelBuilder pointWallListener(Function1 callback);

    void addTo(EpoxyController controller);
}
