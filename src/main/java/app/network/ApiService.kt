/*
 * Declares the app's calls to its backend as a Retrofit interface, covering books and chapters,
 * bookshelf and read-log sync, accounts and email codes, payments, rewards, ads, messages,
 * feedback and search. Retrofit builds each request from the method's annotations, taking the
 * path, query, form fields, multipart parts or body from them. Each method returns an RxJava
 * Single that yields the converted reply or an error. The interface holds no state, and the
 * converter the Retrofit instance is built with decides how bodies and replies are turned to and
 * from these model types.
 */
package app.network

import com.elritix.common.network.model.MessageModel
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.ActAllListModel
import com.elritix.data.network.model.ActOperationListModel
import com.elritix.data.network.model.ActOperationModel
import com.elritix.data.network.model.ActQuickMapModel
import com.elritix.data.network.model.AdsConfigModel
import com.elritix.data.network.model.AdsConfigsModel
import com.elritix.data.network.model.AppVersionNewModel
import com.elritix.data.network.model.AuthModel
import com.elritix.data.network.model.AuthUuidModel
import com.elritix.data.network.model.BalanceModel
import com.elritix.data.network.model.BaseDataModel
import com.elritix.data.network.model.BatchSubscribeDetailModel
import com.elritix.data.network.model.BenefitsModel
import com.elritix.data.network.model.BindAccountModel
import com.elritix.data.network.model.BindDeviceModel
import com.elritix.data.network.model.BookFreeInfoModel
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.BookRewardModel
import com.elritix.data.network.model.BookSubscriptionModel
import com.elritix.data.network.model.ChapterDetailNewModel
import com.elritix.data.network.model.ChapterDownloadListModel
import com.elritix.data.network.model.CheckNewBookModel
import com.elritix.data.network.model.ComplaintChapterModel
import com.elritix.data.network.model.CostBookModel
import com.elritix.data.network.model.CostDetailModel
import com.elritix.data.network.model.DedicatedCouponInfoModel
import com.elritix.data.network.model.DialogRecommendModel
import com.elritix.data.network.model.DiscoverChannelListModel
import com.elritix.data.network.model.EndPageBookModel
import com.elritix.data.network.model.FanRanksListModel
import com.elritix.data.network.model.FeedDetailModel
import com.elritix.data.network.model.GiftPackItemModel
import com.elritix.data.network.model.LastPageBookInfoModel
import com.elritix.data.network.model.MessageDataModel
import com.elritix.data.network.model.MonTicketModel
import com.elritix.data.network.model.MotionMenuModel
import com.elritix.data.network.model.NewGenreListModel
import com.elritix.data.network.model.PaymentChannelsPayListModel
import com.elritix.data.network.model.PaymentOrderModel
import com.elritix.data.network.model.PlaceholderListModel
import com.elritix.data.network.model.PointWallListModel
import com.elritix.data.network.model.PopupActListModel
import com.elritix.data.network.model.PremiumModel
import com.elritix.data.network.model.PurchaseDetailModel
import com.elritix.data.network.model.PurchaseProductModel
import com.elritix.data.network.model.PurchaseWithBannerModel
import com.elritix.data.network.model.RankingBookListModel
import com.elritix.data.network.model.RankingTabListModel
import com.elritix.data.network.model.ReadLogItemModel
import com.elritix.data.network.model.ReadLogModel
import com.elritix.data.network.model.ReadingReportModel
import com.elritix.data.network.model.RecentCollectModel
import com.elritix.data.network.model.RechargeSuccessModel
import com.elritix.data.network.model.Recommend2Model as RecommendModel
import com.elritix.data.network.model.RetainPaymentModel
import com.elritix.data.network.model.RewardTopThreeModel
import com.elritix.data.network.model.ScoreModel
import com.elritix.data.network.model.SearchHotModel
import com.elritix.data.network.model.ShareInfoModel
import com.elritix.data.network.model.ShelfGradeBookModel
import com.elritix.data.network.model.ShieldListModel
import com.elritix.data.network.model.SimpleBookCatalogModel
import com.elritix.data.network.model.StoreRecommendModel
import com.elritix.data.network.model.SubRecommendModel
import com.elritix.data.network.model.TortBookInfoModel
import com.elritix.data.network.model.UpdateBookListModel
import com.elritix.data.network.model.UploadAvatarModel
import com.elritix.data.network.model.UserBadgeModel
import com.elritix.data.network.model.UserFeedModel
import com.elritix.data.network.model.UserModel
import com.elritix.data.network.model.UserVipOwnerModel
import com.elritix.data.network.model.VipDailyRewardsModel
import com.elritix.data.network.model.WelfareSignModel
import com.elritix.data.network.request.BatchMessageModel
import com.elritix.data.network.request.BookBatchModel
import com.elritix.data.network.request.ChapterBatchModel
import com.elritix.data.network.request.HistoryCloudDelete
import com.elritix.data.network.request.HistoryCloudSave
import com.elritix.data.network.request.SnsModel
import com.elritix.data.network.request.WelfareReceiveModel

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import io.reactivex.Single

