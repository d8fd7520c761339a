/*
 * Holds one row of either country-list or frequency-table data. The one-argument constructor fills
 * only the country name, and the four-argument one fills the satellite name, frequency, channel
 * and SRFC, leaving the others null.
 */
package com.solmetia.satellite.finder.model;

public class SatelliteFrequency {

    public SatelliteFrequency(){

    }
    public SatelliteFrequency(String countryName) {
        this.countryName = countryName;
    }

    /**
     * Frequency comes before channel here, unlike the field order below.
     */
    public  SatelliteFrequency(String satelliteName,
                               String frequency,
                               String Channel,
                               String SRFC){
        this.satelliteName = satelliteName;
        this.frequency = frequency;
        this.channel = Channel;
        this.srfc = SRFC;
    }

    public String satelliteName;
    public String countryName;
    public String frequency;
    public String channel;
    public String srfc;
    /**
     * No constructor sets this, so it stays 0 unless assigned directly through the public field.
     */
    public int flagResId;

    public String getChannel() {
        return channel;
    }

    public int getFlagResId() {
        return flagResId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getSrfc() {
        return srfc;
    }

    public String getSatelliteName() {
        return satelliteName;
    }
}
