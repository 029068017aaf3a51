/*
 * Loads a user profile for the user screen. A success response with exactly one entry in user_list
 * is parsed, shown with its album photos, and saved to the contact store. On an error or failure
 * the loading dialog is dismissed and the code falls back to the stored contact, searching the
 * regular list and then all users. Whatever is found, possibly null, is then shown.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.controls.LoadingDialog;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoResponseHandler
  extends BaseResponseHandler
{
  final UserActivity activity;
  private final LoadingDialog dialog;
  private final String username;
  
  UserInfoResponseHandler(UserActivity activity, Context context, LoadingDialog dialog, String username)
  {
    super(context);
    this.activity = activity;
    this.dialog = dialog;
    this.username = username;
  }
  
  @Override
  public final void handleError(Header[] headers, String response)
  {
    if ((this.dialog != null) && (this.dialog.isShowing())) {
      this.dialog.dismiss();
    }
    // Fall back to the locally stored user
    this.activity.user = this.activity.contactStore.getUser(this.username);
    if (this.activity.user == null) {
      this.activity.user = this.activity.contactStore.getFromAll(this.username);
    }
    if (this.activity.user != null) {
      showToast(this.activity.getString(R.string.user_info_local));
    }
    // Called even when both lookups return null, in which case showUserInfo receives null.
    UserActivity.showUserInfo(this.activity, this.activity.user);
  }
  
  @Override
  public final void handleSuccess(String response)
  {
    if ((this.dialog != null) && (this.dialog.isShowing())) {
      this.dialog.dismiss();
    }
    JSONArray userList = JsonUtils.optJSONArray(response, "user_list", null);
    // With zero or several entries nothing is shown, so the screen stays as it was when the dialog
    // closed.
    if ((userList != null) && (userList.length() == 1))
    {
      JSONObject userJson;
      try
      {
        userJson = userList.getJSONObject(0);
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        // A malformed first entry is logged, and nothing is shown or saved.
        return;
      }
      this.activity.user = this.activity.contactStore.fromJson(userJson);
      UserActivity.showUserInfo(this.activity, this.activity.user);
      UserActivity.showPhotos(this.activity, JsonUtils.optJSONArrayFromObject(userJson, "album", null));
      // Saved after display, so the server copy replaces the stored one for later fallback
      // lookups.
      this.activity.contactStore.saveUser(this.activity.user);
    }
  }
  
  @Override
  public final void onFailure(int statusCode, Header[] headers, String response, Throwable throwable)
  {
    // Transport failures take the same local fallback path as server errors.
    handleError(headers, response);
  }
}
