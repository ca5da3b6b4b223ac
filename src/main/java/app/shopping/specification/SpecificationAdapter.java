/*
 * Adapts a list of specification labels for a list-style view and styles each label by a parallel
 * list of integer states. getView reuses recycled rows through a ViewHolder, sets the label text,
 * then picks background and text color from the state at the same position. The two lists are read
 * by index together, so states needs at least as many entries as specifications.
 */
package app.shopping.specification;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.shopping.list.BaseItemAdapter;

import com.sellavo.libshopping.R;

import java.util.List;

public class SpecificationAdapter extends BaseItemAdapter {

    public Context context;
    public LayoutInflater inflater;
    public List<String> specifications;
    /**
     * These are state codes matched by position with specifications. 0 styles a row unselected, 1
     * selected, and 2 not selectable.
     */
    public List<Integer> states;

    public SpecificationAdapter(Context context, List<String> specifications, List<Integer> states) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.specifications = specifications;
        this.states = states;
    }

    @Override
    public int getCount() {
        // The row count comes only from specifications. A shorter states list makes getView throw
        // IndexOutOfBoundsException.
        return specifications.size();
    }

    @Override
    public Object getItem(int position) {
        return specifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View view;
        // A new row is inflated only when there is no recycled view. Otherwise the holder stored
        // in the tag is reused, which skips repeated findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.pl_libshopping_item_commodity_specification, parent, false);
            holder.setSpecificationText((TextView) view.findViewById(R.id.tv_commodity_specification));
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        holder.getSpecificationText().setText(specifications.get(position));

        // A state outside 0 to 2 matches no case. The row then keeps whatever background and color
        // it had before, which for a recycled view is the previous row's styling.
        switch (states.get(position)) {
            case 0:
                holder.getSpecificationText().setBackgroundResource(R.drawable.pl_libshopping_bg_specification_unselected);
                holder.getSpecificationText().setTextColor(context.getResources().getColor(R.color.c_161616));
                break;
            case 1:
                holder.getSpecificationText().setBackgroundResource(R.drawable.pl_libshopping_bg_specification_selected);
                holder.getSpecificationText().setTextColor(context.getResources().getColor(R.color.c_fe4369));
                break;
            case 2:
                holder.getSpecificationText().setBackgroundResource(R.drawable.pl_libshopping_bg_specification_can_not_selected);
                // The disabled color is parsed from a hex string each time instead of coming from
                // a resource.
                holder.getSpecificationText().setTextColor(Color.parseColor("#D3D3D3"));
                break;
        }

        return view;
    }

    /**
     * 自定义背景
     */
    private GradientDrawable createBackground(String color, String fillColor) {

        // Color.parseColor throws IllegalArgumentException on a malformed string such as a missing
        // '#'. Both arguments must be valid color strings.
        int strokeColor = Color.parseColor(color);
        int fillColorNew = Color.parseColor(fillColor);

        GradientDrawable gd = new GradientDrawable(); // 创建drawable
        gd.setColor(fillColorNew);
        // The corner radius of 5 and the stroke width of 2 are in raw pixels, not dp.
        gd.setCornerRadius(5);
        gd.setStroke(2, strokeColor);
        return gd;
    }

    /**
     * Caches the row's TextView. It is stored as the row view's tag so that recycled rows can find
     * it again.
     */
    public class ViewHolder {
        private TextView specificationText;

        public TextView getSpecificationText() {
            return specificationText;
        }

        public void setSpecificationText(TextView specificationText) {
            this.specificationText = specificationText;
        }
    }
}
