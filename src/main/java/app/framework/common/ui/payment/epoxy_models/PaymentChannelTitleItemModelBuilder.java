package app.framework.common.ui.payment.epoxy_models;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

/**
 * The channel title row's builder: its fixed id, whether only one channel is offered, its span,
 * and adding it to a controller.
 */
public interface PaymentChannelTitleItemModelBuilder {
    PaymentChannelTitleItemModelBuilder withDefaultId();

    PaymentChannelTitleItemModelBuilder onlyOneChannel(boolean onlyOneChannel);

    PaymentChannelTitleItemModelBuilder withSpanSize(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    void addTo(EpoxyController controller);
}
