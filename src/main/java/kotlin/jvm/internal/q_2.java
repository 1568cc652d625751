package kotlin.jvm.internal;

import app.book.entity.BookEntity;
import app.book.entity.BookShelfEntity;
import com.elritix.data.network.model.CloudBookShelfFolderModel;
import com.elritix.data.network.model.CloudBookShelfModel;
import app.book.entity.DownloadEntity;
import app.book.entity.ExtendBookShelfEntity;
import app.book.model.BookShelf;
import app.book.model.Download;
import app.book.model.ExtendBookShelf;
import app.useraction.model.UserActionPopActionDetail;
import com.elritix.data.useraction.network.model.UserActionPopActionDetailModel;
import app.book.entity.ImageEntity;
import app.book.entity.UserEntity;
import app.book.model.User;
import com.elritix.data.network.model.BookModel;
import app.book.model.Book;
import app.book.model.Image;
import app.book.model.Message;
import app.book.model.Pagination;
import app.search.model.IsVipBook;
import app.search.model.SearchBook;
import app.search.model.SearchFilter;
import app.search.model.SortItem;
import app.search.model.StatusItem;
import app.search.model.TagItem;
import com.elritix.data.search.network.model.IsVipBookModel;
import com.elritix.data.search.network.model.SearchFilterModel;
import com.elritix.data.search.network.model.SortItemModel;
import com.elritix.data.search.network.model.StatusItemModel;
import com.elritix.data.search.network.model.TagItemModel;
import java.util.ArrayList;
import com.elritix.data.search.network.model.SearchBookModel;
import com.elritix.common.network.model.PaginationModel;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import java.io.IOException;
import java.util.List;
import kotlin.jvm.functions.Function0;
import com.elritix.common.exception.ResolvedErrorException;
import com.elritix.common.network.model.ImageModel;
import com.elritix.common.network.model.MessageModel;
import com.elritix.common.transform.ExceptionTransform;

/**
 * Steps that the screens and repositories share.
 */
public final class q_2 {

    private q_2() {
    }

    /**
     * The error as the app's resolved error, with its code and description.
     */
    public static ResolvedErrorException w(Throwable error) {
        return ExceptionTransform.INSTANCE.resolveError(error);
    }

    /**
     * The server's reply message as the app's Message.
     */
    public static Message K(MessageModel model) {
        return new Message(model.getCode(), model.getDesc(), model.getMessage());
    }

    /**
     * A stored book as the app's Book; the entity keeps no badge text.
     */
    public static Book H(BookEntity entity) {
        Image cover = entity.cover == null ? null : new Image(entity.cover.vert);
        return new Book(entity.bookId, entity.sectionId, entity.authorId, entity.name, entity.authorName,
                entity.label, entity.caption, entity.shortCaption, entity.tags, entity.bookUpdateTime,
                entity.chapterCount, entity.lastChapterId, entity.lastChapterTitle, entity.wordCount,
                entity.status, entity.category, entity.subcategory, entity.entireSubscribe, entity.voteNumber,
                entity.readNumber, "", entity.evaluation, cover, entity.chapterLatestUpdate,
                entity.bookUpdateState, entity.score, entity.bookTag, entity.createTime, entity.copyright,
                entity.isOriginal, entity.ageClass, entity.authorHomeLink, entity.totalPv, entity.vipBookLabel);
    }

    /**
     * A page of the server's list with its items mapped by [items]; total and the next cursor are
     * carried over.
     */
    public static <T> Pagination<T> L(PaginationModel<?> page, Function0<? extends List<? extends T>> items) {
        return new Pagination<T>((List<T>) items.invoke(), page.getTotal(), page.getNext(), page.getNextToken());
    }

    /**
     * A book found by search as the app's SearchBook.
     */
    public static SearchBook C(SearchBookModel model) {
        Image cover = model.getBookCover() == null ? null : new Image(model.getBookCover().getVert());
        return new SearchBook(model.getBookId(), model.getSectionId(), model.getName(), model.getAuthorName(),
                model.getLabel(), model.getTags(), model.getIntro(), model.getBookTag(), model.getBookWords(),
                model.getBookStatus(), model.getClassName(), model.getSubclassName(), cover, model.getBookScore(),
                model.getTotalPv(), model.getVipBookLabel());
    }

