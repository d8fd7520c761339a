/*
 * Feeds a RecyclerView with one card per SatelliteFrequency, showing its satellite name, channel,
 * frequency and SRFC. onCreateViewHolder inflates frequency_layout and the holder looks up its
 * views once. onBindViewHolder then copies the four strings of the item at the given position into
 * those views. The list passed in is kept by reference, so its size drives getItemCount directly.
 */
package com.solmetia.satellite.finder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.iapps.satellite.finder.setdish.freesatellite.compass.R;
import com.solmetia.satellite.finder.model.SatelliteFrequency;

import java.util.ArrayList;

public class FrequencyAdapter extends RecyclerView.Adapter<FrequencyAdapter.FrequencyViewHolder> {

    /**
     * This is the same list object the caller passed in, not a copy. Nothing in this class
     * notifies the RecyclerView when it changes, so a caller that edits it must call a notify
     * method itself.
     */
    ArrayList<SatelliteFrequency> frequencyItems;

    // Constructor
    public FrequencyAdapter(Context context, ArrayList<SatelliteFrequency> frequencyItems) {
        this.frequencyItems = frequencyItems;
    }

    @Override
    public int getItemCount() {
        return frequencyItems.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull FrequencyViewHolder holder, int position) {
        // Bind data to the views in the ViewHolder
        SatelliteFrequency frequencyItem = frequencyItems.get(position);
        // Each getter returns a String, so the CharSequence overload of setText is used. An int
        // passed here would instead be read as a string resource id.
        holder.satelliteName.setText(frequencyItem.getSatelliteName());
        holder.channel.setText(frequencyItem.getChannel());
        holder.frequency.setText(frequencyItem.getFrequency());
        holder.srfc.setText(frequencyItem.getSrfc());
    }

    @NonNull
    @Override
    public FrequencyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate the layout and create the ViewHolder
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.frequency_layout, parent, false);

        return new FrequencyViewHolder(view);
    }

    public class FrequencyViewHolder extends RecyclerView.ViewHolder {
        // Declare views in the layout
        TextView satelliteName, channel, frequency, srfc;
        CardView cardView;

        public FrequencyViewHolder(@NonNull View itemView) {
            super(itemView);
            // Initialize views by binding to their IDs
            cardView = itemView.findViewById(R.id.freq_cardview);
            // The background is set once, when the holder is created. Binding never touches the
            // card, so every recycled row keeps this background.
            cardView.setBackgroundResource(R.drawable.secondary_main_back);
            satelliteName = itemView.findViewById(R.id.sat_name);
            channel = itemView.findViewById(R.id.channel);
            frequency = itemView.findViewById(R.id.frequency);
            // These ids must exist in frequency_layout. Otherwise findViewById returns null and
            // the setText calls in onBindViewHolder throw.
            srfc = itemView.findViewById(R.id.SRFC);
        }
    }
}
