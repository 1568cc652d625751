package app.dao;

import app.book.entity.PopupActEntity;
import io.reactivex.Flowable;
import java.util.List;

/**
 * Room DAO for the queries that PopupActDaoImpl implements.
 */
public interface PopupActDao {
    void insertAll(List<PopupActEntity> popupList);
    void deleteAll();
    void update(PopupActEntity popupAct);
    io.reactivex.Flowable<List<PopupActEntity>> observeByPosition(int popPosition);
}
