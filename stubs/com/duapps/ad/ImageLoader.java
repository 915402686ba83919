// STAND-IN for the DU ad SDK (com.duapps.ad), which no registry serves: its image loader, done with
// Glide.
package com.duapps.ad;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void displayImage(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }
}
