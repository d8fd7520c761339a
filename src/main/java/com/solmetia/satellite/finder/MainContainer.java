package com.solmetia.satellite.finder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.a;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.y.d_2;

import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.m;
import com.google.android.material.navigation.NavigationView;
import com.solmetia.satellite.finder.repository.MainViewModel;
import com.solmetia.satellite.finder.ui.PrivacyPolicyActivity;
import com.solmetia.satellite.finder.utils.RemoteAdConfiguration;

import f.c0.c.h_2;
import f.f_2;
import f.v;
import f.x.c0;

import java.util.Set;

/**
 * Hosts the splash and main destinations with a drawer. On splash, a delayed runnable either shows
 * the interstitial or moves to nav_main. Pausing cancels every pending post on handler.
 */
public final class MainContainer extends d.b.a.b_2 implements NavigationView.c_2 {
   private androidx.navigation.y.c_2 appBarConfiguration;
   private DrawerLayout drawerLayout;
   private final f_2 viewModel;
   /**
    * Only this handler is cleared in onPause. Anything that must survive a pause is posted on a
    * separate Handler.
    */
   private Handler handler = new Handler();

   /**
    * This is the splash timeout. It is posted on entering splash and posted again on resume after
    * a pause.
    */
   private Runnable interstitialTimeoutRunnable = () -> showInterstitialOrNavigate(this);
   private Runnable navigateRunnable = () -> navigateToMainDelayed(this);
   private com.google.android.gms.ads.l interstitialAd;

   private NavController navController;
   private boolean wasPaused;
   private boolean exitPending;

   public MainContainer() {
      String simpleName = MainContainer.class.getSimpleName();
      h_2.d(simpleName, "javaClass.simpleName");
      this.viewModel = f.h_2.a(f.k.NONE, new KoinViewModelProvider(this, null, null));
   }

   public static final MainViewModel viewModelOf(MainContainer $this) {
      return $this.getViewModel();
   }

