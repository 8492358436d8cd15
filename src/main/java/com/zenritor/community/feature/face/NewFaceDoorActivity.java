/*
 * Shows the face door through FaceDoorFragment from the lock feature. The top bar is styled and
 * wired to this activity. The fragment is placed into the container under a tag and handed a
 * DoorTypeWrapper that describes the face door type and its icons.
 */
package com.zenritor.community.feature.face;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.zenritor.community.R;
import com.zenritor.community.base.BaseWhiteActivity;
import com.zenritor.community.databinding.ActivityNewFaceDoorBinding;
import com.zenritor.community.feature.lock.door.DoorTypeWrapper;
import com.zenritor.community.feature.lock.face.FaceDoorFragment;

public class NewFaceDoorActivity extends BaseWhiteActivity {

    private ActivityNewFaceDoorBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_face_door);
        binding.topBar.applyDefaultStyle();
        binding.topBar.setOnTopBarEventListener(this);

        FaceDoorFragment faceDoorFragment = new FaceDoorFragment();
        // commit is asynchronous, so onMessage below reaches the instance before the transaction
        // has run.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, faceDoorFragment, "FACE_DOOR").commit();
        faceDoorFragment.onMessage(new DoorTypeWrapper(true, "faceDoor", R.drawable.icon_door_type_face, R.drawable.icon_face_white, "\u5237\u8138", 3));
    }

}
