/*
 * Acts as an RxJava Consumer for the settings screen's version check, with type choosing its role.
 * Any type other than 0 publishes a Loading resource on the view model's versionSubject, requests
 * the user config, and passes the outcome to an ActionConsumer of type 8. Type 0 receives Resource
 * values. On success it compares the server version with the installed one. It then either reports
 * that the app is up to date, shows an update dialog the user can dismiss, or shows a forced one
 * that cannot be cancelled.
 */
package app.framework.common.ui.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.framework.common.ui.bookdetail.RxMappers;
import app.framework.common.ui.dialog.AppUpdateDialog;
import app.framework.common.ui.reader.dialog.comment.ActionConsumer;

import com.storyteller.app.R;

import preference.PreferenceHolder;

import app.ui.binding.SettingsBinding;

import group.deny.app.util.AppUtils;

import io.reactivex.internal.operators.single.SingleOnErrorReturn;

import java.util.Objects;

import app.book.model.AppVersionNew;

import resource.Resource;
import resource.ResourceState;

/**
 * Type 0 handles the result of a version check, any other type starts a new check.
 */
public final class SettingsResultConsumer implements io.reactivex.functions.Consumer {
    public final SettingsFragment fragment;
    public final int type;

    public SettingsResultConsumer(SettingsFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override public final void accept(Object o) {
        switch(type) {
            case 0: {
                final SettingsFragment fragment = this.fragment;

                Resource res = (Resource) o;
                ResourceState state = res.state;
                // Loading, and any state other than success or error, is ignored. A success
                // carrying null data is ignored too.
                if (Objects.equals(state, ResourceState.SuccessState.INSTANCE)) {
                    AppVersionNew version = (AppVersionNew) res.data;
                    if (version != null) {
                        // The server version counts as current when its code is not above the
                        // installed one and its update flag is not 1. For example, server 120
                        // against installed 120 with flag 0 gives the up-to-date message. The same
                        // codes with flag 1 go on to the dialogs.
                        if (version.getVersionCode() <= AppUtils.getVersionCode(fragment.requireContext()) && version.getUpdateVersion() != 1) {
                            com.bumptech.glide.f_2.w(fragment.requireContext(), fragment.getString(R.string.setting_up_to_date));
                        } else if (version.getForcedUpdate() == 0) {
                            AppUpdateDialog.Companion companion = AppUpdateDialog.Companion;
                            String title = fragment.getString(R.string.discover_new_version);
                            String desc = fragment.getString(R.string.version_dia_desc);
                            AppUpdateDialog dialog = companion.newInstanceDismissable(title, desc,
                                    fragment.getString(R.string.version_dia_negative),
                                    fragment.getString(R.string.version_dia_positive));
                            dialog.onPositive = new VersionUpdateAction(fragment, version);
                            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                            dialog.show(childFragmentManager, null);
                            // The time the optional prompt was shown is written under
                            // version_check_time; the forced branch writes no timestamp.
                            SharedPreferences preferences = PreferenceHolder.mPreferences2;
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putLong("version_check_time", System.currentTimeMillis());
                            editor.apply();
                        } else {
                            String title = fragment.getString(R.string.discover_new_version);
                            String desc = fragment.getString(R.string.version_dia_desc_forced);
                            String negative = fragment.getString(R.string.version_dia_negative_forced);
                            String positive = fragment.getString(R.string.version_dia_positive);
                            // The arguments are filled in directly here with dia_dismiss set to
                            // false. Together with setCancelable(false) below, back presses and
                            // outside taps cannot close the dialog, so the user must use one of
                            // its buttons.
                            AppUpdateDialog dialog = new AppUpdateDialog();
                            Bundle arguments = new Bundle();
                            arguments.putString("dia_title", title);
                            arguments.putString("dia_desc", desc);
                            arguments.putString("dia_negative", negative);
                            arguments.putString("dia_positive", positive);
                            arguments.putBoolean("dia_dismiss", false);
                            dialog.setArguments(arguments);
                            // Declining the forced update runs OpenHomeAction instead of only
                            // closing the dialog.
                            dialog.onNegative = new OpenHomeAction(fragment);
                            dialog.onPositive = new ForcedVersionUpdateAction(fragment, version);
                            dialog.setCancelable(false);

                            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                            dialog.show(childFragmentManager, null);
                        }
                    }
                } else if (state instanceof ResourceState.ErrorState) {
                    // On error the progress view is hidden and the check button
                    // is enabled again, so another check can be started. The same up-to-date
                    // string is passed as for a current version.
                    androidx.viewbinding.ViewBinding binding = fragment.binding;
                    View progress = ((SettingsBinding) binding).settingsCheckUpdateProgress;
                    progress.setVisibility(View.GONE);
                    binding = fragment.binding;
                    ((SettingsBinding) binding).settingsCheckUpdate.setEnabled(true);
                    com.bumptech.glide.f_2.w(fragment.requireContext(), fragment.getString(R.string.setting_up_to_date));
                }
                break;
            }
            default: {
                final SettingsFragment fragment = this.fragment;
                SettingsViewModel viewModel = fragment.getViewModel();
                // Loading is pushed before the request is built, so subscribers see the pending
                // state before any result.
                viewModel.versionSubject.onNext(new Resource<>(ResourceState.Loading.INSTANCE));
                io.reactivex.Single versionSingle = viewModel.getRepository().getUserConfig().map(RxMappers.VALUE_TO_RESULT);
                androidx.room.d_2 errorMapper = androidx.room.d_2.M;
                // SingleOnErrorReturn replaces an error with the value that errorMapper returns,
                // so a failed request still reaches resultConsumer as a success rather than ending
                // the chain with an error.
                SingleOnErrorReturn errorHandled = new SingleOnErrorReturn<>(versionSingle, errorMapper, null);
                ActionConsumer resultConsumer = new ActionConsumer(viewModel, 8);
                io.reactivex.disposables.Disposable disposable =
                        new io.reactivex.internal.operators.single.SingleDoOnSuccess<>(errorHandled, resultConsumer).subscribe();
                // The subscription is registered with viewModel.disposables, so it can be disposed
                // of along with the view model's other subscriptions.
                viewModel.disposables.add(disposable);
                break;
            }
        }
    }
}
