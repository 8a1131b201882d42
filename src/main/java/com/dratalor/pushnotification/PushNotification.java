/*
 * Plain holder for one notification from the server: id, title and text strings plus icon and
 * image bitmaps, which the fetch code leaves null when no URL was given or the download failed.
 */
package com.dratalor.pushnotification;

import android.graphics.Bitmap;

public class PushNotification {

    public String sId;
    public String sTitle;
    public String sText;
    public Bitmap sIcon;
    public Bitmap sImage;

    public PushNotification(String sId, String sTitle, String sText, Bitmap sIcon, Bitmap sImage) {
        this.sId = sId;
        this.sTitle = sTitle;
        this.sText = sText;
        this.sIcon = sIcon;
        this.sImage = sImage;
    }
}
