/*
 * Runs the home screen, which sends taps on four cards to the satellites list, AR view, compass
 * and countries screens, and can show an interstitial ad before each one opens. onViewCreated sets
 * up the click listeners, starts four interstitial loads whose callbacks fill the four ad fields,
 * and watches the view model's home native ad setting. When that setting allows it and the device
 * is online, loadAds fetches a native ad and showNativeAd binds it into the home ad view. The
 * satellites and AR cards first check location permissions (the AR card also checks camera); if
 * they are missing, a dialog asks for them through Dexter and, once all are granted, takes the
 * same ad-then-launch path. The adLoaded flag is shared between the ad listener and the network
 * observer, and it stops further native loads after one succeeds.
 */
package com.solmetia.satellite.finder.navigationfragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat.checkSelfPermission
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.solmetia.satellite.finder.HomeViewIds
import com.solmetia.satellite.finder.ads.SatelliteAdsManager
import com.solmetia.satellite.finder.arview.MainARView
import com.solmetia.satellite.finder.compass.CompassActivity
import com.solmetia.satellite.finder.repository.MainViewModel
import com.solmetia.satellite.finder.ui.CountriesActivity
import com.solmetia.satellite.finder.ui.SatellitesMainActivity
import com.solmetia.satellite.finder.utils.AdRequestHelper
import com.solmetia.satellite.finder.utils.NetworkLiveData
import com.solmetia.satellite.finder.utils.PermissionUtils
import com.solmetia.satellite.finder.utils.RemoteAdConfiguration
import com.iapps.satellite.finder.setdish.freesatellite.compass.R
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainFragment : Fragment() {
    /**
     * Each of these four fields holds the interstitial that its loadInterstitialAd callback in
     * onViewCreated passes in. It stays null until that callback runs, and while it is null the
     * matching tap opens its screen straight away with no ad.
     */
    var satellitesAd: Any? = null
    var arViewAd: Any? = null
    var countriesAd: Any? = null
    var compassAd: Any? = null

    private val viewModel by viewModel<MainViewModel>()
    /**
     * onAdLoaded in loadAds sets this to true. The network observer in onViewCreated reads it, so
     * connectivity changes after a successful load start no new native ad requests.
     */
    var adLoaded = false

    /**
     * Binds a loaded native ad into the given view: it registers the media, headline,
     * call-to-action and icon child views, fills them from the ad, and then passes the ad to the
     * view with setNativeAd. Only loadAds' native ad callback calls it.
     */
    private fun showNativeAd(nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {
        val mediaView = adView.findViewById<MediaView>(R.id.mediaView_bottom_id)
        // Any ImageView the media view adds as a child keeps its aspect ratio and is fitted to the
        // centre. Exceptions are swallowed so that a styling failure does not stop the binding.
        mediaView.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                try {
                    if (child is ImageView) {
                        child.adjustViewBounds = true
                        child.scaleType = ImageView.ScaleType.FIT_CENTER
                    }
                } catch (e: Exception) {
                }
            }

            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        // Assigning these views to the ad view tells the ad SDK which child shows each asset of
        // the ad.
        adView.mediaView = mediaView
        adView.headlineView = adView.findViewById(R.id.tvAdTitle_empty)
        adView.callToActionView = adView.findViewById(R.id.button_bottom_ads_empty)
        adView.iconView = adView.findViewById(R.id.ivAdIcon_empty)

        (adView.headlineView as TextView).text = nativeAd.headline
        // A missing call to action hides the button with INVISIBLE rather than GONE, so the button
        // still takes up its space in the layout.
        if (nativeAd.callToAction == null) {
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as TextView).text = nativeAd.callToAction
        }

        if (nativeAd.icon == null) {
            adView.iconView.visibility = View.INVISIBLE
        } else {
            // Glide loads the icon drawable with a circular crop. The load is skipped when the
            // fragment has no context, and any exception is swallowed; the icon view is made
            // visible in both cases.
            try {
                context?.let { ctx ->
                    Glide.with(ctx)
                        .load(nativeAd.icon.drawable)
                        .apply(RequestOptions.circleCropTransform())
                        .into(adView.iconView as ImageView)
                }
            } catch (e: Exception) {
            }
            adView.iconView.visibility = View.VISIBLE
        }

        //store nativeAd
        adView.setNativeAd(nativeAd)
        // Only ads with video content get lifecycle callbacks. The callbacks object overrides
        // nothing, so no video event gets a handler here.
        val vc = nativeAd.videoController
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {})
        }
    }

    /**
     * Builds and starts one native ad request for the home screen. The network observer in
     * onViewCreated calls it only while adLoaded is false and the device is connected. The ad
     * callback binds the ad into the home ad view, and onAdLoaded sets adLoaded and shows the ad
     * container.
     */
    private fun loadAds() {
        val adLoader = AdLoader.Builder(
            context,
            AdRequestHelper.getNativeAdUnitId()
        )
        adLoader.forUnifiedNativeAd { nativeAd ->
            if (nativeAd != null) {
                // The ad arrives asynchronously, so the fragment's view is looked up again here,
                // and the ad is bound only if that view still holds the ad view.
                if (view?.findViewById<View>(HomeViewIds.emptyScreenNativeAdViewHome) != null) {
                    showNativeAd(
                        nativeAd,
                        view?.findViewById<UnifiedNativeAdView>(HomeViewIds.emptyScreenNativeAdViewHome)!!
                    )
                }
            }
        }
        // Video ads start muted. The media aspect ratio and AdChoices placement are passed to the
        // builder as plain ints.
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()
        val adOptions =
            NativeAdOptions.Builder().setVideoOptions(videoOptions).setMediaAspectRatio(2).setAdChoicesPlacement(0).build()
        adLoader.withNativeAdOptions(adOptions)
        adLoader.withAdListener(object : AdListener() {
            // A failed load leaves adLoaded false, so a later emission from the network observer
            // can call loadAds again.
            override fun onAdFailedToLoad(i: Int) {

            }

            // This runs after a successful load, so adLoaded becomes true and the observer in
            // onViewCreated ignores later connectivity changes.
            override fun onAdLoaded() {
                super.onAdLoaded()
                adLoaded = true

                // make the ad area visible once an ad has loaded
                if (view?.findViewById<View>(HomeViewIds.adContainer) != null) {
                    view?.findViewById<View>(HomeViewIds.adContainer)?.visibility = View.VISIBLE
                }
            }
        }).build().loadAd(AdRequest.Builder().build())

    }


    /**
     * Shows the permission dialog for the satellites card. Tapping allow closes the dialog and
     * asks for fine and coarse location through Dexter; only when both are granted does it open
     * SatellitesMainActivity, behind the satellites interstitial if one has loaded. The satellites
     * card listener calls it when neither location permission is held.
     */
    private fun showLocationPermissionDialog(context: Context, fromUser: Boolean) {
        val mDialog = Dialog(context)
        val inflater = layoutInflater
        // The layout is inflated without a parent because the dialog supplies its own window. The
        // lint suppression covers that null root.
        @SuppressLint("InflateParams") val dialogView =
            inflater.inflate(R.layout.dialog_allow_permissions, null)

        val close: ImageView? = dialogView.findViewById(R.id.close_dialog)
        val allow: AppCompatTextView = dialogView.findViewById(R.id.allow)

        mDialog.window?.setBackgroundDrawableResource(R.drawable.white_background_permission_dialog)


        allow.setOnClickListener {
            mDialog.dismiss()
            // The system request starts only after the dialog is dismissed, so the two never
            // appear together.
            Dexter.withContext(context)
                .withPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionRationaleShouldBeShown(
                        permission: List<PermissionRequest>,
                        token: PermissionToken
                    ) {
                        // No rationale screen is shown; the request goes straight on to the system
                        // prompt.
                        token.continuePermissionRequest()
                    }

                    // The two checks below are independent. If every permission is granted, the
                    // satellites screen opens; if any is permanently denied, PermissionUtils
                    // handles it. If a permission is denied only this once, neither branch runs
                    // and nothing happens.
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        /* check if all permissions are granted */
                        if (report.areAllPermissionsGranted()) {

                            // The context passed in is cast to Activity for the interstitial, so
                            // callers must pass an Activity context; the click listener passes
                            // requireContext().
                            if (satellitesAd != null) {
                                SatelliteAdsManager.getInstance()
                                    .showInterstitialAd(
                                        context as Activity,
                                        satellitesAd
                                    ) {
                                        val intent = Intent(
                                            context,
                                            SatellitesMainActivity::class.java
                                        )
                                        startActivity(intent)
                                    }
                            } else {
                                val intent = Intent(context, SatellitesMainActivity::class.java)
                                startActivity(intent)
                            }
                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied) {
                            // permission is denied permanently
                            PermissionUtils.handlePermanentlyDenied(activity)
                        }
                    }
                })
                .withErrorListener {
                    // Dexter's error listener only shows a short toast; no screen is opened.
                    Toast.makeText(
                        context,
                        "Error occurred!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                .onSameThread()
                .check()
        }
        close?.setOnClickListener { mDialog.dismiss() }

        mDialog.setContentView(dialogView)

        // The fragment must still be attached here, because a null activity makes the !! throw.
        // The dialog is shown only while the host activity is not finishing.
        if (!activity?.isFinishing!!) {
            mDialog.show()
        }
    }

    /**
     * Follows the same dialog and Dexter flow as showLocationPermissionDialog, but also asks for
     * CAMERA and leads to MainARView through arViewAd. Dexter's areAllPermissionsGranted needs all
     * three permissions, even though the AR card's own check accepts either location permission.
     */
    private fun showCameraPermissionDialog(context: Context, fromUser: Boolean) {
        val mDialog = Dialog(context)
        val inflater = layoutInflater
        @SuppressLint("InflateParams") val dialogView =
            inflater.inflate(R.layout.dialog_allow_permissions, null)

        val close: ImageView? = dialogView.findViewById(R.id.close_dialog)
        val allow: AppCompatTextView = dialogView.findViewById(R.id.allow)

        mDialog.window?.setBackgroundDrawableResource(R.drawable.white_background_permission_dialog)


        allow.setOnClickListener {
            mDialog.dismiss()
            Dexter.withContext(context)
                .withPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.CAMERA
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionRationaleShouldBeShown(
                        permission: List<PermissionRequest>,
                        token: PermissionToken
                    ) {
                        token.continuePermissionRequest()
                    }

                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        /* check if all permissions are granted */
                        if (report.areAllPermissionsGranted()) {


                            // The AR screen opens from the interstitial's completion callback, or
                            // straight away when no AR ad has loaded.
                            if (arViewAd != null) {
                                SatelliteAdsManager.getInstance()
                                    .showInterstitialAd(
                                        context as Activity,
                                        arViewAd
                                    ) {
                                        val intent =
                                            Intent(
                                                context,
                                                MainARView::class.java
                                            )
                                        startActivity(intent)
                                    }
                            } else {

                                val intent =
                                    Intent(
                                        context,
                                        MainARView::class.java
                                    )
                                startActivity(intent)
                            }

                        }


                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied) {
                            // permission is denied permanently
                            PermissionUtils.handlePermanentlyDenied(activity)
                        }
                    }
                })
                .withErrorListener {
                    Toast.makeText(
                        context,
                        "Error occurred!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                .onSameThread()
                .check()
        }
        close?.setOnClickListener { mDialog.dismiss() }

        mDialog.setContentView(dialogView)

        if (!activity?.isFinishing!!) {
            mDialog.show()
        }
    }

    /**
     * The network observer calls this with true each time it sees adLoaded still false, just
     * before loadAds may run. The body does nothing with the value.
     */
    fun onInterstitialChecked(adCompleted: Boolean) {
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated with attachToRoot false because the fragment manager adds the
        // returned view to the container itself.
        return inflater.inflate(R.layout.fragment_main, container, false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("param1")
            it.getString("param2")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setting an elevation of 100 draws the root view above sibling views that have a lower
        // elevation.
        ViewCompat.setElevation(requireView(), 100f)

        // The listeners are set up here because setupClickListeners finds its views through view,
        // which is non-null only once onCreateView has returned.
        setupClickListeners()

        // Four separate loads, one for each destination, use the same ad unit ids, so each
        // destination holds its own ad object. Each callback keeps only its first argument, and a
        // later callback overwrites the earlier value in its field.
        SatelliteAdsManager.getInstance().loadInterstitialAd(
            context,
            resources.getString(R.string.Admob_Interstitial_ID_1),
            resources.getString(R.string.Facebook_Interstitial_ID),
            2
        ) { ad: Any?, _, _ -> satellitesAd = ad }

        SatelliteAdsManager.getInstance().loadInterstitialAd(
            context,
            resources.getString(R.string.Admob_Interstitial_ID_1),
            resources.getString(R.string.Facebook_Interstitial_ID),
            2
        ) { ad: Any?, _, _ -> arViewAd = ad }

        SatelliteAdsManager.getInstance().loadInterstitialAd(
            context,
            resources.getString(R.string.Admob_Interstitial_ID_1),
            resources.getString(R.string.Facebook_Interstitial_ID),
            2
        ) { ad: Any?, _, _ -> countriesAd = ad }

        SatelliteAdsManager.getInstance().loadInterstitialAd(
            context,
            resources.getString(R.string.Admob_Interstitial_ID_1),
            resources.getString(R.string.Facebook_Interstitial_ID),
            2
        ) { ad: Any?, _, _ -> compassAd = ad }


        // The native ad path runs only while the fragment has an activity, and it observes on
        // viewLifecycleOwner so the observers stop with the view. When the setting has show true
        // and priority 0, a NetworkLiveData observer is added. For example, if the first emission
        // is offline, nothing loads; a later connected emission calls loadAds; after onAdLoaded,
        // later emissions are ignored.
        activity?.let {
            viewModel.homeNativeAd.observe(viewLifecycleOwner) { configuration: RemoteAdConfiguration ->
                if (configuration.show && configuration.priority == 0) {
                    context?.let { context ->
                        NetworkLiveData(context).observe(
                            viewLifecycleOwner
                        ) { isConnected ->
                            if (!adLoaded) {
                                onInterstitialChecked(true)
                                if (isConnected) {
                                    loadAds()
                                }
                            }
                        }

                    }
                }

            }
        }


    }

    /**
     * Attaches a tap handler to each of the four cards. Each lookup uses !!, so the inflated
     * layout must contain all four ids, or setup throws.
     */
    private fun setupClickListeners() {

        view?.findViewById<CardView>(HomeViewIds.satellitesCard)!!
            .setOnClickListener { v: View? ->
                val coarseLocationResult: Int? = context?.let {
                    checkSelfPermission(
                                it, Manifest.permission.ACCESS_COARSE_LOCATION
                            )
                }
                val fineLocationResult: Int? = context?.let {
                    checkSelfPermission(
                                it, Manifest.permission.ACCESS_FINE_LOCATION
                            )
                }
                // The dialog appears only when both coarse and fine location are missing, so
                // either one is enough. For example, coarse granted and fine denied goes straight
                // on. With a null context both results are null and the condition holds, but the
                // context check below then skips the dialog, so the tap does nothing.
                if (coarseLocationResult != PackageManager.PERMISSION_GRANTED && fineLocationResult != PackageManager.PERMISSION_GRANTED) {
                    if (context != null) {
                        showLocationPermissionDialog(requireContext(), false)
                    }
                } else {
                    // With permission held, the satellites interstitial is shown if it has loaded,
                    // and the screen opens from its completion callback; otherwise the screen
                    // opens at once.
                    if (satellitesAd != null) {
                        SatelliteAdsManager.getInstance()
                            .showInterstitialAd(
                                context as Activity,
                                satellitesAd
                            ) {
                                val intent = Intent(
                                    context,
                                    SatellitesMainActivity::class.java
                                )
                                startActivity(intent)
                            }
                    } else {
                        val intent = Intent(
                            context,
                            SatellitesMainActivity::class.java
                        )
                        startActivity(intent)
                    }
                }
            }

        view?.findViewById<ConstraintLayout>(HomeViewIds.arViewLayout)!!.setOnClickListener(
            View.OnClickListener { v: View? ->
                val coarseLocationResult: Int? = context?.let {
                    checkSelfPermission(
                                it, Manifest.permission.ACCESS_COARSE_LOCATION
                            )
                }
                val fineLocationResult: Int? = context?.let {
                    checkSelfPermission(
                                it, Manifest.permission.ACCESS_FINE_LOCATION
                            )
                }
                val cameraResult: Int? = context?.let {
                    checkSelfPermission(
                                it, Manifest.permission.CAMERA
                            )
                }
                // The dialog appears when no location permission or the camera permission is missing.
                if (coarseLocationResult != PackageManager.PERMISSION_GRANTED && fineLocationResult != PackageManager.PERMISSION_GRANTED || cameraResult != PackageManager.PERMISSION_GRANTED
                ) {

                    // Kotlin's && binds tighter than ||, so the condition reads (no location
                    // permission) or (no camera). For example, coarse denied, fine granted and
                    // camera denied still shows the dialog.
                    if (context != null) {
                        showCameraPermissionDialog(requireContext(), false)
                    }
                } else {
                    // This takes the same ad-then-launch path as the satellites card, using
                    // arViewAd and MainARView.
                    if (arViewAd != null) {
                        SatelliteAdsManager.getInstance()
                            .showInterstitialAd(
                                context as Activity,
                                arViewAd
                            ) {
                                val intent = Intent(
                                    context,
                                    MainARView::class.java
                                )
                                startActivity(intent)
                            }
                    } else {
                        val intent = Intent(
                            context,
                            MainARView::class.java
                        )
                        startActivity(intent)
                    }

                }
            }
        )
        // The compass card checks no permissions. It shows compassAd first if it has loaded and
        // opens CompassActivity from the callback; otherwise it opens the screen at once.
        view?.findViewById<ConstraintLayout>(HomeViewIds.compassLayout)!!.setOnClickListener(
            View.OnClickListener { v: View? ->
                if (compassAd != null) {
                    SatelliteAdsManager.getInstance()
                        .showInterstitialAd(
                            context as Activity,
                            compassAd
                        ) {
                            val intent = Intent(
                                context,
                                CompassActivity::class.java
                            )
                            startActivity(intent)
                        }
                } else {
                    val intent = Intent(
                        context,
                        CompassActivity::class.java
                    )
                    startActivity(intent)
                }

            }
        )

        // The countries card works like the compass card, with no permission check, using
        // countriesAd and CountriesActivity.
        view?.findViewById<ConstraintLayout>(HomeViewIds.countriesLayout)!!.setOnClickListener(
            View.OnClickListener { v: View? ->
                if (countriesAd!=null){
                    SatelliteAdsManager.getInstance()
                        .showInterstitialAd(
                            context as Activity,
                            countriesAd
                        ) {
                            val intent = Intent(
                                context,
                                CountriesActivity::class.java
                            )
                            startActivity(intent)
                        }

                } else {
                    val intent = Intent(
                        context,
                        CountriesActivity::class.java
                    )
                    startActivity(intent)
                }

            }
        )
    }
}
