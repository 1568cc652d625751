/*
 * Reports a book-item impression to Sensors analytics when a timed signal fires, then records the
 * book in the shared SensorReportViewModel. The event properties come from the ItemSensorData
 * captured at construction. The separate bookId field is the key used for the view model's
 * hiddenBookIds and bookTimers.
 */
package app.framework.common.ui.home;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import io.reactivex.functions.Consumer;

import group.deny.app.analytics.SensorsAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

import app.support.NullChecks;

public final class ItemShowConsumer implements Consumer {
   public final ItemSensorData sensorData;
   public final String page;
   public final SensorReportViewModel viewModel;
   public final String bookId;

   public ItemShowConsumer(ItemSensorData sensorData, String page, SensorReportViewModel viewModel, String bookId) {
      this.sensorData = sensorData;
      this.page = page;
      this.viewModel = viewModel;
      this.bookId = bookId;
   }

   @Override
   public void accept(Object value) throws JSONException {
      // The emitted value must be a Long or the cast throws; its value is otherwise unused.
      Long elapsed = (Long)value;
      ItemSensorData sensorData = this.sensorData;
      String page = this.page;
      SensorReportViewModel viewModel = this.viewModel;
      String bookId = this.bookId;
      NullChecks.checkNotNullParameter(sensorData, "$sensorData");
      NullChecks.checkNotNullParameter(page, "$page");
      NullChecks.checkNotNullParameter(viewModel, "this$0");
      NullChecks.checkNotNullParameter(bookId, "$bookId");
      String recommendId = sensorData.getRecommendId();
      String rankingType = sensorData.getRankingType();
      String itemBookId = sensorData.getBookId();
      String rankId = sensorData.getRankId();
      String rankingScope = sensorData.getRankingScope();
      int indexInGroup = sensorData.getIndexInGroup();
      int indexInPage = sensorData.getIndexInPage();
      SensorsAnalytics analytics = SensorsAnalytics.INSTANCE;
      // The item's own book id is required for the event, while the recommendation and ranking
      // fields below are optional.
      NullChecks.checkNotNullParameter(itemBookId, "bookId");
      JSONObject properties = new JSONObject();
      // Nullable fields are added only when present, so the event leaves those keys out rather
      // than sending null. For example, an item with no ranking data has no ranking_type,
      // ranking_id or ranking_scope.
      if (recommendId != null) {
         properties.put("recommend_id", recommendId);
      }

      properties.put("page", page);
      if (rankingType != null) {
         properties.put("ranking_type", rankingType);
      }

      properties.put("book_id", itemBookId);
      if (rankId != null) {
         properties.put("ranking_id", rankId);
      }

      if (rankingScope != null) {
         properties.put("ranking_scope", rankingScope);
      }

      // Both indexes are ints and are always sent.
      properties.put("index_in_group", indexInGroup);
      properties.put("index_in_page", indexInPage);
      SensorsDataAPI sensorsDataApi = group.deny.app.analytics.SensorsAnalytics.sensorsDataApi;
      if (sensorsDataApi != null) {
         sensorsDataApi.track("item_show", properties);
      }

      // Remember the reported book and drop its pending timer
      viewModel.hiddenBookIds.add(bookId);
      viewModel.bookTimers.remove(bookId);
   }
}
