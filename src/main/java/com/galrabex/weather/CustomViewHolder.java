/*
 * Holds one hourly forecast row's time label, status icon and temperature label, looked up once
 * per inflated view so binding need not search the view tree again.
 */
package com.galrabex.weather;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomViewHolder extends RecyclerView.ViewHolder{

    protected TextView textViewTime;
    protected ImageView imageViewStatus;
    protected TextView textViewDegree;

    public CustomViewHolder(View itemView) {
        super(itemView);
        textViewTime = itemView.findViewById(R.id.tv_hourly_time);
        imageViewStatus = itemView.findViewById(R.id.iv_hourly_status);
        textViewDegree = itemView.findViewById(R.id.tv_hourly_degree);
    }
}
