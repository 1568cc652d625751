/*
 * Builder calls for a top-fans row model, setting its id and reward entry.
 */
package app.framework.common.ui.bookdetail.topfans;

import app.book.model.BookReward;

public interface TopFansItemModelBuilder {

    TopFansItemModelBuilder withId(CharSequence s);

    TopFansItemModelBuilder bookReward(BookReward bookReward);
}
