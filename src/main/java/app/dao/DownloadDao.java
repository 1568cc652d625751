/*
 * Keeps one download row per book and user; the observe calls stream those rows, which f_2.O maps
 * to the app's Download.
 */
package app.dao;

import app.book.entity.DownloadEntity;
import io.reactivex.Flowable;
import java.util.List;

/**
 * Room DAO for the queries that DownloadDaoImpl implements.
 */
public interface DownloadDao {
    void insert(DownloadEntity download);
    void deleteDownload(int bookId, int userId);
    /**
     * The downloaded count comes before updateTime and the downloading count after it, so swapping
     * arguments still compiles.
     */
    void updateProgress(int bookId, int userId, int downloadState, int downloadedChapterNum, long updateTime, int downloadingChapterNum);
    List<DownloadEntity> getDownloads(int userId);
    DownloadEntity getDownload(int bookId, int userId);
    Flowable<DownloadEntity> observeDownload(int bookId, int userId);
    Flowable<List<DownloadEntity>> observeDownloads(int userId);
}
