/*
 * Deletes a set of books from either the reading history or the library when run as an RxJava
 * action. Each constructor fixes the mode in index and stores the matching view model in target,
 * and run switches on index to cast target back to that type. In history mode each book's read log
 * is deleted one book at a time, while in library mode the whole set goes to deleteBooks in one
 * call. When removeFromServer is true, both modes also clear each book's cache and mark it read
 * through their repository.
 */
package app.framework.common.ui.history;

import androidx.lifecycle.ViewModel;

import app.framework.common.ui.library.LibraryViewModel;

import io.reactivex.functions.Action;

import java.util.Iterator;
import java.util.Set;

import app.support.NullChecks;

public final class HistoryBookAction implements Action {
   // 0: history screen, otherwise library screen
   public final int index;
   public final ViewModel target;
   public final Set bookIds;
   public final boolean removeFromServer;

   public HistoryBookAction(Set bookIds, HistoryViewModel viewModel, boolean removeFromServer) {
      this.index = 0;
      this.bookIds = bookIds;
      this.target = viewModel;
      this.removeFromServer = removeFromServer;
   }

   public HistoryBookAction(LibraryViewModel viewModel, Set bookIds, boolean removeFromServer) {
      this.index = 1;
      this.target = viewModel;
      this.bookIds = bookIds;
      this.removeFromServer = removeFromServer;
   }

   @Override
   public void run() {
      switch(this.index) {
      case 0: {
         Set ids = this.bookIds;
         HistoryViewModel historyViewModel = (HistoryViewModel)this.target;
         boolean removeFromServer = this.removeFromServer;
         NullChecks.checkNotNullParameter(ids, "$bookIds");
         NullChecks.checkNotNullParameter(historyViewModel, "this$0");
         Iterator iterator = ids.iterator();

         while(iterator.hasNext()) {
            // Elements are read as Number and narrowed to int, so the set must hold numeric ids,
            // and any other element type throws ClassCastException.
            int bookId = ((Number)iterator.next()).intValue();
            historyViewModel.repository.deleteReadLog(bookId);
            if (removeFromServer) {
               historyViewModel.repository.deleteBookCache(bookId);
               historyViewModel.repository.deleteReadLog(bookId);
               historyViewModel.repository.markBookRead(bookId);
            }
         }
         break;
      }
      default: {
         LibraryViewModel libraryViewModel = (LibraryViewModel)this.target;
         Set ids = this.bookIds;
         boolean removeFromServer = this.removeFromServer;
         NullChecks.checkNotNullParameter(libraryViewModel, "this$0");
         NullChecks.checkNotNullParameter(ids, "$bookIds");
         // The bulk delete runs before the loop, so it happens even when removeFromServer is false
         // and the loop does nothing.
         libraryViewModel.bookDataRepository.deleteBooks(ids);
         Iterator iterator = ids.iterator();

         while(iterator.hasNext()) {
            int bookId = ((Number)iterator.next()).intValue();
            if (removeFromServer) {
               libraryViewModel.shelfRepository.deleteBookCache(bookId);
               libraryViewModel.shelfRepository.markBookRead(bookId);
            }
         }
         break;
      }
      }

   }
}
