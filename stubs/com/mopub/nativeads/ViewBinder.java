// Stand-in for MoPub's native ad view binder (an ad service, not rebuilt): holds the layout and the
// child view ids that AdNativeViewIdBuilder hands it.
package com.mopub.nativeads;

public class ViewBinder {
    public final int layoutId;
    public final int titleId;
    public final int textId;
    public final int callToActionId;
    public final int mainImageId;
    public final int iconImageId;
    public final int privacyInformationIconImageId;

    private ViewBinder(Builder builder) {
        layoutId = builder.mLayoutId;
        titleId = builder.mTitleId;
        textId = builder.mTextId;
        callToActionId = builder.mCallToActionId;
        mainImageId = builder.mMainImageId;
        iconImageId = builder.mIconImageId;
        privacyInformationIconImageId = builder.mPrivacyInformationIconImageId;
    }

    /**
     * Has no addExtra or addExtras, with which MoPub's builder binds further view ids by name.
     */
    public static class Builder {
        private final int mLayoutId;
        private int mTitleId;
        private int mTextId;
        private int mCallToActionId;
        private int mMainImageId;
        private int mIconImageId;
        private int mPrivacyInformationIconImageId;

        public Builder(int layoutId) {
            mLayoutId = layoutId;
        }

        public Builder titleId(int titleId) {
            mTitleId = titleId;
            return this;
        }

        public Builder textId(int textId) {
            mTextId = textId;
            return this;
        }

        public Builder callToActionId(int callToActionId) {
            mCallToActionId = callToActionId;
            return this;
        }

        public Builder mainImageId(int mainImageId) {
            mMainImageId = mainImageId;
            return this;
        }

        public Builder iconImageId(int iconImageId) {
            mIconImageId = iconImageId;
            return this;
        }

        public Builder privacyInformationIconImageId(int privacyInformationIconImageId) {
            mPrivacyInformationIconImageId = privacyInformationIconImageId;
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder(this);
        }
    }
}
