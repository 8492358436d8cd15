/*
 * Shows the face members of this device's face group in a two-column grid and opens
 * AddMemberActivity to add or edit one. onCreate runs initViews, initData and reloadData in that
 * order: initAdapter needs the RecyclerView found by initViews, and every request adds its
 * Disposable to the CompositeDisposable made in initData. reloadData shows a loading dialog and
 * starts the face-quantity and face-group requests together. The group response fills the list the
 * adapter itself owns, and an empty group list triggers creation of a default group. A returning
 * activity with request code 18 and RESULT_OK reloads both.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.member.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.config3.AppConfig;
import app.net.api.ApiClient;
import app.log2.TagLogger;

import com.evrerel.universalapp.smarthome.base.BaseActivity;
import com.evrerel.universalapp.smarthome.cloud.api2.FaceApi;
import com.evrerel.universalapp.smarthome.hjkh.data.Constant;
import com.evrerel.universalapp.smarthome.hjkh.data.CreateFaceDBResult;
import com.evrerel.universalapp.smarthome.hjkh.data.FaceQuantityResult;
import com.evrerel.universalapp.smarthome.hjkh.data.GetFaceGroupResult;
import com.evrerel.universalapp.smarthome.hjkh.data.PersonEntity;
import com.evrerel.universalapp.smarthome.hjkh.video.member.adapter.MemberSettingAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * @description 成员设置页面
 */
public class MemberSettingActivity extends BaseActivity implements View.OnClickListener, MemberSettingAdapter.OnMemberClickListener {

  private static TagLogger LOG = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");

  private RelativeLayout toolbarLayout;
  private ImageView backButton;
  private TextView titleView;
  private TextView rightText;
  private RecyclerView recyclerView;
  private MemberSettingAdapter adapter;
  /**
   * Same list object the adapter returns from getPersons, so clearing or filling it changes the
   * grid's data directly; notifyDataSetChanged must follow each change.
   */
  private ArrayList<PersonEntity> persons;
  private CompositeDisposable disposables;
  /**
   * Cap on members; stays 10 until loadFaceQuantity succeeds, then takes the server's
   * face_quantity, which is also passed to the adapter.
   */
  private int maxFaceCount = 10;
  /**
   * Id of the first group from listFaceGroups or of the group made by createDefaultGroup; null
   * until one of them succeeds, and handed to AddMemberActivity as is.
   */
  private String groupId;

  /**
   * These static helpers let the anonymous observers read and write private fields; each
   * dismissLoadingOn variant below just calls dismissLoadingDialog.
   */
  public static int getMaxFaceCount(MemberSettingActivity activity) {
    return activity.maxFaceCount;
  }

  public static int setMaxFaceCount(MemberSettingActivity activity, int count) {
    activity.maxFaceCount = count;
    return activity.maxFaceCount;
  }

  public static String setGroupId(
      MemberSettingActivity activity, String groupId
  ) {
    activity.groupId = groupId;
    return activity.groupId;
  }

  public static void launch(Context context) {
    Intent intent = new Intent(context, MemberSettingActivity.class);
    context.startActivity(intent);
  }

  public static ArrayList getPersons(MemberSettingActivity activity) {
    return activity.persons;
  }

  public static void showMessage(MemberSettingActivity activity, final String msg) {
    activity.showToast(msg);
  }

  public static MemberSettingAdapter getAdapter(MemberSettingActivity activity) {
    return activity.adapter;
  }

  public static void dismissLoadingOnGroupLoaded(MemberSettingActivity activity) {
    activity.dismissLoadingDialog();
  }

  public static void dismissLoadingOnGroupError(MemberSettingActivity activity) {
    activity.dismissLoadingDialog();
  }

  public static void dismissLoadingOnQuantityError(MemberSettingActivity activity) {
    activity.dismissLoadingDialog();
  }

  public static void dismissLoadingOnCreateResult(MemberSettingActivity activity) {
    activity.dismissLoadingDialog();
  }

  public static void dismissLoadingOnCreateError(MemberSettingActivity activity) {
    activity.dismissLoadingDialog();
  }

