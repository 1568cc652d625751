/*
 * Turns a received catalog into a list with one element per chapter, in catalog order, each built
 * by DomainModelMapper.E from the chapter and the captured book id.
 */
package com.elritix.data;

import com.elritix.data.network.model.SimpleBookCatalogModel;
import com.elritix.data.network.model.SimpleChapterModel;
import io.reactivex.functions.Function;
import app.support.NullChecks;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class CatalogToListMapper implements Function {
    public final int bookId;

    @Override
    public final Object apply(Object o) {
        int bookId = this.bookId;
        SimpleBookCatalogModel model = (SimpleBookCatalogModel) o;
        NullChecks.requireNotNullParam(model, "it");
        Iterable chapters = model.data;
        // The list is sized to the chapter count when the data is a Collection, otherwise to 10.
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(chapters, 10));
        for (SimpleChapterModel chapter : (Iterable<SimpleChapterModel>) chapters) {
            list.add(com.google.android.play.core.assetpacks.DomainModelMapper.E(chapter, bookId));
        }
        return list;
    }

    public CatalogToListMapper(int bookId) {
        this.bookId = bookId;
    }
}
