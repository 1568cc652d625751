package kotlin.reflect;

import app.book.model.Chapter;
import app.book.model.Image;
import com.elritix.data.comment.network.model.CommentBookModel;
import com.elritix.data.comment.network.model.CommentChapterModel;
import com.elritix.data.comment.network.model.CommentModel;
import comment.Comment;
import comment.CommentBook;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a comment from the server, with its chapter, book and replies, to the app's Comment.
 */
public final class p_2 {

    private p_2() {
    }

    public static Comment s(CommentModel model) {
        CommentChapterModel chapterModel = model.getChapter();
        // The comment's chapter carries only its id, book and title.
        Chapter chapter = chapterModel == null ? null
                : new Chapter(chapterModel.getChapterId(), chapterModel.getBookId(), chapterModel.getTitle(), 0, 0, 0, 0, 0, 0);
        List<Comment> replies = null;
        if (model.getReply() != null) {
            replies = new ArrayList<>();
            for (CommentModel reply : model.getReply()) {
                replies.add(s(reply));
            }
        }
        CommentBookModel bookModel = model.getBooks();
        CommentBook book = bookModel == null ? null
                : new CommentBook(bookModel.getBookId(), bookModel.getBookName(), bookModel.getBookStatus(),
                bookModel.getClassName(), bookModel.getBookWords(),
                bookModel.getCover() == null ? null : new Image(bookModel.getCover().getVert()));
        return new Comment(model.getCommentId(), model.getCommentType(), model.getCommentTarget(), model.getCommentTop(),
                model.getCommentGood(), model.getParentId(), model.getUserId(), model.getCommentTitle(),
                model.getCommentContent(), model.getCommentTimeSeconds(), model.getCommentTime(), model.getCommentSender(),
                model.getVoteNum(), model.isVote(), model.getUserNick(), model.getUserAvatar(), model.isVip(),
                model.isAuthor(), chapter, replies, model.getDiscountVip(), book, model.getUserVipLevel(),
                model.getUserVipType());
    }

    // an asset pack's key in a session bundle, e.g. "status.pack1"
    public static String u(String key, String packName) {
        return String.format("%s.%s", key, packName);
    }

    /**
     * Whether moving an asset pack from status from to status to goes back (AssetPackStatus: 1
     * pending, 2 downloading, 3 transferring, 4 completed, 5 failed, 6 canceled, 7 waiting for
     * Wi-Fi, 8 not installed): completed and failed are left for no other status, canceled only
     * for failed.
     */
    public static boolean A(int from, int to) {
        if (from == 5) {
            return to != 5;
        }
        if (from == 6) {
            return to != 6 && to != 5;
        }
        if (from == 4) {
            return to != 4;
        }
        if (from == 3) {
            return to == 2 || to == 7 || to == 1 || to == 8;
        }
        if (from == 2) {
            return to == 1 || to == 8;
        }
        return false;
    }
}
