/*
 * A dialog anchored to the bottom of the screen that lets the user move one device into a chosen
 * room. newInstance stores the device id in the arguments. The caller supplies the rooms through
 * setRooms before the view is created, and onCreateView hands them to a MyRoomsAdapter. Tapping a
 * room sends an updateRoom request carrying the room's name, its icon and the device id. A zero
 * result code posts an ArtistEvent with the room name and closes the dialog, while a failure shows
 * the message as a toast. onStart gives the window full width and half the screen height.
 */
package app.smarthome.room.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;
import app.music.event.ArtistEvent;
import app.ui.mvp.BaseDialogFragment;
import app.smarthome.util.SmartHomeUtil;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.andmusic.http.AndMusicApiService;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.http.AndMusicSmartHomeHttpResult;
import com.evrerel.universalapp.andmusic.mirobex.smarthome.adapter.MyRoomsAdapter;
import com.evrerel.universalapp.api.SmartDeviceService;
import com.evrerel.universalapp.smarthome.model.Room;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RoomSelectDialog extends BaseDialogFragment {

    private RecyclerView roomList;
    private TextView cancelButton;
    private String deviceId;
    /**
     * Starts empty so that onCreateView works if setRooms is never called. Positions reported by
     * the adapter index into this list.
     */
    private ArrayList<Room> rooms;
    private MyRoomsAdapter roomsAdapter;
    /**
     * Fraction of the screen height that the dialog takes up in onStart.
     */
    private double hPercent = 0.5;

    public RoomSelectDialog() {
        rooms = new ArrayList<>();
    }

    /**
     * The device id travels in the arguments Bundle, which is where onCreateView reads it from.
     */
    public static RoomSelectDialog newInstance(String deviceId) {
        RoomSelectDialog dialog=new RoomSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putString("deviceId",deviceId);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Takes effect only if called before onCreateView. A later call replaces the list that
     * bindDeviceToRoom reads but is never passed to the adapter.
     */
    public void setRooms(ArrayList<Room> rooms) {
        this.rooms = rooms;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs the arguments set by newInstance.
        deviceId = getArguments().getString("deviceId");
        View view = inflater.inflate(AppResources.LayoutRes.fragment_select_rooms, container);
        roomList = view.findViewById(AppResources.IdRes.lv_select_album);
        RelativeLayout layout = view.findViewById(AppResources.IdRes.layout);
        cancelButton = view.findViewById(AppResources.IdRes.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        roomsAdapter = new MyRoomsAdapter(getContext());
        roomList.setLayoutManager(linearLayoutManager);
        roomList.setAdapter(roomsAdapter);
        // An empty list skips setRooms, leaving the adapter with whatever content it starts with.
        if(!rooms.isEmpty()){
            roomsAdapter.setRooms(rooms);
        }
        roomsAdapter.setOnRoomClickListener(new MyRoomsAdapter.OnRoomClickListener() {
            @Override
            public void onRoomClick(int position) {
                // The position indexes rooms, so the adapter must show the same list in the same
                // order.
                bindDeviceToRoom(position);
            }
        });
        return view;
    }

    /**
     * Builds {"room":{"name":…,"icon":…},"devices":[{"deviceId":…}]} and sends it as
     * application/json to updateRoom, addressed by the room id.
     */
    private void bindDeviceToRoom(int position) {
        Room room=rooms.get(position);
        JSONObject param = new JSONObject();
        JSONObject roomObj = new JSONObject();
        roomObj.put("name", room.getRoomName());
        roomObj.put("icon", room.getIconUrl());
        List<JSONObject> devicesObj=new ArrayList<>();
        JSONObject dev=new JSONObject();
        dev.put("deviceId",deviceId);
        devicesObj.add(dev);
        param.put("room", roomObj);
        param.put("devices", devicesObj);
        // The request runs on the io scheduler and the callbacks run on the main thread, so
        // dismiss and the toast touch the UI from the UI thread.
        AndMusicApiService.getDefaultRetrofitSmartHome().create(SmartDeviceService.class)
                .updateRoom(room.getRoomId(), RequestBody.create(MediaType.parse("application/json"), param.toJSONString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicSmartHomeHttpResult>() {
                    @Override
                    public void onSuccess(AndMusicSmartHomeHttpResult response, String message) {
                        // Any non-zero result code does nothing: the dialog stays open and no
                        // message is shown.
                        if(response.getRecode()==0){
                            new ArtistEvent(room.getRoomName()).post2();
                            dismiss();
                        }
                    }

                    @Override
                    public void onFailed(String reCode, String message) {
                        SmartHomeUtil.showToast(message);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tapping outside the dialog closes it, just like the cancel button.
        this.getDialog().setCanceledOnTouchOutside(true);
        Window dialogWindow = this.getDialog().getWindow();
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics d = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.windowAnimations = AppResources.StyleRes.dialogAnim;
        p.gravity = Gravity.BOTTOM; // 设置位置
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is heightPixels times hPercent, cut to an int, so a 1920-pixel screen gives
        // 960.
        p.height = (int) (getResources().getDisplayMetrics().heightPixels * hPercent);
        dialogWindow.setAttributes(p);
    }
}
