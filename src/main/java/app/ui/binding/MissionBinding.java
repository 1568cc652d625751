/*
 * Wraps an inflated layout with a CoordinatorLayout root in typed fields for its list, refresh,
 * status, tab indicator, toolbar and top image. bind looks up seven required children by ID in a
 * fixed order and returns the binding once all are non-null. At the first null it leaves the
 * labeled block, and the exception names the ID left in the shared id local.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.framework.common.widgets.StatusLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.storyteller.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding: 任务中心界面
 */
public final class MissionBinding implements ViewBinding {

    public final CoordinatorLayout root;
    public final EpoxyRecyclerView list;
    public final SwipeRefreshLayout refresh;
    public final StatusLayout status;
    public final MagicIndicator tab;
    public final Toolbar toolbar;
    public final AppCompatImageView topImage;

    /**
     * Assigns the six views without checks; bind does the null checks before calling it.
     */
    public MissionBinding(
            CoordinatorLayout root,
            EpoxyRecyclerView list,
            SwipeRefreshLayout refresh,
            StatusLayout status,
            MagicIndicator tab,
            Toolbar toolbar,
            AppCompatImageView topImage) {
        this.root = root;
        this.list = list;
        this.refresh = refresh;
        this.status = status;
        this.tab = tab;
        this.toolbar = toolbar;
        this.topImage = topImage;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Example: if mission_tab is absent, the list, refresh and status checks pass, id is left as
     * R.id.mission_tab, and the exception names that entry even if top_img is also missing.
     */
    public static MissionBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.mission_list;
            EpoxyRecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list != null) {
                id = R.id.mission_refresh;
                SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
                if (refresh != null) {
                    id = R.id.mission_status;
                    StatusLayout status = ViewBindings.findChildViewById(rootView, id);
                    if (status != null) {
                        id = R.id.mission_tab;
                        MagicIndicator tab = ViewBindings.findChildViewById(rootView, id);
                        if (tab != null) {
                            id = R.id.toolbar;
                            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                            if (toolbar != null) {
                                id = R.id.top_img;
                                AppCompatImageView topImage = ViewBindings.findChildViewById(rootView, id);
                                if (topImage != null) {
                                    // This ID belongs to the com.yalantis.ucrop R class; its view
                                    // must also be present for bind to succeed.
                                    id = com.yalantis.ucrop.R.id.topPanel;
                                    AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
                                    if (appBar != null) {
                                        // Casting rootView throws ClassCastException if the layout
                                        // root is not a CoordinatorLayout.
                                        return new MissionBinding((CoordinatorLayout) rootView, list, refresh, status, tab, toolbar, topImage);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Any failed check above reaches this break with id still set to the ID that failed.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
