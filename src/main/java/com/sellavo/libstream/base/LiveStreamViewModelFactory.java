/*
 * Builds view models that extend BaseViewModel by calling their public one-argument StreamParams
 * constructor reflectively with the factory's StreamParams, so every view model it creates shares
 * that one object.
 */
package com.sellavo.libstream.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.stream.setting.StreamParams;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public  class LiveStreamViewModelFactory implements ViewModelProvider.Factory {
    public StreamParams store;

    public LiveStreamViewModelFactory(StreamParams store) {
        this.store = store;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> viewModelClass) {
        // 检查 ViewModel 类，确保它是 BaseViewModel，或者需要特定的构造方法
        if (BaseViewModel.class.isAssignableFrom(viewModelClass)) {
            try {
                // getConstructor finds only public constructors whose sole parameter is
                // StreamParams, so a subclass without one fails here.
                Constructor<T> constructor = viewModelClass.getConstructor(StreamParams.class);
                return constructor.newInstance(this.store);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Cannot create an instance of " + viewModelClass, e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot create an instance of " + viewModelClass, e);
            } catch (InstantiationException e) {
                throw new RuntimeException("Cannot create an instance of " + viewModelClass, e);
            } catch (InvocationTargetException e) {
                // This also covers an exception thrown inside the constructor, which arrives
                // wrapped as the cause.
                throw new RuntimeException("Cannot create an instance of " + viewModelClass, e);
            }
        } else {
            // Any class that is not a BaseViewModel is rejected.
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
