/*
 * Shows the activity_donate layout and nothing else, with no menu or handlers of its own.
 */
package ky.swimhistory;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/**
 * Shows the donation message.
 */
public class Donate extends ActionBarActivity
{
   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_donate);
   }
}
