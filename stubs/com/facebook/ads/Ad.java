// Stand-in for Facebook Audience Network (com.facebook.ads.Ad): what every ad is.
package com.facebook.ads;

/**
 * Empty in this stub; the library's Ad declares destroy() and getPlacementId().
 */
public interface Ad {
}
