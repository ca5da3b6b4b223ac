/*
 * Checks which page numbers BaseListFragmentViewModel asks for as load events and failures arrive,
 * by overriding the page-level loadData so that it only records each page.
 */
package com.sellavo.libuikit.viewmodel;

import static org.junit.Assert.assertEquals;

import com.sellavo.libnet.list.BaseListModel;

import data.list.LoadEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseListFragmentViewModelTest {

    /** Load-more asks for the next page; a failed load leaves the index where it was. */
    @Test
    public void loadEventsMapToPagesAndFailuresRollBack() {
        final List<Integer> asked = new ArrayList<>();
        BaseListFragmentViewModel<BaseListModel> vm = new BaseListFragmentViewModel<BaseListModel>(RuntimeEnvironment.getApplication()) {
            @Override
            public void loadData(int page, LoadEvent event) {
                asked.add(page);
            }
        };
        vm.loadData(LoadEvent.EVENT_LOAD_INIT_OR_RETRY);
        vm.loadData(LoadEvent.EVENT_LOAD_MORE);
        vm.loadData(LoadEvent.EVENT_LOAD_MORE);
        vm.onLoadFailed();
        vm.loadData(LoadEvent.EVENT_LOAD_MORE);
        vm.loadData(LoadEvent.EVENT_PULL_TO_REFRESH);
        vm.onLoadFailed();
        vm.loadData(LoadEvent.EVENT_LOAD_MORE);
        // Init asks for page 1, and two load-mores ask for 2 and 3. The failure rolls back to 2,
        // so the next load-more asks for 3 again. Refresh asks for 1, and its failure restores 3,
        // so the last load-more asks for 4.
        assertEquals(Arrays.asList(1, 2, 3, 3, 1, 4), asked);
    }
}
