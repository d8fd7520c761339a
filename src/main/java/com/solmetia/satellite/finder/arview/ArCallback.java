/*
 * Callback interface with one method, onReady, taking no arguments and returning nothing.
 */
package com.solmetia.satellite.finder.arview;

public interface ArCallback {

    void onReady();
}
