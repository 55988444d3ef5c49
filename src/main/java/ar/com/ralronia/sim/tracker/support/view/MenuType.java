package ar.com.ralronia.sim.tracker.support.view;

import ar.com.ralronia.sim.tracker.R;

/**
 * Enumerado Helper.
 * Enumerado de tipos de menu.
 * Posee lógica para la recuperación de recurso de nombre de menu.
 *
 */
public enum MenuType {
	
	MAIN_MENU,
	CLIENT_MENU;
	
	public int getMenuTitleResource() {
		
		int menuTitleResource;
		
		switch(this) {
		
			case MAIN_MENU:
				menuTitleResource = R.string.main_menu_title;
				break;
				
			case CLIENT_MENU:
				menuTitleResource = R.string.client_menu_title;
				break;
				
			default:
				menuTitleResource = 0;
				break;
				
		}
		
		return menuTitleResource;
		
	}
	
}
