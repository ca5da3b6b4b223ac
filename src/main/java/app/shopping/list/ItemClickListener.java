/*
 * Click callback shaped like AdapterView.OnItemClickListener, used by BaseItemAdapter.
 */
package app.shopping.list;

import android.view.View;
import android.widget.AdapterView;

public interface ItemClickListener {
    void onItemClick(AdapterView<?> adapterView, View view, int i, long l);
}
