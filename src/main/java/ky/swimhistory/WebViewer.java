package ky.swimhistory;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Downloads a page with Jsoup, keeps the tables matching the selectors and shows only the one at
 * tableNumber. Subclasses change getUrl, getTableNumber and setTableClass.
 */
public class WebViewer extends ActionBarActivity
{
   protected String url, mf, sclc, itemValue, finalHtml, tableClass1, tableClass2, dataSource;
   protected WebView text;
   protected int tableNumber, pos;
   protected Elements tables;
   protected AsyncJSoup soup;

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_web_view);

      // initial empty URL
      url = "";

      // A restored finalHtml lets openPage show the saved table without downloading again.
      if (savedInstanceState != null)
      {
         finalHtml = savedInstanceState.getString("finalHtml");
         pos = savedInstanceState.getInt("pos", 0);
         itemValue = savedInstanceState.getString("itemValue");
         dataSource = savedInstanceState.getString("dataSource");
      }
      else
      {
         Intent i = getIntent();
         pos = i.getIntExtra("pos", 0);
         itemValue = i.getStringExtra("itemValue");
         dataSource = i.getStringExtra("dataSource");
      }

      // pos, dataSource and these settings must be set before getUrl and getTableNumber, because
      // subclasses base both on them.
      DBHandler db = new DBHandler(this);
      mf = db.getToggleSetting("mf");
      sclc = db.getToggleSetting("poolType");
      db.close();

      // Get the proper URL and table number to work with
      getUrl();
      getTableNumber();

      showInfo(pos, itemValue);
   }

   /**
    * pos must be a valid index into WRProgressionSuffixes.
    */
   protected void getUrl()
   {
      url = "http://en.wikipedia.org/wiki/World_record_progression_";
      // set suffixes for pages
      String[] suffixes = getResources().getStringArray(R.array.WRProgressionSuffixes);
      // set the URL for the page
      url += suffixes[pos];
   }

   /**
    * Table order on the page is M LC 0, M SC 1, F LC 2, F SC 3. Any other value keeps the previous
    * tableNumber.
    */
   protected void getTableNumber()
   {
      if (mf.equals("M"))
      {
         if (sclc.equals("LC"))
            tableNumber = 0;
         if (sclc.equals("SC"))
            tableNumber = 1;
      }
      else if (mf.equals("F"))
      {
         if (sclc.equals("LC"))
            tableNumber = 2;
         if (sclc.equals("SC"))
            tableNumber = 3;
      }
   }

   /**
    * Builds the page from the fields, not from the arguments.
    */
   protected void showInfo(int pos, String str)
   {
      // prepare the webView; set it up the first time, otherwise clear it before loading again
      if (text == null)
      {
         text = (WebView) findViewById(R.id.webView1);
         WebSettings webSettings = text.getSettings();
         webSettings.setJavaScriptEnabled(true);
         webSettings.setDomStorageEnabled(true);
         // With a WebViewClient set, followed links load inside this WebView.
         text.setWebViewClient(new WebViewClientSubClass());
      }
      else
      {
         text.destroyDrawingCache();
         text.loadUrl("about:blank");
      }

      // open the url
      openPage();

      // Set the Title at the top
      setTitle();

   }
   
   protected void setTitle()
   {
      String mOrw = mf.equals("M") ? "M" : "W";
      getSupportActionBar().setTitle(mOrw + " " + itemValue);
   }

   /**
    * After a download finalHtml stays set, so later calls reuse the downloaded tables instead of
    * fetching again.
    */
   private void openPage()
   {
      // load the web page or table from saved instance if applicable
      if (finalHtml == null)
      {
         soup = new AsyncJSoup();
         soup.execute(url);
      }
      else
         setTableIntoWebView();
   }

   // ability to be over-ridden in sub classes
   protected void setTableClass()
   {
      tableClass1 = "table[class=wikitable sortable]";
      tableClass2 = "table[class=wikitable]";
   }

   /**
    * tableNumber must be below the number of matched tables. Without tables, the restored HTML is
    * shown once and then cleared, so the next call downloads.
    */
   private void setTableIntoWebView()
   {
      // set the html to load into the webView
      if (tables != null)
         finalHtml = tables.get(tableNumber).outerHtml();

      // Using the page URL as the base lets relative links and images resolve.
      text.loadDataWithBaseURL(url, finalHtml, "text/html", "UTF-8", "");

      // Clean up
      if (tables == null)
         finalHtml = null;
   }

   // Save necessary variables in case of lifecycle interruption
   @Override
   public void onSaveInstanceState(Bundle savedInstanceState)
   {
      super.onSaveInstanceState(savedInstanceState);

      // store the position for the selected item
      savedInstanceState.putInt("pos", pos);
      // store the itemValue
      savedInstanceState.putString("itemValue", itemValue);
      // Save the webView html if already grabbed (in case of lifecycle interruption)
      savedInstanceState.putString("finalHtml", finalHtml);
      // Save the dataSource
      savedInstanceState.putString("dataSource", dataSource);
   }

   // A download keeps running while the screen is stopped; it is cancelled only when the screen
   // goes, and its dialog is closed here, as onPostExecute then no longer runs.
   @Override
   protected void onDestroy()
   {
      // cancel(true) interrupts the download thread.
      if (soup != null)
      {
         soup.cancel(true);
         soup.progressDialog.dismiss();
      }
      super.onDestroy();
   }

   // handle any options menu calls
   @Override
   public boolean onCreateOptionsMenu(Menu menu)
   {
      // Inflate the menu; this adds items to the action bar if it is present.
      getMenuInflater().inflate(R.menu.web_view, menu);

      MenuItem ym = menu.findItem(R.id.YM);
      // YM is shown only for American Records.
      if (!dataSource.equals("American Records"))
         ym.setVisible(false);

      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item)
   {
      boolean result = true;

      switch (item.getItemId())
      {
         // Handle item selection
         case R.id.MF:
            toggleMenuItem("mf", item, true);
            break;
         case R.id.SCLC:
            toggleMenuItem("poolType", item, true);
            break;
         default:
            result = super.onOptionsItemSelected(item);
      }
      return result;
   }

   @Override
   public boolean onPrepareOptionsMenu(Menu menu)
   {
      toggleMenuItem("mf", menu.findItem(R.id.MF), false);
      toggleMenuItem("poolType", menu.findItem(R.id.SCLC), false);
      return super.onPrepareOptionsMenu(menu);
   }

   /**
    * With toggle true, flips the setting in the database and in the field, then recomputes URL
    * and table and reloads. With false, it only syncs the item.
    */
   protected void toggleMenuItem(String column, MenuItem item, boolean toggle)
   {
      DBHandler db = new DBHandler(this);
      String newMf, newSclc;

      if (toggle)
      {
         if (column.equals("mf"))
         {
            // toggle the DB value to opposite of whatever it is
            newMf = mf.equals("M") ? "F" : "M";
            db.toggleDB("main", column, newMf);
            item.setIcon(mf.equals("M") ? R.drawable.ic_female : R.drawable.ic_male);
            // The field flips after the database write and the icon change, which both read the
            // old value.
            mf = mf.equals("M") ? "F" : "M";
            // set the URL for the swapped gender
            getUrl();
         }
         if (column.equals("poolType"))
         {
            // toggle the DB value to opposite of whatever it is
            newSclc = sclc.equals("SC") ? "LC" : "SC";
            db.toggleDB("main", column, newSclc);
            item.setTitle(sclc.equals("SC") ? "LC" : "SC");
            sclc = sclc.equals("SC") ? "LC" : "SC";
         }

         // set the correct table number for the new gender and pool course type
         getTableNumber();

         // update webView with correct info
         showInfo(pos, itemValue);
      }
      else
      {
         if (column.equals("mf"))
            item.setIcon(mf.equals("M") ? R.drawable.ic_male : R.drawable.ic_female);
         if (column.equals("poolType"))
            item.setTitle(sclc.equals("SC") ? "SC" : "LC");
      }     

      db.close();
   }

   // sub-class for AsyncTask to grab website data
   class AsyncJSoup extends AsyncTask<String, Void, String>
   {
      // initialize progressDialog and Document to be accessed globally with this asyncTask
      ProgressDialog progressDialog;
      Document doc;

      @Override
      protected void onPreExecute()
      {
         super.onPreExecute();
         progressDialog = ProgressDialog.show(WebViewer.this, "Scanning Internet Sources", "Downloading information now, please wait.", true);
      }

      @Override
      protected String doInBackground(String... params)
      {
         try
         {
            // time to actually read the HTML; wrapped in try-catch 
            TimeUnit.SECONDS.sleep(2);
            // Waits 2 s, then fetches the field url with an 8000 ms timeout. On failure doc stays
            // null, and onPostExecute says so.
            doc = Jsoup.connect(url).timeout(8000).get();
         }
         catch (InterruptedException e)
         { e.printStackTrace(); }
         catch (IOException e)
         { e.printStackTrace(); }
         return "";
      }

      @Override
      protected void onPostExecute(String result)
      {
         super.onPostExecute(result);
         // the download may have failed
         if (doc != null)
         {
            // Subclasses may replace the selectors just before the query.
            setTableClass();
            tables = doc.select(tableClass1);
            // if the tableClass1 query found less than two tables, use the tableClass2 query
            if (tables.size() < 2)
               tables = doc.select(tableClass2);
            setTableIntoWebView();
         }
         else
            new Utils().toast(WebViewer.this, "The page could not be downloaded.  Please try again.", Color.RED, R.drawable.exclaimation, 3500);
         // Dismissed whether or not the download succeeded.
         progressDialog.dismiss();
      }
   }

   // sub-class for the WebView client
   class WebViewClientSubClass extends WebViewClient
   {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url)
      {
         return super.shouldOverrideUrlLoading(view, url);
      }
   }
}
