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

import kotlin.m_2;

// Consumer for MineFragment events; kind selects which event is handled.
public final class MineHeaderConsumer implements Consumer {
    public final int kind;

    public final MineFragment fragment;

    public MineHeaderConsumer(MineFragment mineFragment, int kind) {
        this.kind = kind;
        this.fragment = mineFragment;
    }

    @Override
    public final void accept(Object obj) {
        // Kind 0 expects a List of User. Kind 1 uses requireLoginWithDefaults$default for the
        // header click, while the remaining kind uses requireLoginFrom$default for the unlocked
        // click.
        switch (this.kind) {
            case 0:
                MineFragment mineFragment = this.fragment;
                List list = (List) obj;
                int requestCode = MineFragment.REQUEST_CODE;
                NullChecks.requireNotNullParam(mineFragment, "this$0");
                NullChecks.requireNotNullNamed(list, "it");
                // The icon and id are bound only when AppState.getCount() is positive. Otherwise
                // the header keeps whatever it already shows.
                if (AppState.getCount() > 0) {
                    ViewBinding viewBinding = mineFragment.mBinding;
                    NullChecks.requireNonNull(viewBinding);
                    ((MineFragmentBinding) viewBinding).header.loginTypeIcon.setImageResource(mineFragment.menuIcons[((User) list.get(0)).lastLoginType]);
                    NullChecks.requireNonNull(viewBinding);
                    TextView textView = ((MineFragmentBinding) viewBinding).header.userIdText;
                    String string = mineFragment.getString(R.string.mine_user_id);
                    NullChecks.requireNotNullNamed(string, "getString(R.string.mine_user_id)");
                    Object[] formatArgs = {Integer.valueOf(((User) list.get(0)).userId)};
                    // mine_user_id must take the id as its only format argument. For example, a
                    // "%d" template and userId 42 yield "42". Formatting uses the default locale.
                    String format = String.format(string, Arrays.copyOf(formatArgs, formatArgs.length));
                    NullChecks.requireNotNullNamed(format, "format(this, *args)");
                    textView.setText(format);
                    return;
                }
                return;
            case 1:
                MineFragment mineFragment2 = this.fragment;
                m_2 unit = (m_2) obj;
                int requestCode2 = MineFragment.REQUEST_CODE;
                NullChecks.requireNotNullParam(mineFragment2, "this$0");
                BaseFragment.requireLoginWithDefaults$default(mineFragment2, null, "mine", new MineFragment$ensureListener$mHeaderView$1$1(mineFragment2), 1, null);
                return;
            default:
                MineFragment mineFragment3 = this.fragment;
                m_2 unit2 = (m_2) obj;
                int requestCode3 = MineFragment.REQUEST_CODE;
                NullChecks.requireNotNullParam(mineFragment3, "this$0");
                BaseFragment.requireLoginFrom$default(mineFragment3, null, "mine", new MineFragment$ensureListener$mClickUnlocked$1$1(mineFragment3), 1, null);
                return;
        }
    }
}
