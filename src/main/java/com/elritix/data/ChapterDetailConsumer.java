/*
 * Dispatches each received value by kind to one of three handlers, each casting target to a
 * different type: a BenefitsDataRepository for kind 0, a Function1 callback for kind 1, and a
 * CoreStore for any other kind.
 */
package com.elritix.data;

import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;
import app.book.model.UserVipOwner;

import com.elritix.data.network.model.ActQuickMapModel;
import com.elritix.data.network.model.ChapterDetailNewModel;

import java.io.PrintStream;
import java.util.Objects;

public final class ChapterDetailConsumer implements Consumer {
    /**
     * Only 0 and 1 are matched. Every other value goes to accept2, so target must then be a
     * CoreStore or the cast throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void accept(Object t) {
        switch (kind) {
            case 0: accept0(t);
                return;
            case 1: accept1(t);
                return;
            default: accept2(t);
                return;
        }
    }

    private void accept1(Object t) {
        Function1 callback = (Function1) target;
        ChapterDetailNewModel chapterDetailNewModel = (ChapterDetailNewModel) t;
        // The model is handed to the callback unchanged, on whichever thread delivers it.
        callback.invoke(chapterDetailNewModel);
    }

    public ChapterDetailConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private void accept0(Object t) {
        // Saving is delegated to ActQuickFetcher.saveQuickEntries with the repository and the
        // received map model.
        ActQuickFetcher.saveQuickEntries((BenefitsDataRepository) target, (ActQuickMapModel) t);
    }

    private void accept2(Object t) {
        // Each call overwrites loggedIn, so an owner that is not auto-renewing sets it back to
        // false.
        CoreStore coreStore = (CoreStore) target;
        UserVipOwner userVipOwner = (UserVipOwner) t;
        PrintStream printStream = System.out;
        boolean z = userVipOwner.autoRenewing;
        userVipOwner.toString();
        Objects.requireNonNull(printStream);
        // True only when auto-renewing is on and skuId is not blank.
        coreStore.loggedIn = userVipOwner.autoRenewing && !kotlin.text.StringsKt.isBlank(userVipOwner.skuId);
    }
}
