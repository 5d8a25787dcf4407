/*
 * Collects a layout resource id and the ids of child views inside it through chained setters, then
 * serves two consumers. build inflates the layout and returns an AdNativeView whose getters find
 * each child by its stored id. buildMopubViewBinder hands a subset of the same ids to a MoPub
 * ViewBinder. The layout id has to be set before either build method is used, and every id not set
 * stays 0.
 */
package com.lorratec.ad.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.nativeads.ViewBinder;

public class AdNativeViewIdBuilder implements AdNativeViewBuilder {
    /**
     * Used only to get the LayoutInflater in build.
     */
    private final Context mContext;
    /**
     * Layout resource that build inflates and that the MoPub binder is created with.
     */
    private int mLayoutId;

    private int mTitleViewId;
    private int mBodyViewId;
    private int mCallToActionViewId;
    private int mIconViewId;
    private int mMainViewId;
    private int mImageViewId;
    private int mAdmobMediaViewId;
    private int mFacebookMediaViewId;
    private int mAdvertiserViewId;
    private int mSocialContextViewId;
    private int mStoreViewId;
    private int mPriceViewId;
    private int mStarRatingViewId;
    private int mAdChoicesPanelId;
    private int mPrivacyViewId;
    private int mMopubPrivacyViewId;

    public AdNativeViewIdBuilder(Context context) {
        mContext = context;
    }

    /**
     * Each setter stores one id and returns this, so calls can be chained before build.
     */
    public AdNativeViewIdBuilder setLayoutId(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public AdNativeViewIdBuilder setTitleViewId(int titleViewId) {
        mTitleViewId = titleViewId;
        return this;
    }

    public AdNativeViewIdBuilder setBodyViewId(int bodyViewId) {
        mBodyViewId = bodyViewId;
        return this;
    }

    public AdNativeViewIdBuilder setCallToActionViewId(int callToActionViewId) {
        mCallToActionViewId = callToActionViewId;
        return this;
    }

    public AdNativeViewIdBuilder setIconViewId(int iconViewId) {
        mIconViewId = iconViewId;
        return this;
    }

    public AdNativeViewIdBuilder setMainViewId(int mainViewId) {
        mMainViewId = mainViewId;
        return this;
    }

    public AdNativeViewIdBuilder setImageViewId(int imageViewId) {
        mImageViewId = imageViewId;
        return this;
    }

    public AdNativeViewIdBuilder setAdmobMediaViewId(int admobMediaViewId) {
        mAdmobMediaViewId = admobMediaViewId;
        return this;
    }

    public AdNativeViewIdBuilder setFacebookMediaViewId(int facebookMediaViewId) {
        mFacebookMediaViewId = facebookMediaViewId;
        return this;
    }

    public AdNativeViewIdBuilder setAdChoicesPanelId(int adChoicesPanelId) {
        mAdChoicesPanelId = adChoicesPanelId;
        return this;
    }

    public AdNativeViewIdBuilder setPrivacyViewId(int privacyViewId) {
        mPrivacyViewId = privacyViewId;
        return this;
    }

    public AdNativeViewIdBuilder setMopubPrivacyViewId(int mopubPrivacyViewId) {
        mMopubPrivacyViewId = mopubPrivacyViewId;
        return this;
    }

    @Override
    public AdNativeView build(ViewGroup viewGroup) {
        // Inflates against the parent so layout params apply, but does not attach; the caller adds
        // the view. Each build call inflates a fresh view.
        final View view = LayoutInflater.from(mContext).inflate(mLayoutId, viewGroup, false);
        // The getters read the builder's id fields when called, not when build ran, so setter
        // calls made after build change later lookups. Each getter searches the view tree again on
        // every call.
        return new AdNativeView() {
            @Override
            public View getView() {
                return view;
            }

            @Override
            public View getTitleView() {
                return view.findViewById(mTitleViewId);
            }

            @Override
            public View getBodyView() {
                return view.findViewById(mBodyViewId);
            }

            @Override
            public View getCallToActionView() {
                return view.findViewById(mCallToActionViewId);
            }

            @Override
            public View getIconView() {
                return view.findViewById(mIconViewId);
            }

            @Override
            public View getMainView() {
                return view.findViewById(mMainViewId);
            }

            @Override
            public View getImageView() {
                return view.findViewById(mImageViewId);
            }

            @Override
            public View getAdmobMediaView() {
                return view.findViewById(mAdmobMediaViewId);
            }

            @Override
            public View getFacebookMediaView() {
                return view.findViewById(mFacebookMediaViewId);
            }

            @Override
            public ViewGroup getAdChoicePanel() {
                // The found view is cast to ViewGroup, so this id must name a ViewGroup in the
                // layout, or a ClassCastException follows.
                return view.findViewById(mAdChoicesPanelId);
            }

            @Override
            public View getPrivacyView() {
                return view.findViewById(mPrivacyViewId);
            }

            @Override
            public View getAdvertiserView() {
                return view.findViewById(mAdvertiserViewId);
            }

            @Override
            public View getSocialContextView() {
                return view.findViewById(mSocialContextViewId);
            }

            @Override
            public View getStoreView() {
                return view.findViewById(mStoreViewId);
            }

            @Override
            public View getPriceView() {
                return view.findViewById(mPriceViewId);
            }

            @Override
            public View getStarRatingView() {
                return view.findViewById(mStarRatingViewId);
            }

            @Override
            public void setStarRating(Double starRating) {

            }
        };
    }

    @Override
    public ViewBinder buildMopubViewBinder() {
        // Only the title, body (as text), call to action, main image, icon and privacy ids reach
        // the binder; the media, ad choices and other ids are not used here. A positive MoPub
        // privacy id wins over the generic one: MoPub 0 with privacy 7 gives 7, while MoPub 5 with
        // privacy 7 gives 5.
        return new ViewBinder.Builder(mLayoutId)
                .titleId(mTitleViewId)
                .textId(mBodyViewId)
                .callToActionId(mCallToActionViewId)
                .mainImageId(mImageViewId)
                .iconImageId(mIconViewId)
                .privacyInformationIconImageId(mMopubPrivacyViewId > 0 ? mMopubPrivacyViewId : mPrivacyViewId)
                .build();
    }
}
