/*
 * Tidies one user's download records. Each download with no downloaded chapters is deleted. Each
 * one that has chapters but a nonzero downloadState has its progress reset to zeros through
 * updateProgress. Rows with chapters and state 0 are left as they are.
 */
package app.db.migration;

import app.book.entity.DownloadEntity;
import app.session.SessionRepository;
import app.support.NullChecks;

public final class ChapterSyncTask implements Runnable {
    public final SessionRepository presenter;
    public final int userId;

    public ChapterSyncTask(SessionRepository sessionRepository, int userId) {
        this.presenter = sessionRepository;
        this.userId = userId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SessionRepository presenter = this.presenter;
        int i = this.userId;
        NullChecks.requireNotNullParam(presenter, "this$0");
        for (DownloadEntity downloadEntity : ((AppDatabaseHolder) presenter.first).database.downloadDao().getDownloads(i)) {
            // The zero-chapter test comes first, so such a row is deleted even when its state is
            // nonzero.
            if (downloadEntity.downloadedChapterNum == 0) {
                int i2 = downloadEntity.bookId;
                ((AppDatabaseHolder) presenter.first).database.downloadDao().deleteDownload(i2, i);
            } else if (downloadEntity.downloadState != 0) {
                presenter.updateProgress(downloadEntity.bookId, i, 0, 0, 0);
            }
        }
    }
}
