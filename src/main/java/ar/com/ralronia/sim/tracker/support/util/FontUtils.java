package ar.com.ralronia.sim.tracker.support.util;

import android.content.Context;
import android.view.View;

import org.holoeverywhere.FontLoader;

/**
 * Utilidades para fuentes.
 * 
 */
public class FontUtils {

	/**
	 * Aplica Roboto a la vista y a sus descendientes (FontLoader de HoloEverywhere).
	 */
	public static void setRobotoFont(Context context, View view) {
		FontLoader.apply(view, FontLoader.ROBOTO_REGULAR);
	}

}
