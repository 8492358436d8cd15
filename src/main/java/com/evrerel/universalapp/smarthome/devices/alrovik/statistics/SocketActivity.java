/*
 * Hosts a SocketStateFragment in a fragment container and handles the result of a child screen.
 * Three static starters pass the device id, type id and is_new flag (false for the first two), and
 * the second also passes a ControlModel. A successful result with request code 1622 can update the
 * fragment's title or close this screen.
 */
package com.evrerel.universalapp.smarthome.devices.alrovik.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.speaker.AppResources;

import com.evrerel.universalapp.base.view.BaseFragmentActivity;
import com.evrerel.universalapp.smarthome.model.ControlModel;

public class SocketActivity extends BaseFragmentActivity {

    private SocketStateFragment socketFragment;

    public static void start(Context context, String deviceId, int deviceType) {
        Intent intent = new Intent(context, (Class<?>) SocketActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceType);
        intent.putExtra("is_new", false);
        context.startActivity(intent);
    }

    public static void startWithModel(Context context, String deviceId, int deviceType, ControlModel model) {
        Intent intent = new Intent(context, (Class<?>) SocketActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceType);
        intent.putExtra("device.type.access", model);
        intent.putExtra("is_new", false);
        context.startActivity(intent);
    }

    /**
     * Unlike the other starters, this one lets the caller choose the is_new flag.
     */
    public static void startWithNewFlag(Context context, String deviceId, int deviceType, boolean isNew) {
        Intent intent = new Intent(context, (Class<?>) SocketActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceType);
        intent.putExtra("is_new", isNew);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; any other result is ignored.
        if (resultCode != -1) {
            return;
        }
        if (requestCode == 1622) {
            String newName = data.getStringExtra("new.name");
            // A returned new.name is passed to the fragment as its title.
            if (newName != null) this.socketFragment.updateTitle(newName);
            String deleteStr = data.getStringExtra("delete");
            // A delete extra equal to "delete" closes this screen.
            if (deleteStr != null && deleteStr.equals("delete")) {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.layout_fragment_container);
        // After recreation the fragment manager already holds the fragment under this tag, so it
        // is reused instead of adding a second one.
        this.socketFragment = (SocketStateFragment) getFragmentManager().findFragmentByTag("socketFragment");
        if (this.socketFragment == null) {
            this.socketFragment = new SocketStateFragment();
            getFragmentManager().beginTransaction().add(AppResources.IdRes.frame_layout_fragment_container, this.socketFragment, "socketFragment").commit();
        }
    }
}
