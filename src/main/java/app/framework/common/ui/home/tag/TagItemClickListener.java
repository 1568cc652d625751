/*
 * Click handler for two unrelated owners, picked by clickType. With 0, owner is a TagListItem and
 * payload a name; with any other value, owner is a CheckInSuccessDialog and payload a
 * DialogRecommendBanner. The first passes the name and the book's section id to the item's
 * flItemClick callback; the second opens the banner URL and closes the dialog. Every click is then
 * reported to SensorsData tracking.
 */
package app.framework.common.ui.home.tag;

import android.content.Context;
import android.view.View;

import app.framework.common.ui.login.LoginActivity;

import app.book.model.DialogRecommendBanner;
import app.navigation.UrlRouter;
import app.support.NullChecks;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import checkin.CheckInSuccessDialog;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * 列表点击
 */
public final class TagItemClickListener implements View.OnClickListener {

    public final Object owner;
    public final Object payload;
    public final int clickType;

    /**
     * The types of owner and payload must fit clickType, or the casts in onClick throw
     * ClassCastException.
     */
    public TagItemClickListener(Object owner, Object payload, int clickType) {
        super();
        this.clickType = clickType;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        switch(this.clickType){
            case 0:
                TagListItem tagListItem = (TagListItem) owner;
                String payload0 = (String) payload;
                NullChecks.checkNotNullParameter(tagListItem, "this$0");
                NullChecks.checkNotNullParameter(payload0, "$name");
                Function2<? super String, ? super String, Unit> function2 = tagListItem.flItemClick;
                if (function2 != null) {
                    // The section id is turned into text with String.valueOf, so the callback
                    // receives two strings, for example the name and "12".
                    function2.invoke(payload0, String.valueOf(tagListItem.getBook().getSectionId()));
                }

                break;
            default:
                CheckInSuccessDialog checkInSuccessDialog = (CheckInSuccessDialog) owner;
                DialogRecommendBanner dialogRecommendBanner = (DialogRecommendBanner) payload;
                NullChecks.checkNotNullParameter(checkInSuccessDialog, "this$0");
                NullChecks.checkNotNullParameter(dialogRecommendBanner, "$it");

                UrlRouter urlRouter = new UrlRouter();
                Context requireContext = checkInSuccessDialog.requireContext();
                NullChecks.checkNotNullExpressionValue(requireContext, "requireContext()");

                // If the router cannot open the banner URL, the login screen is started instead;
                // the dialog is dismissed in both cases.
                if (!urlRouter.openUrl(requireContext, dialogRecommendBanner.getUrl(), "lottery", "0")) {
                    LoginActivity.launcher launcher2 = LoginActivity.launcher;
                    Context requireContext2 = checkInSuccessDialog.requireContext();
                    NullChecks.checkNotNullExpressionValue(requireContext2, "requireContext()");
                    launcher2.start(requireContext2);
                }
                checkInSuccessDialog.dismiss();

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
