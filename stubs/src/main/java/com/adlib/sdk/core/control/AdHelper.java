// Stand-in for the ad service's helper, outside code that cannot be had here. Only the type is
// used; nothing in the app creates one.
package com.adlib.sdk.core.control;

public class AdHelper {
}
