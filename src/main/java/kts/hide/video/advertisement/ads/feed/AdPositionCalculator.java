package kts.hide.video.advertisement.ads.feed;

/**
 * Maps feed positions, where ads are mixed in, to ad indexes and content positions. Ads sit at the
 * start position and then after every interval content rows.
 */
public class AdPositionCalculator {
    protected int startOffset = 0;
    protected int maxAds;
    protected int interval;
    protected CountProvider countProvider;

    public AdPositionCalculator(CountProvider countProvider) {
        this.countProvider = countProvider;
    }

    /**
     * Returns the visible total number of ads
     */
    public int getAdCount() {
        int adCount = 0;
        int count = countProvider.getCount();

        // The content must reach past the start position. With start 0, interval 10 and 25 items,
        // (25 - 0) / 10 + 1 gives 3 ads before the maxAds cap. interval must be nonzero here.
        if (count > 0 && countProvider.getCount() >= (getStartPosition() + 1)) {
            adCount = (count - getStartPosition()) / getInterval() + 1;
        }

        adCount = Math.max(0, adCount);
        return Math.min(adCount, getMaxAds());
    }

    public int getStartOffset() {
        return startOffset;
    }

    public int getMaxAds() {
        return maxAds;
    }

    public int getInterval() {
        return interval;
    }

    public boolean isAtInterval(int position) {
        // Java % keeps the sign, so positions before the start can also give 0. isAdPosition
        // filters those out through isAdIndexValid.
        return (position - getStartPosition()) % (getInterval() + 1) == 0;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public void setMaxAds(int maxAds) {
        this.maxAds = maxAds;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * Returns the ad index for the given position (0..n-1 scheme)
     *
     * @return -1 if the position is before the start position
     */
    public int getAdIndex(int position) {
        int index = -1;
        if (position >= getStartPosition()) {
            // With start 0 and interval 10, ads fall at 0, 11, 22, and position 22 gives index 2.
            index = (position - getStartPosition()) / (getInterval() + 1);
        }
        return index;
    }

    /**
     * Returns the content position, where the given position is subtracted by the number of ads
     */
    public int getContentPosition(int position) {
        int adAfterCount = getAdCount();
        int adIndex = getAdIndex(position);
        // Counts this row's own ad and the ads before it, capped by the total. With start 0 and
        // interval 10, position 5 maps to content 4, and a position before the start is left
        // unchanged.
        int prevAds = Math.min(adIndex + 1, adAfterCount);
        return position - prevAds;
    }

    /**
     * Is the ad index valid for positioning
     */
    public boolean isAdIndexValid(int position) {
        int adIndex = getAdIndex(position);
        boolean valid = position >= getStartPosition() && adIndex >= 0 && adIndex < getMaxAds();
        return valid;
    }

    /**
     * Returns the position to start positioning from. The min is 0
     */
    public int getStartPosition() {
        int position = 0;
        // Negative offsets are clamped to 0.
        if (getStartOffset() > 0) {
            position = getStartOffset();
        }
        return position;
    }


    /**
     * Is the position an ad position
     */
    public boolean isAdPosition(int position) {
        return isAtInterval(position) && isAdIndexValid(position);
    }


}
