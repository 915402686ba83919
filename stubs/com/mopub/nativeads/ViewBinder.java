// STAND-IN for the MoPub SDK (com.mopub), which no registry serves here: which views of a layout
// show which part of a native ad.
package com.mopub.nativeads;

public class ViewBinder {
    final Builder ids;

    ViewBinder(Builder ids) {
        this.ids = ids;
    }

    public static class Builder {
        final int layoutId;
        int mainImageId;
        int iconImageId;
        int titleId;
        int callToActionId;
        int textId;
        int privacyInformationIconImageId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder mainImageId(int id) {
            mainImageId = id;
            return this;
        }

        public Builder iconImageId(int id) {
            iconImageId = id;
            return this;
        }

        public Builder titleId(int id) {
            titleId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            callToActionId = id;
            return this;
        }

        public Builder textId(int id) {
            textId = id;
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            privacyInformationIconImageId = id;
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder(this);
        }
    }
}
