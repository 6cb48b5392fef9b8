/*
 * Immutable message carrying one action string, fixed at construction.
 */
package com.bralavan.uygulamayedekle.models;

public class ActionEvent {
    public final String action;
    public ActionEvent(String action) {
        this.action = action;
    }
}
