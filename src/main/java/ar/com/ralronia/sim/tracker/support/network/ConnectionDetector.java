package ar.com.ralronia.sim.tracker.support.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Clase Helper.
 * Indica si el dispositivo tiene una conexion de red activa.
 *
 */
public class ConnectionDetector {

	public static boolean isInternetConnectionAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

}