    /**
     * A JSON array read as a list of [type]; null when the JSON is null.
     */
    public static <T> List<T> f(Moshi moshi, Class<T> type, String json) {
        try {
            return moshi.<List<T>>adapter(Types.newParameterizedType(List.class, type)).fromJson(json);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * A list of [type] written as a JSON array.
     */
    public static <T> String g(Moshi moshi, Class<T> type, List<T> list) {
        return moshi.<List<T>>adapter(Types.newParameterizedType(List.class, type)).toJson(list);
    }

    /**
     * The stored account as the app's User; only an e-mail verification of 1 counts as verified.
     */
    public static User M(UserEntity entity) {
        return new User(entity.uid, entity.nick, entity.avatar, entity.mobile, entity.email, entity.emailVerify == 1,
                entity.regTime, entity.vipLevel, entity.vipTime, entity.vipExpiredTime, entity.coin, entity.premium,
                entity.dedicatedPremium, entity.checkedIn, entity.vipState, entity.lastLoginType,
                entity.followAuthorNumber, entity.userIdentity);
    }

    /**
     * A book from the server as the entity the database stores; its update time stands for the
     * chapter times too, and no update is marked.
     */
    public static BookEntity N(BookModel model) {
        ImageEntity cover = model.getCover() == null ? null : new ImageEntity(model.getCover().getVert());
        String authorHomeLink = model.getAuthor() == null ? "" : model.getAuthor().getAuthorHomeLink();
        return new BookEntity(model.getId(), model.getName(), model.getChapterCount(), model.getAuthorName(),
                model.getUserId(), cover, model.getIntro(), model.getShortIntro(), model.getClassName(),
                model.getSubclassName(), model.getLastChapterId(), model.getLastChapterTitle(), model.getUpdateTime(),
                model.getVoteNumber(), model.getReadNumber(), model.getStatus(), model.getLabel(), model.getTags(),
                model.getWordCount(), model.getSectionId(), model.getWholeSubscribe(), model.getUpdateTime(),
                model.getUpdateTime(), model.getEvaluation(), false, model.getScore(), model.getBookTag(),
                model.getCreateTime(), model.getCopyright(), model.isOriginal(), model.getAgeClass(), authorHomeLink,
                model.getTotalPv(), model.getVipBookLabel());
    }

    /**
     * A login reply as the account row the database stores: the user with the reply's token, the
     * way of login (loginType) and now as the last login time, which makes it the current account.
     */
    public static UserEntity P(com.elritix.data.network.model.AuthModel auth, int loginType) {
        com.elritix.data.network.model.UserModel user = auth.getUser();
        return new UserEntity(user.getUserId(), user.getNick(), user.getAvatar(), user.getMobile(), user.getEmail(),
                user.getEmailVerify(), user.getRegTime(), user.getVipLevel(), user.getVipTime(), user.getVipExpiry(),
                user.getCoin(), user.getPremium(), user.getDedicatedPremium(), user.getSignIn(), user.getVipState(),
                loginType, auth.getToken(), System.currentTimeMillis(), user.getFollowAuthorNumber(),
                user.getIdentity());
    }

    /**
     * The search page's filter lists (tags, states, orders, VIP choice) in the server's order.
     */
    public static SearchFilter D(SearchFilterModel model) {
        List<TagItem> tags = new ArrayList<>();
        for (TagItemModel tag : model.getTags()) {
            tags.add(new TagItem(tag.getTagName(), tag.getBookNum()));
        }
        List<StatusItem> states = new ArrayList<>();
        for (StatusItemModel status : model.getStatus()) {
            states.add(new StatusItem(status.getStatusId(), status.getStatusName()));
        }
        List<SortItem> orders = new ArrayList<>();
        for (SortItemModel sort : model.getSort()) {
            orders.add(new SortItem(sort.getId(), sort.getCode(), sort.getName()));
        }
        List<IsVipBook> vipChoices = new ArrayList<>();
        for (IsVipBookModel vip : model.isVipBook()) {
            vipChoices.add(new IsVipBook(vip.getVipBook(), vip.getValueName()));
        }
        return new SearchFilter(tags, states, orders, vipChoices);
    }

    /**
     * A cover from the server as the app's Image.
     */
    public static Image J(ImageModel model) {
        return new Image(model.getVert());
    }

    /**
     * The DataMatrix mode (0 ASCII, 1 C40, 2 Text, 3 X12, 4 EDIFACT, 5 Base256) that encodes the
     * message best from startpos on, given the current mode: zxing's own look-ahead test, which
     * zxing keeps package-private.
     */
    public static int u(CharSequence msg, int startpos, int currentMode) {
        return (Integer) highLevelEncoder("lookAheadTest", new Class<?>[] {CharSequence.class, int.class, int.class},
                msg, startpos, currentMode);
    }

    /**
     * A stored download row as the app's Download.
     */
    public static Download B(DownloadEntity entity) {
        Image cover = entity.cover == null ? null : new Image(entity.cover.vert);
        return new Download(entity.userId, entity.bookId, entity.bookName, entity.subClassName, cover,
                entity.downloadState, entity.downloadedChapterNum, entity.chapterId, entity.updateTime,
                entity.downloadingChapterNum);
    }

    /**
     * A stored shelf row with its reading progress as the app's ExtendBookShelf; the shelf's
     * subclassName is its subClassName, and the list of folder books starts empty.
     */
    public static ExtendBookShelf H(ExtendBookShelfEntity entity) {
        BookShelfEntity shelf = entity.bookShelf;
        Image cover = shelf.cover == null ? null : new Image(shelf.cover.vert);
        BookShelf bookShelf = new BookShelf(shelf.sectionId, shelf.bookStatus, shelf.bookUpdate, shelf.bookChapters,
                shelf.lastChapterId, shelf.lastChapterTitle, shelf.isGive, cover, shelf.badgeText, shelf.badgeColor,
                shelf.tId, shelf.bookId, shelf.folderName, shelf.userId, shelf.bookName, shelf.subClassName,
                shelf.orderFile, shelf.order, shelf.top, shelf.createTime, shelf.bookUpdateState, shelf.subClassName);
        return new ExtendBookShelf(bookShelf, entity.chapterId, entity.chapterPosition, entity.indexPosition,
                entity.chapterTitle, entity.readTime, entity.favorite, entity.autoSubscribe, entity.favTime,
                new ArrayList<>());
    }

    /**
     * A popup action of the server as the app's UserActionPopActionDetail, its books mapped one by
     * one.
     */
    public static UserActionPopActionDetail E(UserActionPopActionDetailModel model) {
        List<Book> books = new ArrayList<>();
        for (com.elritix.data.useraction.network.model.BookModel book : model.getBooks()) {
            // Field for field as DomainModelMapper.B maps the other BookModel; the author is not carried over.
            books.add(new Book(book.getId(), book.getSectionId(), book.getUserId(), book.getName(),
                    book.getAuthorName(), book.getLabel(), book.getIntro(), book.getShortIntro(), book.getTags(),
                    book.getUpdateTime(), book.getChapterCount(), book.getLastChapterId(),
                    book.getLastChapterTitle(), book.getWordCount(), book.getStatus(), book.getClassName(),
                    book.getSubclassName(), book.getWholeSubscribe(), book.getVoteNumber(), book.getReadNumber(),
                    book.getBadgeText(), book.getEvaluation(), book.getCover() == null ? null : J(book.getCover()),
                    book.getUpdateTime(), false, book.getScore(), book.getBookTag(), book.getCreateTime(),
                    book.getCopyright(), book.isOriginal(), book.getAgeClass(),
                    book.getAuthor() == null ? "" : book.getAuthor().getAuthorHomeLink(), book.getTotalPv(),
                    book.getVipBookLabel()));
        }
        return new UserActionPopActionDetail(model.getId(), model.getTitle(), model.getDesc(), model.getAction(),
                model.getActionName(), model.getStartTime(), model.getEndTime(), model.getUpdateTime(),
                model.getImage(), model.getPopupWeight(), model.isLoop(), model.getLoopTime(), model.getShowType(),
                model.getCancelRectF(), model.getConfirmRectF(), books, model.getPopPosition(),
                model.getActionCondition(), model.getActionConditionNum(), model.getEventId(), model.getGroupId());
    }

    /**
     * A countdown of the given seconds in the pattern, whose arguments 1 to 4 are the days, hours,
     * minutes and seconds left: 90061 seconds in "%1$02d:%2$02d:%3$02d:%4$02d" gives 01:01:01:01.
     */
    public static String i(long seconds, String pattern) {
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        java.util.Formatter formatter = new java.util.Formatter(new StringBuilder(11))
                .format(pattern, days, hours, minutes, seconds % 60);
        String formatted = formatter.toString();
        formatter.close();
        return formatted;
    }

    /**
     * Whether the two times, in epoch milliseconds, fall on the same calendar day of the default
     * time zone.
     */
    public static boolean q(long time, long otherTime) {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.setTimeInMillis(time);
        java.util.Calendar second = java.util.Calendar.getInstance();
        second.setTimeInMillis(otherTime);
        return first.get(java.util.Calendar.YEAR) == second.get(java.util.Calendar.YEAR)
                && first.get(java.util.Calendar.DAY_OF_YEAR) == second.get(java.util.Calendar.DAY_OF_YEAR);
    }

    /**
     * Whether the time, in epoch milliseconds, falls on today.
     */
    public static boolean r(long time) {
        return q(time, System.currentTimeMillis());
    }

    /**
     * Whether the time, in epoch milliseconds, lies less than a day (86,400,000 ms) ago: the
     * new-user period.
     */
    public static boolean isFreshMan(long time) {
        return System.currentTimeMillis() < time + 86400000;
    }

    /**
     * zxing's DataMatrix illegal-character error, which zxing keeps package-private: throws its
     * IllegalArgumentException.
     */
    public static void l(char c) {
        highLevelEncoder("illegalCharacter", new Class<?>[] {char.class}, c);
    }

    /**
     * Whether c is a digit 0 to 9, by zxing's DataMatrix test, which zxing keeps package-private.
     */
    public static boolean m(char c) {
        return (Boolean) highLevelEncoder("isDigit", new Class<?>[] {char.class}, c);
    }

    /**
     * Whether c is an extended ASCII character (128 to 255), by zxing's DataMatrix test, which
     * zxing keeps package-private.
     */
    public static boolean n(char c) {
        return (Boolean) highLevelEncoder("isExtendedASCII", new Class<?>[] {char.class}, c);
    }

    /** Calls one of zxing's package-private static HighLevelEncoder methods. */
    private static Object highLevelEncoder(String name, Class<?>[] types, Object... args) {
        try {
            java.lang.reflect.Method method = com.google.zxing.datamatrix.encoder.HighLevelEncoder.class
                    .getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The corner treatment of a corner family (CornerFamily.ROUNDED or CUT), as material's own
     * shape builder makes it.
     */
    public static com.google.android.material.shape.CornerTreatment e(int cornerFamily) {
        return com.google.android.material.shape.ShapeAppearanceModel.builder()
                .setAllCorners(cornerFamily, 0f).build().getTopLeftCorner();
    }

    // The cloud shelf as shelf rows (user 0; the store sets the user): a book keeps its tid, which
    // is its book id, and a folder gives one row of its own followed by its books, which carry the
    // folder's name.
    public static List<BookShelfEntity> Q(List<?> items) {
        List<BookShelfEntity> rows = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof CloudBookShelfFolderModel) {
                CloudBookShelfFolderModel folder = (CloudBookShelfFolderModel) item;
                rows.add(new BookShelfEntity(0, 0, 0, 0L, 0, 0, "", 0, 0, "", "", null, "", "",
                        folder.getTid(), folder.getFolderName(), folder.getOrder(), folder.getOrder(), folder.getTop(), 0L, false));
                for (CloudBookShelfModel book : folder.getBooks()) {
                    rows.add(toShelfRow(book, folder.getFolderName()));
                }
            } else {
                rows.add(toShelfRow((CloudBookShelfModel) item, ""));
            }
        }
        return rows;
    }

    private static BookShelfEntity toShelfRow(CloudBookShelfModel book, String folderName) {
        int bookId;
        try {
            bookId = Integer.parseInt(book.getTId());
        } catch (NumberFormatException e) {
            bookId = 0;
        }
        ImageEntity cover = book.getCover() == null ? null : new ImageEntity(book.getCover().getVert());
        return new BookShelfEntity(0, book.getSectionId(), book.getBookStatus(), book.getBookUpdate(), book.getBookChapters(),
                book.getLastChapterId(), book.getLastChapterTitle(), book.isGive(), bookId, book.getBookName(), "", cover,
                book.getBadgeText(), book.getBadgeColor(), book.getTId(), folderName, book.getOrderFile(), book.getOrder(),
                book.getTop(), 0L, false);
    }
}