/**
 * Returning Single needs an RxJava 2 call adapter factory on the Retrofit instance. With that
 * adapter each subscription sends its own request, so resubscribing, for example on retry, repeats
 * the call.
 */
interface ApiService {
    /**
     * The batch travels as one converted body, so any size of BookBatchModel is a single POST, and
     * the reply is one flat list.
     */
    @POST("v1/book.batch")
    fun batchGetBooks(@Body model: BookBatchModel): Single<List<BookModel>>

    @GET("v1/user.getUserPrizeListByPack")
    fun getUserPrizePacks(): Single<List<GiftPackItemModel>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root. With a base URL whose
     * path is /api/, this call goes to /v1/user.snscancel, while an unslashed path such as
     * v1/user.info goes to /api/v1/user.info. The two forms agree only when the base URL sits at
     * the root.
     */
    @POST("/v1/user.snscancel")
    fun cancelSns(@Body request: SnsModel): Single<Any>

    /**
     * Read-log entries go up in the HistoryCloudSave body. pullReadLogs and getReadLog read them
     * back, and deleteReadLogs removes them.
     */
    @POST("v1/readlog.batchsave")
    fun saveReadLogBatch(@Body model: HistoryCloudSave): Single<MessageModel>

    /**
     * One POST deletes whatever BatchMessageModel lists. getMessagesByType is the read side of the
     * same message center.
     */
    @POST("v1/messagecenter.batchDelete")
    fun deleteMessages(@Body request: BatchMessageModel): Single<MessageModel>

    @GET("v1/myvip.detail")
    fun getVipDetail(): Single<UserVipOwnerModel>

    /**
     * Both ints are written in decimal, so section 1 with newUser 0 gives ?section=1&new_user=0.
     */
    @GET("v1/recommend.index2")
    fun getStoreRecommend(
        @Query("section") section: Int,
        @Query("new_user") newUser: Int
    ): Single<List<StoreRecommendModel>>

    /**
     * The leading slash roots this path at the host, as with cancelSns. The hyphenated field name
     * is sent as written, so the form body reads new-device-uuid= followed by the percent-encoded
     * id.
     */
    @POST("/v1/user.bind_device_number")
    @FormUrlEncoded
    fun bindDevice(@Field("new-device-uuid") deviceId: String): Single<BindDeviceModel>

    @GET("v1/vip.pick_daily_premium2")
    fun pickDailyPremium(): Single<VipDailyRewardsModel>

    @GET("v1/version.update_tips")
    fun getAppVersionUpdate(): Single<AppVersionNewModel>

    @GET("v1/index.quickentry")
    fun getQuickEntries(): Single<ActQuickMapModel>

    @GET("v1/charge.list")
    fun getChargeList(@QueryMap headers: Map<String, String>): Single<PurchaseWithBannerModel>

    /**
     * Rooted at the host by the leading slash. Keyed by an Int id, whereas getChannelIndex asks
     * for the same reply type by a String channel id.
     */
    @GET("/v1/item_recommend.index")
    fun getSubRecommend(
        @Query("id") id: Int,
        @Query("section") section: Int
    ): Single<SubRecommendModel>

    /**
     * A raw RequestBody is sent byte for byte with its own content type, bypassing the converter.
     * syncBookshelfResult posts to the same endpoint but hands back the reply unconverted.
     */
    @POST("v1/bookshelf.sync")
    fun syncBookshelf(@Body disposable: RequestBody): Single<Any>

    /**
     * Sent as a GET, so all six values travel in the query string. Floats are written with their
     * toString form, so order 3f gives order=3.0 and 1.5f gives order=1.5. parentId goes as the
     * String given.
     */
    @GET("v1/bookshelf.save")
    fun saveBookshelf(
        @Query("tid") bookId: Int,
        @Query("status") status: Int,
        @Query("top") top: Int,
        @Query("order") order: Float,
        @Query("order_file") orderFile: Float,
        @Query("parent_tid") parentId: String
    ): Single<MessageModel>

