/*
 * Lists the region names stored under one key of a map of name lists, and rebuilds its items
 * whenever loadRegions is called. Rows are drawn by CountryItemHolder, which reads the same map to
 * decide whether a row shows its marker.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择国家
 *
 */
public final class CountryAdapter extends ArrayAdapter<String> {

    public CountryAdapter(Context context, HashMap<String, ArrayList<String>> data) {
        super(context, 0);

        regionsByCountry = data;
        // The constructor starts on the list stored under the key "countrys", so the map passed in
        // must contain that key.
        loadRegions("countrys", null);
    }

    public final void loadRegions(String name, String format) {
        clear();

        ArrayList<String> countries = regionsByCountry.get(name);
        if (format != null) {
            ArrayList<String> provinces = regionsByCountry.get(format);
            for (String num : countries) {
                // With a format key, each entry of the named list is a 1-based index into the
                // format list. For example, entry "3" adds element 2 of that list. A missing key
                // or a non-numeric entry throws here.
                add(provinces.get(Integer.valueOf(num) - 1));
            }
        } else {
            for (String country : countries) {
                add(country);
            }
        }

        // Invalidating tells the attached list that the old items are gone, not just changed.
        notifyDataSetInvalidated();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	CountryItemHolder holder = null;
        if (convertView == null) {
            holder = new CountryItemHolder(this);
            convertView = holder.createView();
            holder.bindView(position);
            convertView.setTag(holder);
        } else {
            holder = (CountryItemHolder) convertView.getTag();
            holder.bindView(position);
        }
        return convertView;
    }

    /**
     * This field is package-visible so that CountryItemHolder can read it.
     */
    HashMap<String, ArrayList<String>> regionsByCountry;
}
