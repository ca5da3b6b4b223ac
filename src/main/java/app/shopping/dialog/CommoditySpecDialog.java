/*
 * Shows a bottom-anchored dialog where the user picks one value per product attribute and a
 * quantity, then passes on the resulting product id and count. The constructor takes the attribute
 * and product lists from the model. onCreate inflates the layout, and bindViews wires the controls
 * and calls refreshChildViews, which preselects the first product and builds one clickable row per
 * attribute. Each tap updates the per-attribute selection states and selectedValues, and looks for
 * a product whose values match every chosen value. It then re-runs refreshSelectable on every row,
 * so values that cannot combine with the other choices are disabled. The action buttons report the
 * matched product id through SpecSelectListener or open the order confirmation screen.
 */
package app.shopping.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import app.screen.util.ScreenUtils;
import app.screen.util.StringUtils;
import app.screen.util.ToastUtils;

import app.log.LogUtil;

import app.shopping.list.ItemClickListener;
import app.shopping.specification.SpecificationAdapter;

import com.sellavo.libbiz.model.shopping.CommodityDetailsModel;
import com.sellavo.libbiz.model.shopping.ProductBean;
import com.sellavo.libshopping.R;
import com.sellavo.libshopping.commoditydetails.view.widgets.CustomListView;
import com.sellavo.libshopping.order.view.activity.ConfirmOrderActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品规格对话框
 */
public class CommoditySpecDialog extends Dialog implements View.OnClickListener {

    /**
     * Used for inflating, strings, toasts and starting the order activity; it is the same context
     * passed to the Dialog superclass.
     */
    public Context context;
    public CommodityDetailsModel model;

    //======商品规格控件======
    public RoundedImageView productImage; //商品图片
    public TextView priceText;            //显示商品价格
    public TextView selectedText;         //已选:
    public TextView selectedNumText;      //已选数量
    public ImageView subtractButton;      //减
    public TextView quantityText;         //商品数量
    public ImageView addButton;           //加
    public TextView stockText;            //库存

    public LinearLayout specLayout; //存放规格子布局
    public TextView addCartText;   //加入购物车
    public TextView buyNowText;    //立即购买
    public TextView confirmText;  //确认

    /**
     * bindViews reads this once to pick which buttons are visible; any value other than 0 or 1
     * leaves the layout's own visibility untouched.
     */
    public int mode = 0;//模式 0:加入购物车+购买 1:确认
    //数量
    public int quantity = 1;
    //库存
    public int stock;
    /**
     * Zero means no complete combination is chosen. The preselection sets it to the first
     * product's id, every attribute tap clears it, and it is set again only when all selected
     * values match a product. The three action buttons show a toast instead of proceeding while it
     * is zero.
     */
    public int selectedProductId = 0;

    //规格属性
    public List<CommodityDetailsModel.DataBean.AttributeBean> attributes = new ArrayList<>();
    /**
     * Each product's attribute list is read by position: its k-th value is compared with the k-th
     * entry of attributes and selectedValues, so all of them must use the same attribute order.
     */
    public List<CommodityDetailsModel.DataBean.ProductsBean> products = new ArrayList<>();

    /**
     * Only stores the arguments and pulls the two lists from the model's data; no view is touched
     * until onCreate.
     */
    public CommoditySpecDialog(@NonNull Context context, CommodityDetailsModel model, int mode) {
        super(context);
        this.context = context;
        this.model = model;
        this.mode = mode;
        attributes = model.getData().getAttribute();
        products = model.getData().getProducts();
    }

