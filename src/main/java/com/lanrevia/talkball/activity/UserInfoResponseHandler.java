package com.lanrevia.talkball.activity;

import android.content.Context;

import com.lanrevia.talkball.controls.LoadingDialog;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a user's profile, falling back to locally stored data when the request fails.
 */
final class UserInfoResponseHandler
  extends BaseResponseHandler
{
  final UserActivity activity;
  private final LoadingDialog dialog;
  private final String username;
  
  UserInfoResponseHandler(UserActivity paramUserActivity, Context paramContext, LoadingDialog paramLoadingDialog, String paramString)
  {
    super(paramContext);
    this.activity = paramUserActivity;
    this.dialog = paramLoadingDialog;
    this.username = paramString;
  }
  
  @Override
  public final void handleError(Header[] paramArrayOfHeader, String paramString)
  {
    // The loading dialog is dismissed on every outcome, if it is showing.
    if ((this.dialog != null) && (this.dialog.isShowing())) {
      this.dialog.dismiss();
    }
    // Fall back to the locally stored user
    this.activity.user = this.activity.contactStore.getUser(this.username);
    if (this.activity.user == null) {
      // A second lookup is tried when the first finds nothing.
      this.activity.user = this.activity.contactStore.getFromAll(this.username);
    }
    if (this.activity.user != null) {
      // The message is shown only when a local user was found.
      showToast(this.activity.getString(2131296333));
    }
    // showUserInfo may receive null here.
    UserActivity.showUserInfo(this.activity, this.activity.user);
  }
  
  @Override
  public final void handleSuccess(String paramString)
  {
    if ((this.dialog != null) && (this.dialog.isShowing())) {
      this.dialog.dismiss();
    }
    JSONArray localJSONArray = JsonUtils.optJSONArray(paramString, "user_list", null);
    // Only a list with exactly one user is used. An empty, missing or longer list shows nothing.
    if ((localJSONArray != null) && (localJSONArray.length() == 1))
    {
      JSONObject localJSONObject;
      try
      {
        localJSONObject = localJSONArray.getJSONObject(0);
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
        return;
      }
      // The parsed user is shown with its album and then saved, so later failures can fall back to
      // it.
      this.activity.user = this.activity.contactStore.fromJson(localJSONObject);
      UserActivity.showUserInfo(this.activity, this.activity.user);
      UserActivity.showPhotos(this.activity, JsonUtils.optJSONArrayFromObject(localJSONObject, "album", null));
      this.activity.contactStore.saveUser(this.activity.user);
    }
  }
  
  @Override
  public final void onFailure(int paramInt, Header[] paramArrayOfHeader, String paramString, Throwable paramThrowable)
  {
    // Network failures take the same local fallback path as server errors.
    handleError(paramArrayOfHeader, paramString);
  }
}
