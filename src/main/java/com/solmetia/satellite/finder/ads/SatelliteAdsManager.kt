/*
 * Loads and shows interstitial, native and banner ads from AdMob and the Facebook ads library,
 * usually through the single instance that getInstance returns. Callers choose a network with a
 * priority number. Most of the network-specific load methods take a flag that, when set, makes a
 * failed load start the other network's matching load with the flag cleared, so one request makes
 * at most two attempts. A loaded interstitial is handed back through a callback and later passed
 * to showInterstitialAd, which picks the network from the object's runtime type. Native and banner
 * ads are inflated into a caller's FrameLayout, and the result is reported through a second
 * callback. Several entry points read a remove_ads preference first and stop early when it is
 * true.
 */
package com.solmetia.satellite.finder.ads

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.preference.PreferenceManager
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd as AdmobInterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.iapps.satellite.finder.setdish.freesatellite.compass.R

/**
 * getInstance returns the same companion-created object every time, so the flags and the last
 * AdMob interstitial below are shared by all callers that go through it.
 */
@Keep
class SatelliteAdsManager {

    var isRemoteConfigEnable = true
    private val TAG_FACEBOOK = "Facebook Ad"
    /**
     * Set to true by showAdmobNative when an AdMob native ad arrives; nothing in this class sets
     * it back to false.
     */
    var isAdmobLoaded = false
    /**
     * Set to true when a Facebook native ad loads in showFacebookNativeAd; nothing in this class
     * sets it back to false.
     */
    var isFbNativeLoaded = false
    var isActivityPaused = false
    /**
     * Most recent AdMob interstitial created by loadAdmobInterstitial. Each load replaces it with
     * a new object, so it need not be the ad a caller received through its callback.
     */
    var mInterstitialAdmob: AdmobInterstitialAd? = null
    /**
     * Assigned only in loadAdmobInterstitial, from the default preferences file rather than
     * MySubPref; reading it before that call throws UninitializedPropertyAccessException. Other
     * methods declare local prefs values that shadow it.
     */
    lateinit var prefs: SharedPreferences;

    companion object {


        /**
         * Created when the companion is initialized and never reassigned here.
         */
        private var ourInstance = SatelliteAdsManager()
        fun getInstance(): SatelliteAdsManager {
            return ourInstance
        }
    }

