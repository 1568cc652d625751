/*
 * Reports a banner impression to Sensors analytics when a timed signal fires, then records the
 * banner in the shared SensorReportViewModel. accept builds a banner_show event from the banner
 * fields captured at construction and tracks it only if the SDK instance exists. It then adds the
 * id to hiddenBannerIds and removes its entry from bannerTimers.
 */
package app.framework.common.ui.home;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import io.reactivex.functions.Consumer;

import group.deny.app.analytics.SensorsAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

import app.support.NullChecks;

public final class BannerShowConsumer implements Consumer {
   public final String bannerType;
   public final String bannerId;
   public final String bannerPosition;
   public final String eventId;
   public final String groupId;
   public final SensorReportViewModel viewModel;

   public BannerShowConsumer(String bannerType, String bannerId, String bannerPosition, String eventId, String groupId, SensorReportViewModel viewModel) {
      this.bannerType = bannerType;
      this.bannerId = bannerId;
      this.bannerPosition = bannerPosition;
      this.eventId = eventId;
      this.groupId = groupId;
      this.viewModel = viewModel;
   }

   @Override
   public void accept(Object value) throws JSONException {
      // The emitted value must be a Long or the cast throws; its value is not used further.
      Long elapsed = (Long)value;
      String bannerType = this.bannerType;
      String bannerId = this.bannerId;
      String bannerPosition = this.bannerPosition;
      String eventId = this.eventId;
      String groupId = this.groupId;
      SensorReportViewModel viewModel = this.viewModel;
      NullChecks.checkNotNullParameter(bannerType, "$bannerType");
      NullChecks.checkNotNullParameter(bannerId, "$bannerId");
      NullChecks.checkNotNullParameter(bannerPosition, "$bannerPosition");
      NullChecks.checkNotNullParameter(eventId, "$eventId");
      NullChecks.checkNotNullParameter(groupId, "$groupId");
      NullChecks.checkNotNullParameter(viewModel, "this$0");
      SensorsAnalytics analytics = SensorsAnalytics.INSTANCE;
      JSONObject properties = new JSONObject();
      properties.put("banner_type", bannerType);
      properties.put("banner_id", bannerId);
      properties.put("banner_position", bannerPosition);
      // The section property is the same constant string for every banner event.
      properties.put("section", "7");
      properties.put("event_id", eventId);
      properties.put("group_id", groupId);
      SensorsDataAPI sensorsDataApi = group.deny.app.analytics.SensorsAnalytics.sensorsDataApi;
      // When the SDK instance is null the event is dropped without error, but the view-model
      // bookkeeping below still runs.
      if (sensorsDataApi != null) {
         sensorsDataApi.track("banner_show", properties);
      }

      // Remember the reported banner and drop its pending timer
      viewModel.hiddenBannerIds.add(bannerId);
      viewModel.bannerTimers.remove(bannerId);
   }
}
