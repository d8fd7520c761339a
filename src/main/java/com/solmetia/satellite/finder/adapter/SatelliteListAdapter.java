/*
 * Lists satellites for the user's location, hides any whose computed elevation is under 5 degrees,
 * and returns the tapped one to the calling activity. Binding reads the observer position from
 * BaseMainActivity's static latitude and longitude, computes elevation and azimuth, and writes
 * them into the row. onClick computes the skew, reads the shown texts back and packs them into a
 * result Intent. A Filter narrows the displayed list by name, always starting from the full copy
 * taken in the constructor. Each bind overwrites shared fields, including the static longitude and
 * azimuth.
 */
package com.solmetia.satellite.finder.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.iapps.satellite.finder.setdish.freesatellite.compass.R;
import com.solmetia.satellite.finder.BaseMainActivity;
import com.solmetia.satellite.finder.model.SatellitePosition;
import com.solmetia.satellite.finder.ui.SatellitesMainActivity;

import java.util.ArrayList;
import java.util.List;

public class SatelliteListAdapter extends RecyclerView.Adapter<SatelliteListAdapter.SatelliteViewHolder> implements Filterable {
    private SatellitePosition satellitePosition;
    public double latitude;
    private double elevation;
    /**
     * These statics are shared by every instance and are overwritten on each bind, so they hold
     * the last satellite bound, not necessarily the one tapped.
     */
    public static double longitude, azimuth;
    private String satelliteName;
    private CardView cardView;
    /**
     * satellitePositions is the caller's own list and is what gets displayed; the filter clears
     * and refills it in place. allSatellitePositions is the private snapshot that every filter
     * pass reads from.
     */
    private ArrayList<SatellitePosition> satellitePositions, allSatellitePositions;

    // activity
    Activity activity;

    // Constructor
    public SatelliteListAdapter(Context context, ArrayList<SatellitePosition> satellitePositions) {
        this.satellitePositions = satellitePositions;
        this.allSatellitePositions = new ArrayList<>(satellitePositions); // Keep a copy of all items
        // The context must be an Activity, or this cast throws ClassCastException. onClick uses it
        // to set the result and finish.
        activity = (Activity) context;
    }
    /**
     * Converts the degree difference to radians by dividing by 57.29578, then takes
     * atan(sin(dLon)/tan(lat)). Example: observer at 45°N 10°E, satellite at 19.2°: dLon is -9.2°,
     * sin is -0.1599, tan 45° is 1, so the result is about -9.08°. At latitude 0, tan is 0, which
     * gives ±90°, or NaN when dLon is also 0.
     */
    public double calculateSkewAngle(double satellitelongitude) {
        double latitude = BaseMainActivity.latitude;
        double longitudeDifference = ((BaseMainActivity.longitude - satellitelongitude) / 57.29578);
        latitude = Math.toRadians(latitude);

        double resultskew = Math.toDegrees(Math.atan(Math.sin(longitudeDifference) / Math.tan(latitude)));

        return resultskew;
    }
    @Override
    public void onBindViewHolder(@NonNull SatelliteViewHolder holder, int position) {

        /* Retrieve satellite details from the filtered list */
        satellitePosition = satellitePositions.get(position);
        longitude = satellitePosition.getLongitude();
        satelliteName = satellitePosition.getName();
        latitude = satellitePosition.getLatitude();

        // Rows below 5° are collapsed to zero height rather than removed, so getItemCount and the
        // filter still count them.
        elevation = calculateElevation(longitude);
        if (elevation >= 5) {
            // A recycled row may have been collapsed for an earlier satellite.
            holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.satelliteName.setText(satelliteName);
            holder.direction.setText(satellitePosition.getDirection());
            // calculateAzimuth returns about 192.9° for the example observer in calculateAzimuth,
            // so the row shows 360 - 192.9 = 167.1.
            azimuth = 360 - calculateAzimuth(longitude);
            // Concatenation prints the full double without rounding. onClick later parses these
            // texts back, so their format matters.
            holder.elevation.setText(elevation + "");
            holder.azimuth.setText(azimuth + "");
        } else {
            // Hide the item if the elevation is below 5 degrees
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.height = 0;
            holder.itemView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public SatelliteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.insiderecyclerlayout, parent, false);
        return new SatelliteViewHolder(view);

    }

    public class SatelliteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView satelliteName, direction, elevation, azimuth;

