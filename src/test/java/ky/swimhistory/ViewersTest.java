/*
 * Opens each viewer from its chooser under Robolectric and checks what it shows, with the page
 * server started before every test. Screens.shown waits for each download. Fresh menus drive the
 * gender, pool, yards and event toggles. The tests also cover interruptions during a download, the
 * rankings form presetting and a page the server lacks. The registered WebView shadow records
 * every loaded URL so the presetting calls can be inspected.
 */
package ky.swimhistory;

import static ky.swimhistory.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * Each viewer opened from its chooser, with the pages served by the stand-in in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ViewersTest.RecordingWebView.class)
public class ViewersTest
{
   /** Keeps every URL a WebView loads, where ShadowWebView keeps only the last. */
   @Implements(WebView.class)
   public static class RecordingWebView extends ShadowWebView
   {
      /**
       * The list is static and shared by every WebView and test, so a test must clear it before
       * reading it, as the rankings test does.
       */
      static final List<String> loaded = new ArrayList<String>();

      @Implementation
      @Override
      protected void loadUrl(String url)
      {
         // The URL is recorded before delegating, so the shadow's own last-URL tracking still
         // works.
         loaded.add(url);
         super.loadUrl(url);
      }
   }

   @Before
   public void serve() throws Exception
   {
      // This runs before each test; start creates the server only once but sets the proxy
      // properties every time.
      PageServer.start();
   }

   /**
    * The submenu index picks the source, and through it the viewer: 0 gives WebViewer, 1 gives
    * WebViewerOly and any later index gives WebViewerWC.
    */
   private static EventChooser historic(int source)
   {
      EventChooser chooser = open(EventChooser.class, fromMain(HISTORIC));
      chooser.onOptionsItemSelected(menu(chooser).findItem(R.id.data_source).getSubMenu().getItem(source));
      return chooser;
   }

   @Test
   public void recordProgressionShowsTheTableForGenderAndPool() throws Exception
   {
      // The defaults M and LC apply here, so the title starts with M.
      WebViewer viewer = open(WebViewer.class, tap(historic(0), 0));
      assertTrue(shown(viewer).contains("César Cielo"));
      assertEquals("M 50m Freestyle", title(viewer));

      // Each toggle starts a new download, and shown waits for it, so each assertion sees the new
      // table.
      viewer.onOptionsItemSelected(menu(viewer).findItem(R.id.SCLC));
      assertTrue(shown(viewer).contains("Florent Manaudou"));
      viewer.onOptionsItemSelected(menu(viewer).findItem(R.id.MF));
      assertTrue(shown(viewer).contains("Ranomi Kromowidjojo"));
      assertEquals("W 50m Freestyle", title(viewer));
   }

   @Test
   public void leavingOrRotatingMidDownloadNeitherBlanksThePageNorLeavesTheDialog() throws Exception
   {
      ActivityController<WebViewer> screen = Robolectric.buildActivity(WebViewer.class, tap(historic(0), 0)).setup();
      // The activity is paused, saved, stopped and restarted while the download may still be
      // running, and the page must still appear afterwards.
      screen.pause().saveInstanceState(new Bundle()).stop();
      screen.restart().start().resume();
      assertTrue(shown(screen.get()).contains("César Cielo"));

      screen = Robolectric.buildActivity(WebViewer.class, tap(historic(0), 0)).setup();
      // The dialog is taken from the first activity so it can be checked after recreate has
      // destroyed that activity.
      ProgressDialog dialog = screen.get().soup.progressDialog;
      screen.recreate();
      // Tearing down the activity must dismiss its dialog rather than leave it showing.
      assertFalse(dialog.isShowing());
      assertTrue(shown(screen.get()).contains("César Cielo"));
   }

   @Test
   public void olympicMedalistsChangeEventAndFetchTheOtherGender() throws Exception
   {
      WebViewerOly viewer = open(WebViewerOly.class, tap(historic(1), 0));
      assertTrue(shown(viewer).contains("Amaury Leveaux"));

      // changeEvent index 1 selects the second event, and the title must follow it.
      viewer.onOptionsItemSelected(menu(viewer).findItem(R.id.changeEvent).getSubMenu().getItem(1));
      assertTrue(shown(viewer).contains("Eamon Sullivan"));
      assertEquals("M 100m Freestyle", title(viewer));

      // The gender toggle fetches the same event again for the other gender.
      viewer.onOptionsItemSelected(menu(viewer).findItem(R.id.MF));
      assertTrue(shown(viewer).contains("Libby Trickett"));
   }

