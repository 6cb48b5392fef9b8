/*
 * Callback receiving a string and a flag once subscription data has loaded.
 */
package com.bralavan.uygulamayedekle.models;

public interface ISubscriptionListener {
    public void onSubscriptionDataLoaded(String s, boolean premmaoium);
}
