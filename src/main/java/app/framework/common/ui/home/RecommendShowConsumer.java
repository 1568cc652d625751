/*
 * Reports a recommendation impression to Sensors analytics when a timed signal fires, then records
 * it in the shared SensorReportViewModel. accept sends recommend_id, page and index_in_page as a
 * recommend_show event, tracked only when the SDK instance exists.
 */
package app.framework.common.ui.home;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import io.reactivex.functions.Consumer;

import group.deny.app.analytics.SensorsAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

import app.support.NullChecks;

public final class RecommendShowConsumer implements Consumer {
   public final String recommendId;
   public final String page;
   public final int indexInPage;
   public final SensorReportViewModel viewModel;

   public RecommendShowConsumer(String recommendId, String page, int indexInPage, SensorReportViewModel viewModel) {
      this.recommendId = recommendId;
      this.page = page;
      this.indexInPage = indexInPage;
      this.viewModel = viewModel;
   }

   @Override
   public void accept(Object value) throws JSONException {
      // The emitted value must be a Long or the cast throws; its value is otherwise unused.
      Long elapsed = (Long)value;
      String recommendId = this.recommendId;
      String page = this.page;
      int indexInPage = this.indexInPage;
      SensorReportViewModel viewModel = this.viewModel;
      NullChecks.checkNotNullParameter(recommendId, "$recommendId");
      NullChecks.checkNotNullParameter(page, "$page");
      NullChecks.checkNotNullParameter(viewModel, "this$0");
      SensorsAnalytics analytics = SensorsAnalytics.INSTANCE;
      JSONObject properties = new JSONObject();
      properties.put("recommend_id", recommendId);
      properties.put("page", page);
      properties.put("index_in_page", indexInPage);
      SensorsDataAPI sensorsDataApi = group.deny.app.analytics.SensorsAnalytics.sensorsDataApi;
      // If the SDK instance is null the event is dropped, yet the recommendation is still added to
      // hiddenRecommendIds and its timer is removed.
      if (sensorsDataApi != null) {
         sensorsDataApi.track("recommend_show", properties);
      }

      // Remember the reported recommendation and drop its pending timer
      viewModel.hiddenRecommendIds.add(recommendId);
      viewModel.recommendTimers.remove(recommendId);
   }
}
