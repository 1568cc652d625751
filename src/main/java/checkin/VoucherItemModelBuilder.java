package checkin;

import com.airbnb.epoxy.EpoxyController;

/**
 * The check-in voucher row's builder: its id, the vouchers it shows, and adding it to a
 * controller.
 */
public interface VoucherItemModelBuilder {
    VoucherItemModelBuilder voucherItemId();

    VoucherItemModelBuilder premium(int value);

    void addTo(EpoxyController controller);
}
