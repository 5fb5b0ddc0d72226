/*
 * Shows a daily forecast list. The constructor unpacks four parallel arrays from the given list.
 * getView fills one recycled or newly inflated row per day with an icon chosen by weather code,
 * the full day name, and the high and low values. The row count follows the length of the code
 * array.
 */
package com.galrabex.weather;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ForecastArrayAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Object> objectArrayList;
    HashMap<String, String> stringStringHashMap;

    int[] code;
    String[] day;
    int[] high;
    int[] low;

    public ForecastArrayAdapter(Context context, ArrayList<Object> objectArrayList) {
        this.context = context;
        this.objectArrayList = objectArrayList;

        // The list must hold the code, day, high and low arrays at indices 0 to 3 in that order,
        // as Forecast.populator returns them; any other type there makes the casts throw.
        code = (int[]) objectArrayList.get(0);
        day = (String[]) objectArrayList.get(1);
        high = (int[]) objectArrayList.get(2);
        low = (int[]) objectArrayList.get(3);
        stringStringHashMap = new HashMap<>();

        // Maps three-letter day abbreviations to full names; a day string outside these seven keys
        // looks up null.
        stringStringHashMap.put("Mon", "Monday");
        stringStringHashMap.put("Tue", "Tuesday");
        stringStringHashMap.put("Wed", "Wednesday");
        stringStringHashMap.put("Thu", "Thursday");
        stringStringHashMap.put("Fri", "Friday");
        stringStringHashMap.put("Sat", "Saturday");
        stringStringHashMap.put("Sun", "Sunday");
    }

    @Override
    public int getCount() {
        return code.length;
    }

    @Override
    public Object getItem(int position) {
        return code[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        LayoutInflater layoutInflater;
        TextView textViewDay, textViewHigh, textViewLow;
        ImageView imageViewType;

        if (row == null) {
            // A row is inflated only when no recycled view is offered; otherwise the old row's
            // children are overwritten below.
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = layoutInflater.inflate(R.layout.list_item, parent, false);
        }

        textViewDay = row.findViewById(R.id.text_view_day);
        imageViewType = row.findViewById(R.id.image_view_type);
        textViewLow = row.findViewById(R.id.text_view_low);
        textViewHigh = row.findViewById(R.id.text_view_high);

        // Builds the drawable name from the weather code, so code 28 looks up drawable/icon_28.
        // With no such resource the id is 0, and getDrawable then throws.
        int resourceId = context.getResources().getIdentifier("drawable/icon_" + code[position], null, context.getPackageName());

        Drawable weatherIconDrawable = context.getResources().getDrawable(resourceId);

        imageViewType.setImageDrawable(weatherIconDrawable);
        textViewDay.setText(stringStringHashMap.get(day[position]));
        Log.d("day", "getView: "+day[position]);
        textViewHigh.setText(String.valueOf(high[position])+"\u00b0");
        textViewLow.setText(String.valueOf(low[position])+"\u00b0");

        return row;
    }
}
