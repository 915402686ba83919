// STAND-IN for the DU ad SDK (com.duapps.ad), which no registry serves: banner background styles.
package com.duapps.ad.banner;

public enum BannerStyle {
    STYLE_BLUE(0xFF2196F3);

    final int color;

    BannerStyle(int color) {
        this.color = color;
    }
}
