/*
 * RxJava action that renames a folder through the view model's book repository, using the old and
 * new names captured when it was built.
 */
package app.framework.common.ui.library;

import app.support.NullChecks;

import io.reactivex.functions.Action;

public final class FolderRenameTask implements Action {
    public final LibraryViewModel outer;
    public final String folderName;
    public final String originFolderName;

    public FolderRenameTask(LibraryViewModel libraryViewModel, String folderName, String originFolderName) {
        this.outer = libraryViewModel;
        this.folderName = folderName;
        this.originFolderName = originFolderName;
    }

    @Override
    public final void run() {
        LibraryViewModel libraryViewModel = outer;
        String folderName = this.folderName;
        String originFolderName = this.originFolderName;
        // These checks throw before the repository is reached, so a null name never gets to
        // updateNote.
        NullChecks.requireNotNullParam(libraryViewModel, "this$0");
        NullChecks.requireNotNullParam(folderName, "$folderName");
        NullChecks.requireNotNullParam(originFolderName, "$originFolderName");
        // The old name comes first and the new name second; swapping them would rename in the
        // wrong direction.
        libraryViewModel.bookDataRepository.updateNote(originFolderName, folderName);
    }
}
