package com.bralavan.usefulthings.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the maker's utility library (not to be had): shares text through a chooser.
 */
public class StringsUtil {

    public static void shareText(Context context, String subject, String text, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, chooserTitle));
    }
}
