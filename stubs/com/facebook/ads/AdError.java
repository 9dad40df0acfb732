// Stand-in for Audience Network's AdError. No ad network is reached here, so none is made.
package com.facebook.ads;

public class AdError {
}
