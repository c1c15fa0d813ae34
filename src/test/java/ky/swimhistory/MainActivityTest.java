/*
 * Checks MainActivity's four buttons under Robolectric. Online, each click queues its screen with
 * the expected isTeam extra, and Donate is opened to compare its text. Offline, a click queues
 * nothing and a red toast appears. Intents are only taken from the shadow's queue of started
 * activities, not launched.
 */
package ky.swimhistory;

import static ky.swimhistory.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
   @Test
   public void eachButtonOpensItsScreenWhenOnline()
   {
      assertEquals(EventChooser.class.getName(), fromMain(HISTORIC).getComponent().getClassName());

      Intent current = fromMain(CURRENT);
      assertEquals(EventChooserNonEvents.class.getName(), current.getComponent().getClassName());
      // The default is the opposite of the expected value, so a missing isTeam extra fails the
      // check.
      assertFalse(current.getBooleanExtra("isTeam", true));

      Intent teams = fromMain(TEAMS);
      assertEquals(EventChooserNonEvents.class.getName(), teams.getComponent().getClassName());
      // This default is also opposite, so only an extra actually set to true passes.
      assertTrue(teams.getBooleanExtra("isTeam", false));

      Donate donate = open(Donate.class, fromMain(DONATE));
      assertEquals("Donate", title(donate));
      assertEquals(donate.getString(R.string.donate_text), ((TextView) content(donate)).getText().toString());
   }

   @Test
   public void offlineShowsTheRedWarningAndStartsNothing()
   {
      ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
      // Clearing the shadow's active network makes the next click find no connection.
      shadowOf(cm).setActiveNetworkInfo(null);

      assertNull(fromMain(HISTORIC));
      Toast toast = ShadowToast.getLatestToast();
      TextView text = (TextView) toast.getView().findViewById(R.id.text);
      assertTrue(text.getText().toString().startsWith("No internet connection"));
      // 0xffff0000 is opaque red in ARGB.
      assertEquals(0xffff0000, text.getCurrentTextColor());
      // Both notification views of the toast layout must be present.
      assertNotNull(toast.getView().findViewById(R.id.notificationL));
      assertNotNull(toast.getView().findViewById(R.id.notificationR));
   }
}
