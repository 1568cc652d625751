/*
 * Binds the login method icon and user id into the Mine header, and routes two header clicks
 * through the fragment's login checks, picking the branch from the kind given to the constructor.
 * Kind 0 reads only the first User of the emitted list and leaves the rest unused. The profile
 * click uses the fragment's requireLogin. The unlocked click uses the static requireLoginFrom.
 * Both pass null and "mine".
 */
package app.framework.common.ui.mine;

import android.widget.TextView;

import app.framework.common.BaseFragment;
import androidx.viewbinding.ViewBinding;
import com.storyteller.app.R;
import app.ui.binding.MineFragmentBinding;
import app.book.model.User;
import io.reactivex.functions.Consumer;
import app.state.AppState;
import app.support.NullChecks;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

// Consumer for MineFragment events; kind selects which event is handled.
public final class MineHeaderConsumer implements Consumer {
    /**
     * Set once at construction. 0 and 1 select the first two branches, and any other value reaches
     * the unlocked branch.
     */
    public final int kind;

    public final MineFragment fragment;

    public MineHeaderConsumer(MineFragment mineFragment, int kind) {
        this.kind = kind;
        this.fragment = mineFragment;
    }

    @Override
    public final void accept(Object obj) {
        // Kind 0 expects a List of User. Kind 1 uses requireLogin for the
        // header click, while the remaining kind uses requireLoginFrom for the unlocked
        // click.
        switch (this.kind) {
            case 0:
                MineFragment mineFragment = this.fragment;
                List list = (List) obj;
                NullChecks.requireNotNullParam(mineFragment, "this$0");
                NullChecks.requireNotNullNamed(list, "it");
                // The icon and id are bound only when AppState.getCount() is positive and the list
                // is non-empty. Otherwise the header keeps whatever it already shows.
                if (AppState.getCount() > 0 && !list.isEmpty()) {
                    ViewBinding viewBinding = mineFragment.binding;
                    NullChecks.requireNonNull(viewBinding);
                    ((MineFragmentBinding) viewBinding).header.bgLoginMethod.setImageResource(mineFragment.menuIcons[((User) list.get(0)).getLastLoginType()]);
                    NullChecks.requireNonNull(viewBinding);
                    TextView textView = ((MineFragmentBinding) viewBinding).header.headerId;
                    // The resource string is used as a format pattern, with the first user's int
                    // id as its single argument. Its placeholder must accept an Integer, or
                    // String.format throws.
                    String string = mineFragment.getString(R.string.mine_user_id);
                    NullChecks.requireNotNullNamed(string, "getString(R.string.mine_user_id)");
                    Object[] formatArgs = {Integer.valueOf(((User) list.get(0)).getId())};
                    String format = String.format(string, Arrays.copyOf(formatArgs, formatArgs.length));
                    NullChecks.requireNotNullNamed(format, "format(this, *args)");
                    textView.setText(format);
                    return;
                }
                return;
            case 1:
                MineFragment mineFragment2 = this.fragment;
                Unit unit = (Unit) obj;
                NullChecks.requireNotNullParam(mineFragment2, "this$0");
                // The profile screen opens only if requireLogin runs the lambda.
                mineFragment2.requireLogin(null, "mine", () -> {
                    mineFragment2.openProfile();
                    return Unit.INSTANCE;
                });
                return;
            default:
                MineFragment mineFragment3 = this.fragment;
                Unit unit2 = (Unit) obj;
                NullChecks.requireNotNullParam(mineFragment3, "this$0");
                // Unlike the profile click, this goes through the static
                // BaseFragment.requireLoginFrom helper.
                BaseFragment.requireLoginFrom(mineFragment3, null, "mine", () -> {
                    mineFragment3.openUnlocked();
                    return Unit.INSTANCE;
                });
                return;
        }
    }
}
