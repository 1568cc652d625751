/*
 * Passes an activity result to the host fragment's onLoginResult, with the fragment's stored
 * resultCode first and the returned result code second. It then resets the stored value to -1
 * after the call.
 */
package app.framework.common;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
  public final BaseFragment host;
  @Override
  public final void onActivityResult(ActivityResult object) {
    BaseFragment fragment = host;
    ActivityResult it = object;
    Intent data = it.getData();
    fragment.onLoginResult(fragment.resultCode, it.getResultCode());
    // clear the pending request
    fragment.resultCode = -1;
  }

  public ActivityResultHandler(BaseFragment fragment) {
    super();
    this.host = fragment;
  }
}
