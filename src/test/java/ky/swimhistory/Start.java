/*
 * Starts the page server, opens MainActivity under Robolectric, and prints its title and then each
 * button label in brackets, one per line.
 */
package ky.swimhistory;

import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app in its host, Robolectric, with the stand-in pages of stubs/, and prints
 * the main screen. Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
   @Test
   public void start() throws Exception
   {
      PageServer.start();
      MainActivity main = Screens.open(MainActivity.class, new android.content.Intent());
      System.out.println(Screens.title(main));
      ViewGroup buttons = (ViewGroup) Screens.content(main);
      // Each child is cast to Button, so every child of the content root must be one.
      for (int i = 0; i < buttons.getChildCount(); i++)
         System.out.println("[" + ((Button) buttons.getChildAt(i)).getText() + "]");
   }
}
