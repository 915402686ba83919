/*
 * Supplies the content-only item count on which ad position calculations are based.
 */
package kts.hide.video.advertisement.ads.feed;

public interface CountProvider {
    int getCount();
}
