package com.sellavo.libuikit.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.common.livedata.event.LiveEvent;
import app.screen.util.Pair;
import data.list.LoadEvent;

import com.sellavo.libnet.list.BaseListModel;

/**
 * View model of a paged list screen. It keeps the page index: a first load, retry or
 * pull-to-refresh asks for page 1, a load-more for the page after the last one asked. Subclasses
 * fetch the page in loadData(int, LoadEvent), post the result (or an error model) to
 * getListLiveData() and call onLoadFailed() when the fetch fails, which puts the index back.
 */
public abstract class BaseListFragmentViewModel<M extends BaseListModel> extends AndroidViewModel {
    public final MutableLiveData<M> listLiveData = new MutableLiveData<>();
    public final LiveEvent<Void> notifyDataEvent = new LiveEvent<>();
    public final LiveEvent<Integer> insertItemEvent = new LiveEvent<>();
    public final LiveEvent<Integer> changeItemEvent = new LiveEvent<>();
    public final LiveEvent<Integer> removeItemEvent = new LiveEvent<>();
    public final LiveEvent<Pair<Integer, Integer>> rangeChangeEvent = new LiveEvent<>();
    public final LiveEvent<Integer> refreshItemEvent = new LiveEvent<>();

    /** The page last asked for, and the one before it (restored on failure). */
    public int page = 1;
    public int previousPage = 1;

    public BaseListFragmentViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<M> getListLiveData() {
        return listLiveData;
    }

    public void loadData(LoadEvent event) {
        previousPage = page;
        page = event == LoadEvent.EVENT_LOAD_MORE ? page + 1 : 1;
        loadData(page, event);
    }

    public abstract void loadData(int page, LoadEvent event);

    public void onLoadFailed() {
        page = previousPage;
    }
}
