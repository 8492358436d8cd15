package com.zenritor.community.feature.nb;

import androidx.lifecycle.ViewModelProvider;

import app.repo.NbDeviceRepo;

import compat.annotation.NonNull2;
import support.lifecycle.BaseViewModel;

public class NBSortVMFactory extends ViewModelProvider.c_2 {
    private NbDeviceRepo repo;

    public NBSortVMFactory(NbDeviceRepo repo) {
        this.repo = repo;
    }

    @NonNull2
    @Override
    public <T extends BaseViewModel> T create(@NonNull2 Class<T> modelClass) {

        // Only NbSortVM gets the repo passed in; every other class is left to the superclass
        // create.
        if(modelClass == NbSortVM.class){
            return (T) new NbSortVM(repo);
        }
        return super.create(modelClass);
    }
}
