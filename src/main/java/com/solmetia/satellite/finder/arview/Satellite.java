/*
 * Holds a fixed table of geostationary satellites, built once in a static block and kept in a map
 * ordered by orbital position, so every caller iterates from west to east. getNames and getValues
 * walk the same map, so their arrays line up index by index and can serve as the entries and
 * values of one choice list. Each satellite exists as a single instance that every reader of the
 * map shares, so setting enabled on one is seen by all of them.
 */
package com.solmetia.satellite.finder.arview;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A geostationary satellite: its orbital position in degrees east (west negative) and its name.
 * The one list of satellites that the AR view and the satellite list screen share.
 */
public class Satellite {
    /**
     * A TreeMap sorts the Float keys in ascending order, so -30.0 comes first and 91.5 last. A
     * second add with an existing position would replace the earlier entry.
     */
    private static final Map<Float, Satellite> ALL = new TreeMap<>();

    static {
        add(-30.0f, "Hispasat 30W");
        add(-24.5f, "Intelsat 905");
        add(-15.0f, "Telstar 12 Vantage");
        add(-7.0f, "Nilesat 201 / Eutelsat 7 West A");
        add(-4.0f, "Amos 3");
        add(-0.8f, "Thor 5/6/7");
        add(4.8f, "Astra 4A");
        add(7.0f, "Eutelsat 7B");
        add(9.0f, "Eutelsat 9B");
        add(13.0f, "Hot Bird 13");
        add(16.0f, "Eutelsat 16A");
        add(19.2f, "Astra 1");
        add(23.5f, "Astra 3B");
        add(26.0f, "Badr / Arabsat");
        add(28.2f, "Astra 2");
        add(31.5f, "Astra 5B");
        add(36.0f, "Eutelsat 36B");
        add(39.0f, "Hellas Sat 3");
        add(42.0f, "Turksat 3A/4A");
        add(45.0f, "Azerspace 2");
        add(52.5f, "Yahsat 1A");
        add(68.5f, "Intelsat 20");
        add(75.0f, "ABS 2");
        add(91.5f, "Measat 3");
    }

    public final float id;
    public final String name;
    public boolean enabled;

    private Satellite(float id, String name) {
        this.id = id;
        this.name = name;
    }

    private static void add(float id, String name) {
        ALL.put(id, new Satellite(id, name));
    }

    /** Every satellite, keyed and ordered by orbital position. */
    public static Map<Float, Satellite> getAll() {
        return ALL;
    }

    /** A new, empty list for a caller to fill with satellites, e.g. those above its horizon. */
    public static List<Satellite> getSatellites() {
        return new ArrayList<>();
    }

    /** The names, in orbital order: the entries of the satellite choice. */
    public static String[] getNames() {
        final List<String> names = new ArrayList<>();
        for (Satellite satellite : ALL.values()) {
            names.add(satellite.name);
        }
        return names.toArray(new String[0]);
    }

    /** The orbital positions as text, e.g. "19.2", in the same order: the entry values. */
    public static String[] getValues() {
        final List<String> values = new ArrayList<>();
        for (Satellite satellite : ALL.values()) {
            // String.valueOf on a float gives its shortest decimal text, so 19.2f becomes "19.2"
            // and -0.8f becomes "-0.8".
            values.add(String.valueOf(satellite.id));
        }
        return values.toArray(new String[0]);
    }

    @Override
    public String toString() {
        return name;
    }
}
