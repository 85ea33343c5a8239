package com.startapp.android.publish;

/**
 * Stand-in for StartApp's ad type, which is not served here; the listener callbacks receive one.
 */
public class Ad {
}
