/*
 * Builder contract for the end-page book status model: an id, an EndPageBook for content, and a
 * click callback.
 */
package app.framework.common.ui.reader.end.epoxy_model;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import app.book.model.EndPageBook;

public interface EndBookStatusModelBuilder {
    EndBookStatusModelBuilder id2(CharSequence charSequence);
    EndBookStatusModelBuilder bookInfo(EndPageBook endPageBook);

    EndBookStatusModelBuilder clickListener(Function0<Unit> function0);
}
