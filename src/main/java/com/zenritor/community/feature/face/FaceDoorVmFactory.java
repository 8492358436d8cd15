/*
 * Supplies FaceDoorVM with the FaceRepo its constructor requires, which the default provider could
 * not do.
 */
package com.zenritor.community.feature.face;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.repo.FaceRepo;

public class FaceDoorVmFactory implements ViewModelProvider.Factory {

    private FaceRepo faceRepo;

    public FaceDoorVmFactory(FaceRepo faceRepo) {
        this.faceRepo = faceRepo;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Exact class match only; any other class, subclasses included, gets null.
        if (modelClass == FaceDoorVM.class) {
            return (T) new FaceDoorVM(faceRepo);
        }
        return null;
    }
}
