/*
 * Holder whose list of items can be read and replaced.
 */
package data.list;

import java.util.List;

public interface ListData<T> {
    List<T> getListData();

    void setListData(List<T> list);
}
