// Stand-in for the ad service's controller, outside code that cannot be had here. Nothing in the
// app creates one.
package com.adlib.sdk.core.control;

public class AdController {

    /** Nothing to release. */
    public void destroy() {
    }
}
