/*
 * Robolectric tests that open the choosers through MainActivity's buttons. They check the rows,
 * the intent each tap queues, the data source submenu, and the gender and pool settings shared
 * through DBHandler. All actions go through the Screens helpers, so rows come from the ListView
 * and taps run the app's own click listener. A fresh database each test starts from the onCreate
 * defaults.
 */
package ky.swimhistory;

import static ky.swimhistory.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.Menu;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChoosersTest
{
   /**
    * pos defaults to -1 and the strings to null, so a missing extra fails against any real row.
    */
   private static void assertOpens(Class<?> viewer, int pos, String itemValue, String dataSource, Intent i)
   {
      assertEquals(viewer.getName(), i.getComponent().getClassName());
      assertEquals(pos, i.getIntExtra("pos", -1));
      assertEquals(itemValue, i.getStringExtra("itemValue"));
      assertEquals(dataSource, i.getStringExtra("dataSource"));
   }

   @Test
   public void currentListsRecordSourcesAndOpensTheirViewers()
   {
      EventChooserNonEvents chooser = open(EventChooserNonEvents.class, fromMain(CURRENT));
      assertEquals(Arrays.asList("World Records", "European Records", "Asian Records", "American Records", "World Rankings"), rows(chooser));
      assertOpens(WebViewerRecords.class, 3, "American Records", "American Records", tap(chooser, 3));
      assertOpens(WebViewerRankings.class, 4, "World Rankings", "World Rankings", tap(chooser, 4));
   }

   @Test
   public void teamsListTeamSourcesAndOpenWebViewerTeam()
   {
      EventChooserNonEvents chooser = open(EventChooserNonEvents.class, fromMain(TEAMS));
      assertEquals(Arrays.asList(chooser.getResources().getStringArray(R.array.teamSources)), rows(chooser));
      // The size is pinned as well, because the contents are compared against the same resource
      // array the chooser reads.
      assertEquals(7, rows(chooser).size());
      assertOpens(WebViewerTeam.class, 2, "World Championships", "World Championships", tap(chooser, 2));
   }

   @Test
   public void historicSourcesFillTheListAndOpenTheirViewers()
   {
      // The controller is kept so this same activity can be paused, resumed and recreated further
      // down.
      ActivityController<EventChooser> controller = Robolectric.buildActivity(EventChooser.class, fromMain(HISTORIC)).setup();
      EventChooser chooser = controller.get();
      assertEquals("World Record Progression", title(chooser));
      assertEquals("50m Freestyle", rows(chooser).get(0));
      assertOpens(WebViewer.class, 1, "100m Freestyle", "World Record Progression", tap(chooser, 1));

      // Submenu item 1 is sources[1], so the list switches to the Olympic arrays while mf still
      // holds the default M.
      chooser.onOptionsItemSelected(menu(chooser).findItem(R.id.data_source).getSubMenu().getItem(1));
      assertEquals("Olympic Medalists", title(chooser));
      assertTrue(rows(chooser).contains("1500m Freestyle"));
      // Toggling MF stores F and rebuilds from eventListOlyW, where row 4 must be the event
      // checked below.
      chooser.onOptionsItemSelected(menu(chooser).findItem(R.id.MF));
      assertTrue(rows(chooser).contains("800m Freestyle"));
      assertFalse(rows(chooser).contains("1500m Freestyle"));
      assertOpens(WebViewerOly.class, 4, "800m Freestyle", "Olympic Medalists", tap(chooser, 4));
      // a viewer saves the other gender; the list follows it on return
      new DBHandler(chooser).toggleDB("main", "mf", "M");
      // Pause then resume runs onResume, whose createList rereads mf from the database.
      controller.pause().resume();
      assertTrue(rows(chooser).contains("1500m Freestyle"));

      chooser.onOptionsItemSelected(menu(chooser).findItem(R.id.data_source).getSubMenu().getItem(3));
      // Recreation discards the old activity, so the reference is replaced. The source picked at
      // submenu index 3 must come back through onSaveInstanceState.
      chooser = controller.recreate().get();
      assertEquals("European Championship Medalists", title(chooser));
      assertOpens(WebViewerWC.class, 0, "50m Freestyle", "European Championship Medalists", tap(chooser, 0));
   }

   @Test
   public void settingsToggledInAChooserAreStoredAndReadByViewers()
   {
      // These are the defaults inserted by onCreate on the first open in this test.
      DBHandler db = new DBHandler(org.robolectric.RuntimeEnvironment.getApplication());
      assertEquals("M", db.getToggleSetting("mf"));
      assertEquals("LC", db.getToggleSetting("poolType"));
      db.close();

      EventChooserNonEvents current = open(EventChooserNonEvents.class, fromMain(CURRENT));
      Menu menu = menu(current);
      current.onOptionsItemSelected(menu.findItem(R.id.MF));
      current.onOptionsItemSelected(menu.findItem(R.id.SCLC));
      // A freshly built menu is read, because onPrepareOptionsMenu draws the SCLC title from the
      // stored value only when the menu is prepared.
      assertEquals("SC", menu(current).findItem(R.id.SCLC).getTitle());

      EventChooser historic = open(EventChooser.class, fromMain(HISTORIC));
      // The settings stored from the other chooser reach the viewer: F gives the W title prefix,
      // and F with SC gives tableNumber 3.
      WebViewer viewer = open(WebViewer.class, tap(historic, 0));
      assertEquals("W 50m Freestyle", title(viewer));
      assertEquals(3, viewer.tableNumber);
   }
}
