/*
 * Shows a list of GET_SET records in a RecyclerView, one inflated allapps row each, with a name
 * and an icon fetched over HTTP by Glide. The caller's list is kept by reference, so its current
 * size drives getItemCount and each bound position indexes it directly.
 */
package com.zalnovo.downloaddr.maincourse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalnovo.downloaddr.R;
import com.zalnovo.downloaddr.model.GET_SET;

import java.util.List;

public class Recycler_Adapter_Apps extends RecyclerView.Adapter<Recycler_Adapter_Apps.ViewHolder> {

    /**
     * Looks up the row's text and image views once at inflation, so binding does not search the
     * view tree again for each reuse.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        private TextView allappsname;
        private ImageView allappsicon;

        public ViewHolder(View itemView) {
            super(itemView);
            allappsicon = itemView.findViewById(R.id.allappsicon);
            allappsname = itemView.findViewById(R.id.allappsname);
        }
    }

    private List<GET_SET> items;
    private int width;
    private Context context;

    public Recycler_Adapter_Apps(Context context, List<GET_SET> items, int width) {
        this.context = context;
        this.width = width;
        this.items = items;
    }

    @Override
    public Recycler_Adapter_Apps.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.allapps, parent, false);
        return new Recycler_Adapter_Apps.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(Recycler_Adapter_Apps.ViewHolder holder, int position) {
        final GET_SET getpos = items.get(position);

        holder.allappsname.setText(getpos.getAppname());
        // The icon path is appended to a fixed base URL; thumbnail(0.2f) first shows a copy at a
        // fifth of the size while the full image loads.
        Glide.with(context).load("http://apps.example/" + getpos.getIcon())
                .thumbnail(0.2f)
                .into(holder.allappsicon);


    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
