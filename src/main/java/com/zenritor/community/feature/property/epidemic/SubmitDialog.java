package com.zenritor.community.feature.property.epidemic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zenritor.community.databinding.DialogSubmitBinding;

/**
 * Shown after an alarm's handling result has been submitted; the screen closes it.
 */
public class SubmitDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return DialogSubmitBinding.inflate(inflater, container, false).getRoot();
    }
}