    /**
     * Computes an anchored adaptive banner size as wide as the screen in dp. For example, a 1080
     * px wide display with density 2.625 gives 1080 / 2.625 = 411.4, which is truncated to 411 dp;
     * the SDK then picks the banner height for that width in the current orientation.
     */
    private fun getAdSize(activity: Activity): AdSize {
        // Determine the screen width to use for the ad width.
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels =
            0f
        adWidthPixels = outMetrics.widthPixels.toFloat()

        val adWidth = (adWidthPixels / density).toInt()

        // Get the ad size for this width and return it for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }

    //region ////////////////////////////////////////   ADMOB   /////////////////////////////////////////////

    fun initializationOfSdkForAdmob(context: Context) {
        // Starts the AdMob SDK with the app id string resource; nothing in this class calls it.
        MobileAds.initialize(
            context,
            context.getString(R.string.admob_app_id)
        )
    }

    /**
     * Creates a fresh AdMob interstitial, starts its load and reports through mInterstitialObject:
     * (ad, true, false) once loaded and (ad, true, true) once closed. When the load fails and
     * enableFacebookId is true, it starts a Facebook interstitial with enableAdmobId false, so the
     * request passes between networks at most once. A failure without fallback calls nothing.
     */
    private fun loadAdmobInterstitial(
        context: Context?,
        mAdMobIntId: String,
        fbIntId: String,
        enableFacebookId: Boolean,
        mInterstitialObject: (Any?, isShow: Boolean?, isAdClose: Boolean?) -> Unit?
    ) {

        prefs = PreferenceManager.getDefaultSharedPreferences(context)
        var isAdsRemovedFromApp = prefs.getBoolean("remove_ads", false)
        if (isAdsRemovedFromApp) {
            return
        }

        // Any exception from creating or loading the ad is swallowed; if construction throws,
        // mInterstitialAdmob still holds the previous ad and the listener below is attached to
        // that one.
        try {
            mInterstitialAdmob = AdmobInterstitialAd(context)
            mInterstitialAdmob?.setAdUnitId(mAdMobIntId)


            // A load is only issued when neither isLoading() nor isLoaded() reports true.
            if (mInterstitialAdmob?.isLoading() != true && mInterstitialAdmob?.isLoaded() != true) {
                mInterstitialAdmob?.loadAd(
                    AdRequest.Builder().build()
                )
            }
        } catch (e: Exception) {

        }
        // The listener is attached after loadAd has been called. It hands on this load's own ad,
        // even after a later load has replaced mInterstitialAdmob.
        val interstitialAdmob = mInterstitialAdmob
        interstitialAdmob?.setAdListener(object : AdListener() {


            override fun onAdLeftApplication() {
            }

            override fun onAdLoaded() {
                if (interstitialAdmob != null)

                    // isShow true with isAdClose false marks a freshly loaded ad that can be
                    // passed to showInterstitialAd.
                    mInterstitialObject(interstitialAdmob, true, false)

            }

            override fun onAdOpened() {
            }

            // errorCode is ignored, so every failure takes the same path. Example: with priority
            // 2, an AdMob failure here loads Facebook with enableAdmobId false; if that also
            // fails, nothing more happens and the callback never fires.
            override fun onAdFailedToLoad(errorCode: Int) {

                if (enableFacebookId)
                    loadFacebookInterstitial(
                        context,
                        fbIntId,
                        mAdMobIntId,
                        false,
                        mInterstitialObject
                    )
            }

            // Fires only while this listener is still attached; showInterstitialAd replaces it,
            // after which the close goes to mInterstitialClosed instead.
            override fun onAdClosed() {
                if (interstitialAdmob != null)
                    mInterstitialObject(interstitialAdmob, true, true)
            }

        })

    }

    //endregion

    //region ////////////////////////////////////////   FACEBOOK   /////////////////////////////////////////////

    private fun loadFacebookInterstitial(
        context: Context?,
        fbIntId: String,
        mAdMobIntId: String,
        enableAdmobId: Boolean,
        mInterstitialObject: (Any?, isShow: Boolean?, isAdClose: Boolean?) -> Unit?
    ) {


        // Mirrors the AdMob path with the same callback shape, (ad, true, false) on load and (ad,
        // true, true) on dismissal. On error with enableAdmobId set, it calls
        // loadAdmobInterstitial with enableFacebookId false. It does not read remove_ads itself,
        // so that check rests on the caller.
        val interstitialAd = InterstitialAd(context, fbIntId)

        interstitialAd.buildLoadAdConfig()?.withAdListener(
            object : InterstitialAdListener {
                override fun onInterstitialDismissed(ad: Ad) {

                    interstitialAd.let {
                        mInterstitialObject(it, true, true)
                    }
                }

                override fun onAdClicked(p0: Ad) {
                }


                override fun onAdLoaded(p0: Ad) {

                    interstitialAd.let {
                        mInterstitialObject(it, true, false)
                    }
                }

                override fun onInterstitialDisplayed(p0: Ad) {
                }

                // Both arguments are ignored; the fallback uses the ids and callback captured from
                // the enclosing call.
                override fun onError(p0: Ad?, p1: AdError?) {
                    if (enableAdmobId)
                        loadAdmobInterstitial(
                            context,
                            mAdMobIntId,
                            fbIntId,
                            false,
                            mInterstitialObject
                        )
                }

                override fun onLoggingImpression(p0: Ad) {
                }
            })

        interstitialAd.loadAd()
    }

    //endregion

    //region ////////////////////////////////////////   SHOW INTERSTITIAL   /////////////////////////////////////////////

    fun loadInterstitialAd(
        mContext: Context?,
        admobInterstitialID: String,
        facebookInterstitialID: String,
        withPriority: Int,
        mInterstitialObject: (Any?, isShow: Boolean?, isClose: Boolean?) -> Unit
    ) {
        // Reads remove_ads from MySubPref. With a null context, prefs and the flag stay null and
        // the load goes ahead, because only an explicit true stops it.
        val prefs = mContext?.getSharedPreferences("MySubPref", Context.MODE_PRIVATE)
        var isAdsRemovedFromApp = prefs?.getBoolean("remove_ads", false)

        if (isAdsRemovedFromApp == true) {
            return
        }

        // withPriority: 0 AdMob, 1 Facebook, 2 AdMob first, 3 Facebook first
        when (withPriority) {


            // Fallback flags follow the priority: 0 and 1 pass false, so a failure ends the
            // request, while 2 and 3 pass true, so a failure tries the other network once. A
            // priority outside 0..3 matches no branch and loads nothing.
            0 -> {

                // Any context serves, as for the other priorities.
                loadAdmobInterstitial(
                    mContext,
                    admobInterstitialID,
                    facebookInterstitialID,
                    false,
                    mInterstitialObject
                )

            }
            1 -> {

                loadFacebookInterstitial(
                    mContext,
                    facebookInterstitialID,
                    admobInterstitialID,
                    false,
                    mInterstitialObject
                )

            }
            2 -> {

                loadAdmobInterstitial(
                    mContext,
                    admobInterstitialID,
                    facebookInterstitialID,
                    true,
                    mInterstitialObject
                )
            }
            3 -> {

                loadFacebookInterstitial(
                    mContext,
                    facebookInterstitialID,
                    admobInterstitialID,
                    true,
                    mInterstitialObject
                )
            }
        }
    }

    /**
     * Shows an AdMob interstitial only when the object is one and has finished loading; otherwise,
     * and on any exception, it does nothing.
     */
    private fun showAdmobInterstitial(adObject: Any?) {
        try {
            if (adObject != null && adObject is AdmobInterstitialAd && adObject.isLoaded())
                adObject.show()
        } catch (e: Exception) {
        }
    }


    /**
     * Shows an ad that the load callback handed out, choosing the network by the object's runtime
     * type. It returns true only when show() was called. Through mInterstitialClosed it reports
     * true when the ad is dismissed and false when nothing was shown. Example: an AdMob ad that is
     * not yet loaded gives callback(false) and returns false at once, while a loaded one returns
     * true and the callback fires later on close.
     */
    fun showInterstitialAd(
        activity: Activity,
        adObject: Any? = null,
        mInterstitialClosed: (isAdClosed: Boolean) -> Unit?
    ): Boolean {

        // With ads removed, the callback gets false right away, so a caller waiting on it still
        // continues.
        val prefs = activity.getSharedPreferences("MySubPref", Context.MODE_PRIVATE)
        var isAdsRemovedFromApp = prefs.getBoolean("remove_ads", false)

        if (isAdsRemovedFromApp) {
            mInterstitialClosed(false)
            return false
        }

        if (adObject is AdmobInterstitialAd) {
            // Replaces the listener set in loadAdmobInterstitial, so from here on a close reaches
            // mInterstitialClosed and not the load callback.
            adObject.setAdListener(object : AdListener() {

                override fun onAdLeftApplication() {
                }

                override fun onAdLoaded() {
                }

                override fun onAdOpened() {
                }

                override fun onAdClosed() {
                    mInterstitialClosed(true)
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    mInterstitialClosed(false)
                }

            })
            // Only isLoaded() decides whether show() is called and whether true is returned.
            return if (adObject.isLoaded()) {
                if (adObject.isLoaded())
                    adObject.show()
                true
            } else {
                mInterstitialClosed(false)
                false
            }
        } else if (adObject is InterstitialAd) {
            try {
                adObject.let {
                    // Attaches handlers to a new load config builder for the Facebook ad:
                    // dismissal reports true and an error reports false.
                    it.buildLoadAdConfig()?.withAdListener(object : InterstitialAdListener {

                        override fun onInterstitialDismissed(ad: Ad) {
                            mInterstitialClosed(true)
                        }

                        override fun onError(p0: Ad?, p1: AdError?) {
                            mInterstitialClosed(false)
                        }

                        override fun onAdLoaded(p0: Ad) {
                        }

                        override fun onAdClicked(p0: Ad) {
                        }

                        override fun onLoggingImpression(p0: Ad) {
                        }

                        override fun onInterstitialDisplayed(p0: Ad) {
                        }

                    })
                }
                return if (adObject.isAdLoaded) {
                    if (adObject.isAdLoaded)
                        adObject.show()
                    true
                } else {
                    mInterstitialClosed(false)
                    false
                }
            } catch (e: Exception) {
                // An exception is reported as a close with true, so a caller waiting on the
                // callback proceeds as if the ad had been dismissed.
                mInterstitialClosed(true)
            }
        } else {
            mInterstitialClosed(false)
        }
        // Reached for an unknown ad type, including null, and after the Facebook exception path.
        // In the unknown-type case the callback reports false first.
        return false
    }

    //endregion

    fun removeAdsFromApp() {
    }

    //region ////////////////////////////////////////   SHOW NATIVE   /////////////////////////////////////////////

    fun showNativeAd(
        activity: Activity,
        admobNativeID: String,
        facebookNativeID: String,
        frameLayout: FrameLayout,
        admobLayout: Int,
        facebookLayout: Int,
        isBanner: Boolean,
        withPriority: Int,
        mNativeAdObject: (Any?, isAdLoaded: Boolean?) -> Unit
    ) {

        // Reads remove_ads from MySubPref. When it is set, the container is hidden and
        // mNativeAdObject is never called.
        val prefs = activity.getSharedPreferences("MySubPref", Context.MODE_PRIVATE)

        var isAdsRemovedFromApp = prefs.getBoolean("remove_ads", false)

        if (isAdsRemovedFromApp) {
            frameLayout.visibility = View.GONE
            return
        }

        // withPriority: 0 AdMob, 1 Facebook, 2 AdMob first, 3 Facebook first
        when (withPriority) {

            // The banner path goes to showAdmobBannerAd or showFacebookNativeBanner and always
            // gets facebookLayout, because only a Facebook banner inflates a layout; the
            // non-banner path passes both layouts. As with interstitials, 0 and 1 disable
            // fallback, 2 and 3 enable it, and other values load nothing.
            0 -> {
                if (isBanner) {

                    showAdmobBannerAd(
                        activity,
                        admobNativeID,
                        facebookNativeID,
                        frameLayout,
                        facebookLayout,
                        false,
                        mNativeAdObject
                    )


                } else showAdmobNative(
                    activity,
                    frameLayout,
                    admobLayout,
                    facebookLayout,
                    admobNativeID,
                    facebookNativeID,
                    false,
                    mNativeAdObject
                )
            }
            1 -> {
                if (isBanner) {
                    showFacebookNativeBanner(
                        activity,
                        frameLayout,
                        facebookNativeID,
                        admobNativeID,
                        false,
                        facebookLayout,
                        mNativeAdObject
                    )
                } else
                    showFacebookNativeAd(
                        activity, frameLayout,
                        facebookLayout,
                        admobLayout,
                        facebookNativeID,
                        admobNativeID,
                        false,
                        mNativeAdObject
                    )
            }

            2 -> {
                if (isBanner) {
                    showAdmobBannerAd(
                        activity,
                        admobNativeID,
                        facebookNativeID,
                        frameLayout,
                        facebookLayout,
                        true,
                        mNativeAdObject
                    )
                } else {
                    showAdmobNative(
                        activity, frameLayout, admobLayout, facebookLayout,
                        admobNativeID, facebookNativeID,
                        true,
                        mNativeAdObject
                    )
                }
            }
            3 -> {
                if (isBanner) {
                    showFacebookNativeBanner(
                        activity,
                        frameLayout,
                        facebookNativeID,
                        admobNativeID,
                        true,
                        facebookLayout,
                        mNativeAdObject
                    )
                } else {
                    showFacebookNativeAd(
                        activity, frameLayout,
                        facebookLayout,
                        admobLayout,
                        facebookNativeID,
                        admobNativeID,
                        true,
                        mNativeAdObject
                    )
                }
            }
        }
    }

    /**
     * Loads an adaptive AdMob banner into container. When the load fails and enableFacebookId is
     * true, it tries a Facebook native banner with mLayout as its layout and no further fallback.
     * It never calls mNativeAdObject itself; only the Facebook fallback reports through it.
     * activity must be non-null, since the remove_ads result and activity are both unwrapped with
     * !!.
     */
    fun showAdmobBannerAd(
        activity: Activity?,
        mAdMobId: String?,
        fbId: String?,
        container: FrameLayout?,
        mLayout: Int?,
        enableFacebookId: Boolean?,
        mNativeAdObject: (Any?, isAdLoaded: Boolean?) -> Unit?
    ) {
        val prefs = activity?.getSharedPreferences("MySubPref", Context.MODE_PRIVATE)

        var isAdsRemovedFromApp = prefs?.getBoolean("remove_ads", false)

        if (isAdsRemovedFromApp!!) {
            return
        }

        val adView = AdView(activity)
        // getAdSize reads the window's display metrics, so the banner width matches the full
        // screen width, not the container's.
        adView.setAdSize(getAdSize(activity!!))
        adView.setAdUnitId(mAdMobId)

        // The container is cleared so it holds only this AdView. The view is attached before
        // loading, and onAdLoaded later makes it visible.
        container?.removeAllViews()
        container?.addView(adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        adView.setAdListener(object : AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
            }

            override fun onAdClicked() {
                super.onAdClicked()
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                // The container is hidden first; if the Facebook fallback loads,
                // inflateFacebookNativeBannerAd makes it visible again. enableFacebookId is
                // unwrapped here, so it must be non-null whenever a load can fail.
                container?.visibility = View.GONE
                if (enableFacebookId!!) {
                    showFacebookNativeBanner(
                        activity,
                        container,
                        fbId,
                        mAdMobId,
                        false,
                        mLayout, mNativeAdObject
                    )
                }

                super.onAdFailedToLoad(errorCode)
            }

            override fun onAdImpression() {
                super.onAdImpression()
            }

            override fun onAdLeftApplication() {
                super.onAdLeftApplication()
            }

            override fun onAdLoaded() {
                container?.visibility = View.VISIBLE
                super.onAdLoaded()
            }

            override fun onAdOpened() {
                super.onAdOpened()
            }
        })

    }

