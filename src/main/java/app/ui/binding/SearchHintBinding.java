/*
 * Wraps a layout with a NestedScrollView root in typed fields for a recommendation list, a history
 * section with its clear button, and a hot section, each with a title. bind looks up seven
 * required children by ID in a fixed order and returns the binding once all are non-null.
 * Otherwise it throws an exception naming the first ID that failed, which the id local carries out
 * of the labeled block.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.storyteller.app.R;

import elritix.io.component.widget.FlowLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding: 搜索主页
 */
public final class SearchHintBinding implements ViewBinding {

    public final NestedScrollView root;
    public final RecyclerView recommendList;
    public final AppCompatImageView clearAll;
    public final FlowLayout historyContainer;
    public final TextView historyTitle;
    public final FlowLayout hotContainer;
    public final TextView hotTitle;
    public final TextView recommendTitle;

    /**
     * Stores the views as given. historyTitle, hotTitle and recommendTitle are all TextView and
     * the two containers are both FlowLayout, so a swapped argument compiles; keep the order
     * matching the parameter list.
     */
    public SearchHintBinding(
            NestedScrollView root,
            RecyclerView recommendList,
            AppCompatImageView clearAll,
            FlowLayout historyContainer,
            TextView historyTitle,
            FlowLayout hotContainer,
            TextView hotTitle,
            TextView recommendTitle) {
        this.root = root;
        this.recommendList = recommendList;
        this.clearAll = clearAll;
        this.historyContainer = historyContainer;
        this.historyTitle = historyTitle;
        this.hotContainer = hotContainer;
        this.hotTitle = hotTitle;
        this.recommendTitle = recommendTitle;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Example: if search_hot_container is absent, the four earlier checks pass, id is left as
     * R.id.search_hot_container, and the exception names it even if search_hot_title is also
     * missing.
     */
    public static SearchHintBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.search_hint_recommend_list;
            RecyclerView recommendList = ViewBindings.findChildViewById(rootView, id);
            if (recommendList != null) {
                id = R.id.search_history_clear_all;
                AppCompatImageView clearAll = ViewBindings.findChildViewById(rootView, id);
                if (clearAll != null) {
                    id = R.id.search_history_container;
                    FlowLayout historyContainer = ViewBindings.findChildViewById(rootView, id);
                    if (historyContainer != null) {
                        id = R.id.search_history_title;
                        TextView historyTitle = ViewBindings.findChildViewById(rootView, id);
                        if (historyTitle != null) {
                            id = R.id.search_hot_container;
                            FlowLayout hotContainer = ViewBindings.findChildViewById(rootView, id);
                            if (hotContainer != null) {
                                id = R.id.search_hot_title;
                                TextView hotTitle = ViewBindings.findChildViewById(rootView, id);
                                if (hotTitle != null) {
                                    id = R.id.search_recommend_title;
                                    TextView recommendTitle = ViewBindings.findChildViewById(rootView, id);
                                    if (recommendTitle != null) {
                                        // Reached only after all seven lookups succeed; the cast
                                        // throws ClassCastException if the root is not a
                                        // NestedScrollView.
                                        return new SearchHintBinding((NestedScrollView) rootView, recommendList, clearAll, historyContainer, historyTitle, hotContainer, hotTitle, recommendTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName gives the package:type/entry form of the failing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
