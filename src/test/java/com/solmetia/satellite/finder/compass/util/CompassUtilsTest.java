/*
 * Checks CompassUtils.getCompassDirection at the edges of its eight 45-degree sectors. Each sector
 * starts 22.5 degrees before its point, 360 maps back to N, and a negative azimuth yields an empty
 * string.
 */
package com.solmetia.satellite.finder.compass.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CompassUtilsTest {

    @Test
    public void eachSectorStartsAtItsEdgeAndNegativeAnglesHaveNoDirection() {
        Object[][] cases = {
                {0f, "N"}, {22.49f, "N"}, {22.5f, "NE"}, {67.5f, "E"}, {112.5f, "SE"}, {157.5f, "S"},
                {202.5f, "SW"}, {247.5f, "W"}, {292.5f, "NW"}, {337.49f, "NW"}, {337.5f, "N"},
                {360f, "N"}, {-10f, ""},
        };
        for (Object[] c : cases) {
            assertEquals("azimuth " + c[0], c[1], CompassUtils.getCompassDirection((Float) c[0]));
        }
    }
}
