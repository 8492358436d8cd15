/*
 * Shows the signed-in user's contact list from the server, with a letter side bar for jumping
 * through the list, an overlay that reports a batch import, and long-press dialogs. onCreate sets
 * the layout and registers with EventBus, then initViews binds the views, wires every listener and
 * calls loadFriendList. loadFriendList fills the adapter with the server list and the locally
 * stored fail list. An import result arriving in onActivityResult goes to importContacts, and any
 * SyncEvent delivered to onGetDeviceInfo reloads the list. Side-bar jumps share scrollPosition and
 * pendingScroll with the scroll listener, and friendsList is shared with the clear-error listener.
 */
package com.evrerel.universalapp.andmusic.mirobex.contacts;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.music.event.SyncEvent;
import app.util2.StringUtils;
import app.ui2.GridSpacingDecoration;
import app.image.glide.MusicLocalStore;
import app.speaker.session.SpeakerSessionManager;
import app.user.UserInfo;
import app.smarthome.util.ResourceUtil;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.http.AndMusicSessionProvider;
import com.evrerel.universalapp.andmusic.mirobex.base.MiroBexBaseMusicActivity;
import com.evrerel.universalapp.andmusic.mirobex.bean.FailListBean;
import com.evrerel.universalapp.andmusic.mirobex.bean.MirobexErrorFriendsListAck;
import com.evrerel.universalapp.andmusic.mirobex.bean.MirobexFriendsListAck;
import com.evrerel.universalapp.andmusic.mirobex.contacts.adapter.FriendListAdapter;
import com.evrerel.universalapp.andmusic.miguandfourg.weight.SideBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFriendsActivity extends MiroBexBaseMusicActivity {

    private TextView importContactsView;
    private TextView addContactsView;
    private RecyclerView recyclerView;
    private SideBar sideBar;
    private TextView dialogText;
    private FriendListAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Adapter position of the letter last picked on the side bar; the scroll listener reads it
     * again to finish a jump that scrollListToPosition could not complete in one step.
     */
    private int scrollPosition;
    /**
     * Set only when the jump target lay below the visible range; the next onScrolled call consumes
     * it and resets it to false.
     */
    private boolean pendingScroll = false;
    private RelativeLayout importContactLayout;
    private ProgressBar loadingBar;
    private ImageView successIcon;
    private TextView importContactText;
    /**
     * Latest list from the server; it stays null until a load succeeds, which is why the
     * clear-error listener checks for null.
     */
    private List<MirobexFriendsListAck.ListBean> friendsList;

    private LinearLayout exceptionLayout;

    public MyFriendsActivity() {
        new GridSpacingDecoration();
    }


    /**
     * Shows the overlay in its loading state, then posts the JSON batch; lenth is the number of
     * contacts submitted, used only to work out the count shown after success.
     */
    private void importContacts(String addJsonStr,int lenth) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("addJsonStr", addJsonStr);

        importContactLayout.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
        successIcon.setVisibility(View.GONE);
        importContactText.setVisibility(View.VISIBLE);
        importContactText.setText("正在导入联系人，请稍后…");

        AndMusicHttpCallFactory.creater().doPost("appservice/contactlist/addBatchContact4gList", maps, MirobexErrorFriendsListAck.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<MirobexErrorFriendsListAck>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<MirobexErrorFriendsListAck> result, String message) {
                        // Only a recode of 1 changes the overlay to the success state; any other
                        // recode hides it.
                        if(result.getRecode()==1){
                            loadingBar.setVisibility(View.GONE);
                            successIcon.setVisibility(View.VISIBLE);
                            // A null or empty fail list means every submitted contact counts;
                            // otherwise the failures are subtracted, e.g. lenth 10 with 3 failures
                            // shows a success count of 7.
                            if(result.getData().getFailList()!=null&&!result.getData().getFailList().isEmpty()){
                                int errorLength=result.getData().getFailList().size();
                                int length=lenth-errorLength;
                                importContactText.setText("导入成功"+length+"条");
                            }else{
                                importContactText.setText("导入成功"+lenth+"条");
                            }
                            // onGetDeviceInfo below reloads the list whenever a SyncEvent reaches
                            // it on the main thread.
                            new SyncEvent().post2();
                            // Keeps the success state on screen for 2000 ms before hiding the
                            // overlay; the Handler is created on the main thread because the
                            // observer runs there.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    importContactLayout.setVisibility(View.GONE);

                                }
                            },2000);
                        }else{
                            importContactLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailed(String errorMessage, String ext) {
                        // On failure the server's ext text is toasted and the overlay is hidden
                        // without showing any count.
                        ResourceUtil.showToast(ext);
                        importContactLayout.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * Jumps so the item at position sits at the top. Example with items 5 to 12 visible: position
     * 3 is scrolled to directly; position 8 is child 3, scrolled up by that child's top; position
     * 20 is only brought into view at the bottom, so pendingScroll lets onScrolled finish the
     * alignment.
     */
    private void scrollListToPosition(int position) {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        if (position <= firstVisibleItemPosition) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastVisibleItemPosition) {
            // RecyclerView children cover only the laid-out items, so the child index is the
            // offset from the first visible position.
            int topOfItem = recyclerView.getChildAt(position - firstVisibleItemPosition).getTop();
            recyclerView.scrollBy(0, topOfItem);
        } else {
            recyclerView.scrollToPosition(position);
            pendingScroll = true;
        }
    }

    /**
     * Plain launcher; it passes no extras, so the screen always begins with a fresh server load.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyFriendsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Uses the same dialog layout as the delete dialog, but confirming only reloads the list and
     * dismisses; the failed entry is not sent to the server.
     */
    private void showFailItemDialog(FailListBean item,String type) {
        AlertDialog dialog = new AlertDialog.Builder(MyFriendsActivity.this).create();
        View view = View.inflate(MyFriendsActivity.this, AppResources.LayoutRes.friend_item_dialog, null);
        dialog.setView(view, 0, 0, 0, 0);
        LinearLayout deleteMessage = (LinearLayout) view.findViewById(AppResources.IdRes.delete_message);
        LinearLayout cancel = (LinearLayout) view.findViewById(AppResources.IdRes.cancel);
        deleteMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFriendList();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the contact id as a string; only a recode of 1 reloads the list, any other recode
     * changes nothing on screen, and a failure only toasts the server's ext text.
     */
    private void deleteContactRequest(MirobexFriendsListAck.ListBean item,String type){
        HashMap<String,String>maps=new HashMap<>();
        maps.put("cId",item.getCId()+"");
        AndMusicHttpCallFactory.creater().doPost("appservice/contactlist/deleteContact4gInfo",maps,AndMusicHttpResult.class).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new AndMusicObserver<AndMusicHttpResult>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult baseResponse, String message) {
                       if(baseResponse.getRecode()==1){
                           loadFriendList();
                       }
                    }

                    @Override
                    public void onFailed(String errorMessage, String ext) {
                        ResourceUtil.showToast(ext);
                    }
                }
        );
    }

    /**
     * Confirming starts the delete request and dismisses at once; the list refreshes later, when
     * the request returns a recode of 1.
     */
    private void showDeleteDialog(MirobexFriendsListAck.ListBean item,String type) {
        AlertDialog dialog = new AlertDialog.Builder(MyFriendsActivity.this).create();
        View view = View.inflate(MyFriendsActivity.this, AppResources.LayoutRes.friend_item_dialog, null);
        dialog.setView(view, 0, 0, 0, 0);
        LinearLayout deleteMessage = (LinearLayout) view.findViewById(AppResources.IdRes.delete_message);
        LinearLayout cancel = (LinearLayout) view.findViewById(AppResources.IdRes.cancel);
        deleteMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteContactRequest(item,type);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Requests at most 4000 contacts from offset 0, so entries beyond that are never shown; the
     * call runs on the io scheduler and its result is handled on the main thread.
     */
    private void loadFriendList() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("startSize", 0 + "");
        maps.put("limitSize", 4000 + "");
        AndMusicHttpCallFactory.creater().doPost("appservice/contactlist/getContact4gList", maps, MirobexFriendsListAck.class).subscribeOn(
                Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<MirobexFriendsListAck>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<MirobexFriendsListAck> result, String message) {


                        // Replaces the shared list outright; the side bar, the adapter and the
                        // clear-error listener all read this new list.
                        friendsList = result.getData().getList();
                        if(!friendsList.isEmpty()){
                            sideBar.setVisibility(View.VISIBLE);
                            // The side bar gets the same list so it can draw letters matching the
                            // entries.
                            sideBar.setDrawMirobexFriend(friendsList);
                        }else{
                            sideBar.setVisibility(View.GONE);
                        }
                        // Failed entries come from the local store, not from the server; an absent
                        // list is swapped for an empty one so the adapter always receives both
                        // lists.
                        List<FailListBean> errorList = MusicLocalStore.getInstance().findFailList(MyFriendsActivity.this);
                        if(errorList!=null){
                            adapter.updateData(friendsList,errorList);
                        }else{
                            adapter.updateData(friendsList,new ArrayList<FailListBean>());
                        }

                        // The empty-state layout appears only when both the server list and the
                        // fail list are empty.
                        if(friendsList.isEmpty()&&(errorList==null||errorList.isEmpty())){
                            exceptionLayout.setVisibility(View.VISIBLE);
                        }else{
                            exceptionLayout.setVisibility(View.GONE);
                        }


                    }

                    @Override
                    public void onFailed(String errorMessage, String ext) {
                        // On failure the adapter keeps whatever it last showed; only the side bar
                        // is hidden.
                        sideBar.setVisibility(View.GONE);
                        ResourceUtil.showToast(ext);
                    }
                });
    }

    /**
     * Must run after setContentView, because every findViewById below reads that layout.
     */
    private void initViews() {
        titleText.setText(AppResources.StringRes.contacts);
        exceptionLayout=(LinearLayout) findViewById(AppResources.IdRes.read_contact_exception);
        sideBar = (SideBar) findViewById(AppResources.IdRes.sidrbar);
        dialogText = (TextView) findViewById(AppResources.IdRes.dialog);
        addContactsView=(TextView)findViewById(AppResources.IdRes.add_contacts);
        importContactsView=(TextView)findViewById(AppResources.IdRes.import_contacts);
        importContactLayout=(RelativeLayout)findViewById(AppResources.IdRes.import_contact_rl);
        loadingBar=(ProgressBar)findViewById(AppResources.IdRes.loading);
        successIcon=(ImageView)findViewById(AppResources.IdRes.import_contact_success);
        importContactText=(TextView)findViewById(AppResources.IdRes.import_contact_tv);
        sideBar.setTextView(dialogText);
        sideBar.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) findViewById(AppResources.IdRes.country_lvcountry);
        layoutManager = new LinearLayoutManager(MyFriendsActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The listener reads adapter, which is assigned a few lines later; this works because the
        // listener only fires on touch, after initViews has finished.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used; -1 means no entry starts
                // with it, and then the list stays where it is.
                scrollPosition = adapter.getPositionForLetter(s.charAt(0));
                if (scrollPosition != -1){
                    scrollListToPosition(scrollPosition);
                }
            }
        });
        // The adapter starts with two empty lists, so the screen is empty until loadFriendList
        // answers.
        adapter = new FriendListAdapter(MyFriendsActivity.this,new ArrayList<MirobexFriendsListAck.ListBean>(),new ArrayList<FailListBean>());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // finish a jump whose target was below the visible range by aligning it to the top
                if (pendingScroll) {
                    pendingScroll = false;
                    // The target's position is converted to a child index, and the bounds check
                    // skips alignment when the target is still not laid out.
                    int index = scrollPosition - layoutManager.findFirstVisibleItemPosition();
                    if (index >= 0 && index < recyclerView.getChildCount()) {
                        int topOfItem = recyclerView.getChildAt(index).getTop();
                        recyclerView.scrollBy(0, topOfItem);
                    }
                }
            }
        });
        addContactsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the edit screen in mode "2" with no contact data.
                EditContactsActivity.start(MyFriendsActivity.this,"2");
            }
        });
        importContactsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddFriendsActivity.launch(MyFriendsActivity.this);
            }
        });

        adapter.setFriendClickListener(new FriendListAdapter.OnFriendClickListener() {
            @Override
            public void onFriendClick(MirobexFriendsListAck.ListBean item) {
                // Opens the edit screen in mode "1" with the tapped contact's name, mobile number
                // and id.
                EditContactsActivity.startWithContact(MyFriendsActivity.this,"1",item.getContactName(),item.getContactMobile(),item.getCId()+"");
            }
        });
        adapter.setFriendLongClickListener(new FriendListAdapter.OnFriendLongClickListener() {
            @Override
            public void onFriendLongClick(MirobexFriendsListAck.ListBean item) {
                showDeleteDialog(item,"1");
            }
        });

        adapter.setErrorLongClickListener(new FriendListAdapter.OnErrorLongClickListener() {
            @Override
            public void onErrorLongClick(FailListBean item) {
                showFailItemDialog(item,"0");
            }
        });

        // Rebuilds the adapter with an empty fail list and sets the empty-state layout and side
        // bar from friendsList alone, which may still be null if no load has succeeded.
        adapter.setClearListener(new FriendListAdapter.OnClearErrorListener() {
            @Override
            public void onClearError() {
                adapter.updateData(friendsList,new ArrayList<FailListBean>());
                if(friendsList==null||friendsList.isEmpty()){
                    exceptionLayout.setVisibility(View.VISIBLE);
                    sideBar.setVisibility(View.GONE);
                }else{
                    sideBar.setVisibility(View.VISIBLE);
                    exceptionLayout.setVisibility(View.GONE);
                }
            }
        });

        // First load; later reloads come from deletes, fail-dialog confirms and SyncEvents.
        loadFriendList();

        String phoneNumber= AndMusicSessionProvider.getPhoneNumber();
        if(!StringUtils.isEmpty(phoneNumber)){
            phoneNumber.equals(UserInfo.getInstance().getLoginAccount());
        }

        // Stores the current login account as the session phone number on every creation.
        AndMusicSessionProvider.setPhoneNumber(UserInfo.getInstance().getLoginAccount());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

         // Only request code 1 with result code 3 is handled; the JSON comes in the "result" extra
         // and the count in the "lenght" extra, which defaults to 0.
         if(requestCode==1&&resultCode==3){

            String result = data.getStringExtra("result");
            int lenth=data.getIntExtra("lenght",0);
            // An empty JSON string skips the import, so the overlay is never shown for it.
            if (!StringUtils.isEmpty(result)) {
                importContacts(result,lenth);
            }

         }

    }

    /**
     * Adds nothing to the base class handling; the buttons use their own listeners.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * setContentView must precede initViews, and the isRegistered check keeps EventBus from
     * registering this activity twice.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_my_friends);
        initToolBarWithTitle();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
    }

    /**
     * Clears the speaker session cache and unregisters from EventBus so no SyncEvent reaches a
     * destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SpeakerSessionManager.getInstance().clearCache();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * Delivered on the main thread, so loadFriendList can touch views; each SyncEvent causes one
     * full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDeviceInfo(SyncEvent event) {
        loadFriendList();
    }
    /**
     * Does nothing beyond the base class; the list is not reloaded on resume, only by the calls
     * above.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
