package ky.swimhistory;

import android.view.MenuItem;

/**
 * Regional record lists. American Records adds the YM toggle, which switches between table sets by
 * the meters flag.
 */
public class WebViewerRecords extends WebViewer
{
   /**
    * meters starts true and is not kept in instance state, so recreation goes back to true.
    */
   private boolean meters;

   public WebViewerRecords()
   {
      super();
      meters = true;
   }

   /**
    * dataSource must be one of these four labels, or url stays "" from onCreate.
    */
   @Override
   protected void getUrl()
   {
      // if world records, use the below url
      if (dataSource.equals("World Records"))
         url = "http://en.wikipedia.org/wiki/List_of_world_records_in_swimming";

      // if European records, use the below url
      if (dataSource.equals("European Records"))
         url = "http://en.wikipedia.org/wiki/List_of_European_records_in_swimming";

      // if Asian records, use the below url
      if (dataSource.equals("Asian Records"))
         url = "http://en.wikipedia.org/wiki/List_of_Asian_records_in_swimming";

      // if American records, use the below url
      if (dataSource.equals("American Records"))
         url = "http://en.wikipedia.org/wiki/List_of_United_States_records_in_swimming";
   }

   /**
    * Other pages use M LC 0, F LC 1, M SC 3, F SC 4. The US page uses M LC 0, F LC 1, M SC 2, F SC
    * 3, and with meters false M 4, F 5. The US block runs last and overrides.
    */
   @Override
   protected void getTableNumber()
   {
      // table number based on gender and pool course type
      if (mf.equals("M"))
      {
         if (sclc.equals("LC"))
            tableNumber = 0;
         if (sclc.equals("SC"))
            tableNumber = 3;
      }
      if (mf.equals("F"))
      {
         if (sclc.equals("LC"))
            tableNumber = 1;
         if (sclc.equals("SC"))
            tableNumber = 4;
      }
      // The US records are handled differently; there is a YM button available (only the US records)
      // tableNumber value based on yards/meters + gender + SC/LC
      if (dataSource.equals("American Records"))
      {
         if (mf.equals("M"))
         {
            if (sclc.equals("LC"))
               tableNumber = 0;
            if (sclc.equals("SC"))
               tableNumber = 2;
            if (!meters)
               tableNumber = 4;
         }

         if (mf.equals("F"))
         {
            if (sclc.equals("LC"))
               tableNumber = 1;
            if (sclc.equals("SC"))
               tableNumber = 3;
            if (!meters)
               tableNumber = 5;
         }
      }
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item)
   {
      boolean result;

      // Handle item selection
      if (item.getItemId() == R.id.YM)
      {
         // flip-flop the boolean and set the correct menu item text
         if (!meters)
            item.setTitle("M");
         // The title shows the unit in effect after the flip. For example, meters true sets "Y",
         // then meters becomes false.
         if (meters)
            item.setTitle("Y");
         meters = !meters;

         // get table number required for new unit type
         getTableNumber();

         // update webView with correct info
         showInfo(pos, itemValue);
         result = true;
      }
      else
         result = super.onOptionsItemSelected(item);

      return result;
   }
}
