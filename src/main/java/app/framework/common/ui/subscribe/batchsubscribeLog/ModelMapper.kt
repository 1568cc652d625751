/*
 * Implements many unrelated one-argument conversions in one class and picks the conversion by the
 * integer kind fixed at construction. apply switches on kind to map network models into domain
 * models, wrap lists in a Resource, read transport contexts or blob bytes from SQLite, or encode
 * metrics to bytes. extract, test and a serve the other implemented interfaces whatever the kind.
 * The companion holds one shared instance per kind, and callers such as BatchSubscribeViewModel
 * pass those instances into RxJava operators. Types are checked only by unchecked casts, so an
 * instance given the wrong input type fails with ClassCastException inside its branch.
 */
package app.framework.common.ui.subscribe.batchsubscribeLog

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.JsonReader
import app.book.entity.BookEntity
import app.book.model.AccountList
import app.book.model.BatchSubscribeDetail
import app.book.model.Benefits
import app.book.model.BindAccount
import app.book.model.Book
import app.book.model.LinkBanner
import app.book.model.PaymentOrder
import app.book.model.RankBook
import app.book.model.RankingBookList
import app.book.model.Score
import app.book.model.ScoreInfo
import app.book.model.ShelfGradeBook
import app.book.model.User
import app.book.model.UserBadge
import app.book.model.VipDailyRewards
import resource.Resource
import com.google.android.datatransport.Priority
import com.google.android.play.core.assetpacks.DomainModelMapper
import com.google.firebase.FirebaseCommonRegistrar
import com.elritix.common.network.model.MessageModel
import com.elritix.data.network.model.AuthModel
import com.elritix.data.network.model.BatchSubscribeDetailModel
import com.elritix.data.network.model.BenefitsModel
import com.elritix.data.network.model.BindAccountModel
import com.elritix.data.network.model.ChapterDetailModel
import com.elritix.data.network.model.PaymentOrderModel
import com.elritix.data.network.model.RankingBookListModel
import com.elritix.data.network.model.Recommend2Model as RecommendModel
import com.elritix.data.network.model.ScoreModel
import com.elritix.data.network.model.ShelfGradeBookModel
import com.elritix.data.network.model.StoreRecommendModel
import com.elritix.data.network.model.UserBadgeModel
import com.elritix.data.network.model.UserModel
import com.elritix.data.network.model.VipDailyRewardsModel
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import java.io.ByteArrayOutputStream
import java.io.IOException
import com.google.android.datatransport.runtime.TransportContext
import mapper.t_2
import com.google.android.datatransport.runtime.ProtoEncoderDoNotUse

/**
 * Each instance holds no state besides kind, so one companion instance serves every caller of that
 * conversion.
 */
