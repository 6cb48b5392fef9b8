package com.bralavan.uygulamayedekle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;

public class BackupApplication extends Application {

    /**
     * The main screen's root view, where Snackbars show. The context is the activity that asks.
     */
    public View getMainContent(Context context) {
        return ((Activity) context).findViewById(R.id.main_content);
    }
}