  public static TagLogger getLogger() {
    return LOG;
  }

  /**
   * Both requests run at once with no order between their responses. The dialog closes on a group
   * response or error, or on the create-group result or error; a successful quantity response
   * never closes it.
   */
  private void reloadData() {
    showLoadingDialog("");
    loadFaceQuantity();
    loadFaceGroups();
  }

  @Override
  public void onMemberClick(View view, int position) {
    // Positions below maxFaceCount open AddMemberActivity: an existing person in edit mode 1, a
    // cell past the list in add mode. With maxFaceCount 10 and 3 persons, position 2 edits
    // persons[2], position 5 adds and position 10 shows the available-count toast.
    if (position < maxFaceCount) {
      if (position <= persons.size() - 1) {
        AddMemberActivity.startWithMember(MemberSettingActivity.this, groupId, 1, persons.get(position));
      } else {
        AddMemberActivity.startForAdd(MemberSettingActivity.this, groupId);
      }
    } else {
      showToast("可用人脸数为" + maxFaceCount);
    }
  }

  /**
   * Creates a group named testDb1 for this device, sending group_name and user_id as a JSON body.
   * On code 0 it only stores the returned group id; the person list and grid stay as they were.
   */
  public void createDefaultGroup() {
    Map params = new ArrayMap<>();
    params.put("group_name", "testDb1");
    params.put("user_id", AppConfig.deviceId);
    RequestBody body = RequestBody
        .create(MediaType.parse("application/json; charset=utf-8"),
            new JSONObject(params).toString());

    Disposable subscribe = ApiClient.getInstance().createService(FaceApi.class)
        .createFaceGroup(body)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<CreateFaceDBResult>() {
      @Override
      public void onNext(CreateFaceDBResult result) {
        dismissLoadingOnCreateResult(MemberSettingActivity.this);
        if (result.getCode() == 0) {
          setGroupId(MemberSettingActivity.this,
              result.getGroup_id());
        } else {
          showMessage(MemberSettingActivity.this,
              MemberSettingActivity.this.getString(AppResources.StringRes.hekanhu_request_error));
        }
      }

      @Override
      public void onError(Throwable e) {
        getLogger().error(e.toString());
        dismissLoadingOnCreateError(MemberSettingActivity.this);
        MemberSettingActivity.this.showNetworkError(e);
      }

      @Override
      public void onComplete() {
      }
    });
    disposables.add(subscribe);
  }

  /**
   * Asks the server for this device's groups and uses only the first one: its id becomes groupId
   * and its persons replace the adapter list.
   */
  public void loadFaceGroups() {
    Map params = new ArrayMap<>();
    params.put("user_id", AppConfig.deviceId);
    RequestBody body = RequestBody
        .create(MediaType.parse("application/json; charset=utf-8"),
            new JSONObject(params).toString());

    Disposable subscribe = ApiClient.getInstance().createService(FaceApi.class)
        .listFaceGroups(body)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<GetFaceGroupResult>() {
      @Override
      public void onNext(GetFaceGroupResult result) {
        if (result.getCode() == 0) {
          getLogger().error(result.toString());
          // A null or empty group list means the device has no group yet, so a default group is
          // created instead, and the loading dialog stays open until that call answers.
          if (result.getGroups() != null && result.getGroups().size() != 0) {
            setGroupId(MemberSettingActivity.this,
                result.getGroups().get(0).getGroup_id());

            // Missing or empty persons clear the list, so the grid shows no members rather than
            // the previous ones.
            if (result.getGroups().get(0).getPersons() != null
                && result.getGroups().get(0).getPersons().size() != 0) {
              getPersons(MemberSettingActivity.this).clear();
              getPersons(MemberSettingActivity.this)
                  .addAll(result.getGroups().get(0).getPersons());
            } else {
              getPersons(MemberSettingActivity.this).clear();
            }

            getAdapter(MemberSettingActivity.this).notifyDataSetChanged();

            dismissLoadingOnGroupLoaded(MemberSettingActivity.this);
          } else {
            createDefaultGroup();
          }
        } else {
          // A non-zero code closes the dialog and logs the result but keeps the current list and
          // groupId.
          dismissLoadingOnGroupError(MemberSettingActivity.this);
          getLogger().error(result.toString());
        }
      }

      @Override
      public void onError(Throwable e) {
        dismissLoadingOnQuantityError(MemberSettingActivity.this);
        getLogger().error(e.toString());
        MemberSettingActivity.this.showNetworkError(e);
      }

      @Override
      public void onComplete() {
      }
    });
    disposables.add(subscribe);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 18 with RESULT_OK triggers the refresh; other results leave the grid
    // unchanged.
    if (requestCode == 18 && resultCode == RESULT_OK) {
      reloadData();
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == AppResources.IdRes.iv_back) {
      onBackPressed();
    } else if (id == AppResources.IdRes.tv_right) {
      // Adding is allowed only while fewer than maxFaceCount persons exist: 9 of 10 opens the add
      // screen, 10 of 10 shows the toast. initData hides this view, so the branch runs only while
      // it is visible.
      if (persons.size() < maxFaceCount) {
        AddMemberActivity.startForAdd(MemberSettingActivity.this, groupId);
      } else {
        showToast("可用人脸数为" + maxFaceCount);
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(AppResources.LayoutRes.hekanhu_activity_member_setting);
    initViews();
    initData();
    reloadData();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Disposing cancels pending requests so their callbacks don't touch the views of a destroyed
    // activity.
    disposables.dispose();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Reads the usable face count for this device by its id. On code 0 it updates maxFaceCount and
   * the adapter's cap; other codes are ignored, and an error only shows the network error.
   */
  public void loadFaceQuantity() {
    Disposable subscribe = ApiClient.getInstance().createService(FaceApi.class)
        .getUsableFaceQuantity(AppConfig.deviceId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<FaceQuantityResult>() {
      @Override
      public void onNext(FaceQuantityResult result) {
        if (result.getCode() == 0) {
          setMaxFaceCount(MemberSettingActivity.this,
              result.getData().getFace_quantity());
          getAdapter(MemberSettingActivity.this)
              .setMaxCount(getMaxFaceCount(MemberSettingActivity.this));
          getLogger().error(result.toString());
        }
      }

      @Override
      public void onError(Throwable e) {
        MemberSettingActivity.this.showNetworkError(e);
      }

      @Override
      public void onComplete() {

      }
    });
    disposables.add(subscribe);
  }

  public void initData() {
    // Must exist before reloadData, since every request adds its Disposable here.
    disposables = new CompositeDisposable();
    Constant.setFilePath(getApplicationContext());
    initAdapter();

    titleView.setText(getResources().getString(AppResources.StringRes.hekanhu_members_setting));
    // Hides the toolbar's right text, which is the add button handled in onClick.
    rightText.setVisibility(View.GONE);
  }

  public void initAdapter() {
    // The adapter is built only once; persons is then taken from it so activity and adapter share
    // one list, laid out in 2 vertical columns.
    if (adapter == null) {
      adapter = new MemberSettingAdapter(this, maxFaceCount);
      persons = adapter.getPersons();
      GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL,
          false);
      recyclerView.setAdapter(adapter);
      recyclerView.setLayoutManager(gridLayoutManager);
    }
  }

  public void initViews() {
    LinearLayout layout = (LinearLayout) findViewById(AppResources.IdRes.layout);
    toolbarLayout = (RelativeLayout) findViewById(AppResources.IdRes.hekanhu_toolbar_layout);
    backButton = toolbarLayout.findViewById(AppResources.IdRes.iv_back);
    titleView = toolbarLayout.findViewById(AppResources.IdRes.tv_title);
    rightText = toolbarLayout.findViewById(AppResources.IdRes.tv_right);
    recyclerView = (RecyclerView) findViewById(AppResources.IdRes.recyclerView);
    // The title also gets this listener, but its clicks match no branch in onClick.
    setOnClickListeners(this, backButton, titleView, rightText);
  }
}
