/*
 * Serves as the home screen: each public handler that takes a View opens another screen, but only
 * after checkNetwork finds an active connection; otherwise a red toast is shown and nothing
 * starts. gotoCurrent and doTeams open the same chooser and differ only in the isTeam extra.
 */
package ky.swimhistory;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

public class MainActivity extends ActionBarActivity
{
   private Utils utils;

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_main);

      utils = new Utils();
   }

   public void gotoHistoric(View v)
   {
      if (checkNetwork())
      {
         Intent i = new Intent(this, EventChooser.class);
         startActivity(i);
      }
   }

   public void gotoCurrent(View v)
   {
      if (checkNetwork())
      {
         Intent i = new Intent(this, EventChooserNonEvents.class);
         i.putExtra("isTeam", false);
         startActivity(i);
      }
   }

   public void doTeams(View v)
   {
      if (checkNetwork())
      {
         Intent i = new Intent(this, EventChooserNonEvents.class);
         // The chooser reads this extra to choose the team source list instead of the record
         // source list.
         i.putExtra("isTeam", true);
         startActivity(i);
      }
   }

   public void donate(View v)
   {
      if (checkNetwork())
      {
         Intent i = new Intent(this, Donate.class);
         startActivity(i);
      }
   }

   /**
    * Returns false, after warning the user, when Utils reports no connected active network.
    */
   private boolean checkNetwork()
   {
      boolean valid = true;
      if (!utils.isNetworkAvailable(this))
      {
         // 3500 is passed to Toast.setDuration as given.
         utils.toast(this, "No internet connection was found.  Please connect and try again.", Color.RED, R.drawable.exclaimation, 3500);
         valid = false;
      }
      return valid;
   }
}