    /**
     * As with getChargeList, the map's entries become query parameters rather than headers.
     */
    @GET("v1/user.bindsns")
    fun bindSns(@QueryMap headers: Map<String, String>): Single<Any>

    /**
     * The single form field is sent in the POST body, for example during=120.
     */
    @POST("v1/report.reading")
    @FormUrlEncoded
    fun reportReading(@Field("during") during: Int): Single<ReadingReportModel>

    /**
     * Rooted at the host by the leading slash. is_html takes an Int, so it is written as a number,
     * not as true or false. Note that limit comes before offset in this signature.
     */
    @GET("/v1/reward.history")
    fun getRewardHistory(
        @Query("book_id") bookId: Int,
        @Query("is_html") isHtml: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Single<List<BookRewardModel>>

    /**
     * Returns the same SubRecommendModel shape as getSubRecommend, but keys the request by a
     * String channel_id.
     */
    @GET("v1/channel.index")
    fun getChannelIndex(
        @Query("channel_id") channelId: String,
        @Query("section") section: Int
    ): Single<SubRecommendModel>

    @GET("v1/bookshelf.bookShelfNewestRecommend")
    fun getBookshelfNewestRecommend(@Query("section") section: Int): Single<RecentCollectModel>

    /**
     * Same path and body as syncBookshelf, but the reply is the raw ResponseBody and skips
     * conversion, so the caller parses it itself. Retrofit buffers a non-streaming body, so it can
     * still be read after the Single emits.
     */
    @POST("v1/bookshelf.sync")
    fun syncBookshelfResult(@Body disposable: RequestBody): Single<ResponseBody>

    /**
     * The reply is the same AuthModel that the email-code, password and social sign-in calls
     * return, so one handler can serve them all.
     */
    @POST("v1/user.auto_register")
    fun autoRegister(@Body model: AuthUuidModel): Single<AuthModel>

    @GET("v1/book.extention")
    fun getCheckNewBook(@Query("book_id") bookId: Int): Single<CheckNewBookModel>

    /**
     * The reply is a map from String keys to book lists. Looking up a key that is absent returns
     * null, so callers have to handle a missing group.
     */
    @GET("v1/bookshelf.gradeBook")
    fun getGradeBooks(@Query("section") section: Int): Single<Map<String, List<ShelfGradeBookModel>>>

    /**
     * The argument order here is offset then limit, the reverse of getRewardHistory. Named
     * arguments keep the two from being swapped.
     */
    @GET("v1/user.cost_detail")
    fun getCostDetail(
        @Query("book_id") bookId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<List<CostDetailModel>>

    /**
     * All four values are Strings sent as form fields. send_type is the same kind of field that
     * sendEmail, checkEmailCode and setEmail take.
     */
    @POST("v1/user.email_set_pass")
    @FormUrlEncoded
    fun setEmailPassword(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("email_code") emailCode: String,
        @Field("send_type") sendType: String
    ): Single<AuthModel>

    /**
     * Same parameter set and order as getUpdateBooks, but the reply is a bare list rather than
     * UpdateBookListModel.
     */
    @GET("v1/index.guessyoulike")
    fun getGuessYouLike(
        @Query("section") section: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("channel_id") channelId: String
    ): Single<List<BookModel>>

    @GET("v1/charge.toStayPopup")
    fun getRetainPayment(): Single<RetainPaymentModel>

    /**
     * rank_type_id is nullable, and Retrofit leaves a null query value out of the URL. A call with
     * null, rank x, section 1, limit 20 and page 2 therefore sends only rank_id, section, limit
     * and page. Paging here is by page number, not by offset.
     */
    @GET("v1/bookRank.book_list")
    fun getRankingBooks(
        @Query("rank_type_id") rankingTypeId: Int?,
        @Query("rank_id") rankId: String,
        @Query("section") section: Int,
        @Query("limit") limit: Int,
        @Query("page") page: Int
    ): Single<RankingBookListModel>

    @GET("v1/feedback.my_feedback_list")
    fun getMyFeedbacks(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<List<UserFeedModel>>

    /**
     * The Map body is serialized by the converter, so its keys become the field names the server
     * sees. submitHuaweiPurchase posts the same shape to its own path.
     */
    @POST("v1/charge.google")
    fun submitGooglePurchase(@Body body: Map<String, String>): Single<RechargeSuccessModel>

    /**
     * The MultipartBody.Part is annotated without a name, so it must carry its own
     * Content-Disposition; Retrofit adds none for it.
     */
    @POST("v1/user.upload_avatar")
    @Multipart
    fun uploadAvatar(@Part file: MultipartBody.Part): Single<UploadAvatarModel>

    @GET("v1/user.sns")
    fun getSnsInfo(@QueryMap headers: Map<String, String>): Single<AuthModel>

    /**
     * Rooted at the host by the leading slash. Only the size limit is sent, with no offset, so the
     * ranking has a single page.
     */
    @GET("/v1/reward.ranking")
    fun getRewardRanking(
        @Query("book_id") bookId: Int,
        @Query("limit") limit: Int
    ): Single<FanRanksListModel>

    @GET("v1/readlog.get")
    fun getReadLog(@Query("book_id") bookId: Int): Single<ReadLogModel>

    @GET("v1/complaint.user_shield_list")
    fun getShieldList(): Single<ShieldListModel>

    /**
     * Form POST in which both ids are sent as decimal text, for example book_id=5&prize_id=2.
     */
    @POST("v1/book.reward2")
    @FormUrlEncoded
    fun rewardBook(
        @Field("book_id") bookId: Int,
        @Field("prize_id") prizeId: Int
    ): Single<Any>

    /**
     * Paged by offset alone. No limit parameter is sent, so the page size is not set by the
     * caller.
     */
    @GET("v1/user.batch_detail")
    fun getBatchSubscribeDetails(
        @Query("book_id") bookId: Int,
        @Query("parent_id") parentId: Int,
        @Query("offset") offset: Int
    ): Single<List<BatchSubscribeDetailModel>>

    @GET("v1/user.cost_list")
    fun getCostList(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<List<CostBookModel>>

    @GET("v1/book.show")
    fun getBookDetail(@Query("book_id") bookId: Int): Single<BookModel>

    @GET("v1/index.updateBookList")
    fun getUpdateBooks(
        @Query("section") section: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("channel_id") channelId: String
    ): Single<UpdateBookListModel>

    @GET("v1/bookRank.list")
    fun getRankingTabs(@Query("section") section: Int): Single<RankingTabListModel>

    @POST("v1/user.setUserLang")
    @FormUrlEncoded
    fun setUserLanguage(@Field("lang") lang: String): Single<MessageModel>

    @GET("v1/user.charge")
    fun getPurchaseDetails(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<List<PurchaseDetailModel>>

    /**
     * limit and chapter_limit are nullable and dropped from the URL when null. Passing null for
     * both leaves only app_page, book_id and offset in the query.
     */
    @GET("v1/recommend.get_with_content")
    fun getEndPageBooks(
        @Query("app_page") appPage: String,
        @Query("book_id") bookId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int?,
        @Query("chapter_limit") chapterLimit: Int?
    ): Single<EndPageBookModel>

    /**
     * A push id is registered through a GET query parameter. uploadFirebasePushId does the same
     * for its own path.
     */
    @GET("v1/huawei.upload_id")
    fun uploadHuaweiPushId(@Query("push_id") pushId: String): Single<Any>

    @POST("v1/welfare.receive")
    fun receiveWelfare(@Body body: WelfareReceiveModel): Single<MessageModel>

    @POST("v1/charge.huawei")
    fun submitHuaweiPurchase(@Body body: Map<String, String>): Single<RechargeSuccessModel>

    /**
     * The String and Int parts go through the Retrofit instance's request-body converter, while
     * the RequestBody content part is sent unchanged. The list of unnamed parts adds one part per
     * element, and an empty list adds none.
     */
    @POST("v1/feedback.add")
    @Multipart
    fun addFeedback(
        @Part("feed_content") content: RequestBody,
        @Part("parent_id") parentId: Int,
        @Part("feed_class") feedClass: Int,
        @Part("system") system: String,
        @Part files: List<MultipartBody.Part>
    ): Single<MessageModel>

    @GET("v1/notification.usercenter")
    fun getUserBadges(): Single<UserBadgeModel>

    /**
     * next_id is a String cursor rather than an offset, and each page arrives wrapped in
     * PaginationModel.
     */
    @GET("v1/readlog.pull")
    fun pullReadLogs(
        @Query("next_id") nextId: String,
        @Query("limit") limit: Int
    ): Single<PaginationModel<ReadLogItemModel>>

    /**
     * As with getChargeList, the map's entries are sent as query parameters.
     */
    @GET("v1/charge.info_by_product_id")
    fun getPurchaseProductInfo(@QueryMap headers: Map<String, String>): Single<PurchaseProductModel>

    @GET("v1/user.userCenterMotionMenu")
    fun getMotionMenus(): Single<List<MotionMenuModel>>

    @GET("v1/ads.config")
    fun getAdsConfig(): Single<AdsConfigModel>

    @GET("v1/sign.continued_list")
    fun getWelfareSignList(): Single<WelfareSignModel>

    /**
     * Rooted at the host by the leading slash, like the other paths here that start with a slash.
     */
    @GET("/v1/system.warn")
    fun getActOperation(): Single<ActOperationModel>

    @POST("v1/report.book_content")
    @FormUrlEncoded
    fun reportBookContent(
        @Field("book_id") bookId: Int,
        @Field("chapter_id") chapterId: Int,
        @Field("type") type: String
    ): Single<MessageModel>

    /**
     * Fetched from sign.continued2, with ads sent as an Int beside section.
     */
    @GET("v1/sign.continued2")
    fun getDialogRecommend(
        @Query("section") section: Int,
        @Query("ads") ads: Int
    ): Single<DialogRecommendModel>

    /**
     * The reply keeps its BaseDataModel wrapper, so callers unwrap the LastPageBookInfoModel
     * themselves. Most calls here name the inner model directly.
     */
    @GET("v1/book.getBookInfoByBookLastPage")
    fun getLastPageBookInfo(@Query("book_id") bookId: Int): Single<BaseDataModel<LastPageBookInfoModel>>

    /**
     * Rooted at the host by the leading slash.
     */
    @GET("/v1/user.snsdetail")
    fun getBindAccountDetail(): Single<BindAccountModel>

    /**
     * num is nullable and omitted when null. RecommendModel is the Recommend2Model import under an
     * alias, so changing that import changes this call and getHotBooks together.
     */
    @GET("v1/recommend.get")
    fun getRecommend(
        @Query("app_page") appPage: String,
        @Query("section") section: Int,
        @Query("num") num: Int?
    ): Single<RecommendModel>

    /**
     * The reply is a Kotlin Array, so compare contents with contentEquals; == only checks that two
     * references are the same array.
     */
    @GET("v1/search.hot_keyword")
    fun getHotKeywords(@Query("section") section: Int): Single<Array<String>>

    /**
     * All four ids are non-null Strings, so every call sends all four query parameters.
     */
    @GET("v1/report.app_id")
    fun reportAppId(
        @Query("gaid") gaid: String,
        @Query("oaid") oaid: String,
        @Query("distinct_id") distinctId: String,
        @Query("from_channel") fromChannel: String
    ): Single<MessageModel>

    @GET("v1/user.premium")
    fun getPremiumList(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<List<PremiumModel>>

    @GET("v1/book.free_info")
    fun getBookFreeInfo(@Query("book_id") bookId: Int): Single<BookFreeInfoModel>

    /**
     * Form POST. The section goes along with the book id in the body.
     */
    @POST("v1/bookshelf.gradeDislike")
    @FormUrlEncoded
    fun dislikeGrade(
        @Field("book_id") bookId: Int,
        @Field("section") section: Int
    ): Single<MessageModel>

    /**
     * Rooted at the host by the leading slash. Its next_id is an Int, while pullReadLogs and
     * getTaskList take a String cursor.
     */
    @GET("/v1/recommend.discoun_book")
    fun getDiscountBooks(
        @Query("id") id: Int,
        @Query("limit") limit: Int,
        @Query("next_id") nextId: Int
    ): Single<StoreRecommendModel>

    /**
     * The reply is typed Any, so callers can act only on success or error, not on fields.
     */
    @POST("v1/user.nick")
    @FormUrlEncoded
    fun setNickname(@Field("nickname") nickname: String): Single<Any>

    /**
     * spread_shield is a nullable Boolean. Null drops it, and true or false is written as the text
     * true or false.
     */
    @GET("v1/chapter.ordered")
    fun getOrderedChapters(
        @Query("book_id") bookId: Int,
        @Query("spread_shield") spreadShield: Boolean?
    ): Single<BookSubscriptionModel>

    /**
     * Returns the same StoreRecommendModel shape as getDiscountBooks. tj_id is passed through as a
     * String.
     */
    @GET("v1/recommend.get_more")
    fun getMoreRecommend(
        @Query("tj_id") tjId: String,
        @Query("section") section: Int
    ): Single<StoreRecommendModel>

    @GET("v1/report.tortBookUrl")
    fun getTortBookInfo(@Query("book_id") bookId: Int): Single<List<TortBookInfoModel>>

    @GET("v1/month_ticket.user_balance")
    fun getMonthTicketBalance(): Single<MonTicketModel>

    /**
     * Retrofit writes form fields in parameter order, so this body lists email, send_type and then
     * email_code.
     */
    @POST("v1/user.check_emailcode")
    @FormUrlEncoded
    fun checkEmailCode(
        @Field("email") email: String,
        @Field("send_type") sendType: String,
        @Field("email_code") emailCode: String
    ): Single<MessageModel>

    /**
     * Shares the ComplaintChapterModel reply type with submitChapterComplaint, which files against
     * a chapter rather than a comment.
     */
    @POST("v1/comment.complaint_save")
    @FormUrlEncoded
    fun saveCommentComplaint(
        @Field("comment_id") commentId: Int,
        @Field("complaint_type") complaintType: Int
    ): Single<ComplaintChapterModel>

    /**
     * Sent as a GET, so the whole follow request rides in the query string, for example
     * author_user_id=7&status=1.
     */
    @GET("v1/user.follow_author")
    fun followAuthor(
        @Query("author_user_id") authorUserId: Int,
        @Query("status") status: Int
    ): Single<MessageModel>

    /**
     * Same shape as uploadHuaweiPushId, under its own path.
     */
    @GET("v1/firebase.upload_id")
    fun uploadFirebasePushId(@Query("push_id") pushId: String): Single<Any>

    /**
     * Returns AuthModel, like autoRegister and setEmailPassword.
     */
    @POST("v1/user.emailCodeLogin")
    @FormUrlEncoded
    fun loginWithEmailCode(
        @Field("email") email: String,
        @Field("email_code") emailCode: String
    ): Single<AuthModel>

    @GET("v1/recommend.tag_group_list")
    fun getTagGroupList(@Query("section") section: Int): Single<NewGenreListModel>

    /**
     * Both ids fill the path segments in decimal, so book 12 and chapter 340 give
     * v1/chapter2/12/340?auto_subscribe=1. auto_subscribe is an Int, not a Boolean.
     */
    @GET("v1/chapter2/{book_id}/{chapter_id}")
    fun getChapterDetail(
        @Path("book_id") bookId: Int,
        @Path("chapter_id") chapterId: Int,
        @Query("auto_subscribe") autoSubscribe: Int
    ): Single<ChapterDetailNewModel>

    @GET("v1/popup.adsense")
    fun getAdsensePopups(@Query("pop_position") popPosition: Int): Single<ActOperationListModel>

    @POST("v1/complaint.submit_save")
    @FormUrlEncoded
    fun submitChapterComplaint(
        @Field("book_id") bookId: Int,
        @Field("chapter_id") chapterId: Int,
        @Field("complaint_type") complaintType: Int
    ): Single<ComplaintChapterModel>

    /**
     * Uses a String next_id cursor, as pullReadLogs does, rather than an offset.
     */
    @GET("v1/charge.task_list")
    fun getTaskList(
        @Query("next_id") nextId: String,
        @Query("limit") limit: Int
    ): Single<ActAllListModel>

    @GET("v1/hotsearch.words")
    fun getHotSearchWords(): Single<SearchHotModel>

    /**
     * Takes only the address and send_type; the calls that take an email_code field are the other
     * half of the exchange.
     */
    @POST("v1/user.send_email")
    @FormUrlEncoded
    fun sendEmail(
        @Field("email") email: String,
        @Field("send_type") sendType: String
    ): Single<MessageModel>

    /**
     * Nine form fields, written in the declared order. opc_id and to_stay_recharge_id are nullable
     * and left out when null, so an order with neither sends seven fields. book_id is a String
     * here, although most calls take it as an Int.
     */
    @POST("v1/order.create")
    @FormUrlEncoded
    fun createOrder(
        @Field("product_id") productId: String,
        @Field("channel_code") channelCode: String,
        @Field("order_type") orderType: Int,
        @Field("book_id") bookId: String,
        @Field("section") section: Int,
        @Field("payment_type") paymentType: String,
        @Field("country_code") countryCode: String,
        @Field("opc_id") opcId: Int?,
        @Field("to_stay_recharge_id") toStayRechargeId: Int?
    ): Single<PaymentOrderModel>

    @GET("v1/share.info")
    fun getShareInfo(
        @Query("share_type") shareType: Int,
        @Query("target_id") targetId: Int
    ): Single<ShareInfoModel>

    /**
     * The Map body is converted the same way as in submitGooglePurchase, so its keys become the
     * field names.
     */
    @POST("v1/feedback.add_chapter_error")
    fun addChapterErrorFeedback(@Body body: Map<String, String>): Single<MessageModel>

    /**
     * The target argument is sent under the field name score_target, and the two ratings go as
     * Ints.
     */
    @POST("v1/score.post")
    @FormUrlEncoded
    fun postScore(
        @Field("score_target") target: Int,
        @Field("translation_quality") translationQuality: Int,
        @Field("story_development") storyDevelopment: Int
    ): Single<MessageModel>

    @GET("v1/search.placeholder_list")
    fun getPlaceholders(
        @Query("section") section: Int,
        @Query("num") num: Int
    ): Single<PlaceholderListModel>

    /**
     * Keyed by book_id. getUnloginAdsList returns the same AdsConfigsModel without any book id.
     */
    @GET("v1/ads.list_new")
    fun getAdsList(@Query("book_id") bookId: Int): Single<AdsConfigsModel>

    @POST("v1/readlog.delete")
    fun deleteReadLogs(@Body model: HistoryCloudDelete): Single<MessageModel>

    @GET("v1/book.user_score")
    fun getUserScore(@Query("book_id") bookId: Int): Single<ScoreModel>

    @GET("v1/wz/points_tj/list")
    fun getPointWallList(): Single<PointWallListModel>

    @GET("v1/feedback.detail")
    fun getFeedbackDetail(@Query("feed_id") feedId: Int): Single<List<FeedDetailModel>>

    /**
     * The ChapterBatchModel body is converted. batchDownloadChapters instead posts form fields to
     * chapter.batch3.
     */
    @POST("v1/chapter.batch2")
    fun batchChapters(@Body model: ChapterBatchModel): Single<Any>

    @POST("v1/task.finish")
    @FormUrlEncoded
    fun finishTask(@Field("id") id: Int): Single<MessageModel>

    @GET("v1/popup.list")
    fun getPopupList(): Single<PopupActListModel>

    /**
     * Rooted at the host by the leading slash. The reply is a map from String keys to Int values,
     * and a missing key reads back as null.
     */
    @GET("/v1/comment.whatParagraph")
    fun getCommentParagraph(
        @Query("comment_target") commentTarget: Int,
        @Query("chapter_id") chapterId: Int
    ): Single<Map<String, Int>>

    /**
     * The book id fills the path segment, for example v1/book/12/simple_chapters?sort=1.
     * spread_shield is dropped when null, as in getOrderedChapters.
     */
    @GET("v1/book/{book_id}/simple_chapters")
    fun getSimpleChapterCatalog(
        @Path("book_id") bookId: Int,
        @Query("sort") sort: Int,
        @Query("spread_shield") spreadShield: Boolean?
    ): Single<SimpleBookCatalogModel>

    /**
     * limit is omitted from the URL when null, which leaves only book_id.
     */
    @GET("v1/book.hot_list")
    fun getHotBooks(
        @Query("book_id") bookId: Int,
        @Query("limit") limit: Int?
    ): Single<RecommendModel>

    @GET("v1/user.info")
    fun getUserInfo(): Single<UserModel>

    @POST("v1/user.block")
    @FormUrlEncoded
    fun blockUser(@Field("block_user_id") blockUserId: String): Single<MessageModel>

    @GET("v1/ads.unlogin_list_new")
    fun getUnloginAdsList(): Single<AdsConfigsModel>

    @GET("v1/event.bookLastPageGetPremiumActivity")
    fun getLastPageCouponInfo(@Query("book_id") bookId: Int): Single<DedicatedCouponInfoModel>

    @GET("v1/user.surplus")
    fun getUserBalance(): Single<BalanceModel>

    @GET("v1/event.getBookLastPageGetPremiumPrize")
    fun claimLastPagePrize(
        @Query("event_id") eventId: Int,
        @Query("prize_id") prizeId: Int
    ): Single<MessageModel>

    /**
     * batch and begin_chapter_id are nullable and omitted when null. Only book_id and chapter_num
     * are always sent, for example book_id=5&chapter_num=10.
     */
    @POST("v1/chapter.batch3")
    @FormUrlEncoded
    fun batchDownloadChapters(
        @Field("book_id") bookId: Int,
        @Field("chapter_num") chapterNum: Int,
        @Field("batch") batch: Int?,
        @Field("begin_chapter_id") beginChapterId: Int?
    ): Single<Any>

    /**
     * Same path as setEmailWithCode. This variant adds send_type as a third field, while the other
     * sends only user_email and email_code.
     */
    @POST("v1/user.set_email")
    @FormUrlEncoded
    fun setEmail(
        @Field("user_email") email: String,
        @Field("email_code") emailCode: String,
        @Field("send_type") sendType: String
    ): Single<MessageModel>

    /**
     * Offset paging with limit, plus an Int is_html, written as a number as in getRewardHistory.
     */
    @GET("v1/messagecenter.listByType")
    fun getMessagesByType(
        @Query("type") type: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("is_html") isHtml: Int
    ): Single<MessageDataModel>

    /**
     * page_url is a String part and goes through the converter, while content is a RequestBody
     * sent as is. The file parameter is non-null, so every call carries exactly one file part.
     */
    @POST("v1/report.error_submit")
    @Multipart
    fun submitErrorReport(
        @Part("content") content: RequestBody,
        @Part("page_url") pageUrl: String,
        @Part file: MultipartBody.Part
    ): Single<MessageModel>

    /**
     * Map entries become query parameters, as in getChargeList.
     */
    @GET("v1/charge.channel_pay_list")
    fun getPaymentChannels(@QueryMap headers: Map<String, String>): Single<PaymentChannelsPayListModel>

    /**
     * The bonus (percent) the top-up pages may promise per payment platform, for the page asking
     * ("app", "dialog").
     */
    @GET("v1/charge.up_to")
    fun getTopUpValue(@Query("origin") origin: String): Single<com.elritix.data.network.model.UpToValueModel>

    @POST("v1/user.set_email")
    @FormUrlEncoded
    fun setEmailWithCode(
        @Field("user_email") email: String,
        @Field("email_code") emailCode: String
    ): Single<MessageModel>

    /**
     * Although it fetches a list, it is a form POST. begin_chapter_id is left out when null.
     */
    @POST("v1/chapter.download_batch_list")
    @FormUrlEncoded
    fun getChapterDownloadList(
        @Field("book_id") bookId: Int,
        @Field("begin_chapter_id") beginChapterId: Int?
    ): Single<ChapterDownloadListModel>

    /**
     * mode is an Int query value. The reply is the unconverted ResponseBody, as in
     * syncBookshelfResult, so parsing is up to the caller.
     */
    @GET("v1/bookshelf.pull")
    fun pullBookshelf(@Query("mode") mode: Int): Single<ResponseBody>

    /**
     * Rooted at the host by the leading slash.
     */
    @GET("/v1/reward.reward_rank")
    fun getRewardTopThree(@Query("book_id") bookId: Int): Single<RewardTopThreeModel>

    @GET("v1/welfare.daily_new")
    fun getDailyWelfare(): Single<BenefitsModel>

    @GET("v1/index.channelList")
    fun getChannelList(@Query("section") section: Int): Single<DiscoverChannelListModel>

    /*
     * The search endpoints SearchDataRepository calls (it names their client api.ApiService;
     * the paths are the backend stand-in's). A filter search replies with the
     * filter lists (tags, states, orders) of the hits.
     */
    @POST("v1/search.index")
    fun searchBook(@Body model: com.elritix.data.search.network.model.request.SearchModel):
        Single<PaginationModel<com.elritix.data.search.network.model.SearchBookModel>>

    /**
     * Takes the same SearchModel body type as searchBook, but the reply type carries no pagination
     * wrapper.
     */
    @POST("v1/search.filter")
    fun searchByFilter(@Body model: com.elritix.data.search.network.model.request.SearchModel):
        Single<com.elritix.data.search.network.model.SearchFilterModel>

    /**
     * Shares the v1/search.index path with searchBook, and only the body type differs. The server
     * can tell the two apart only by the fields the converter writes.
     */
    @POST("v1/search.index")
    fun searchBookByName(@Body model: com.elritix.data.search.network.model.request.SearchByBookNameModel):
        Single<PaginationModel<com.elritix.data.search.network.model.SearchBookModel>>

    /**
     * The section is sent as an Int query value, and the reply is a single SearchHotBookModel
     * rather than a list.
     */
    @GET("v1/search.hot_book")
    fun getSearchHotBook(@Query("section") section: Int):
        Single<com.elritix.data.search.network.model.SearchHotBookModel>

    /**
     * The reading-preference endpoint PrefersRepository calls (it names its client SectionsApi
     * and gives no path): the chosen section ids go up, the preference list comes back.
     */
    @POST("v1/user.reading_prefers")
    fun fetchSections(@Body model: com.elritix.data.preference.network.model.SectionsModel):
        Single<com.elritix.data.preference.network.model.ReadingPrefersModel>
}
