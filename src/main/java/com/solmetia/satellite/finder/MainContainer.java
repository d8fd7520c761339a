/*
 * Hosts the navigation graph in a drawer layout, moving from a splash destination to the main one,
 * optionally after an interstitial ad. onCreate starts a remote config fetch and observes the
 * splash ad config, which loadInterstitialAd turns into a loading InterstitialAd or a scheduled
 * navigation. Reaching splash arms a timeout that shows a loaded ad or navigates at once; closing
 * the ad navigates 1000 ms later. These timers share one Handler, which onPause clears and
 * onResume re-arms while on splash. Drawer clicks and a double-tap back exit on main are handled
 * here too.
 */
package com.solmetia.satellite.finder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.navigation.NavigationView;
import com.solmetia.satellite.finder.repository.MainViewModel;
import com.solmetia.satellite.finder.ui.PrivacyPolicyActivity;
import com.solmetia.satellite.finder.utils.RemoteAdConfiguration;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.collections.SetsKt;

import java.util.Set;

public final class MainContainer extends com.zeugmasolutions.localehelper.LocaleAwareCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
   private AppBarConfiguration appBarConfiguration;
   private DrawerLayout drawerLayout;
   /**
    * Kotlin Lazy with LazyThreadSafetyMode.NONE, so the Koin lookup runs on the first getViewModel
    * call without any locking and has to stay on the main thread.
    */
   private final Lazy viewModel;
   /**
    * Created on the thread that builds the activity; the splash timeout and post-ad navigation are
    * posted here so one removeCallbacksAndMessages(null) in onPause cancels both.
    */
   private Handler handler = new Handler();

   /**
    * Posted when splash is reached (after 2000 or 8000 ms) and again on resume while still on
    * splash (after 2000 ms).
    */
   private Runnable interstitialTimeoutRunnable = () -> showInterstitialOrNavigate(this);
   /**
    * Posted 1000 ms after the ad closes, or 1000 ms after a config with show false arrives.
    */
   private Runnable navigateRunnable = () -> navigateToMainDelayed(this);
   /**
    * Stays null unless a config with show true and priority 0 arrives; showInterstitialOrNavigate
    * reads null as no ad to wait for.
    */
   private InterstitialAd interstitialAd;

   private NavController navController;
   /**
    * Set by every onPause; cleared by onResume only when the current destination is splash.
    */
   private boolean wasPaused;
   /**
    * True from the first back press on main until resetExitPending runs 2000 ms later.
    */
   private boolean exitPending;

   public MainContainer() {
      // Null qualifier and parameters select the default MainViewModel definition, resolved with
      // this activity as the ViewModelStoreOwner.
      this.viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new KoinViewModelProvider(this, null, null));
   }

   /**
    * Static bridge that lets the local language callback in onNavigationItemSelected reach the
    * private getViewModel.
    */
   public static final MainViewModel viewModelOf(MainContainer $this) {
      return $this.getViewModel();
   }

   private static final void navigateToMainDelayed(MainContainer this$0) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");

      try {
         // Skips navigation once the activity is finishing, so a late timer leaves a closing
         // screen's nav controller alone.
         if (!this$0.isFinishing()) {
            this$0.navigateToMain();
         }
      } catch (Exception e) {
      }
   }

   private final MainViewModel getViewModel() {
      return (MainViewModel)this.viewModel.getValue();
   }

   /**
    * Pops nav_splash inclusively before navigating to nav_main, so main sits on the back stack
    * without splash beneath it and back presses on main reach the exit logic instead of returning
    * to splash.
    */
   private final void navigateToMain() {
      NavController controller = this.navController;
      // Throws Kotlin's UninitializedPropertyAccessException if this runs before onCreate assigns
      // navController.
      if (controller == null) {
         Intrinsics.throwUninitializedPropertyAccessException("navController");
         throw null;
      }
      controller.popBackStack(com.iapps.satellite.finder.setdish.freesatellite.compass.R.id.nav_splash, true);
      NavController mainController = this.navController;
      if (mainController == null) {
         Intrinsics.throwUninitializedPropertyAccessException("navController");
         throw null;
      }
      mainController.navigate(com.iapps.satellite.finder.setdish.freesatellite.compass.R.id.nav_main);
   }

   /**
    * Ends the double-tap exit window opened by the first back press on main.
    */
   private static final void resetExitPending(MainContainer this$0) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      this$0.setExitPending(false);
   }

   /**
    * Runs on each emission of the splash ad config. Show true with priority 0 replaces
    * interstitialAd with a new one and starts loading it; show true with any other priority does
    * nothing, so the splash timeout later finds the previous ad or null; show false schedules
    * direct navigation.
    */
   private static final void loadInterstitialAd(MainContainer this$0, RemoteAdConfiguration adConfig) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      if (adConfig.getShow()) {
         if (adConfig.getPriority() == 0) {
            InterstitialAd ad = new InterstitialAd(this$0);
            this$0.interstitialAd = ad;
            if (ad == null) {
               Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
               throw null;
            }

            // The ad unit id is set before loadAd, since the request is made against that unit.
            ad.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            ad = this$0.interstitialAd;
            if (ad == null) {
               Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
               throw null;
            }

            AdRequest request = (new AdRequest.Builder()).build();
            ad.loadAd(request);
            ad = this$0.interstitialAd;
            if (ad == null) {
               Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
               throw null;
            }

            // Only onAdClosed acts; a failed load leaves isLoaded false, so the splash timeout
            // navigates directly instead.
            ad.setAdListener(new AdListener() {
               @Override
               public void onAdClicked() {
               }

               @Override
               public void onAdImpression() {
               }

               @Override
               public void onAdFailedToLoad(LoadAdError adError) {
                  Intrinsics.checkNotNullParameter(adError, "adError");
               }

               @Override
               public void onAdLeftApplication() {
               }

               @Override
               public void onAdLoaded() {
               }

               @Override
               public void onAdClosed() {
                  // Navigation waits 1000 ms on handler after onAdClosed(), so a pause inside that window
                  // cancels it.
                  this$0.getHandler().postDelayed(this$0.getNavigateRunnable(), 1000L);
               }
            });
         }
      } else {
         // Drops every pending callback on the shared handler, including any splash timeout
         // already posted, so navigateRunnable is the only step scheduled at this moment.
         this$0.getHandler().removeCallbacksAndMessages(null);
         this$0.getHandler().postDelayed(this$0.getNavigateRunnable(), 1000L);
      }

   }

   /**
    * Splash hides the toolbar, locks the drawer closed and arms the ad timeout; every other
    * destination unlocks the drawer and shows the toolbar again.
    */
   private static final void onDestinationChanged(Toolbar $toolbar, MainContainer this$0, NavController controller, NavDestination destination, Bundle bundle) {
      Intrinsics.checkNotNullParameter($toolbar, "$toolbar");
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      Intrinsics.checkNotNullParameter(controller, "$noName_0");
      Intrinsics.checkNotNullParameter(destination, "destination");
      if (destination.getId() == com.iapps.satellite.finder.setdish.freesatellite.compass.R.id.nav_splash) {
         $toolbar.setVisibility(View.GONE);
         DrawerLayout drawer = this$0.drawerLayout;
         if (drawer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
            throw null;
         }

         drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

         try {
            Handler splashHandler = this$0.getHandler();
            Runnable timeoutRunnable = this$0.interstitialTimeoutRunnable;
            // Example: offline, the ad check or navigation comes after 2000 ms; with a connection
            // a loading ad gets 8000 ms.
            long delay = 2000L;
            // Wait longer for the interstitial when a connection is available
            if (com.solmetia.satellite.finder.utils.NetworkUtils.isNetworkAvailable(this$0)) {
               delay = 8000L;
            }

            // Posted on the shared handler so onPause can cancel it; onResume posts it again with
            // a flat 2000 ms.
            splashHandler.postDelayed(timeoutRunnable, delay);
         } catch (Exception e) {
         }
      } else {
         DrawerLayout drawer = this$0.drawerLayout;
         if (drawer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
            throw null;
         }

         drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
         $toolbar.setVisibility(View.VISIBLE);
      }

   }

   /**
    * Goes straight to main if the ad is not ready. After the ad is shown, navigation is driven by
    * its onAdClosed() callback instead.
    */
   private static final void showInterstitialOrNavigate(MainContainer this$0) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");

      try {
         // Ignores a timeout that fires while the activity is finishing.
         if (!this$0.isFinishing()) {
            InterstitialAd ad = this$0.interstitialAd;
            if (ad == null) {
               // No interstitial was made for this config, so there is nothing to wait for.
               this$0.navigateToMain();
               return;
            }

            // A loaded ad is shown and navigation is left to onAdClosed; an ad still loading or
            // one that failed is not waited for.
            if (ad.isLoaded()) {
               ad = this$0.interstitialAd;
               if (ad == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("mInterstitialAd");
                  throw null;
               }

               ad.show();
            } else {
               this$0.navigateToMain();
            }
         }
      } catch (Exception e) {
      }

   }

   /**
    * Home pops back to nav_main; the language and privacy items open their screens; rate and share
    * return early without closing the drawer; every other path closes the drawer. Each path that
    * doesn't throw returns true.
    */
   @Override
   public boolean onNavigationItemSelected(MenuItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      int itemId = item.getItemId();
      if (itemId != com.iapps.satellite.finder.setdish.freesatellite.compass.R.id.nav_home_id) {
         switch (itemId) {
            case com.iapps.satellite.finder.setdish.freesatellite.compass.R.id.navi_home_language_select_id:
               try {
                  // Local Kotlin lambda handed to the language dialog; it stores the picked index
                  // in the view model through viewModelOf.
                  final class ProgramLanguageSelect extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
                     ProgramLanguageSelect() {
                        super(1);
                     }

                     @Override
                     public Object invoke(Object value) {
                        // The choice arrives boxed as Object, so it is unboxed through Number to
                        // int.
                        onLanguageSelected(((Number) value).intValue());
                        return Unit.INSTANCE;
                     }

                     public final void onLanguageSelected(int language) {
                        MainContainer.viewModelOf(MainContainer.this).setSelectedLanguage(language);
                     }
                  }
                  // The dialog receives the current selection from the view model together with
                  // the callback.
                  LanguageDialogKt.showLanguageDialog(this, this.getViewModel().getSelectedLanguage(), new ProgramLanguageSelect());
               } catch (Exception e) {
               }
               break;
            case com.iapps.satellite.finder.setdish.freesatellite.compass.R.id.navi_home_pravicy_policy_id:
               Intent privacyIntent = new Intent(this, PrivacyPolicyActivity.class);
               this.startActivity(privacyIntent);
               break;
            case com.iapps.satellite.finder.setdish.freesatellite.compass.R.id.navi_home_rate_us_id:
               try {
                  Intent rateIntent = new Intent();
                  rateIntent.setAction("android.intent.action.VIEW");
                  rateIntent.addCategory("android.intent.category.BROWSABLE");
                  // Appending the package name points the link at this app's own Play Store
                  // details page.
                  Uri storeUri = Uri.parse(Intrinsics.stringPlus("https://play.google.com/store/apps/details?id=", this.getPackageName()));
                  rateIntent.setData(storeUri);
                  this.startActivity(rateIntent);
               } catch (Exception e) {
               }

               // Returns before the drawer-closing code, so the drawer stays open behind the store
               // page.
               return true;
            case com.iapps.satellite.finder.setdish.freesatellite.compass.R.id.navi_home_share_id:
               try {
                  Intent shareIntent = new Intent("android.intent.action.SEND");
                  shareIntent.setType("text/plain");
                  // The share text is the same store link, with the app name as subject, sent
                  // through a chooser.
                  String shareBody = Intrinsics.stringPlus("https://play.google.com/store/apps/details?id=", this.getPackageName());
                  String appName = this.getResources().getString(com.karumi.dexter.R.string.app_name);
                  Intrinsics.checkNotNullExpressionValue(appName, "resources.getString(R.string.app_name)");
                  shareIntent.putExtra("android.intent.extra.SUBJECT", appName);
                  shareIntent.putExtra("android.intent.extra.TEXT", shareBody);
                  this.startActivity(Intent.createChooser(shareIntent, "Share using"));
               } catch (Exception e) {
               }

               return true;
            default:
               break;
         }
      } else {
         NavController controller = this.navController;
         if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
         }

         // Inclusive false keeps nav_main on top and drops only the destinations above it.
         controller.popBackStack(com.iapps.satellite.finder.setdish.freesatellite.compass.R.id.nav_main, false);
      }

      DrawerLayout drawer = this.drawerLayout;
      if (drawer == null) {
         Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
         throw null;
      } else {
         drawer.closeDrawer(GravityCompat.START);
         return true;
      }
   }

   public final Runnable getNavigateRunnable() {
      return this.navigateRunnable;
   }

   public final Handler getHandler() {
      return this.handler;
   }

   /**
    * An open drawer is closed first. Otherwise only nav_main reacts: the first press sets
    * exitPending and shows a toast, and a second press within 2000 ms reaches super and leaves; on
    * any other destination the press does nothing.
    */
   @Override
   public void onBackPressed() {
      DrawerLayout drawer = this.drawerLayout;
      if (drawer == null) {
         Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
         throw null;
      } else if (drawer.isDrawerOpen(GravityCompat.START)) {
         drawer = this.drawerLayout;
         if (drawer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
            throw null;
         }

         drawer.closeDrawer(GravityCompat.START);
      } else {
         Integer currentTopLevelId = null;
         // The current destination can be null before the graph sets one, which leaves the id null
         // and skips the exit logic.
         NavDestination nav = NavHostFragment.findNavController(this.getSupportFragmentManager().findFragmentById(HomeViewIds.navHostFragment)).getCurrentDestination();
         if (nav != null) {
            currentTopLevelId = nav.getId();
         }

         int mainId = com.iapps.satellite.finder.setdish.freesatellite.compass.R.id.nav_main;
         // Example: a press at 0 ms shows the toast and a press at 1500 ms exits, but a press at
         // 2500 ms finds exitPending already reset and opens the window again.
         if (currentTopLevelId != null && currentTopLevelId == mainId) {
            if (this.exitPending) {
               super.onBackPressed();
            } else {
               this.exitPending = true;
               Toast.makeText(this, "Tap again to exit", Toast.LENGTH_SHORT).show();

               // A separate Handler is used, so onPause clearing the shared handler does not
               // cancel this reset.
               try {
                  (new Handler()).postDelayed(() -> resetExitPending(this), 2000L);
               } catch (Exception e) {
               }
            }
         }

      }
   }

   /**
    * The views and drawerLayout are assigned before the AppBarConfiguration and NavigationUI setup
    * read them; reading drawerLayout or navController earlier throws an uninitialized-property
    * exception.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(com.iapps.satellite.finder.setdish.freesatellite.compass.R.layout.activity_main_container);
      this.getViewModel().fetchRemoteConfig(this);
      // Observed with this activity as lifecycle owner, so loadInterstitialAd runs only while the
      // activity is at least started, and it runs again on each later emission.
      this.getViewModel().getSplashInterstitialAd().observe(this, adConfig -> loadInterstitialAd(this, adConfig));
      View findViewById = this.findViewById(com.iapps.satellite.finder.setdish.freesatellite.compass.R.id.toolbar_home_id);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.toolbar_home_id)");
      Toolbar toolbar = (Toolbar)findViewById;
      this.setSupportActionBar(toolbar);
      ActionBar supportActionBar = this.getSupportActionBar();
      if (supportActionBar != null) {
         supportActionBar.setTitle("");
      }

      findViewById = this.findViewById(com.iapps.satellite.finder.setdish.freesatellite.compass.R.id.main_drawer_id);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.main_drawer_id)");
      this.drawerLayout = (DrawerLayout)findViewById;
      findViewById = this.findViewById(com.iapps.satellite.finder.setdish.freesatellite.compass.R.id.nav_view_dashboard);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.nav_view_dashboard)");
      NavigationView navigationView = (NavigationView)findViewById;
      this.navController = Navigation.findNavController(this, com.iapps.satellite.finder.setdish.freesatellite.compass.R.id.nav_host_fragment);
      // Splash and main are both top-level, so neither shows an Up arrow; with the drawer
      // attached, main shows the drawer toggle instead.
      Set<Integer> appBarConfiguration = SetsKt.setOf(new Integer[]{com.iapps.satellite.finder.setdish.freesatellite.compass.R.id.nav_splash, com.iapps.satellite.finder.setdish.freesatellite.compass.R.id.nav_main});
      DrawerLayout layout = this.drawerLayout;
      if (layout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
         throw null;
      } else {
         UpAlwaysDisabled upAlwaysDisabled = UpAlwaysDisabled.INSTANCE;
         AppBarConfiguration.Builder builder = new AppBarConfiguration.Builder(appBarConfiguration);
         builder.setOpenableLayout(layout);
         // When NavigationUI cannot navigate up, this fallback asks UpAlwaysDisabled, which
         // answers false.
         builder.setFallbackOnNavigateUpListener(new UpNavigationCheck(upAlwaysDisabled));
         AppBarConfiguration nodeInfo = builder.build();
         Intrinsics.checkNotNullExpressionValue(nodeInfo, "AppBarConfiguration.Buil\u2026eUpListener)\n    .build()");
         this.appBarConfiguration = nodeInfo;
         NavController controller = this.navController;
         if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
         } else {
            DrawerLayout dl = this.drawerLayout;
            if (dl == null) {
               Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
               throw null;
            } else {
               NavigationUI.setupActionBarWithNavController(this, controller, dl);
               controller = this.navController;
               if (controller == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("navController");
                  throw null;
               } else {
                  AppBarConfiguration configuration = this.appBarConfiguration;
                  if (configuration == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("appBarConfiguration");
                     throw null;
                  } else {
                     NavigationUI.setupWithNavController(toolbar, controller, configuration);
                     // Drawer item clicks come back to onNavigationItemSelected.
                     navigationView.setNavigationItemSelectedListener(this);
                     controller = this.navController;
                     if (controller == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navController");
                        throw null;
                     } else {
                        // Registered last, after the controller and drawer exist; NavController
                        // calls a new listener at once with the current destination, so the splash
                        // setup runs here on first creation.
                        controller.addOnDestinationChangedListener((changedController, destination, arguments) -> onDestinationChanged(toolbar, this, changedController, destination, arguments));
                     }
                  }
               }
            }
         }
      }
   }

   @Override
   protected void onPause() {
      super.onPause();
      this.wasPaused = true;
      this.handler.removeCallbacksAndMessages(null);
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Example: pausing 1 s into an 8000 ms splash wait cancels it, and resuming on splash posts
      // the timeout again for 2000 ms; resuming on main leaves wasPaused true and posts nothing.
      if (this.wasPaused) {
         Integer destinationId;
         NavDestination dest = NavHostFragment.findNavController(this.getSupportFragmentManager().findFragmentById(HomeViewIds.navHostFragment)).getCurrentDestination();
         if (dest == null) {
            destinationId = null;
         } else {
            destinationId = dest.getId();
         }

         int splashId = com.iapps.satellite.finder.setdish.freesatellite.compass.R.id.nav_splash;
         if (destinationId != null && destinationId == splashId) {
            this.handler.postDelayed(this.interstitialTimeoutRunnable, 2000L);
            this.wasPaused = false;
         }
      }

   }

   public final void setExitPending(boolean exitPending) {
      this.exitPending = exitPending;
   }
}
