/*
 * Chooses a men's or women's medalist page from the data source and the mf flag, and rebuilds the
 * event submenu from the eventListWCH array when the menu is prepared.
 */
package ky.swimhistory;

import android.view.Menu;
import android.view.SubMenu;

public class WebViewerWC extends WebViewerOly {
	
	protected final int mensAndWomensList = R.array.eventListWCH;

	
	
	protected void getUrl() {
		
		if (dataSource.equals("World Championship Medalists")) {
			// The women's page is the default; it is replaced only when mf is exactly "M".
			url = "http://en.wikipedia.org/wiki/List_of_World_Aquatics_Championships_medalists_in_swimming_(women)";
			if (mf.equals("M")) {
				url = "http://en.wikipedia.org/wiki/List_of_World_Aquatics_Championships_medalists_in_swimming_(men)";
			}
		}
		if (dataSource.equals("European Championship Medalists")) {
			url = "http://en.wikipedia.org/wiki/List_of_European_Aquatics_Championships_medalists_in_swimming_(women)";
			if (mf.equals("M")) {
				url = "http://en.wikipedia.org/wiki/List_of_European_Aquatics_Championships_medalists_in_swimming_(men)";
			}
	}
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		toggleMenuItem("mf", menu.findItem(R.id.MF), false);
		int idx = 0;
		SubMenu subm = menu.findItem(R.id.changeEvent).getSubMenu();
		// Cleared first so that preparing the menu again does not add the events a second time.
		subm.clear();
		String[] events = getResources().getStringArray(R.array.eventListWCH);
		for (String event : events) {
			// Ids run consecutively from SUB_MENU_EVENTS, so an id minus SUB_MENU_EVENTS gives the event's position.
			subm.add(Menu.NONE, SUB_MENU_EVENTS + idx, idx, 
					event);
			idx++;
		}
	// Returning true lets Android show the menu.
	return true;
	}
}
