/*
 * Builds view models for the NB door screens. It hands its stored NbDeviceRepo to each new
 * NbSortVM, and any other class falls back to the parent factory's no-argument construction.
 */
package com.zenritor.community.feature.nb;

import androidx.lifecycle.ViewModelProvider;

import app.repo.NbDeviceRepo;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

public class NBSortVMFactory extends ViewModelProvider.NewInstanceFactory {
    private NbDeviceRepo repo;

    public NBSortVMFactory(NbDeviceRepo repo) {
        this.repo = repo;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {

        if(modelClass == NbSortVM.class){
            return (T) new NbSortVM(repo);
        }
        return super.create(modelClass);
    }
}
