/*
 * Copies one PopupAct into a PopupActEntity and writes it through the popup DAO of the Room
 * database reached via the session repository.
 */
package com.elritix.data;

import app.db.migration.AppDatabaseHolder;
import app.book.entity.PopupActEntity;
import io.reactivex.functions.Action;
import app.book.model.PopupAct;
import app.session.SessionRepository;

import java.util.Collections;
import java.util.Objects;

public final class PopupActionRunnable implements Action {
    public final PopupAct popup;
    public final DataSourceRepository owner;

    @Override
    public final void run() {
        DataSourceRepository dataSourceRepository = this.owner;
        PopupAct popupAct = this.popup;
        // For the entity built below, each rect array is joined with "|", no prefix or suffix and
        // limit -1, so all elements are kept and the "..." marker is never used: values a, b, c, d
        // become "a|b|c|d".
        SessionRepository sessionRepository = dataSourceRepository.store.remoteStore;
        // The entity mirrors the model field by field. Only the two rects are converted before
        // storage.
        PopupActEntity popupActEntity = new PopupActEntity(popupAct.getId(), popupAct.getPopPosition(), popupAct.getTitle(), popupAct.getDesc(), popupAct.getImage(), popupAct.getUrl(), popupAct.getStartTime(), popupAct.getEndTime(), popupAct.getIcon(), kotlin.collections.ArraysKt.joinToString(popupAct.getCancelRectF(), "|", "", "", -1, "...", null), kotlin.collections.ArraysKt.joinToString(popupAct.getConfirmRectF(), "|", "", "", -1, "...", null), popupAct.getDisplayTime());
        // A null remoteStore throws NullPointerException here, after the entity is built and
        // before any database access. first must hold an AppDatabaseHolder.
        Objects.requireNonNull(sessionRepository);
        ((AppDatabaseHolder) sessionRepository.first).database.popupActDao().update(popupActEntity);
    }

    public PopupActionRunnable(DataSourceRepository dataSourceRepository, PopupAct popupAct) {
        this.owner = dataSourceRepository;
        this.popup = popupAct;
    }
}
