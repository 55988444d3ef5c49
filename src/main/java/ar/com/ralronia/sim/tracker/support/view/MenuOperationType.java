/*
 * Menu options that MenuBuilder creates from the JSON in menu.properties. Each constant maps to a
 * title string, a description string and an icon through three switch methods. The Adaptable
 * methods pass the title and icon on to whatever list displays the options.
 */
package ar.com.ralronia.sim.tracker.support.view;

import android.content.Context;

import ar.com.ralronia.sim.tracker.R;
import ar.com.ralronia.sim.tracker.support.model.Adaptable;

/**
 * Enumerado Helper.
 * Enumerado de las distintas opciones del menu.
 * Posee logica para recuperar recurso de nombre y descripción de la opción,
 * más logica para determinar a un icono a esa misma opción.
 *
 */
public enum MenuOperationType implements Adaptable {

	/**
	 * Constant names must match the strings listed in menu.properties, because Gson maps each JSON
	 * entry to a constant by its exact name.
	 */
	MAIN_MENU_SEARCH_CLIENT,
	MAIN_MENU_REMOVE_BATCH,
	MAIN_MENU_SETTINGS,
	MAIN_MENU_CLIENT_CREATION,
	
	CLIENT_MENU_ASSIGN_BATCH,
	CLIENT_MENU_REMOVE_BATCH;
	
	/**
	 * A constant added without a case here falls through to the default and shows the application
	 * name as its title.
	 */
	public int getNameResource() {
		
		int nameResource;
		
		switch (this) {
		
			case MAIN_MENU_SEARCH_CLIENT:
				nameResource = R.string.main_menu_item_search_client;
				break;
				
			case MAIN_MENU_REMOVE_BATCH:
				nameResource = R.string.main_menu_item_remove_batch;				
				break;
				
			case MAIN_MENU_SETTINGS:
				nameResource = R.string.main_menu_item_settings;				
				break;

			case MAIN_MENU_CLIENT_CREATION:
				nameResource = R.string.main_menu_item_client_creation;				
				break;
				
			case CLIENT_MENU_ASSIGN_BATCH:
				nameResource = R.string.client_menu_assign_batch;
				break;
				
			case CLIENT_MENU_REMOVE_BATCH:
				nameResource = R.string.client_menu_remove_batch;
				break;

			// Currently unreachable, since every constant has a case; it is a fallback for
			// constants added later.
			default:
				nameResource = R.string.app_name;
				break;

		}
		
		return nameResource;
		
	}
	
	public int getDescriptionResource() {
		
		int descriptionResource;
		
		switch (this) {
		
			case MAIN_MENU_SEARCH_CLIENT:
				descriptionResource = R.string.main_menu_item_search_client_description;
				break;
				
			case MAIN_MENU_REMOVE_BATCH:
				descriptionResource = R.string.main_menu_item_remove_batch_description;				
				break;
				
			case MAIN_MENU_SETTINGS:
				descriptionResource = R.string.main_menu_item_settings_description;				
				break;

			case MAIN_MENU_CLIENT_CREATION:
				descriptionResource = R.string.main_menu_item_client_creation_description;				
				break;
				
			case CLIENT_MENU_ASSIGN_BATCH:
				descriptionResource = R.string.client_menu_assign_batch_description;
				break;
				
			case CLIENT_MENU_REMOVE_BATCH:
				descriptionResource = R.string.client_menu_remove_batch_description;
				break;

			default:
				// 0 is not a valid resource id, so a caller loading a description must check for
				// it before use.
				descriptionResource = 0;
				break;

		}
		
		return descriptionResource;
		
	}
	
	public int getDrawableResource() {
		int drawableResource;
		
		switch (this) {
		
			case MAIN_MENU_SEARCH_CLIENT:
				drawableResource = R.drawable.ic_action_search;
				break;
				
			case MAIN_MENU_REMOVE_BATCH:
			// Both remove options share the same icon.
			case CLIENT_MENU_REMOVE_BATCH:
				drawableResource = R.drawable.ic_action_remove;				
				break;
				
			case MAIN_MENU_SETTINGS:
				drawableResource = R.drawable.ic_action_settings;				
				break;

			case MAIN_MENU_CLIENT_CREATION:
				drawableResource = R.drawable.ic_action_new;				
				break;
				
			case CLIENT_MENU_ASSIGN_BATCH:
				drawableResource = R.drawable.ic_action_assign;
				break;

			default:
				// An unmapped constant falls back to the launcher icon.
				drawableResource = R.drawable.ic_launcher;
				break;
				
		}
		return drawableResource;
	}

	/**
	 * The title is resolved through context, so the text comes from the resources of the current
	 * locale.
	 */
	@Override
	public String getTitle(Context context) {
		return context.getString(getNameResource());
	}

	@Override
	public int getTitleResource() {
		return getNameResource();
	}

	/**
	 * Adaptable consumers receive the same ids as the direct getters, so the two never diverge.
	 */
	@Override
	public int getIconResource() {
		return getDrawableResource();
	}
	
}
