package ky.swimhistory;

import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

/**
 * Olympic medalist pages, one per gender, with one table per event. The menu offers gender and
 * event changes only.
 */
public class WebViewerOly extends WebViewer
{
   protected final int womensList;
   protected final int mensList;
   /**
    * Event submenu ids start at this base and allow up to 50 entries; each id is base + index.
    */
   protected static final int SUB_MENU_EVENTS = 120468;

   public WebViewerOly()
   {
      super();
      womensList = R.array.eventListOlyW;
      mensList = R.array.eventListOlyM;
   }

   @Override
   protected void getUrl()
   {
      url = "http://en.wikipedia.org/wiki/List_of_Olympic_medalists_in_swimming_(women)";
      // set the URL for the page by gender
      if (mf.equals("M"))
         url = "http://en.wikipedia.org/wiki/List_of_Olympic_medalists_in_swimming_(men)";
   }

   /**
    * pos must follow both the event array order and the table order on the page.
    */
   @Override
   protected void getTableNumber()
   {
      // the tableNumber follows the position of the selected event
      tableNumber = pos;
   }

   @Override
   protected void setTableClass()
   {
      tableClass1 = "table[class=wikitable plainrowheaders]";
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu)
   {
      // Inflate the menu; this adds items to the action bar if it is present.
      getMenuInflater().inflate(R.menu.web_viewer_oly, menu);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item)
   {
      boolean result = true;

      switch (item.getItemId())
      {
         // Handle item selection
         case R.id.changeEvent:
            break;
         case R.id.MF:
            // set tables and finalHtml to null to prevent another query of previous tables and re-setting of the finalHtml
            tables = null;
            finalHtml = null;
            toggleMenuItem("mf", item, true);
            break;
         default:
            // new item selection - a changeEvent subMenu item
            // only ids within the range given to the event subMenu items
            if (item.getItemId() >= SUB_MENU_EVENTS && item.getItemId() < SUB_MENU_EVENTS + 50)
            {
               // set the new position of the selected event
               pos = item.getOrder();
               // update table number					
               getTableNumber();

               // assign the itemValue and update the title
               itemValue = (String) item.getTitle();

               // pass new info to webView
               showInfo(pos, itemValue);
            }

            // Event items are also passed on to the superclass.
            result = super.onOptionsItemSelected(item);
      }
      return result;
   }

   @Override
   public boolean onPrepareOptionsMenu(Menu menu)
   {
      toggleMenuItem("mf", menu.findItem(R.id.MF), false);

      int idx = 0;
      // The submenu is rebuilt on every prepare so the events match the current gender.
      SubMenu subm = menu.findItem(R.id.changeEvent).getSubMenu();
      subm.clear();

      // set which event strings to use based on current gender
      String[] events = null;
      // mf must be "F" or "M"; otherwise events stays null and the loop fails.
      if (mf.equals("F"))
         events = this.getResources().getStringArray(R.array.eventListOlyW);
      if (mf.equals("M"))
         events = this.getResources().getStringArray(R.array.eventListOlyM);

      for (String event : events)
      {
         // The order is the event index, read back as pos through getOrder.
         subm.add(Menu.NONE, SUB_MENU_EVENTS + idx, idx, event);
         idx++;
      }
      return true;
   }

}
