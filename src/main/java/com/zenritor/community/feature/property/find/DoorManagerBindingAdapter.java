/*
 * Binding adapter that marks a type panel selected when the bound code 1, 3 or 5 matches that
 * panel's id. Other codes leave the selected state unchanged, and a panel needs one of the three
 * ids to become selected.
 */
package com.zenritor.community.feature.property.find;

import android.util.Log;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.BindingAdapter;

import com.zenritor.community.R;

public class DoorManagerBindingAdapter {

    @BindingAdapter("selected")
    public static void selected(ConstraintLayout constraintLayout, int selected) {

        int id = constraintLayout.getId();
        Log.d("Binding","id = "+id+", selected = "+selected);
        if(selected == 1)
            constraintLayout.setSelected(id == R.id.cl_nb);
        else if(selected == 3)
            constraintLayout.setSelected(id == R.id.cl_face);
        else if(selected == 5)
            constraintLayout.setSelected(id == R.id.cl_qr_code);
    }
}
