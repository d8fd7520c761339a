// Stand-in for Google Maps' Cap (the maps SDK is not available here).
package com.google.android.gms.maps.model;

public class Cap {
}
