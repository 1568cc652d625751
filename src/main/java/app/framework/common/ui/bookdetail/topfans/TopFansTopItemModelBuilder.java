/*
 * Builder calls for a top-fans header model, setting its id and its list of rewards.
 */
package app.framework.common.ui.bookdetail.topfans;

import java.util.List;

import app.book.model.BookReward;

public interface TopFansTopItemModelBuilder {

    TopFansTopItemModelBuilder withId(CharSequence s);

    TopFansTopItemModelBuilder topList(List<BookReward> topList);
}
