package app.framework.common.ui.subscribe.chaptersub

import androidx.recyclerview.widget.RecyclerView

/**
 * The unlocked-chapter list's scroll listener. The screen only adds it to the list and nothing
 * of the app reads anything from it (paging runs through the adapter's load-more and the refresh
 * layout), so it adds nothing to RecyclerView's own listener.
 */
class ChapterSubscribeScrollListener : RecyclerView.OnScrollListener()
