/*
 * Fills each folder row with the folder's name and its book count.
 */
package app.framework.common.ui.library.folder

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.storyteller.app.R

class FolderListAdapter : BaseQuickAdapter<FolderInfo, BaseViewHolder>(R.layout.item_collection) {

    override fun convert(helper: BaseViewHolder, item: FolderInfo) {
        helper.setText(R.id.collection_name, item.folderName)
                .setText(R.id.collection_book_num, mContext.getString(R.string.book_total).format(item.folderSize))
    }
}
