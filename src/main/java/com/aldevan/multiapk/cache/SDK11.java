/*
 * Helpers that set BitmapFactory.Options fields introduced in API 11: decoding into an existing
 * bitmap's memory, and returning a mutable bitmap.
 */
package com.aldevan.multiapk.cache;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

@TargetApi(11)
class SDK11 {

    static void addInBitmapOption(BitmapFactory.Options options, Bitmap inBitmap) {
        options.inBitmap = inBitmap;
    }

    static void setOp(BitmapFactory.Options options) {
        options.inMutable = true;
    }
}
