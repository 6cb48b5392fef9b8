package com.bralavan.uygulamayedekle.models;

/**
 * Carries a single action string, fixed at construction.
 */
public class ActionEvent {
    public final String actin;
    public ActionEvent(String s) {
        this.actin = s;
    }
}
