package com.elritix.data;

import app.db.migration.AppDatabaseHolder;
import app.book.entity.PopupActEntity;
import io.reactivex.functions.Action;
import app.book.model.PopupAct;
import app.session.SessionRepository;

import java.util.Objects;

/**
 * Stores a popup activity as a row in the app database held by the session repository.
 */
public final class PopupActionRunnable implements Action {
    public final PopupAct popup;
    public final DataSourceRepository owner;

    @Override
    public final void run() {
        DataSourceRepository dataSourceRepository = this.owner;
        PopupAct popupAct = this.popup;
        SessionRepository sessionRepository = dataSourceRepository.dataSource.sessionRepository;
        // The entity mirrors the model field by field. Only pages and userGroups are converted
        // before storage.
        PopupActEntity popupActEntity = new PopupActEntity(popupAct.id, popupAct.type, popupAct.title, popupAct.content, popupAct.imageUrl, popupAct.link, popupAct.startTime, popupAct.endTime, popupAct.frequency, kotlin.collections.j_2.B0(popupAct.pages), kotlin.collections.j_2.B0(popupAct.userGroups), popupAct.status);
        // Throws NullPointerException before any insert when the session repository is missing.
        Objects.requireNonNull(sessionRepository);
        ((AppDatabaseHolder) sessionRepository.target).database.popupActDao().insert(popupActEntity);
    }

    public PopupActionRunnable(DataSourceRepository dataSourceRepository, PopupAct popupAct) {
        this.owner = dataSourceRepository;
        this.popup = popupAct;
    }
}
