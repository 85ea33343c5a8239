package com.startapp.android.publish;

/**
 * Stand-in for StartApp's listener of a full-screen ad, which is not served here.
 */
public interface AdDisplayListener {

    void adHidden(Ad ad);

    void adDisplayed(Ad ad);

    void adClicked(Ad ad);

    void adNotDisplayed(Ad ad);
}
