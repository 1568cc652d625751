/*
 * Mirrors a `LiveData` list into the menu dialog's external adapter and shows `externalView` only
 * when that list has items.
 */
package app.framework.common.ui.web;

import android.view.View;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import app.support.NullChecks;

public final class MenuDialogListObserver
implements Observer {
    public final MenuDialog dialog;

    public MenuDialogListObserver(MenuDialog menuDialog) {
        this.dialog = menuDialog;
    }

    @Override
    public final void onChanged(Object object) {
        MenuDialog dialog = this.dialog;
        List list = (List)object;
        NullChecks.requireNotNullParam(dialog, "this$0");
        // Clearing before `addAll` makes each emission replace the items instead of adding to
        // them.
        dialog.getExternalAdapter().items.clear();
        ArrayList arrayList = dialog.getExternalAdapter().items;
        // A null list throws here, after the clear, and leaves the items empty.
        NullChecks.requireNotNullNamed(list, "it");
        arrayList.addAll(list);
        View externalView = dialog.mBinding.externalView;
        NullChecks.requireNotNullNamed(externalView, "mBinding.externalView");
        // An empty list hides `externalView`, and one or more items show it.
        externalView.setVisibility(!dialog.getExternalAdapter().items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
