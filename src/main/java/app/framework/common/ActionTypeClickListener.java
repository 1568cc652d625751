/*
 * Handles a click on an action-dialog button according to its type string: the exit types close
 * the current screen, other types change nothing, and every click is then reported to the
 * analytics tracker. The type and page are fixed at construction, and the fragment supplies the
 * activity to close.
 */
package app.framework.common;

import android.view.View;

import app.framework.common.view.actiondialog.PageNames;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

public final class ActionTypeClickListener implements View.OnClickListener {

    /**
     * Action type matched by onClick; if it is null, the parameter check in onClick throws.
     */
    public final String type;
    /**
     * Page name checked against PageNames.tabNames to choose between going back and finishing the
     * activity.
     */
    public final String page;
    public final ActionDialogDelegateFragment fragment;

    public ActionTypeClickListener(String type, String page, ActionDialogDelegateFragment fragment) {
        this.type = type;
        this.page = page;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String type = this.type;
        String page = this.page;
        Intrinsics.checkNotNullParameter(type, "$type");
        Intrinsics.checkNotNullParameter(page, "$page");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Each case checks equals after matching the hash, so a different string with the same
        // hashCode cannot take a branch; unknown types fall through to default.
        switch (type.hashCode()) {
            // The three exit types behave alike. A page among PageNames.tabNames picks
            // onBackPressed, any other page finish.
            case 3127582:
                if (type.equals("exit")) {
                    PageNames pageNames = PageNames.INSTANCE;
                    if (ArraysKt.contains(PageNames.tabNames, page)) {
                        fragment.requireActivity().onBackPressed();
                    } else {
                        fragment.requireActivity().finish();
                    }
                }
                break;
            case 860226569:
                if (type.equals("exit_from_vip")) {
                    PageNames pageNames2 = PageNames.INSTANCE;
                    if (ArraysKt.contains(PageNames.tabNames, page)) {
                        fragment.requireActivity().onBackPressed();
                    } else {
                        fragment.requireActivity().finish();
                    }
                }
                break;
            case 896751616:
                if (type.equals("exit_from_free")) {
                    PageNames pageNames3 = PageNames.INSTANCE;
                    if (ArraysKt.contains(PageNames.tabNames, page)) {
                        fragment.requireActivity().onBackPressed();
                    } else {
                        fragment.requireActivity().finish();
                    }
                }
                break;
            case -1084159016:
                // This type leaves the page open.
                type.equals("exit_from_unlock");
                break;
            case 96667352:
                // This type leaves the page open.
                type.equals("enter");
                break;
            default:
                break;
        }
        // Runs after the switch for every type, including unknown ones and exits that finish the
        // activity.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
