package ky.swimhistory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists record or team data sources. Tapping one opens the matching web viewer with the row's
 * position and text.
 */
public class EventChooserNonEvents extends ActionBarActivity
{
   private ListView lv;
   private String dataSource, itemValue, mf;
   private String[] listHeadersString;
   private ArrayList<String> listHeaders;
   private boolean isTeam;
   private Context context;
   private ArrayAdapter<String> adapter;
   private Menu menu;

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_event_chooser);

      context = this;

      // A fresh start reads isTeam from the launching intent, so the extras must carry it. Both
      // launchers in MainActivity set it.
      if (savedInstanceState == null)
      {
         // assign boolean to check if we are going to team data sources
         isTeam = this.getIntent().getExtras().getBoolean("isTeam");

         // get list strings; if team, get team array
         listHeadersString = this.getResources().getStringArray(R.array.recordSources);
         // The team array replaces the records array rather than adding to it.
         if (isTeam)
            listHeadersString = this.getResources().getStringArray(R.array.teamSources);

         // set dataSource to first item in list
         dataSource = listHeadersString[0];
      }
      else
      {
         // set dataSource
         dataSource = savedInstanceState.getString("dataSource");

         // set the listHeadersString
         listHeadersString = savedInstanceState.getStringArray("listHeadersString");
         
         // get the isTeam boolean value
         isTeam = savedInstanceState.getBoolean("isTeam");
      }

      // Set the title at top
      getSupportActionBar().setTitle(R.string.title_activity_event_chooser_current);

      // Get list view
      lv = (ListView) findViewById(R.id.list);

      // Set overall ArrayList that will hold the list headers - sections
      listHeaders = new ArrayList<String>();
      
      // create list
      createList();
   }

   /**
    * Appends every header to listHeaders, so it must only run on a freshly created list, or
    * entries appear twice.
    */
   protected void createList()
   {
      // if mf is null (first time through) set, otherwise will be active for later passes
      if (mf == null)
      {
         DBHandler db = new DBHandler(this);
         mf = db.getToggleSetting("mf");
         db.close();
      }

      // List - use listHeaders string array to pull data from
      listHeaders.addAll(Arrays.asList(listHeadersString));

      // Array Adapter holding the list items
      adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, listHeaders);
      lv.setAdapter(adapter);

      lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id)
         {
            itemValue = (String) lv.getItemAtPosition(position);
            // Row text doubles as dataSource and is matched against exact labels here and in the
            // viewers, so resource strings must equal those literals. The checks below run in
            // order, so isTeam wins over World Rankings.
            dataSource = (String) lv.getItemAtPosition(position);

            // create intent to be forward to new activity
            Intent i = new Intent(context, WebViewerRecords.class);

            // set intent to world rankings if that data source
            if (dataSource.equals("World Rankings"))
               i = new Intent(context, WebViewerRankings.class);

            // set intent to Team if that data source
            if (isTeam)
               i = new Intent(context, WebViewerTeam.class);

            // supply the position, item value and dataSource
            i.putExtra("pos", position);
            // pos is the row index; the viewers use it to pick a URL suffix or a table.
            i.putExtra("itemValue", itemValue);
            i.putExtra("dataSource", dataSource);

            startActivity(i);
         }
      });
   }
    
    @Override
    protected void onResume()
    {
       super.onResume();
       // menu is null until onCreateOptionsMenu runs. Resyncing on resume picks up gender or pool
       // changes a viewer saved to the database.
       if (menu != null)
       {
          MenuItem MiMF = menu.findItem(R.id.MF);
          MenuItem MiSCLC = menu.findItem(R.id.SCLC);

          toggleMenuItem("mf", MiMF, false);
          toggleMenuItem("poolType", MiSCLC, false);
       }
    }

   @Override
   public boolean onCreateOptionsMenu(Menu menu)
   {
      // Inflate the menu; this adds items to the action bar if it is present.
      getMenuInflater().inflate(R.menu.event_chooser, menu);
      this.menu = menu;
      // The data_source item is hidden on this screen.
      menu.findItem(R.id.data_source).setVisible(false);
      return true;
   }

   @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
       boolean result = true;

       // Handle item selection
       switch (item.getItemId())
       {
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
    * With toggle true, flips the stored setting and shows the new value on the item. With false, it
    * only shows the stored value. For example, poolType "SC" toggled writes "LC" and titles the
    * item "LC".
    */
   private void toggleMenuItem(String column, MenuItem item, boolean toggle)
   {
      DBHandler db = new DBHandler(this);
      String value, newValue;

      // mf is reread on each call so changes saved elsewhere are seen. It is not updated after the
      // write, so it holds the old value until the next call.
      if (column.equals("mf"))
         this.mf = db.getToggleSetting(column);
      value = db.getToggleSetting(column);

      if (toggle)
      {
         if (column.equals("mf"))
         {
            newValue = this.mf.equals("M") ? "F" : "M";
            db.toggleDB("main", column, newValue);
            item.setIcon(this.mf.equals("M") ? R.drawable.ic_female : R.drawable.ic_male);
         }
         if (column.equals("poolType"))
         {
            newValue = value.equals("SC") ? "LC" : "SC";
            db.toggleDB("main", column, newValue);
            item.setTitle(value.equals("SC") ? "LC" : "SC");
         }
      }
      else
      {
         if (column.equals("mf"))
            item.setIcon(this.mf.equals("M") ? R.drawable.ic_male : R.drawable.ic_female);
         if (column.equals("poolType"))
            item.setTitle(value.equals("SC") ? "SC" : "LC");
      }

      db.close();
   }
   
   // Save necessary variables in case of lifecycle interruption
   @Override
   public void onSaveInstanceState(Bundle savedInstanceState)
   {
      super.onSaveInstanceState(savedInstanceState);

      // store the dataSource
      savedInstanceState.putString("dataSource", dataSource);
      // store the list headers
      savedInstanceState.putStringArray("listHeadersString", listHeadersString);
      // store the isTeam
      savedInstanceState.putBoolean("isTeam", isTeam);
   }
}
