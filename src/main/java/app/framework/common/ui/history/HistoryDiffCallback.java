/*
 * Tells RecyclerView's DiffUtil how two snapshots of read-log items differ, so the history list
 * can be updated with minimal changes. Items are matched by book id alone. Their contents are then
 * compared field by field to decide whether a matched row needs rebinding.
 */
package app.framework.common.ui.history;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import app.book.model.ReadLogItem;

import work.WorkManagerHolder;

public final class HistoryDiffCallback extends DiffUtil.Callback {
   public List<ReadLogItem> oldList;
   public List<ReadLogItem> newList;

   public HistoryDiffCallback(List<ReadLogItem> oldList, List<ReadLogItem> newList) {
      this.oldList = oldList;
      this.newList = newList;
   }

   @Override
   public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
      boolean same = true;
      ReadLogItem oldItem = this.oldList.get(oldItemPosition);
      ReadLogItem newItem = this.newList.get(newItemPosition);
      // Any mismatch in book id, name, chapter title, chapter id, position, read time or cover
      // gives false. For example, the same book with a later read time counts as the same item
      // with changed contents.
      if (oldItem.getBookId() != newItem.getBookId() || !WorkManagerHolder.areEqual(oldItem.getBookName(), newItem.getBookName()) || !WorkManagerHolder.areEqual(oldItem.getChapterTitle(), newItem.getChapterTitle()) || !WorkManagerHolder.areEqual(oldItem.getChapterId(), newItem.getChapterId()) || !WorkManagerHolder.areEqual(oldItem.getPosition(), newItem.getPosition()) || !WorkManagerHolder.areEqual(oldItem.getReadTime(), newItem.getReadTime())) {
         same = false;
      }

      if (!WorkManagerHolder.areEqual(oldItem.getBookCover(), newItem.getBookCover())) {
         same = false;
      }

      return same;
   }

   @Override
   public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
      boolean same;
      if (this.oldList.get(oldItemPosition).getBookId() == this.newList.get(newItemPosition).getBookId()) {
         same = true;
      } else {
         same = false;
      }

      return same;
   }

   @Override
   public Object getChangePayload(int oldItemPosition, int newItemPosition) {
      // No payload is supplied, so a changed row is rebound in full.
      return null;
   }

   @Override
   public int getNewListSize() {
      return this.newList.size();
   }

   @Override
   public int getOldListSize() {
      return this.oldList.size();
   }
}