    /**
     * Loads an AdMob unified native ad and, on success, inflates it into container with mLayout.
     * On failure with enableFb true, it tries a Facebook native ad if mFacebookLayout is non-null.
     * With enableFb false, it reports whatever the local mAdmobNative holds, with false.
     */
    private fun showAdmobNative(
        activity: Activity?,
        container: FrameLayout?,
        mLayout: Int?,
        mFacebookLayout: Int?,
        mAdMobNativeId: String?,
        fbId: String?,
        enableFb: Boolean?,
        mNativeAdObject: (Any?, isAdLoaded: Boolean?) -> Unit?
    ) {

        // A null activity or container ends the call silently, with no callback.
        if (container == null || activity == null) {
            return
        }

        val prefs: SharedPreferences? =
            activity.getSharedPreferences("MySubPref", Context.MODE_PRIVATE)

        var isAdsRemovedFromApp = prefs?.getBoolean("remove_ads", false)

        if (isAdsRemovedFromApp!!) {
            container.visibility = View.GONE
            return
        }

        // Both lambdas below capture this variable, so the listener passes on the ad that
        // forUnifiedNativeAd stored. A second ad from the same loader destroys the previous one
        // before replacing it.
        var mAdmobNative: UnifiedNativeAd? = null

        val builder = AdLoader.Builder(activity, mAdMobNativeId).forUnifiedNativeAd { unifiedNativeAd ->
            mAdmobNative?.destroy()
            mAdmobNative = unifiedNativeAd
            isAdmobLoaded = true
        }

        val mediaViewOptions = VideoOptions.Builder()
            .setStartMuted(true).build()

        val adOptions = NativeAdOptions.Builder()
        adOptions.setVideoOptions(mediaViewOptions)
        adOptions.setMediaAspectRatio(2)
        adOptions.setAdChoicesPlacement(0)

        builder.withNativeAdOptions(adOptions.build())

        builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                try {
                    if (enableFb!!) {
                        if (mFacebookLayout != null)
                            // The layouts are passed crosswise so showFacebookNativeAd inflates
                            // mFacebookLayout, and enableAdmobId false stops any return to AdMob.
                            showFacebookNativeAd(
                                activity = activity,
                                container = container,
                                mLayout = mFacebookLayout,
                                mFacebookLayout = mLayout,
                                mFacebookNativeId = fbId,
                                mAdMobNativeId = mAdMobNativeId,
                                enableAdmobId = false,
                                mNativeAdObject = mNativeAdObject
                            )
                    } else {
                        mNativeAdObject(mAdmobNative, false)

                    }
                } catch (e: Exception) {
                }
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                try {
                    // Success is reported before inflating. If inflation then throws, the caller
                    // has already been told the ad loaded, and the exception is swallowed.
                    mNativeAdObject(mAdmobNative, true)

                    if (mLayout != null) {
                        inflateAdmobNativeAd(activity, mAdmobNative, container, mLayout)
                    }
                } catch (e: Exception) {
                }
            }
        })

        val adLoader = builder.build()
        adLoader?.loadAd(AdRequest.Builder().build())
    }

    //endregion
    private fun inflateAdmobNativeAd(
        context: Context,
        nativeAd: UnifiedNativeAd?,
        container: FrameLayout,
        mLayout: Int
    ) {

        // mLayout must have a UnifiedNativeAdView root holding a MediaView mediaView_bottom_id, a
        // TextView ad_headline, a TextView button_bottom_ads_empty and an ImageView
        // ivAdIcon_empty. A different root makes the cast throw, and the caller's try swallows it.
        val inflater = LayoutInflater.from(context)
        val adView = inflater.inflate(mLayout, null) as UnifiedNativeAdView

        // Asset views are assigned before setNativeAd so the SDK knows which views belong to the
        // ad when it is bound.
        val mediaView = adView.findViewById<MediaView>(R.id.mediaView_bottom_id)
        adView.mediaView = mediaView

        adView.headlineView = adView.findViewById(R.id.ad_headline)

        adView.callToActionView = adView.findViewById(R.id.button_bottom_ads_empty)

        adView.iconView = adView.findViewById(R.id.ivAdIcon_empty)

        (adView.headlineView as TextView).text = nativeAd?.headline
        var message = "if not null"
        if (nativeAd?.mediaContent != null) {
            mediaView.setMediaContent(nativeAd?.mediaContent)
            adView.mediaView = mediaView
            // Image children that the SDK later adds to the media view are stretched with FIT_XY
            // to fill it, ignoring their aspect ratio.
            adView.mediaView.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View, child: View) {
                    // here I am using ImageView object to set scale type
                    if (child is ImageView) {
                        val imageView = child
                        imageView.adjustViewBounds = true
                        imageView.scaleType = ImageView.ScaleType.FIT_XY
                    }
                }

                override fun onChildViewRemoved(parent: View, child: View) {}
            })
        }
        // A missing call to action hides the button with INVISIBLE, keeping its space in the
        // layout, while a missing icon below uses GONE and frees its space.
        if (nativeAd?.callToAction == null) {
            message = "if null"
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as TextView).text =
                nativeAd?.callToAction
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        if (nativeAd?.icon == null) {
            adView.iconView.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(
                nativeAd?.icon?.drawable
            )
            adView.iconView.visibility = View.VISIBLE
        }


        // Binds the ad only after all asset views and their contents are set.
        adView.setNativeAd(nativeAd)

        val mediaController = nativeAd?.videoController

        if (mediaController?.hasVideoContent()!!) {
            mediaController?.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {
            })
        }

        // Any earlier view in the container is removed, so only this ad is shown.
        container.removeAllViews()

        container.addView(adView)
        container.visibility = View.VISIBLE
    }


    /**
     * Loads a Facebook native banner; on success it inflates it with layout into container, then
     * reports (ad, true). On error with enableAdmobId true, it loads an AdMob banner into the same
     * container with enableFacebookId false; otherwise it hides the container and reports (ad,
     * false). A null activity, container or layout skips inflation but still reports success.
     */
    private fun showFacebookNativeBanner(
        activity: Activity?,
        container: FrameLayout?,
        fbNativeId: String?,
        mAdMobNativeId: String?,
        enableAdmobId: Boolean?,
        layout: Int?,
        mNativeAdObject: (Any?, isAdLoaded: Boolean?) -> Unit?
    ) {
        val fbNativeBanner = NativeBannerAd(activity, fbNativeId)


        fbNativeBanner.buildLoadAdConfig()?.withAdListener(
            object : NativeAdListener {
                override fun onMediaDownloaded(p0: Ad) {
                }

                override fun onAdClicked(p0: Ad) {
                }

                override fun onAdLoaded(p0: Ad) {
                    try {
                        if (activity != null && container != null && layout != null)
                            inflateFacebookNativeBannerAd(activity, container, layout, fbNativeBanner)
                        mNativeAdObject(fbNativeBanner, true)
                    } catch (e: Exception) {
                    }
                }

                override fun onError(p0: Ad?, p1: AdError?) {
                    try {
                        // enableAdmobId is unwrapped inside the try, so a null value is swallowed
                        // and no callback fires.
                        if (enableAdmobId!!)
                            showAdmobBannerAd(
                                activity,
                                mAdMobNativeId,
                                fbNativeId,
                                container,
                                layout,
                                false,
                                mNativeAdObject
                            )
                        else {
                            container?.visibility = View.GONE
                            mNativeAdObject(fbNativeBanner, false)
                        }
                    } catch (e: Exception) {
                    }
                }

                override fun onLoggingImpression(p0: Ad) {
                }
            })
        fbNativeBanner.loadAd()

    }

    /**
     * Starts a Facebook native banner load whose listener handles no event and keeps no reference
     * to the ad, so the caller gets no result from it.
     */
    fun loadFacebookNativeBannerAd(
        context: Context?,
        FACEBOOK_NATIVE_BANNER_ID: String
    ) {

        val fbNativeBanner = NativeBannerAd(context, FACEBOOK_NATIVE_BANNER_ID)

        fbNativeBanner.buildLoadAdConfig()?.withAdListener(object : NativeAdListener {
            override fun onMediaDownloaded(p0: Ad) {
            }

            override fun onAdClicked(p0: Ad) {
            }

            override fun onAdLoaded(p0: Ad) {
            }

            override fun onError(p0: Ad?, p1: AdError?) {
            }

            override fun onLoggingImpression(p0: Ad) {
            }

        })

        fbNativeBanner.loadAd()

    }

    private fun loadFacebookNative(
        activity: Activity,
        fbNativeId: String,
        mAdMobNativeId: String,
        container: FrameLayout,
        otherContainer: FrameLayout,
        mLayout: Int,
        enableAdmobId: Boolean,
        mNativeAdObject: (Any?, isAdLoaded: Boolean?) -> Unit?
    ) {
    }


    /**
     * Loads a Facebook native ad. On load it inflates mLayout into a non-null container and
     * reports (ad, true); on any error it reports (ad, false) without starting another load.
     */
    private fun showFacebookNativeAd(
        activity: Activity,
        container: FrameLayout?,
        mLayout: Int,
        mFacebookLayout: Int?,
        mFacebookNativeId: String?,
        mAdMobNativeId: String?,
        enableAdmobId: Boolean?,
        mNativeAdObject: (Any?, isAdLoaded: Boolean?) -> Unit?
    ) {

        val fbNativeAd = NativeAd(
            activity, mFacebookNativeId
        )
        fbNativeAd.buildLoadAdConfig()?.withAdListener(object : NativeAdListener {
            override fun onMediaDownloaded(p0: Ad?) {
            }

            override fun onAdClicked(p0: Ad) {
            }

            override fun onAdLoaded(p0: Ad) {
                // Set before the try, so it is true even when inflation throws.
                isFbNativeLoaded = true
                try {
                    if (container != null)
                        inflateFacebookNative(activity, container, mLayout, fbNativeAd)
                    mNativeAdObject(fbNativeAd, true)
                } catch (e: Exception) {
                }
            }

            override fun onError(p0: Ad?, p1: AdError?) {
                mNativeAdObject(fbNativeAd, false)
            }

            override fun onLoggingImpression(p0: Ad) {
            }

        })

        fbNativeAd.loadAd()

    }

    /**
     * mLayout's root must be a ConstraintLayout holding ad_choices_container, native_ad_title,
     * native_icon_view and native_ad_call_to_action. The inflated view is added to container
     * without clearing it, so views already there stay.
     */
    private fun inflateFacebookNativeBannerAd(
        context: Context,
        container: FrameLayout,
        mLayout: Int,
        nativeBannerAd: NativeBannerAd?
    ) {

        // Detaches the ad from views it was registered with before, so it can be registered with
        // the new layout below.
        nativeBannerAd?.unregisterView()

        // This NativeAdLayout is only handed to AdOptionsView and is never added to the view tree.
        val adView = NativeAdLayout(context)

        val inflater = LayoutInflater.from(context)

        // The container supplies layout params, but attachToRoot is false, so the view is added
        // explicitly below.
        val adbserve =
            inflater.inflate(mLayout, container, false) as ConstraintLayout

        container.addView(adbserve)

        container.visibility = View.VISIBLE

        val adChoicesContainer = adbserve.findViewById(R.id.ad_choices_container) as FrameLayout
        val adOptionViews = AdOptionsView(context, nativeBannerAd, adView)

        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionViews, 0)

        val nativeAdTitle = adbserve.findViewById(R.id.native_ad_title) as TextView

        val nativeAdIcon = adbserve.findViewById(R.id.native_icon_view) as com.facebook.ads.MediaView

        val nativeAdCallToAction = adbserve.findViewById(R.id.native_ad_call_to_action) as TextView

        nativeAdCallToAction.text = nativeBannerAd?.adCallToAction
        // hasCallToAction is unwrapped with !!, so nativeBannerAd must be non-null here even
        // though the parameter is nullable.
        nativeAdCallToAction.visibility =
            if (nativeBannerAd?.hasCallToAction()!!) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeBannerAd?.advertiserName

        val clickableViews = ArrayList<View>()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)
        clickableViews.add(nativeAdIcon)


        // The icon view is passed as the ad's icon and is also listed among the clickable views.
        nativeBannerAd?.registerViewForInteraction(
            adbserve,
            nativeAdIcon,
            clickableViews
        )
    }

    /**
     * Binds the same way as the banner version, with three differences: the root may be any view
     * type, an extra native_ad_media view serves as the media view, and everything runs inside a
     * try. A missing view or failed cast can leave the container holding a visible, partly bound
     * layout without an error reaching the caller.
     */
    private fun inflateFacebookNative(
        context: Context,
        container: FrameLayout,
        mLayout: Int,
        nativeAd: NativeAd?
    ) {

        try {
            nativeAd?.unregisterView()

            val adView = NativeAdLayout(context)

            val adbserve = LayoutInflater.from(context).inflate(mLayout, container, false)

            container.addView(adbserve)
            container.visibility = View.VISIBLE

            val adChoicesContainer = adbserve.findViewById(R.id.ad_choices_container) as FrameLayout
            val adOptionViews = AdOptionsView(context, nativeAd, adView)

            adChoicesContainer.removeAllViews()
            adChoicesContainer.addView(adOptionViews, 0)

            val nativeAdTitle = adbserve.findViewById(R.id.native_ad_title) as TextView

            val nativeAdIcon = adbserve.findViewById(R.id.native_icon_view) as com.facebook.ads.MediaView

            val nativeAdMedia = adbserve.findViewById(R.id.native_ad_media) as com.facebook.ads.MediaView

            val nativeAdCallToAction = adbserve.findViewById(R.id.native_ad_call_to_action) as TextView

            nativeAdCallToAction.visibility =
                if (nativeAd?.hasCallToAction()!!) View.VISIBLE else View.INVISIBLE
            nativeAdCallToAction.text = nativeAd?.adCallToAction
            nativeAdTitle.text = nativeAd?.advertiserName

            val clickableViews = ArrayList<View>()
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdCallToAction)
            clickableViews.add(nativeAdIcon)
            container.visibility = View.VISIBLE

            // Registers the root for interaction, with nativeAdMedia as the media view and
            // nativeAdIcon as the icon.
            nativeAd?.registerViewForInteraction(adbserve, nativeAdMedia, nativeAdIcon, clickableViews)

        } catch (e: Exception) {

        }


    }

}
