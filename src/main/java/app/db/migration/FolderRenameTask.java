package app.db.migration;

import app.session.SessionRepository;
import app.support.NullChecks;

/**
 * Runs deleteFolder for one shelf with the given folder name. The name must be non-null and is
 * checked before the database call.
 */
public final class FolderRenameTask implements Runnable {
    public final SessionRepository presenter;
    public final int userId;
    public final String folderName;

    public FolderRenameTask(SessionRepository sessionRepository, int userId, String folderName) {
        this.presenter = sessionRepository;
        this.userId = userId;
        this.folderName = folderName;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SessionRepository presenter = this.presenter;
        int i = this.userId;
        String folderName = this.folderName;
        NullChecks.requireNotNullParam(presenter, "this$0");
        NullChecks.requireNotNullParam(folderName, "$folderName");
        ((AppDatabaseHolder) presenter.first).database.bookShelfDao().deleteFolder(i, folderName);
    }
}
