/*
 * Helpers shared by the tests. Each screen is started through Robolectric's full setup and then
 * used only through its views, menus and handlers. fromMain and tap return the intent a click
 * queued instead of starting it, so each test opens the next screen itself. menu runs the create
 * and prepare callbacks on a detached menu, and shown waits for a viewer's download task before
 * reading its HTML.
 */
package ky.swimhistory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/**
 * Drives the screens as a user does: buttons, rows and menus, each through the app's own handlers.
 */
final class Screens
{
   /**
    * These are child indexes within MainActivity's content root, in layout order; fromMain clicks
    * the child at this index.
    */
   static final int HISTORIC = 0, CURRENT = 1, TEAMS = 2, DONATE = 3;

   static <T extends Activity> T open(Class<T> screen, Intent intent)
   {
      // setup runs create, start, postCreate, resume and visible, so the screen is fully shown
      // when returned.
      return Robolectric.buildActivity(screen, intent).setup().get();
   }

   static View content(Activity activity)
   {
      // The first child of the content frame is the root of the layout passed to setContentView.
      return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
   }

   /** Clicks one of MainActivity's buttons and returns the intent it starts, or null. */
   static Intent fromMain(int button)
   {
      MainActivity main = open(MainActivity.class, new Intent());
      ((ViewGroup) content(main)).getChildAt(button).performClick();
      // This takes the next queued start off the shadow's queue; it is null when the click started
      // nothing, as when offline.
      return shadowOf(main).getNextStartedActivity();
   }

   static List<String> rows(Activity chooser)
   {
      ListView list = (ListView) chooser.findViewById(R.id.list);
      List<String> rows = new ArrayList<String>();
      for (int i = 0; i < list.getCount(); i++)
         rows.add((String) list.getItemAtPosition(i));
      return rows;
   }

   /** Taps a chooser's row and returns the intent it starts. */
   static Intent tap(Activity chooser, int row)
   {
      ((ListView) chooser.findViewById(R.id.list)).performItemClick(null, row, row);
      return shadowOf(chooser).getNextStartedActivity();
   }

   /** The screen's options menu, created and prepared as the action bar does. */
   static Menu menu(Activity activity)
   {
      // Each call builds a new menu, so state drawn by onPrepareOptionsMenu is current only as of
      // this call.
      Menu menu = new MenuBuilder(activity);
      activity.onCreateOptionsMenu(menu);
      activity.onPrepareOptionsMenu(menu);
      return menu;
   }

   static String title(android.support.v7.app.ActionBarActivity activity)
   {
      return String.valueOf(activity.getSupportActionBar().getTitle());
   }

   /** Waits for the viewer's download, then returns the HTML its WebView was given, or null. */
   static String shown(WebViewer viewer) throws InterruptedException
   {
      // Polls up to 200 times at 50 ms each, about 10 seconds, idling the main looper so the
      // task's main-thread work runs. The loop stops early once soup reports FINISHED.
      for (int i = 0; i < 200 && viewer.soup.getStatus() != AsyncTask.Status.FINISHED; i++)
      {
         Thread.sleep(50);
         shadowOf(Looper.getMainLooper()).idle();
      }
      ShadowWebView web = shadowOf((WebView) viewer.findViewById(R.id.webView1));
      // Null when the WebView was never given data through loadDataWithBaseURL, as after a failed
      // download.
      return web.getLastLoadDataWithBaseURL() == null ? null : web.getLastLoadDataWithBaseURL().data;
   }
}