   @Test
   public void championshipMedalistsComeFromTheSourcesPage() throws Exception
   {
      // This opens row 1 of source 2's list; changeEvent index 0 then moves to the first event.
      WebViewerWC viewer = open(WebViewerWC.class, tap(historic(2), 1));
      assertTrue(shown(viewer).contains("James Magnussen"));
      viewer.onOptionsItemSelected(menu(viewer).findItem(R.id.changeEvent).getSubMenu().getItem(0));
      assertTrue(shown(viewer).contains("Vladimir Morozov"));
   }

   @Test
   public void recordsFollowGenderPoolAndYards() throws Exception
   {
      EventChooserNonEvents current = open(EventChooserNonEvents.class, fromMain(CURRENT));
      WebViewerRecords world = open(WebViewerRecords.class, tap(current, 0));
      assertTrue(shown(world).contains("César Cielo"));
      // The yards item is hidden for row 0 of this list and visible only for row 3.
      assertFalse(menu(world).findItem(R.id.YM).isVisible());
      world.onOptionsItemSelected(menu(world).findItem(R.id.MF));
      assertTrue(shown(world).contains("Sarah Sjöström"));
      world.onOptionsItemSelected(menu(world).findItem(R.id.SCLC));
      assertTrue(shown(world).contains("Ranomi Kromowidjojo"));

      WebViewerRecords us = open(WebViewerRecords.class, tap(current, 3));
      assertTrue(shown(us).contains("7:57.42"));
      MenuItem ym = menu(us).findItem(R.id.YM);
      assertTrue(ym.isVisible());
      // The handler changes the item passed to it, so its new title is read from the same object.
      us.onOptionsItemSelected(ym);
      assertEquals("Y", ym.getTitle());
      assertTrue(shown(us).contains("1650y freestyle"));
   }

   @Test
   public void teamSourceShowsItsTable() throws Exception
   {
      WebViewerTeam viewer = open(WebViewerTeam.class, tap(open(EventChooserNonEvents.class, fromMain(TEAMS)), 0));
      assertTrue(shown(viewer).contains("Caeleb Dressel, Katie Ledecky"));
      assertEquals("World Records by Country", title(viewer));
   }

   @Test
   public void rankingsLoadTheFormAndPresetItFromTheSettings()
   {
      EventChooserNonEvents current = open(EventChooserNonEvents.class, fromMain(CURRENT));
      current.onOptionsItemSelected(menu(current).findItem(R.id.MF));
      current.onOptionsItemSelected(menu(current).findItem(R.id.SCLC));
      // Both toggles are stored from the chooser before opening, so the form must be preset from F
      // and SC.
      WebViewerRankings rankings = open(WebViewerRankings.class, tap(current, 4));
      assertEquals("Rankings", title(rankings));
      WebView web = (WebView) rankings.findViewById(R.id.webView1);
      assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://www.usaswimming.org/DesktopDefault.aspx"));

      // The list is cleared so that only the URLs loaded from onPageFinished are checked.
      RecordingWebView.loaded.clear();
      // This calls the viewer's own WebViewClient callback by hand with the last URL; its
      // presetting arrives as further loadUrl calls.
      shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
      String scripts = String.join("\n", RecordingWebView.loaded);
      assertTrue(scripts.contains("'ctl02_rbEventSpecific').checked = true"));
      assertTrue(scripts.contains("'ctl02_rbGenderFemale').checked = true"));
      // selectedIndex 1 is what the stored SC setting must produce in the form.
      assertTrue(scripts.contains("ddCourse').selectedIndex=1;"));
      assertFalse(ShadowDialog.getLatestDialog().isShowing());
   }

   @Test
   public void aMissingPageLeavesTheViewEmptyAndClosesTheDialog() throws Exception
   {
      // The server has no file for row 1's page, so it answers 404.
      WebViewerRecords viewer = open(WebViewerRecords.class, tap(open(EventChooserNonEvents.class, fromMain(CURRENT)), 1));
      assertTrue(ShadowDialog.getLatestDialog().isShowing());
      assertNull(shown(viewer));
      // After the failed download the dialog must be closed and the WebView left without data.
      assertFalse(ShadowDialog.getLatestDialog().isShowing());
   }
}
