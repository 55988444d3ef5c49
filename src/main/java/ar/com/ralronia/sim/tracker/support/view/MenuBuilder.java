/*
 * Reads menu definitions from the menu.properties asset into a static Properties cache. It then
 * turns the JSON list stored under a menu's key into MenuOperationType values with Gson. getMenu
 * calls readPropertiesFile first, so the cache is filled before the lookup.
 */
package ar.com.ralronia.sim.tracker.support.view;

import android.annotation.SuppressLint;
import android.util.Log;

import ar.com.ralronia.sim.salesman.common.ApplicationErrorType;
import ar.com.ralronia.sim.salesman.common.ApplicationException;
import ar.com.ralronia.sim.tracker.SimTracker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * Clase Helper.
 * Clase build"eadora de menu.
 * Recupera el menú seleccionado de un archivo de configuración
 * y lo de serializa a instancias tipadas
 *
 */
public class MenuBuilder {
	
	private static final String LOG_TAG = MenuBuilder.class.getSimpleName();
	
	private static final String DEFAULT_MENU_FILE = "menu.properties";
	
	/**
	 * Cache shared by all getMenu calls; it stays null until the first load.
	 */
	private static Properties properties;
	
	private static void readPropertiesFile() throws IOException {
		
		// The file is read again whenever it produced no entries, so an empty asset is reopened on
		// every call.
		if (properties == null || properties.isEmpty()) {
			
			properties  = new Properties();
			try (InputStream in = SimTracker.getInstance().getContext().getAssets().open(DEFAULT_MENU_FILE)) {
				properties.load(in);
			}
			
			Log.d(LOG_TAG, "readPropertiesFile: " + properties.size() + " items founded.");
			
		}
		
	}
	
	@SuppressLint("DefaultLocale")
	public static List<MenuOperationType> getMenu(MenuType menuType) throws ApplicationException {

		try {
			
			readPropertiesFile();
			
			// The key is the enum name in lower case, e.g. MAIN_MENU becomes main_menu.
			// Locale.ENGLISH keeps the key independent of the device language. A missing key gives
			// null, and Gson returns null for null input.
			String menuString = (String) properties.get(menuType.toString().toLowerCase(Locale.ENGLISH));
			
			Gson gson = new Gson();
			
			Type menuListType = new TypeToken<List<MenuOperationType>>(){}.getType();
			
			// JSON strings are matched to constants by name, e.g. ["MAIN_MENU_SETTINGS"].
			List<MenuOperationType> menu = gson.fromJson(menuString, menuListType);
			
			return menu;
			
		} catch (IOException ioe) {
			
			// Only reading the asset is caught here; a Gson parse error is not an IOException and
			// propagates unchanged.
			Log.e(LOG_TAG, "getMenu: Error al intentar recuperar el menú", ioe);
			throw new ApplicationException(ApplicationErrorType.JSON_DESERIALIZATION_ERROR);
			
		}
		
	}
	
}
