package com.solmetia.satellite.finder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.iapps.satellite.finder.setdish.freesatellite.compass.R;
import com.solmetia.satellite.finder.model.SatelliteFrequency;

import java.util.ArrayList;

/**
 * Shows a country name and flag for each SatelliteFrequency and forwards item clicks to a single
 * listener.
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {

    // Interface for handling clicks from the ViewHolder
    public interface OnCountryClickListener {
        /**
         * The position may be NO_POSITION if the list is changing at click time. countryName is
         * the row's own TextView.
         */
        void onItemClick(View view, int position, TextView countryName);
    }

    ArrayList<SatelliteFrequency> Country;
    private OnCountryClickListener listener;

    // Constructor to initialize the adapter data
    public CountryAdapter(Context context, int layout, ArrayList<SatelliteFrequency> Country) {
        // Kept by reference. The context and layout arguments are not stored.
        this.Country = Country;
    }

    @Override
    public int getItemCount() {
        return Country.size();
    }

    /**
     * Swaps the reference and redraws every row without any per-item diff.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setCountries(ArrayList<SatelliteFrequency> newCountries) {
        this.Country = newCountries;
        notifyDataSetChanged();  // Notify the adapter that data has changed
    }

    @Override
    public void onBindViewHolder(@NonNull CountryViewHolder holder, int position) {
        // Bind data to the views for each item in the RecyclerView
        SatelliteFrequency getCountry = Country.get(position);
        holder.countryName.setText(getCountry.getCountryName());
        // No constructor sets flagResId, so it is 0 unless assigned directly.
        holder.flag.setImageResource(getCountry.getFlagResId());
    }

    @NonNull
    @Override
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate the layout for each item in the RecyclerView
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.country_items, parent, false);
        return new CountryViewHolder(view);
    }

    // ViewHolder class for the RecyclerView items
    public class CountryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // Declare views for country name and flag

        TextView countryName;
        ImageView flag;
        CardView cardView;

        // Constructor to initialize the views and set click listener
        public CountryViewHolder(@NonNull View itemView) {
            super(itemView);
            // Initialize views by finding them using the item view
            countryName = itemView.findViewById(R.id.country_name);
            flag = itemView.findViewById(R.id.country_flag);
            cardView = itemView.findViewById(R.id.card_view);
            cardView.setBackgroundResource(R.drawable.secondary_main_back);
            itemView.setOnClickListener(this);  // Set the click listener for the item view
        }

        @Override
        public void onClick(View view) {
            // Handle the item click event and notify the listener
            if (listener != null) {
                listener.onItemClick(view, getAdapterPosition(), countryName);
            }
        }
    }


    /**
     * Only one listener is kept; a later call replaces it, and null turns clicks off.
     */
    public void setOnCountryClickListener(OnCountryClickListener listener) {
        this.listener = listener;
    }
}
