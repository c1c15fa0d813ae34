/*
 * Lists the events of one historic data source and starts the matching viewer for a tapped row.
 * The current source is held in dataSource. It starts as the first historicSources entry, survives
 * recreation through the saved state, and is switched from the data_source submenu. createList
 * refills the adapter's list on every resume and after every handled menu action. This lets gender
 * changes stored by other screens take effect. The gender and pool toggles read and write the
 * DBHandler row, and onPrepareOptionsMenu redraws their items from it.
 */
package ky.swimhistory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the events of a historic data source, chosen from the data_source menu. Tapping one opens
 * WebViewer, WebViewerOly or WebViewerWC with the row's position and text.
 */
public class EventChooser extends ActionBarActivity
{
   /**
    * Data source submenu ids start at this base; each id is base + index.
    */
   private static final int SUB_MENU_SOURCES = 120368;

   private ListView lv;
   private String dataSource;
   private String[] sources;
   /**
    * This is the adapter's own backing list, so createList must change it in place and call
    * notifyDataSetChanged rather than replace it.
    */
   private ArrayList<String> listHeaders;
   private ArrayAdapter<String> adapter;

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_event_chooser);

      // The order of this array matters: index 0 picks the record progression lists and WebViewer,
      // index 1 the Olympic lists and WebViewerOly, and every later index the championship lists
      // and WebViewerWC.
      sources = getResources().getStringArray(R.array.historicSources);
      // the first source on a fresh start
      dataSource = savedInstanceState == null ? sources[0] : savedInstanceState.getString("dataSource");

      lv = (ListView) findViewById(R.id.list);
      listHeaders = new ArrayList<String>();
      adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, listHeaders);
      lv.setAdapter(adapter);

      lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id)
         {
            // the championships share WebViewerWC, which picks the page by dataSource
            Intent i = new Intent(EventChooser.this, WebViewerWC.class);
            // For example, a source at index 3 matches neither test and keeps the WebViewerWC
            // intent.
            if (dataSource.equals(sources[0]))
               i = new Intent(EventChooser.this, WebViewer.class);
            if (dataSource.equals(sources[1]))
               i = new Intent(EventChooser.this, WebViewerOly.class);

            // pos indexes the array createList chose, which for source 1 depends on the gender
            // stored at the time of the tap.
            i.putExtra("pos", position);
            i.putExtra("itemValue", (String) lv.getItemAtPosition(position));
            i.putExtra("dataSource", dataSource);
            startActivity(i);
         }
      });
   }

   /**
    * Fills the list with the events of dataSource; the Olympic events follow the stored gender.
    */
   protected void createList()
   {
      // This is the default for every source past index 1; the two checks below override it.
      int events = R.array.eventListWCH;
      if (dataSource.equals(sources[0]))
         events = R.array.WRProgressionEvents;
      if (dataSource.equals(sources[1]))
      {
         DBHandler db = new DBHandler(this);
         // mf is read on every rebuild, so a gender toggled here or in a viewer switches between
         // eventListOlyM and eventListOlyW.
         events = db.getToggleSetting("mf").equals("M") ? R.array.eventListOlyM : R.array.eventListOlyW;
         db.close();
      }

      listHeaders.clear();
      listHeaders.addAll(Arrays.asList(getResources().getStringArray(events)));
      adapter.notifyDataSetChanged();

      // The action bar title shows the source name, so the current source is visible.
      getSupportActionBar().setTitle(dataSource);
   }

   @Override
   protected void onResume()
   {
      super.onResume();
      // settings a viewer changed are seen on return
      createList();
      // This rebuilds the menu, which makes onPrepareOptionsMenu redraw the MF icon and SCLC title
      // from the stored values.
      supportInvalidateOptionsMenu();
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu)
   {
      getMenuInflater().inflate(R.menu.event_chooser, menu);

      SubMenu subm = menu.findItem(R.id.data_source).getSubMenu();
      // Each id is base plus index, which lets onOptionsItemSelected map it back as sources[id -
      // SUB_MENU_SOURCES]. For example, the fourth entry gets base + 3 and maps back to
      // sources[3]. The order argument keeps the submenu in array order.
      for (int idx = 0; idx < sources.length; idx++)
         subm.add(Menu.NONE, SUB_MENU_SOURCES + idx, idx, sources[idx]);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item)
   {
      int id = item.getItemId();
      if (id == R.id.MF)
         toggleMenuItem("mf", item, true);
      else if (id == R.id.SCLC)
         toggleMenuItem("poolType", item, true);
      else if (id >= SUB_MENU_SOURCES && id < SUB_MENU_SOURCES + sources.length)
         dataSource = sources[id - SUB_MENU_SOURCES];
      else
         return super.onOptionsItemSelected(item);

      // Every handled item rebuilds the list, including a pool toggle, because the Olympic arrays
      // depend on the stored gender.
      createList();
      return true;
   }

   @Override
   public boolean onPrepareOptionsMenu(Menu menu)
   {
      // With toggle false nothing is written; the items only show what is stored, which another
      // screen may have changed.
      toggleMenuItem("mf", menu.findItem(R.id.MF), false);
      toggleMenuItem("poolType", menu.findItem(R.id.SCLC), false);
      return super.onPrepareOptionsMenu(menu);
   }

   /**
    * With toggle true, flips the stored setting first; then the item shows the stored value.
    */
   private void toggleMenuItem(String column, MenuItem item, boolean toggle)
   {
      // A new helper is opened for each call and closed before the item is touched. The value
      // written is also the value displayed.
      DBHandler db = new DBHandler(this);
      String value = db.getToggleSetting(column);
      if (toggle)
      {
         // mf flips M to F and anything else to M. poolType flips SC to LC and anything else,
         // including LC, to SC.
         if (column.equals("mf"))
            value = value.equals("M") ? "F" : "M";
         else
            value = value.equals("SC") ? "LC" : "SC";
         db.toggleDB("main", column, value);
      }
      db.close();

      // The gender item shows an icon; the pool item shows the stored text itself, such as SC.
      if (column.equals("mf"))
         item.setIcon(value.equals("M") ? R.drawable.ic_male : R.drawable.ic_female);
      else
         item.setTitle(value);
   }

   // Save the data source in case of lifecycle interruption
   @Override
   public void onSaveInstanceState(Bundle savedInstanceState)
   {
      super.onSaveInstanceState(savedInstanceState);
      // This key must match the one onCreate reads back from savedInstanceState.
      savedInstanceState.putString("dataSource", dataSource);
   }
}