@Suppress("UNCHECKED_CAST")
class ModelMapper<F : Any, T : Any>(val kind: Int) : Function<F, T>, t_2.a_2<F, T>, com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor<F>,
    z7.a_2.a_3<Any?>, mapper.LockManager.CursorFunction<F, T>, Predicate<F> {
    /**
     * The whole when result is cast to T at the end, so a branch's real return type must match
     * what the caller expects; kind 29 has no branch of its own and reaches the else branch.
     */
    override fun apply(value: F): T = when (kind) {
        // Wraps the list unchanged in a Resource; RESOURCE_LIST uses this to turn a loaded page
        // into the state BatchSubscribeViewModel publishes.
        0 -> Resource(value as List<*>)

        // Keeps only each book's id, in list order; an empty list yields an empty list.
        1 -> (value as List<Book>).map { it.id }

        2 -> {
            val database = value as SQLiteDatabase
            // The join with events returns only contexts that have at least one event, and
            // DISTINCT collapses the repeats a context with several events would produce. The
            // cursor is handed to LockManager.tryWithCursor together with the TRANSPORT_CONTEXTS
            // mapper (kind 3), which reads these rows.
            mapper.LockManager.tryWithCursor(
                database.rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf<String>()
                ),
                TRANSPORT_CONTEXTS
            )
        }

        3 -> {
            val cursor = value as Cursor
            val contexts = ArrayList<Any>()
            // Column indexes follow the SELECT in kind 2: 1 is backend_name, 2 priority and 3
            // extras; column 0, the _id, is not read.
            while (cursor.moveToNext()) {
                val builder = TransportContext.builder()
                builder.setBackendName(cursor.getString(1))
                // The stored integer is turned back into a Priority by PriorityMapping.valueOf.
                val priority: Priority = com.google.android.datatransport.runtime.util.PriorityMapping.valueOf(cursor.getInt(2))
                val contextBuilder = builder
                contextBuilder.setPriority(priority)
                val extras = cursor.getString(3)
                // Extras are stored as Base64 text; a null column stays null, otherwise it is
                // decoded with flag 0, the default Base64 options.
                contextBuilder.setExtras(if (extras == null) null else Base64.decode(extras, 0))
                contexts.add(contextBuilder.build())
            }
            contexts
        }

        4 -> {
            val cursor = value as Cursor
            val chunks = ArrayList<ByteArray>()
            var total = 0
            // Two passes are needed because the output size is known only after every row is read:
            // this loop collects each row's column-0 blob and sums the lengths, the next copies
            // them end to end. Example: blobs of 3 and 5 bytes give an 8-byte array with the
            // second starting at offset 3. An empty cursor gives an empty array.
            while (cursor.moveToNext()) {
                val blob = cursor.getBlob(0)
                chunks.add(blob)
                total += blob.size
            }
            val bytes = ByteArray(total)
            var offset = 0
            for (index in chunks.indices) {
                val chunk = chunks[index]
                System.arraycopy(chunk, 0, bytes, offset, chunk.size)
                offset += chunk.size
            }
            bytes
        }

        7 -> {
            val payload = value as ClientMetrics
            val stream = ByteArrayOutputStream()
            try {
                // Encodes the metrics into the in-memory stream, whose contents become the result.
                ProtoEncoderDoNotUse.encode(payload, stream)
            } catch (e: IOException) {
                // Writing to an in-memory stream does not fail in practice.
            }
            stream.toByteArray()
        }

        8 -> {
            value as List<BatchSubscribeDetailModel>
            // Copies four fields per record into the domain type, keeping the list's order and
            // size.
            value.map { BatchSubscribeDetail(it.bookId, it.chapterId, it.time, it.chapterTitle) }
        }

        9 -> {
            // The cast only checks the type; the model's contents are ignored and the result is
            // always true.
            value as AuthModel
            true
        }

        10 -> kotlin.jvm.internal.q_2.K(value as MessageModel)

        11 -> {
            // Same as kind 9: a type check followed by a constant true.
            value as AuthModel
            true
        }

        12 -> {
            val model = value as BenefitsModel
            // welfareList and onceList are each converted element by element with
            // DomainModelMapper.A, keeping their order.
            val benefits = model.welfareList.map { DomainModelMapper.A(it) }
            val extraBenefits = model.onceList.map { DomainModelMapper.A(it) }
            val banner = model.banner
            // A missing banner gives a Benefits with a null link banner.
            val linkBanner = if (banner == null) {
                null
            } else {
                LinkBanner(banner.url, banner.image, banner.floatImage)
            }
            Benefits(benefits, extraBenefits, linkBanner)
        }

        13 -> kotlin.jvm.internal.q_2.K(value as MessageModel)

        14 -> {
            val model = value as ScoreModel
            // The three rating fields are nested in a ScoreInfo inside the Score.
            val info = model.scoreInfo
            Score(
                model.isScore,
                model.scoreTarget,
                model.scoreTime,
                ScoreInfo(info.translationQuality, info.storyDevelopment, info.storyTheme)
            )
        }

        15 -> DomainModelMapper.R(value as ChapterDetailModel)

        16 -> kotlin.jvm.internal.q_2.H(value as BookEntity)

        17 -> {
            val map = value as Map<*, *>
            // The list is read from the "data" key; if that key is absent or maps to null the
            // result is null rather than an empty list, and element types are checked only as each
            // item is used.
            val books = map["data"] as List<ShelfGradeBookModel>?
            books?.map {
                ShelfGradeBook(
                    it.bookId,
                    it.bookName,
                    it.sectionId,
                    kotlin.jvm.internal.q_2.J(it.bookCover),
                    it.badgeText,
                    it.badgeColor,
                    it.groupId
                )
            }
        }

        18 -> kotlin.jvm.internal.q_2.H(value as BookEntity)

        20 -> kotlin.jvm.internal.q_2.K(value as MessageModel)

        21 -> {
            val model = value as PaymentOrderModel
            PaymentOrder(
                model.id,
                model.skuId,
                model.coin,
                model.premium,
                model.price,
                model.createTime,
                model.status,
                model.statusDesc,
                model.expiryTime,
                model.channel,
                model.paypalUrl
            )
        }

        22 -> {
            val model = value as RankingBookListModel
            val books = model.list.map {
                // A null cover stays null; any other cover goes through q_2.J, the same call kind
                // 17 applies.
                val cover = it.bookCover
                RankBook(
                    it.bookId,
                    it.sectionId,
                    it.name,
                    it.wordCount,
                    it.bookStatus,
                    it.intro,
                    it.category,
                    if (cover == null) null else kotlin.jvm.internal.q_2.J(cover),
                    it.subCategory,
                    it.bookTags,
                    it.shortIntro,
                    it.authorName,
                    it.score,
                    it.totalPv,
                    it.vipBookLabel
                )
            }
            // The converted books keep the model's order and are paired with the ranking title.
            RankingBookList(books, model.rankTypeTitle)
        }

        // Keeps only the ids of the recommended items in data, in order.
        23 -> (value as RecommendModel).data.map { it.id }

        // Converts each item with the same call kind 25 applies to a single item.
        24 -> (value as List<StoreRecommendModel>).map { DomainModelMapper.N(it) }

        25 -> DomainModelMapper.N(value as StoreRecommendModel)

        26 -> {
            val model = value as UserModel
            // Only emailVerify 1 counts as verified. The 0 further down is a fixed value and is not read
            // from the model.
            User(
                model.userId,
                model.nick,
                model.avatar,
                model.mobile,
                model.email,
                model.emailVerify == 1,
                model.regTime,
                model.vipLevel,
                model.vipTime,
                model.vipExpiry,
                model.coin,
                model.premium,
                model.dedicatedPremium,
                model.signIn,
                model.vipState,
                0,
                model.followAuthorNumber,
                model.identity
            )
        }

        27 -> {
            value as BindAccountModel
            // Each bound account keeps only its nick and site.
            BindAccount(value.accounts.map { AccountList(it.nick, it.site) })
        }

        28 -> {
            val model = value as UserBadgeModel
            // Each badge section is converted only when present; a missing section stays null in
            // UserBadge.
            UserBadge(
                model.pay?.let { DomainModelMapper.z(it) },
                model.feedback?.let { DomainModelMapper.z(it) },
                model.taskDaily?.let { DomainModelMapper.z(it) },
                model.message?.let { DomainModelMapper.z(it) },
                model.eventCenter?.let { DomainModelMapper.z(it) },
                model.prizeCenter?.let { DomainModelMapper.z(it) }
            )
        }

        else -> {
            // Kind 29, VIP_DAILY_REWARDS, ends here; its four fields are copied unchanged.
            val model = value as VipDailyRewardsModel
            VipDailyRewards(model.reward, model.premiumName, model.hasReceived, model.desc)
        }
    } as T

    /**
     * Ignores kind and treats the input as a Context: returns this app's installer package name
     * with spaces and slashes replaced by underscores, so "a b/c" becomes "a_b_c", or an empty
     * string when no installer is reported.
     */
    override fun extract(value: F): String {
        val context = value as Context
        val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
        return if (installerPackageName != null) installerPackageName.replace(' ', '_').replace('/', '_') else ""
    }

    /**
     * Ignores kind and passes the Boolean input through, so filtering with this predicate keeps
     * only true values.
     */
    override fun test(value: F): Boolean {
        return value as Boolean
    }

    /**
     * Ignores kind and delegates to ReportParsers.parseFrame, casting its result to T unchecked.
     */
    override fun a(reader: JsonReader): T {
        return serialization.ReportParsers.parseFrame(reader) as T
    }

    /**
     * One shared instance per kind; the type arguments declared here are what callers rely on, but
     * only the matching branch in apply decides the real input and output types.
     */
    companion object {
        @JvmField
        val RESOURCE_LIST = ModelMapper<List<*>, Resource<List<*>>>(0)

        @JvmField
        val BOOK_IDS = ModelMapper<List<Book>, List<Int>>(1)

        @JvmField
        val TRANSPORT_CONTEXTS_QUERY = ModelMapper<SQLiteDatabase, List<*>>(2)

        @JvmField
        val TRANSPORT_CONTEXTS = ModelMapper<Cursor, List<*>>(3)

        @JvmField
        val BLOB_BYTES = ModelMapper<Cursor, ByteArray>(4)

        @JvmField
        val EVENT_BYTES = ModelMapper<Any, Any>(5)

        @JvmField
        val ENCODED_BYTES = ModelMapper<Any, Any>(6)

        @JvmField
        val ENCODE_VALUE = ModelMapper<ClientMetrics, ByteArray>(7)

        @JvmField
        val BATCH_DETAILS = ModelMapper<List<BatchSubscribeDetailModel>, List<BatchSubscribeDetail>>(8)

        @JvmField
        val AUTH_TRUE = ModelMapper<AuthModel, Boolean>(9)

        @JvmField
        val MESSAGE_ENTITY = ModelMapper<MessageModel, Any>(10)

        @JvmField
        val AUTH_TRUE_2 = ModelMapper<AuthModel, Boolean>(11)

        @JvmField
        val BENEFITS = ModelMapper<BenefitsModel, Benefits>(12)

        @JvmField
        val MESSAGE_ENTITY_2 = ModelMapper<MessageModel, Any>(13)

        @JvmField
        val SCORE = ModelMapper<ScoreModel, Score>(14)

        @JvmField
        val CHAPTER = ModelMapper<ChapterDetailModel, Any>(15)

        @JvmField
        val BOOK_ENTITY = ModelMapper<BookEntity, Any>(16)

        @JvmField
        val SHELF_GRADE = ModelMapper<Map<String, List<ShelfGradeBookModel>>, List<ShelfGradeBook>>(17)

        @JvmField
        val BOOK_ENTITY_2 = ModelMapper<BookEntity, Any>(18)

        @JvmField
        val MESSAGE_ENTITY_3 = ModelMapper<Any, Any>(19)

        @JvmField
        val MESSAGE_ENTITY_4 = ModelMapper<MessageModel, Any>(20)

        @JvmField
        val PAYMENT_ORDER = ModelMapper<PaymentOrderModel, PaymentOrder>(21)

        @JvmField
        val RANKING_BOOK_LIST = ModelMapper<RankingBookListModel, RankingBookList>(22)

        @JvmField
        val RECOMMEND_BOOK_IDS = ModelMapper<RecommendModel, List<Int>>(23)

        @JvmField
        val STORE_RECOMMEND_LIST = ModelMapper<List<StoreRecommendModel>, List<*>>(24)

        @JvmField
        val STORE_RECOMMEND = ModelMapper<StoreRecommendModel, Any>(25)

        @JvmField
        val USER = ModelMapper<UserModel, User>(26)

        @JvmField
        val BIND_ACCOUNT = ModelMapper<BindAccountModel, BindAccount>(27)

        @JvmField
        val USER_BADGE = ModelMapper<UserBadgeModel, UserBadge>(28)

        @JvmField
        val VIP_DAILY_REWARDS = ModelMapper<VipDailyRewardsModel, VipDailyRewards>(29)
    }
}
