package com.zenlanor.cma.clauncher.menu.searchmenu;

import android.content.Context;

import com.zenlanor.cma.AppPreferences;
import com.zenlanor.cma.DeviceUtils;
import com.zenlanor.cma.clauncher.menu.net.util.NetLog;

import java.util.ArrayList;
import java.util.List;

public final class SearchEngines {
	
	public static boolean engineChosen;

	public static void setSearchEngine(SearchEngine engine) {
		AppPreferences.getInstance().setWebSearchEngine(engine.code);
		engineChosen = true;
		NetLog.log("setCrueentSearchEngine:" + engine.toString());
	}

	/**
	 * Until an engine is chosen (in this process, or stored by an earlier one: None is never
	 * listed, so a stored None means no choice yet), the region default is used: Baidu in China,
	 * otherwise Google.
	 */
	public static int getSearchEngine(Context context) {
	   
	    int code = AppPreferences.getInstance()
                .getCurrentWebSearchEngine();

		if (!engineChosen && code == SearchEngine.None.code) {

	         if (DeviceUtils.isChineseLocale(context)) {
	                code = SearchEngine.Baidu.code;
	            } else {
	                code = SearchEngine.Google.code;
	            }
		}

		NetLog.log("Search:" + SearchEngine.values()[code].toString());
		return code;
	}

	/**
	 * Lists selectable engines: None is never listed, and Baidu only in the China region.
	 */
	public static List<SearchEngine> listEngines(Context context) {
		List<SearchEngine> engines = new ArrayList<SearchEngine>();
		SearchEngine[] allEngines = SearchEngine.values();
		for (SearchEngine engine : allEngines) {
			if (engine.equals(SearchEngine.None)) {
				continue;
			}
			if (engine.equals(SearchEngine.Baidu)
					&& !DeviceUtils.isChineseLocale(context)) {
				continue;
			}
			engines.add(engine);
		}
		return engines;
	}
}