   /**
    * Skips navigation once the activity is finishing. Any exception is swallowed, so a late post
    * cannot crash.
    */
   private static final void navigateToMainDelayed(MainContainer this$0) {
      h_2.e(this$0, "this$0");

      try {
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
    * Passes nav_splash with true before moving to nav_main. The drawer's home item instead passes
    * nav_main with false.
    */
   private final void navigateToMain() {
      NavController controller = this.navController;
      if (controller == null) {
         h_2.p("navController");
         throw null;
      }
      controller.v(com.iapps.satellite.finder.setdish.freesatellite.compass.R.id.nav_splash, true);
      NavController mainController = this.navController;
      if (mainController == null) {
         h_2.p("navController");
         throw null;
      }
      mainController.n(com.iapps.satellite.finder.setdish.freesatellite.compass.R.id.nav_main);
   }

   private static final void resetExitPending(MainContainer this$0) {
      h_2.e(this$0, "this$0");
      this$0.setExitPending(false);
   }

   /**
    * Runs on every emission of the splash ad config. With show false, it clears every pending
    * post, including the splash timeout, and goes to main after 1000 ms. With show true and
    * priority 0, it loads an interstitial. Any other priority loads nothing.
    */
   private static final void loadInterstitialAd(MainContainer this$0, RemoteAdConfiguration adConfig) {
      h_2.e(this$0, "this$0");
      if (adConfig.getShow()) {
         if (adConfig.getPriority() == 0) {
            com.google.android.gms.ads.l ad = new com.google.android.gms.ads.l(this$0);
            this$0.interstitialAd = ad;
            if (ad == null) {
               h_2.p("mInterstitialAd");
               throw null;
            }

            ad.g("YOUR_INTERSTITIAL_AD_UNIT_ID");
            ad = this$0.interstitialAd;
            if (ad == null) {
               h_2.p("mInterstitialAd");
               throw null;
            }

            e_2 request = (new e_2.a()).d();
            ad.d(request);
            ad = this$0.interstitialAd;
            if (ad == null) {
               h_2.p("mInterstitialAd");
               throw null;
            }

            ad.e(new com.google.android.gms.ads.c_2() {
               @Override
               public void B() {
               }

               @Override
               public void C() {
               }

               @Override
               public void E(m adError) {
                  h_2.e(adError, "adError");
               }

               @Override
               public void I() {
               }

               @Override
               public void J() {
               }

               @Override
               public void K() {
                  // Navigation waits 1000 ms on handler after K(), so a pause inside that window
                  // cancels it.
                  this$0.getHandler().postDelayed(this$0.getNavigateRunnable(), 1000L);
               }
            });
         }
      } else {
         this$0.getHandler().removeCallbacksAndMessages((Object)null);
         this$0.getHandler().postDelayed(this$0.getNavigateRunnable(), 1000L);
      }

   }

   /**
    * Entering splash hides the toolbar, locks the drawer and arms the timeout. Any other
    * destination shows the toolbar and unlocks the drawer.
    */
   private static final void onDestinationChanged(Toolbar $toolbar, MainContainer this$0, NavController controller, androidx.navigation.l destination, Bundle bundle) {
      h_2.e($toolbar, "$toolbar");
      h_2.e(this$0, "this$0");
      h_2.e(controller, "$noName_0");
      h_2.e(destination, "destination");
      if (destination.D() == com.iapps.satellite.finder.setdish.freesatellite.compass.R.id.nav_splash) {
         $toolbar.setVisibility(8);
         DrawerLayout drawer = this$0.drawerLayout;
         if (drawer == null) {
            h_2.p("drawerLayout");
            throw null;
         }

         drawer.setDrawerLockMode(1);

         try {
            Handler splashHandler = this$0.getHandler();
            Runnable timeoutRunnable = this$0.interstitialTimeoutRunnable;
            long delay = 2000L;
            // Wait longer for the interstitial when a connection is available
            if (com.solmetia.satellite.finder.utils.NetworkUtils.isNetworkAvailable(this$0)) {
               delay = 8000L;
            }

            splashHandler.postDelayed(timeoutRunnable, delay);
         } catch (Exception e) {
         }
      } else {
         DrawerLayout drawer = this$0.drawerLayout;
         if (drawer == null) {
            h_2.p("drawerLayout");
            throw null;
         }

         drawer.setDrawerLockMode(0);
         $toolbar.setVisibility(0);
      }

   }

   /**
    * Goes straight to main if the ad is not ready. After the ad is shown, navigation is driven by
    * its K() callback instead.
    */
   private static final void showInterstitialOrNavigate(MainContainer this$0) {
      h_2.e(this$0, "this$0");

      try {
         if (!this$0.isFinishing()) {
            com.google.android.gms.ads.l ad = this$0.interstitialAd;
            if (ad == null) {
               h_2.p("mInterstitialAd");
               throw null;
            }

            if (ad.b()) {
               ad = this$0.interstitialAd;
               if (ad == null) {
                  h_2.p("mInterstitialAd");
                  throw null;
               }

               ad.j();
            } else {
               this$0.navigateToMain();
            }
         }
      } catch (Exception e) {
      }

   }

   /**
    * Handles drawer items. Rate and share return early and leave the drawer open. The other items
    * fall through and close it.
    */
   @Override
   public boolean f(MenuItem item) {
      h_2.e(item, "item");
      int itemId = item.getItemId();
      if (itemId != com.iapps.satellite.finder.setdish.freesatellite.compass.R.id.nav_home_id) {
         switch (itemId) {
            case com.iapps.satellite.finder.setdish.freesatellite.compass.R.id.navi_home_language_select_id:
               try {
                  final class ProgramLanguageSelect extends f.c0.c.i implements f.c0.b.l {
                     ProgramLanguageSelect() {
                        super(1);
                     }

                     @Override
                     public Object d(Object value) {
                        onLanguageSelected(((Number) value).intValue());
                        return v.a;
                     }

                     public final void onLanguageSelected(int language) {
                        MainContainer.viewModelOf(MainContainer.this).setSelectedLanguage(language);
                     }
                  }
                  // The dialog opens on the current selection, and its callback writes the chosen
                  // value back into the view model.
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
                  // The store link is built from the running package name, so it follows whatever
                  // id the app is installed under.
                  Uri storeUri = Uri.parse(h_2.k("https://play.google.com/store/apps/details?id=", this.getPackageName()));
                  rateIntent.setData(storeUri);
                  this.startActivity(rateIntent);
               } catch (Exception e) {
               }

               return true;
            case com.iapps.satellite.finder.setdish.freesatellite.compass.R.id.navi_home_share_id:
               try {
                  Intent shareIntent = new Intent("android.intent.action.SEND");
                  shareIntent.setType("text/plain");
                  String shareBody = h_2.k("https://play.google.com/store/apps/details?id=", this.getPackageName());
                  String appName = this.getResources().getString(com.karumi.dexter.R.string.app_name);
                  h_2.d(appName, "resources.getString(R.string.app_name)");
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
            h_2.p("navController");
            throw null;
         }

         controller.v(com.iapps.satellite.finder.setdish.freesatellite.compass.R.id.nav_main, false);
      }

      DrawerLayout drawer = this.drawerLayout;
      if (drawer == null) {
         h_2.p("drawerLayout");
         throw null;
      } else {
         drawer.e(8388611);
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
    * Back closes an open drawer first. On nav_main it takes two presses within 2000 ms to exit.
    */
   @Override
   public void onBackPressed() {
      DrawerLayout drawer = this.drawerLayout;
      if (drawer == null) {
         h_2.p("drawerLayout");
         throw null;
      } else if (drawer.D(8388611)) {
         drawer = this.drawerLayout;
         if (drawer == null) {
            h_2.p("drawerLayout");
            throw null;
         }

         drawer.e(8388611);
      } else {
         Integer currentTopLevelId = null;
         androidx.navigation.l nav = NavHostFragment.T1(this.C().g0(HomeViewIds.navHostFragment)).h();
         if (nav != null) {
            currentTopLevelId = nav.D();
         }

         int mainId = com.iapps.satellite.finder.setdish.freesatellite.compass.R.id.nav_main;
         if (currentTopLevelId != null && currentTopLevelId == mainId) {
            if (this.exitPending) {
               super.onBackPressed();
            } else {
               this.exitPending = true;
               Toast.makeText(this, "Tap again to exit", 0).show();

               // Uses a fresh Handler rather than handler, so onPause's clearing cannot leave
               // exitPending stuck at true.
               try {
                  (new Handler()).postDelayed(() -> resetExitPending(this), 2000L);
               } catch (Exception e) {
               }
            }
         }

      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(com.iapps.satellite.finder.setdish.freesatellite.compass.R.layout.activity_main_container);
      this.getViewModel().fetchRemoteConfig(this);
      this.getViewModel().getSplashInterstitialAd().e(this, adConfig -> loadInterstitialAd(this, adConfig));
      View findViewById = this.findViewById(com.iapps.satellite.finder.setdish.freesatellite.compass.R.id.toolbar_home_id);
      h_2.d(findViewById, "findViewById(R.id.toolbar_home_id)");
      Toolbar toolbar = (Toolbar)findViewById;
      this.a0(toolbar);
      a supportActionBar = this.Q();
      if (supportActionBar != null) {
         supportActionBar.w("");
      }

      findViewById = this.findViewById(com.iapps.satellite.finder.setdish.freesatellite.compass.R.id.main_drawer_id);
      h_2.d(findViewById, "findViewById(R.id.main_drawer_id)");
      this.drawerLayout = (DrawerLayout)findViewById;
      findViewById = this.findViewById(com.iapps.satellite.finder.setdish.freesatellite.compass.R.id.nav_view_dashboard);
      h_2.d(findViewById, "findViewById(R.id.nav_view_dashboard)");
      NavigationView navigationView = (NavigationView)findViewById;
      this.navController = androidx.navigation.a.a(this, com.iapps.satellite.finder.setdish.freesatellite.compass.R.id.nav_host_fragment);
      // Both nav_splash and nav_main are top-level destinations, so neither shows an up arrow.
      Set<Integer> appBarConfiguration = c0.e(new Integer[]{com.iapps.satellite.finder.setdish.freesatellite.compass.R.id.nav_splash, com.iapps.satellite.finder.setdish.freesatellite.compass.R.id.nav_main});
      DrawerLayout layout = this.drawerLayout;
      if (layout == null) {
         h_2.p("drawerLayout");
         throw null;
      } else {
         UpAlwaysDisabled upAlwaysDisabled = UpAlwaysDisabled.INSTANCE;
         androidx.navigation.y.c_2.b_2 builder = new androidx.navigation.y.c_2.b_2(appBarConfiguration);
         builder.c(layout);
         // This is the up fallback; UpAlwaysDisabled makes it report false on every call.
         builder.b(new UpNavigationCheck(upAlwaysDisabled));
         androidx.navigation.y.c_2 nodeInfo = builder.a();
         h_2.b(nodeInfo, "AppBarConfiguration.Buil\u2026eUpListener)\n    .build()");
         this.appBarConfiguration = nodeInfo;
         NavController controller = this.navController;
         if (controller == null) {
            h_2.p("navController");
            throw null;
         } else {
            DrawerLayout dl = this.drawerLayout;
            if (dl == null) {
               h_2.p("drawerLayout");
               throw null;
            } else {
               d_2.d(this, controller, dl);
               controller = this.navController;
               if (controller == null) {
                  h_2.p("navController");
                  throw null;
               } else {
                  androidx.navigation.y.c_2 configuration = this.appBarConfiguration;
                  if (configuration == null) {
                     h_2.p("appBarConfiguration");
                     throw null;
                  } else {
                     d_2.f(toolbar, controller, configuration);
                     navigationView.setNavigationItemSelectedListener(this);
                     controller = this.navController;
                     if (controller == null) {
                        h_2.p("navController");
                        throw null;
                     } else {
                        // Registered last because it reads drawerLayout and toolbar, which must
                        // already be set by this point.
                        controller.a((changedController, destination, arguments) -> onDestinationChanged(toolbar, this, changedController, destination, arguments));
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Cancels the splash timeout and any delayed navigation. onResume rearms only the timeout.
    */
   @Override
   protected void onPause() {
      super.onPause();
      this.wasPaused = true;
      this.handler.removeCallbacksAndMessages((Object)null);
   }

   @Override
   protected void onResume() {
      super.onResume();
      // wasPaused stays set when resuming away from splash and resets only after rearming on
      // splash. The rearmed timeout is always 2000 ms, whatever the network state.
      if (this.wasPaused) {
         Integer destinationId;
         androidx.navigation.l dest = NavHostFragment.T1(this.C().g0(HomeViewIds.navHostFragment)).h();
         if (dest == null) {
            destinationId = null;
         } else {
            destinationId = dest.D();
         }

         int splashId = com.iapps.satellite.finder.setdish.freesatellite.compass.R.id.nav_splash;
         if (destinationId != null && destinationId == splashId) {
            this.handler.postDelayed(this.interstitialTimeoutRunnable, 2000L);
            this.wasPaused = false;
         }
      }

   }

   /**
    * Called by the delayed reset posted in onBackPressed.
    */
   public final void setExitPending(boolean exitPending) {
      this.exitPending = exitPending;
   }
}
