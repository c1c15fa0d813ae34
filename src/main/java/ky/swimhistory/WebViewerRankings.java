/*
 * Shows a fixed web search form in a WebView and fills it in from the stored settings. onCreate
 * reads the mf and poolType settings once, opens a progress dialog and loads the page. When a page
 * finishes loading, the client injects JavaScript that checks the event-specific and gender radio
 * buttons, selects the course and output-type indexes, and then closes the dialog. Back steps
 * through the WebView history before it leaves the screen.
 */
package ky.swimhistory;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewerRankings extends ActionBarActivity
{
   private String url = "", mf, sclc;
   private WebView text;
   private ProgressDialog progressDialog;

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_web_view);

      // set strings for subsequent checks and comparisons
      DBHandler db = new DBHandler(this);
      mf = db.getToggleSetting("mf");
      sclc = db.getToggleSetting("poolType");
      db.close();

      progressDialog = ProgressDialog.show(this, "Scanning Internet Sources", "Downloading information now, please wait.", true);
      getUrl();
      prepPage();
      // prepPage must run first, because text is only assigned there; calling loadUrl on a null
      // text would fail.
      text.loadUrl(url);
   }

   protected void getUrl()
   {
      url = "http://www.usaswimming.org/DesktopDefault.aspx?TabId=2015&Alias=Rainbow&Lang=en";
   }

   protected void prepPage()
   {
      // save the webView reference
      if (text == null)
      {
         text = (WebView) findViewById(R.id.webView1);
         WebSettings webSettings = text.getSettings();
         webSettings.setJavaScriptEnabled(true);
         webSettings.setDomStorageEnabled(true);
         text.setWebViewClient(new WebViewClientSubClass());
      }
      else
      {
         text.destroyDrawingCache();
         text.loadUrl("about:blank");
      }
      // Set the Title at the top
      getSupportActionBar().setTitle(R.string.rankings);
   }

   @Override
   protected void onPause()
   {
      // Closes the dialog when the screen pauses, since it may still be showing if the page has
      // not finished loading.
      if (progressDialog != null)
         progressDialog.dismiss();
      super.onPause();
   }

   class WebViewClientSubClass extends WebViewClient
   {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url)
      { return super.shouldOverrideUrlLoading(view, url); }

      /**
       * Runs after every finished load, including pages reached through links inside the WebView,
       * so the fields are set again each time; mf and sclc come from onCreate and are not read
       * again.
       */
      @Override
      public void onPageFinished(WebView webView, String url)
      {
         // inject javascript to check "Event Specific" radio button
         text.loadUrl("javascript: (function() {document.getElementById('ctl02_rbEventSpecific').checked = true;}) ();");

         // inject javascript to check "Male"/"Female" radio button
         String mfID = mf.equals("M") ? "ctl02_rbGenderMale" : "ctl02_rbGenderFemale";
         text.loadUrl("javascript: (function() {document.getElementById('" + mfID + "').checked = true;}) ();");

         // inject javascript to set index to "LC" or "SC" button
         int val = sclc.equals("LC") ? 0 : 1;
         text.loadUrl("javascript: (function()    {document.getElementById('ctl02_ucDistanceStrokeCourseCtl_ddCourse').selectedIndex="
         + val + ";}) ();");

         // inject javascript to set the output type selection
         text.loadUrl("javascript: (function()    {document.getElementById('ctl02_ddOutputType').selectedIndex=1;}) ();");

         // dismiss the progress Dialog
         progressDialog.dismiss();
      }
   }

   @Override
   public void onBackPressed()
   {
      if (text != null && text.canGoBack())
         text.goBack();
      else
         super.onBackPressed();
   }
}