    /**
     * Add-to-cart and confirm behave the same. With a product chosen they report id and quantity
     * and close the dialog, but if no listener is set nothing happens and the dialog stays open.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_specification_add_cart) {
            //确认选择
            if (selectedProductId != 0) {
                if (onSpecSelectListener != null) {
                    onSpecSelectListener.onSpecSelected(selectedProductId, quantity);
                    this.dismiss();
                }
            } else {
                ToastUtils.show(context, context.getString(R.string.choose_goods_specification));
            }

        } else if (v.getId() == R.id.tv_specification_buy_now) {
            // Buy-now neither uses the listener nor dismisses the dialog. It starts the order
            // confirmation screen with a one-element list, holding the chosen product and
            // quantity, under the key productlist.
            if (selectedProductId != 0) {
                ArrayList<ProductBean> beans = new ArrayList<>();
                beans.add(new ProductBean(selectedProductId, quantity));
                context.startActivity(new Intent(context, ConfirmOrderActivity.class)
                        .putExtra("productlist", beans));
            } else {
                ToastUtils.show(context, context.getString(R.string.choose_goods_specification));
            }
        } else if (v.getId() == R.id.iv_specification_commodity_subtract) {
            decreaseQuantity();
        } else if (v.getId() == R.id.iv_specification_commodity_add) {
            increaseQuantity();
        } else if (v.getId() == R.id.tv_specification_confirm) {
            if (selectedProductId != 0) {
                if (onSpecSelectListener != null) {
                    onSpecSelectListener.onSpecSelected(selectedProductId, quantity);
                    this.dismiss();
                }
            } else {
                ToastUtils.show(context, context.getString(R.string.choose_goods_specification));
            }
        }
    }

    /**
     * bindViews runs before setupWindow, and because bindViews ends with refreshChildViews, all
     * rows and the preselection exist by the time the window is sized.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pl_libshopping_dialog_commodity_specification, null);
        addContentView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(view);

        bindViews(view);
        setupWindow();
    }

    /**
     * 设置窗口效果
     */
    private void setupWindow() {
        // Makes the dialog a full-display-width panel 550dp tall at the bottom of the screen, with
        // a top-rounded background and the dialog animation style.
        Window dialogWindow = getWindow();
        //去除窗口内边距
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 1; // 宽度
        // dp2px turns the fixed 550dp height into pixels for this screen's density.
        lp.height = ScreenUtils.dp2px(context, 550);
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        //弹窗布局设置圆角背景
        dialogWindow.getDecorView().setBackgroundResource(R.drawable.pl_libshopping_bg_c_ffffff_20_top);
        //设置动画
        dialogWindow.setWindowAnimations(R.style.pl_libres_Base_DiyDialog);
    }

    //首个商品的属性值
    public List<String> defaultAttrValues;
    //[[红色, S码], [红色, XL码], [红色, XLL码], [白色, S码], [白色, XL码], [白色, XLL码], [黑色, S码], [黑色, XL码], [黑色, XLL码]]
    public List<List<String>> productAttrValues;

    /**
     * One adapter per attribute, in the same order as attributes, so the tap handler can redraw
     * row k with adapters.get(k).
     */
    public ArrayList<SpecificationAdapter> adapters;
    //记录规格选择状态
    public ArrayList<List<Integer>> selectionStates;

    //反馈给购物车已选属性值
    public List<String> selectedValues;