        SatelliteViewHolder(View itemView) {
            super(itemView);
            // cardView is an adapter-level field, so after several holders are created it refers
            // only to the most recently created row's card.
            cardView = itemView.findViewById(R.id.card_view);
            cardView.setBackgroundResource(R.drawable.secondary_main_back);
            satelliteName = itemView.findViewById(R.id.satellitename);
            direction = itemView.findViewById(R.id.direction);
            elevation = itemView.findViewById(R.id.satelliteelevation);
            azimuth = itemView.findViewById(R.id.satelliteazimuth);
            itemView.setOnClickListener(this);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onClick(View view) {
            try {
                // Any exception below, such as a parse failure, is caught and printed. In that
                // case the activity is neither given a result nor finished.
                SatellitesMainActivity.loadingView.setVisibility(View.VISIBLE);

                // Position values of the clicked satellite
                double satelliteLongitude = longitude;
                double satelliteLatitude = latitude;
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    satelliteLongitude = satellitePositions.get(position).getLongitude();
                    satelliteLatitude = satellitePositions.get(position).getLatitude();
                }

                double skewAngle = calculateSkewAngle(satelliteLongitude);

                Intent intent = new Intent();
                // Elevation and name are taken from the row's own TextViews, so they carry exactly
                // the text that bind wrote.
                String ElevationAngle = elevation.getText().toString().trim();
                String SatelliteName = satelliteName.getText().toString();

                intent.putExtra("Longitude", satelliteLongitude);
                // The azimuth text is parsed as a float and widened back to double, which drops
                // precision from the bound value.
                double azimuthAngle = Float.parseFloat(azimuth.getText().toString());
                intent.putExtra("CurrentAzimuth", azimuthAngle);

                Log.d("TAG", "Azimuth Angle" + azimuthAngle);
                intent.putExtra("Latitude", satelliteLatitude);
                intent.putExtra("ElevationAngle", ElevationAngle);
                intent.putExtra("SatelliteName", SatelliteName);
                intent.putExtra("SkewAngle" , skewAngle);
                intent.putExtra("Direction", direction.getText().toString());

                // Hands the extras to the activity that started this one and closes this screen.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return satellitePositions.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * By the Filter contract, performFiltering runs on a worker thread and publishResults on the
     * UI thread. Only publishResults touches the displayed list.
     */
    Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<SatellitePosition> filteredList = new ArrayList<>();

            // An empty query restores every satellite. Otherwise the match is a case-insensitive
            // substring test on the name, so "astra" matches "Astra 19.2E".
            if (charSequence.toString().isEmpty()) {
                filteredList.addAll(allSatellitePositions);  // If nothing is entered in the search, show all items
            } else {
                for (SatellitePosition satellite : allSatellitePositions) {
                    if (satellite.getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        filteredList.add(satellite);
                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredList;

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Mutates the list the constructor received, so the caller's list changes too.
            satellitePositions.clear();
            satellitePositions.addAll((List<SatellitePosition>) filterResults.values);
            notifyDataSetChanged();
        }
    };

    /**
     * Example: observer at 45°N 10°E, satellite at 19.2°. dLon is 0.1606 rad and
     * tan(dLon)/sin(lat) is 0.2290; atan gives 0.2252, negated to -0.2252. Subtracting from
     * 3.14159 gives 3.3668 rad, which is 192.9°.
     */
    public double calculateAzimuth(double satellitelongitude) {
        // Calculate the azimuth angle
        double latitude = BaseMainActivity.latitude;
        double longitudeDifference = ( satellitelongitude - BaseMainActivity.longitude ) / 57.29578;
        latitude = latitude / 57.29578;
        double value = -Math.atan(Math.tan(longitudeDifference) / Math.sin(latitude));
        value = 3.14159 - value;
        // The latitude is now in radians, but its sign is the same as in degrees. Southern
        // observers are shifted by π.
        if (latitude < 0)
            value = value - Math.PI;
        // Keep the angle in radians non-negative
        if (value < 0) {
            value = 2 * Math.PI + value;
        }
        return Math.toDegrees(value);
    }
    /**
     * Computes atan((cos dLon·cos lat − 0.1512) / sqrt(1 − cos²dLon·cos²lat)). Example: at 45°N
     * with dLon 9.2°, the numerator is 0.5468 and the denominator 0.7161, giving about 37.4°. At
     * the equator with dLon 0, the denominator is 0 and the result is 90°.
     */
    public double calculateElevation(double satelliteLongitude) {

        double observerLatitude = Math.toRadians(BaseMainActivity.latitude);
        double satelliteLon = Math.toRadians(satelliteLongitude);
        double observerLongitude = Math.toRadians(BaseMainActivity.longitude);
        double dLon = satelliteLon - observerLongitude;
        double alpha = 0.1512f;

        double numerator = Math.cos(dLon)
                * Math.cos(observerLatitude) - alpha;
        double denominator = Math.sqrt(1 - Math.pow(Math.cos(dLon), 2) * Math.pow(Math.cos(observerLatitude), 2));
        double elevationNew = Math.toDegrees(Math.atan(numerator / denominator));

        return elevationNew;
    }
}
