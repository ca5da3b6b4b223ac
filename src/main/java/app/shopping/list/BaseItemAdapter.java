/*
 * Fills a CustomListView with child views the way a ListView adapter would, but by adding the
 * views directly. Subclasses override getCount and getView; the stubs here produce an empty list.
 * setListView clears the container, adds one view per position and then attaches click handlers
 * that report each child's index to itemClickListener.
 */
package app.shopping.list;

import android.view.View;
import android.view.ViewGroup;

import com.sellavo.libshopping.commoditydetails.view.widgets.CustomListView;

/**
 * @Description: 通过adapter给自定义listview填充数据
 * @ClassName: BaseItemAdapter
 */
public class BaseItemAdapter {
    public String tag = BaseItemAdapter.class.getSimpleName();
    public CustomListView listView;

    public ItemClickListener itemClickListener;
    public View headerView;
    public ViewGroup parentView;

    public int getCount() {
        return 0;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    private void refreshChildViews() {
        // Children are rebuilt from scratch. getView receives headerView as its convertView for
        // every position, and whatever it returns is inserted at index i.
        this.listView.removeAllViews();
        for (int i = 0; i < getCount(); i++) {
            View view = getView(i, headerView, parentView);
            listView.addView(view, i);
        }
    }

    public void setListView(CustomListView root) {
        this.listView = root;
        this.listView.removeAllViews();
        refreshChildViews();
        setOnItemClickListener(itemClickListener);
    }

    /**
     * Requires listView from an earlier setListView call, because it rebuilds that same container
     * after turning on CustomListView's static add-child mode.
     */
    public void attachList() {
        CustomListView.setAddChildType(true);
        setListView(listView);
    }

    public void setOnItemClickListener(final ItemClickListener listener) {
        itemClickListener = listener;
        // Only children that already exist get handlers, so this must run after the views are
        // added. The listener must be non-null whenever there are children. Each click reports
        // null for the AdapterView and passes getCount() in the id slot.
        for (int i = 0; i < listView.getChildCount(); i++) {
            final int position = i;
            listView.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(null, v, position, getCount());
                }
            });
        }
    }


}
