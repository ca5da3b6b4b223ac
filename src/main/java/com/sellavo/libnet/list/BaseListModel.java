package com.sellavo.libnet.list;

import app.net.BaseResponse;

import data.list.ListData;
import data.list.LoadEvent;

import java.util.List;

/**
 * A page of a list response; event tells list screens which load the page answers.
 */
public class BaseListModel<T> extends BaseResponse implements ListData<T> {
    public transient LoadEvent event = LoadEvent.EVENT_DEFAULT;
    public transient List<T> listData;

    @Override
    public List<T> getListData() {
        return listData;
    }

    @Override
    public void setListData(List<T> list) {
        listData = list;
    }
}
