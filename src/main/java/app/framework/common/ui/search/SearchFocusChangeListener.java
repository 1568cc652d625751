/*
 * Focus listener for the search box in SearchActivity, reading the activity's binding and
 * viewModel fields on each focus change. Both branches trim the box text the same way. When focus
 * leaves and the trimmed query is non-empty, it asks the view model for suggestions, then calls
 * toggleSoftInput with false on the search view whether or not there was a query. When focus
 * arrives with a non-empty query, it calls searchByName on the activity. An unset binding or view
 * model ends in an exception rather than a silent skip.
 */
package app.framework.common.ui.search;

import android.view.View;

import app.framework.common.ui.search.result.SearchResultViewModel;

import app.ui.binding.SearchBinding;
import group.deny.app.util.AppUtils;
import app.support.NullChecks;

public final class SearchFocusChangeListener implements View.OnFocusChangeListener {
    /**
     * Held for the listener's lifetime; binding and viewModel are read from it on each call, so
     * they must be set before the search view can change focus.
     */
    public final SearchActivity activity;

    public SearchFocusChangeListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SearchActivity searchActivity = this.activity;
        SearchActivity.Launcher launcher = SearchActivity.Launcher;
        NullChecks.requireNotNullParam(searchActivity, "this$0");
        String query;
        if (!hasFocus) {
            SearchBinding searchBinding = searchActivity.binding;
            if (searchBinding != null) {
                String text = String.valueOf(searchBinding.searchView.getText());
                // Trims characters up to and including the space character from both ends.
                int length = text.length() - 1;
                // Worked through for " ab ": i stops at 1, length drops from 3 to 2, and
                // subSequence(1, 3) gives ab.
                boolean startFound = false;
                int i = 0;
                // An all-space or empty text leaves i past length, so subSequence returns an empty
                // string; three spaces end with i at 3 and length at 2.
                while (i <= length) {
                    int compared;
                    if (!startFound) {
                        compared = NullChecks.compareInts(text.charAt(i), 32);
                    } else {
                        compared = NullChecks.compareInts(text.charAt(length), 32);
                    }
                    boolean isLessThanOrBeEqual = compared <= 0;
                    if (!startFound) {
                        if (!isLessThanOrBeEqual) {
                            startFound = true;
                        } else {
                            i ++;
                        }
                    } else if (!isLessThanOrBeEqual) {
                        break;
                    } else {
                        length --;
                    }
                }
                query = text.subSequence(i, length + 1).toString();
                // Only a non-empty trimmed query triggers fetchSuggestions.
                if ((query.length() > 0 ? true : false)) {
                    SearchResultViewModel viewModel = searchActivity.viewModel;
                    if (viewModel != null) {
                        viewModel.fetchSuggestions(query);
                    } else {
                        NullChecks.throwUninitialized("mViewModel");
                        // throw null raises a NullPointerException if throwUninitialized returns,
                        // so control never continues with a null view model.
                        throw null;
                    }
                }
                SearchBinding keyboardBinding = searchActivity.binding;
                if (keyboardBinding != null) {
                    // Runs even when the query was empty, so losing focus always reaches this call
                    // once binding is set.
                    AppUtils.toggleSoftInput(keyboardBinding.searchView, false);
                } else {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
            } else {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
        } else {
            SearchBinding searchBinding = searchActivity.binding;
            if (searchBinding != null) {
                String text = String.valueOf(searchBinding.searchView.getText());
                // Trims characters up to and including the space character from both ends.
                int length = text.length() - 1;
                boolean startFound = false;
                int i = 0;
                // Same trim as the focus-lost branch; an empty result skips the search.
                while (i <= length) {
                    int compared;
                    if (!startFound) {
                        compared = NullChecks.compareInts(text.charAt(i), 32);
                    } else {
                        compared = NullChecks.compareInts(text.charAt(length), 32);
                    }
                    boolean isLessThanOrBeEqual = compared <= 0;
                    if (!startFound) {
                        if (!isLessThanOrBeEqual) {
                            startFound = true;
                        } else {
                            i ++;
                        }
                    } else if (!isLessThanOrBeEqual) {
                        break;
                    } else {
                        length --;
                    }
                }
                query = text.subSequence(i, length + 1).toString();
                if ((query.length() > 0 ? true : false)) {
                    // Focus arriving with text already in the box starts a by-name search for the
                    // trimmed text.
                    searchActivity.searchByName(query);
                }
            } else {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
        }
    }
}
