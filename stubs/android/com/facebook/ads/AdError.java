// Stand-in for Facebook Audience Network's ad error (an ad service).
package com.facebook.ads;

public class AdError {
}
