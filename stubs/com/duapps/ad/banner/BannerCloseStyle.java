// STAND-IN for the DU ad SDK (com.duapps.ad), which no registry serves: banner close-button styles.
package com.duapps.ad.banner;

public enum BannerCloseStyle { STYLE_BOTTOM }
