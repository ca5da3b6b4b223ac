/*
 * Builds a Dialog in code with a path TextView over a ListView, and reads the whole JSON region
 * file when it is constructed. It then walks the data one level at a time. The list shows one
 * JSONArray, and a tap stores the picked name in chosen[step]. Below step 2 the tap goes down into
 * that entry's child array. At step 2 it dismisses the dialog and calls the listener. The level
 * and step fields act as the shared cursor. show() only displays the dialog, so the list is
 * already filled when it appears.
 */
package com.sellavo.libshopping.addressutils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sellavo.libshopping.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

/**
 * Bottom sheet that picks a region in three steps, province, then city, then district (data in
 * res/raw/pl_libshopping_city_data.json), and hands the three names to the listener.
 */
public class JDCityPicker {
    private final Dialog dialog;
    private final onCitySelect listener;
    private final TextView pathText;
    private final ArrayAdapter<String> adapter;
    /**
     * The array now listed. choose() indexes it with the tapped position, so it must match the
     * adapter's contents row for row.
     */
    private JSONArray level;
    /**
     * chosen[i] holds the name picked at step i: 0 province, 1 city, 2 district.
     */
    private final String[] chosen = new String[3];
    /**
     * 0 while listing provinces, 1 for cities and 2 for districts. It decides how show() reads
     * names and which child key choose() follows.
     */
    private int step;

    public JDCityPicker(Context context, onCitySelect listener) {
        this.listener = listener;
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        pathText = new TextView(context);
        pathText.setId(R.id.tv_city_picker_path);
        pathText.setText(R.string.select_area);
        ListView listView = new ListView(context);
        listView.setId(R.id.lv_city_picker);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> choose(position));
        root.addView(pathText);
        root.addView(listView);
        dialog.setContentView(root);
        // The \\A delimiter matches only at the start of the input, so next() returns the whole
        // stream as one string. Any read or parse error is rethrown unchecked, and construction
        // fails instead of showing an empty list.
        try (InputStream in = context.getResources().openRawResource(R.raw.pl_libshopping_city_data)) {
            show(new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void show() {
        dialog.show();
        // Full width and as tall as its content, pinned to the bottom of the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /** Lists the names of one level: provinces and cities are objects with a name, districts plain names. */
    private void show(JSONArray items) throws JSONException {
        level = items;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            // At step 2 the entries are plain strings; at steps 0 and 1 each entry is an object
            // whose name field is listed.
            names.add(step == 2 ? items.getString(i) : items.getJSONObject(i).getString("name"));
        }
        adapter.clear();
        adapter.addAll(names);
    }

    private void choose(int position) {
        try {
            chosen[step] = adapter.getItem(position);
            // Shows the names picked so far joined by spaces; at step 1 that is the province and
            // the city.
            pathText.setText(String.join(" ", Arrays.copyOf(chosen, step + 1)));
            if (step == 2) {
                dialog.dismiss();
                listener.onSelect(chosen[0], chosen[1], chosen[2]);
                return;
            }
            // At step 0 the tapped entry's children are read from key city, and at step 1 from key
            // area. step is raised before show() so the next level is read in its own format.
            JSONArray next = level.getJSONObject(position).getJSONArray(step == 0 ? "city" : "area");
            step++;
            show(next);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public interface onCitySelect {
        void onSelect(String province, String city, String district);
    }
}
