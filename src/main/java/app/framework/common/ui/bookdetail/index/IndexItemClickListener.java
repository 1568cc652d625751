/*
 * Opens the reader at the chapter tapped in a book's index list. It looks the chapter up in the
 * fragment adapter's catalog by row position and takes the book id from the fragment, then reports
 * the click to the Sensors Data auto-track helper.
 */
package app.framework.common.ui.bookdetail.index;

import app.framework.common.ui.reader.ReaderActivity;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import kotlin.text.StringsKt;

public final class IndexItemClickListener implements AdapterView.OnItemClickListener {
    public final BookIndexFragment fragment;

    public IndexItemClickListener(BookIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        var fragment = this.fragment;
        // The row position indexes the catalog directly, so the adapter's rows must match catalog
        // entries one to one, in the same order.
        var chapter = fragment.getAdapter().getCatalog().get(position);

        var requireContext = fragment.requireContext();
        // The book id is held as a string, and any value that does not parse as an int reaches the
        // reader as 0.
        Integer bookId = StringsKt.toIntOrNull(fragment.getBookId());
        // The fifth argument (position) is left at its default, null.
        ReaderActivity.Companion.start(requireContext, bookId == null ? 0 : bookId.intValue(), chapter.getId(), "catalog", null);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
