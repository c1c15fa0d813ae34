/*
 * Maps the selected team data source to a page url, a table selector and a table index, all keyed
 * by the source's position in the teamSources string array. Each lookup compares dataSource
 * against one entry of that array. The options menu is a blank one whose items do nothing.
 */
package ky.swimhistory;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

public class WebViewerTeam extends WebViewer {
	private String[] listHeaderString;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Loaded before super.onCreate so the array is ready for any of the lookups below that run
		// during the superclass's setup.
		listHeaderString = getResources().getStringArray(R.array.teamSources);
		super.onCreate(savedInstanceState);
	}
	protected void getUrl() {
		// These are separate ifs, not else-ifs: if dataSource matches none of the seven entries,
		// url keeps its earlier value, and if two entries were equal the later one would win.
		if (dataSource.equals(listHeaderString[0])) {
			url = "http://en.wikipedia.org/wiki/List_of_world_records_in_swimming";
			}
		if (dataSource.equals(listHeaderString[1])) {
			url = "http://en.wikipedia.org/wiki/Swimming_at_the_Summer_Olympics";
			}
		if (dataSource.equals(listHeaderString[2])) {
			url = "http://en.wikipedia.org/wiki/FINA_World_Aquatics_Championships";
			}
		if (dataSource.equals(listHeaderString[3])) {
			url = "http://en.wikipedia.org/wiki/LEN_European_Aquatics_Championships";
			}
		if (dataSource.equals(listHeaderString[4])) {
			url ="http://en.wikipedia.org/wiki/Pan_Pacific_Swimming_Championships";
		}
		if (dataSource.equals(listHeaderString[5])) {
			url = "http://en.wikipedia.org/wiki/NCAA_Men%27s_Division_I_Swimming_and_Diving_Championships";
		}
		if (dataSource.equals(listHeaderString[6])) {
			url = "http://en.wikipedia.org/wiki/NCAA_Division_I_Women%27s_Swimming_and_Diving_Championships";
		}
	}
	protected void setTableClass() {
		// Defaults: the first selector matches sortable wikitables and the second matches plain
		// ones.
		tableClass1 = "table[class=wikitable sortable]";
		tableClass2 = "table[class=wikitable]";
		// These sources use the sortable class for both tables
		if (dataSource.equals(listHeaderString[3]) || dataSource.equals(listHeaderString[1])) {
			tableClass2 = tableClass1;
		}
	}
	protected void getTableNumber(){
		// For example, when dataSource equals teamSources[0], tableNumber becomes 6; an unmatched
		// source leaves tableNumber unchanged.
		if (dataSource.equals(listHeaderString[0])) {
			tableNumber = 6;
			}
		if (dataSource.equals(listHeaderString[1])) {
			tableNumber = 0;
			
			}
		if (dataSource.equals(listHeaderString[2])) {
			tableNumber = 1;
			}
		if (dataSource.equals(listHeaderString[3])) {
			tableNumber = 0;
			}
		if (dataSource.equals(listHeaderString[4])) {
			tableNumber = 1;
		}
		if (dataSource.equals(listHeaderString[5])) {
			tableNumber = 1;
		}
		if (dataSource.equals(listHeaderString[6])) {
			tableNumber = 0;
		}
	}
		@Override
		protected void setTitle() {
			getSupportActionBar().setTitle(itemValue);
		}
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			getMenuInflater().inflate(R.menu.blank, menu);
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Every selection is reported as handled without doing anything.
			return true;
		}
		@Override
		public boolean onPrepareOptionsMenu(Menu menu) {
			
			return true;
		}
	}