    /**
     * Builds the whole selection UI once. States in selectionStates are 1 for selected, 0 for
     * selectable and 2 for values no remaining product offers. Each row's adapter gets its state
     * list from selectionStates and is redrawn with attachList after the tap handler updates that
     * list. Example: with [红色,S码] as the first product and colour values [红色,白色,黑色], the colour
     * row starts as [1,0,0]. refreshSelectable then disables any colour no product pairs with S码.
     */
    private void refreshChildViews() {

        adapters = new ArrayList<>();
        //默认属性,存在至少一个商品
        defaultAttrValues = new ArrayList<>();
        // Preselection happens only when there is at least one product. It copies the first
        // product's values into selectedValues, takes its price and stock, and makes it the chosen
        // product.
        if (products != null && products.size() > 0) {
            for (CommodityDetailsModel.DataBean.ProductsBean.AttributeBeanX attributeBeanX : products.get(0).getAttribute()) {
                defaultAttrValues.add(attributeBeanX.getAttr_vname());
            }

            //初始加载商品主图
            Glide.with(context).load(model.getData().getImg_main()).placeholder(R.drawable.ic_live_cover_error)
                    .error(R.drawable.ic_live_cover_error).into(productImage);
            //刷新界面 商品价格
            try {
                // If the price cannot be converted to a long, the exception is printed and the
                // price text keeps whatever it showed before.
                priceText.setText("" + StringUtils.formatMoney(Long.valueOf(products.get(0).getPrice())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The stock label and the limits in increaseQuantity and decreaseQuantity use this
            // value until a tap selects another product.
            stock = products.get(0).getStock();
            stockText.setText(String.format(context.getString(R.string.in_stock), stock));
            //默认选中productid
            selectedProductId = products.get(0).getProductid();
            //默认数量
            quantityText.setText("1");
            selectedValues = new ArrayList<>();
            selectedValues.addAll(defaultAttrValues);
        }

        // One value list per product, in product order; refreshSelectable filters these to find
        // which values can still combine.
        productAttrValues = new ArrayList<>();
        //所有属性合成规格属性
        for (CommodityDetailsModel.DataBean.ProductsBean productsBean : products) {
            List<String> list0 = new ArrayList<>();
            for (CommodityDetailsModel.DataBean.ProductsBean.AttributeBeanX attributeBeanX : productsBean.getAttribute()) {
                list0.add(attributeBeanX.getAttr_vname());
            }
            productAttrValues.add(list0);
        }

        selectionStates = new ArrayList<>();
        for (int i = 0; i < attributes.size(); i++) {
            List<Integer> list1 = new ArrayList<>();
            List<String> list2 = new ArrayList<>();
            for (CommodityDetailsModel.DataBean.AttributeBean.ValuesBean valuesBean : attributes.get(i).getValues()) {
                list2.add(valuesBean.getVname());
            }

            //默认选中（首个商品的所有属性即是默认属性），与默认属性相同的item为已选1，其余为可选0
            for (int j = 0; j < list2.size(); j++) {
                // Attribute i is compared with the first product's i-th value, so every value
                // equal to it in this row starts as selected.
                if (list2.get(j).equals(defaultAttrValues.get(i))) {
                    list1.add(j, 1);
                } else {
                    list1.add(j, 0);
                }
            }
            selectionStates.add(i, list1);
        }

        //加载子规格布局
        for (int i = 0; i < attributes.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.pl_libshopping_item_specs_key, null);
            //标题
            TextView tv_spec_key = view.findViewById(R.id.tv_spec_key);
            //具体规格值
            CustomListView recyclerView = view.findViewById(R.id.custom_list_view);

            CommodityDetailsModel.DataBean.AttributeBean bean = attributes.get(i);
            // Copied into a final local so the anonymous listener keeps this row's attribute
            // position.
            final int index = i;

            //每次加载都会刷新标签可选性
            refreshSelectable(index, bean);

            tv_spec_key.setText(bean.getAttr_name());

            //规格属性
            List<String> list1 = new ArrayList<>();
            for (CommodityDetailsModel.DataBean.AttributeBean.ValuesBean valuesBean : bean.getValues()) {
                list1.add(valuesBean.getVname());
            }

            SpecificationAdapter adapter = new SpecificationAdapter(context, list1, selectionStates.get(index));
            adapters.add(adapter);

            recyclerView.setAdapter(adapter);
            //更新相关规格选中状态
            adapter.setOnItemClickListener(new ItemClickListener() {
                // Handles a tap on value position in row index. A tap on a selectable value
                // selects it and clears the row's previous selection. A tap on the selected value
                // clears it and leaves the row without a choice. A tap on a disabled value changes
                // no state. In every case the product id is cleared first and is restored only if
                // all rows still name a product.
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //清空商品id
                    selectedProductId = 0;
                    //规格模块所有属性
                    CommodityDetailsModel.DataBean.AttributeBean attributeBean = attributes.get(index);
                    //当前点击item的选择状态
                    int state = selectionStates.get(index).get(position);
                    // State 2 marks values that cannot combine with the other rows' choices, so
                    // taps on them leave the states as they are.
                    if (state != 2) {
                        //处理当前模块内选中状态的变化：其他item已选则更新为可选，当前item可选则更新为已选
                        for (int j = 0; j < selectionStates.get(index).size(); j++) {
                            //当前模块所有item选择状态
                            switch (selectionStates.get(index).get(j)) {
                                case 0:
                                    if (j == position) {
                                        //可选->已选
                                        selectionStates.get(index).set(j, 1);
                                    }
                                    break;
                                // Matches both the previously selected value and the tapped one
                                // when it was already selected, which is how a second tap
                                // deselects.
                                case 1:
                                    //已选->可选
                                    selectionStates.get(index).set(j, 0);
                                    break;
                            }
                        }
                    }

                    //更新已选属性列表值
                    List<String> list = new ArrayList<>();
                    for (CommodityDetailsModel.DataBean.AttributeBean.ValuesBean valuesBean : attributeBean.getValues()) {
                        list.add(valuesBean.getVname());
                    }

                    // The value whose state is 1 is written into this row's slot. Without one, the
                    // row is recorded as 未选, which blocks the product lookup below and removes
                    // this row's filter on the other rows.
                    if (selectionStates.get(index).contains(1)) {
                        for (int i = 0; i < selectionStates.get(index).size(); i++) {
                            if (selectionStates.get(index).get(i) == 1) {
                                selectedValues.set(index, list.get(i));
                            }
                        }
                    } else {
                        selectedValues.set(index, "未选");
                    }

                    //各模块选择属性合成规格属性:目标数据
                    if (!selectedValues.contains("未选")) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (String string : selectedValues) {
                            stringBuilder.append(string).append(" ");
                        }
                        String goalAttrs = stringBuilder.toString();

                        //提取已选属性，与单个产品属性比对，符合的item刷新界面
                        for (CommodityDetailsModel.DataBean.ProductsBean productsBean : products) {
                            //单个产品属性列表
                            StringBuilder stringBuilder1 = new StringBuilder();
                            for (CommodityDetailsModel.DataBean.ProductsBean.AttributeBeanX attributeBeanX : productsBean.getAttribute()) {
                                stringBuilder1.append(attributeBeanX.getAttr_vname()).append(" ");
                            }
                            // A product matches when its space-joined values equal the
                            // space-joined selection, e.g. "红色 S码 " and "红色 S码 ". Every match
                            // in the loop is applied in list order, so if several products match,
                            // the last one's price, stock and id are the ones left.
                            String singleAttrs = stringBuilder1.toString();
                            //单个产品属性值等于目标属性值，认为选择有效
                            if (goalAttrs.equals(singleAttrs)) {
                                //刷新界面 商品单个价格
                                try {
                                    priceText.setText("" + StringUtils.formatMoney(Long.valueOf(productsBean.getPrice())));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                //刷新界面 数量
                                stock = productsBean.getStock();
                                // Switching product resets the quantity to 1, so subtract is
                                // greyed, and add is greyed only when stock is exactly 1.
                                quantity = 1;
                                quantityText.setText("" + quantity);
                                stockText.setText(String.format(context.getString(R.string.in_stock), stock));
                                //重置加减按钮状态
                                subtractButton.setImageResource(R.drawable.ic_cart_subtract_unselect);
                                if (stock == 1) {
                                    addButton.setImageResource(R.drawable.ic_cart_add_unselect);
                                } else {
                                    addButton.setImageResource(R.drawable.ic_cart_add_select);
                                }

                                //唯一确定某一个属性组合时，更新productId
                                selectedProductId = productsBean.getProductid();
                                LogUtil.logWtf("ASnow", "specBeanId" + productsBean.getProductid());

                                //更新已选信息
                                selectedText.setText("已选:" + singleAttrs);
                                selectedNumText.setText(" x" + quantity);

                            }
                        }
                    }

                    //更新所有模块属性列表的所有item展示状态
                    for (int k = 0; k < attributes.size(); k++) {
                        // Every row, the tapped one included, is re-filtered against the new
                        // selectedValues and then redrawn, so clearing a choice can re-enable
                        // values in other rows.
                        CommodityDetailsModel.DataBean.AttributeBean attrBean = attributes.get(k);
                        //刷新普通属性的可选性
                        refreshSelectable(k, attrBean);
                        //刷新属性列表
                        adapters.get(k).attachList();
                    }
                }
            });
            // Rows are appended in attribute order, matching the indices used by adapters and
            // selectionStates.
            specLayout.addView(view);
        }


        // adapters was created at the top of this method, so only the attribute count decides the
        // branch: a product without attributes shows the goods name instead of a value list.
        if (adapters != null && attributes.size() == 0) {
            selectedText.setText("已选:" + model.getData().getGoods_name());
            selectedNumText.setText(" x" + quantity);
        } else {
            //加载完成后，初始化已选系统变量,合成规格属性
            StringBuilder stringBuilder = new StringBuilder();
            // This shows the first product's values that were preselected above.
            for (String value : defaultAttrValues) {
                stringBuilder.append(value).append(" ");
            }
            selectedText.setText("已选:" + stringBuilder.toString());
            selectedNumText.setText(" x" + quantity);
        }
    }


    /**
     * Looks up every control, routes the add, subtract and three action buttons to onClick, and
     * shows either add-to-cart with buy-now or only confirm, according to mode. It finishes with
     * refreshChildViews, which needs all these fields assigned.
     */
    private void bindViews(View rootView) {
        //======商品规格控件======
        productImage = rootView.findViewById(R.id.iv_specification_commodity_icon);
        priceText = rootView.findViewById(R.id.tv_specification_commodity_price);

        selectedText = rootView.findViewById(R.id.tv_specification_commodity_selected);
        selectedNumText = rootView.findViewById(R.id.tv_specification_commodity_selected_num);

        subtractButton = rootView.findViewById(R.id.iv_specification_commodity_subtract);
        subtractButton.setOnClickListener(this);

        quantityText = rootView.findViewById(R.id.tv_specification_commodity_num);


        addButton = rootView.findViewById(R.id.iv_specification_commodity_add);
        addButton.setOnClickListener(this);

        stockText = rootView.findViewById(R.id.tv_specification_commodity_stock);


        specLayout = rootView.findViewById(R.id.ll_specification);

        addCartText = rootView.findViewById(R.id.tv_specification_add_cart);
        addCartText.setOnClickListener(this);

        buyNowText = rootView.findViewById(R.id.tv_specification_buy_now);
        buyNowText.setOnClickListener(this);

        confirmText = rootView.findViewById(R.id.tv_specification_confirm);
        confirmText.setOnClickListener(this);

        if (mode == 0) {
            //模式0,加入+购买
            addCartText.setVisibility(View.VISIBLE);
            buyNowText.setVisibility(View.VISIBLE);
            confirmText.setVisibility(View.GONE);
        } else if (mode == 1) {
            //模式1,确认
            addCartText.setVisibility(View.GONE);
            buyNowText.setVisibility(View.GONE);
            confirmText.setVisibility(View.VISIBLE);
        }


        refreshChildViews();

    }

    /**
     * 根据其他模块的已选值筛选出可组合的商品，刷新当前模块各属性值的可选性
     *
     * @param index 某一属性下标
     * @param bean  某一属性
     */
    private void refreshSelectable(int index, CommodityDetailsModel.DataBean.AttributeBean bean) {
        //复制数据
        ArrayList<List<String>> backupList = new ArrayList<>();
        // Only the outer list is copied, so removing products from backupList leaves
        // productAttrValues intact; the inner value lists are shared and only read here.
        backupList.addAll(productAttrValues);

        //排除干扰已选项集合
        ArrayList<List<String>> removeList = new ArrayList<>();
        // 第一层
        for (int i = 0; i < backupList.size(); i++) {
            //单个商品的属性值
            List<String> list1 = backupList.get(i);
            //筛选属性外已选元素 无效已选数据移除
            // 第二层
            for (int k = 0; k < selectedValues.size(); k++) {
                //跳过自身选项
                if (k != index) {
                    //其他模块已选值与该商品不符时移除该商品
                    if (!selectedValues.get(k).equals(list1.get(k)) && !selectedValues.get(k).equals("未选")) {
                        // A product is dropped when any other row has a concrete choice that
                        // differs from the product's value at that position. Rows marked 未选 impose
                        // no filter, and the own row is skipped so its alternatives stay
                        // available. A product can be added here more than once; removeAll still
                        // removes it.
                        removeList.add(backupList.get(i));
                    }
                }
            }
        }
        LogUtil.logWtf("young", "remove_list===" + removeList.toString());
        // Example: products [红色,S码], [红色,XL码], [白色,S码] with selectedValues [白色,S码] and index 1.
        // Both 红色 products are removed, leaving [白色,S码], so only S码 stays enabled in the size row.
        backupList.removeAll(removeList);
        LogUtil.logWtf("young", "list===" + backupList.toString());

        //当前模块下单属性集合
        ArrayList<String> stringArrayList = new ArrayList<>();
        for (int i = 0; i < backupList.size(); i++) {
            // Collects this row's value from each surviving product; duplicates do no harm because
            // only membership is tested.
            stringArrayList.add(backupList.get(i).get(index));
        }
        LogUtil.logWtf("young", "aloneString===" + stringArrayList.toString());

        List<String> list = new ArrayList<>();
        for (CommodityDetailsModel.DataBean.AttributeBean.ValuesBean valuesBean : bean.getValues()) {
            list.add(valuesBean.getVname());
        }

        // Values absent from every surviving product become 2, even one currently selected.
        // Present values keep 0 or 1, and a previously disabled one returns to 0.
        for (int i = 0; i < list.size(); i++) {
            //如果单属性存在.不存在就是无效
            if (!stringArrayList.contains(list.get(i))) {
                selectionStates.get(index).set(i, 2);
            } else {
                //更新可选状态
                switch (selectionStates.get(index).get(i)) {
                    case 0:
                        //可选->可选
                        selectionStates.get(index).set(i, 0);
                        break;
                    case 1:
                        //已选->已选
                        selectionStates.get(index).set(i, 1);
                        break;
                    case 2:
                        //无效->可选
                        selectionStates.get(index).set(i, 0);
                        break;
                }
            }
        }

    }


    /**
     * Lowers the quantity by one unless it is already 1. Leaving the stock limit re-enables the
     * add icon, and reaching 1 greys subtract. With stock 3, going from 3 to 2 restores add, and
     * going from 2 to 1 greys subtract.
     */
    private void decreaseQuantity() {
        if (quantity != 1) {
            if (quantity == stock) {
                addButton.setImageResource(R.drawable.ic_cart_add_select);
            }
            quantity--;
            quantityText.setText("" + quantity);
            if (quantity == 1) {
                subtractButton.setImageResource(R.drawable.ic_cart_subtract_unselect);
            }
        }
        // The count label is refreshed even when the quantity did not change.
        selectedNumText.setText(" x" + quantity);
    }

    /**
     * Raises the quantity only while it is below stock; at or above stock it just greys the add
     * icon. With stock 2, the first tap goes from 1 to 2, enables subtract and greys add, and a
     * second tap changes nothing. With stock 0 or 1 the quantity stays 1.
     */
    private void increaseQuantity() {
        if (quantity >= stock) {
            addButton.setImageResource(R.drawable.ic_cart_add_unselect);
        } else {
            if (quantity == 1) {
                subtractButton.setImageResource(R.drawable.ic_cart_subtract_select);
            }
            quantity++;
            quantityText.setText("" + quantity);
            if (quantity == stock) {
                addButton.setImageResource(R.drawable.ic_cart_add_unselect);
            }
        }
        // The count label is refreshed on every tap, including the capped case.
        selectedNumText.setText(" x" + quantity);
    }

    /**
     * Receives the chosen product id and quantity from the add-to-cart and confirm buttons. When
     * it is null, those buttons do nothing after a valid selection.
     */
    public SpecSelectListener onSpecSelectListener;

    /**
     * Registers the listener that onClick calls; a later call replaces the earlier one.
     */
    public void setOnItemClickListener(SpecSelectListener listener) {
        onSpecSelectListener = listener;
    }

    /**
     * Called once per successful add-to-cart or confirm tap, just before the dialog is dismissed.
     */
    public interface SpecSelectListener {
        void onSpecSelected(int productId, int quantity);
    }


}
