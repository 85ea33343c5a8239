package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' API key type, which is not served here.
 */
public class Api {
}
