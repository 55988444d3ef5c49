/*
 * Uploads crash log files to the application's FTP server and then deletes them locally. After a
 * connectivity check it connects to the server host and logs in. It sends each file in binary
 * mode, prefixing the name with the device info, and reports progress to the invoker on the UI
 * thread. A missing connection or an exception sets the fail cause. Otherwise the result is true,
 * even with no files or a refused login.
 */
package ar.com.ralronia.sim.tracker.task;

import ar.com.ralronia.sim.salesman.common.ApplicationErrorType;
import ar.com.ralronia.sim.salesman.support.config.ApplicationPreferences;
import ar.com.ralronia.sim.tracker.R;
import ar.com.ralronia.sim.tracker.SimTracker;
import ar.com.ralronia.sim.tracker.activities.VirtualComperAsyncTaskActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.MessageFormat;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

/**
 * Clase AsyncTask
 * Tarea para el envío de archivos de logs de crasheo con fines de diagnóstico.
 * 
 */
public class CrashlogUploaderTask extends VirtualComperAsyncTask {

	/**
	 * May be empty; in that case no FTP connection is opened.
	 */
	private File[] files;
	
	/**
	 * @param invoker	: Actividad de lanzamiento
	 * @param files		: Archivos a enviar
	 */
	public CrashlogUploaderTask(VirtualComperAsyncTaskActivity invoker, File[] files) {
		super(invoker);
		
		this.files = files;
	}

	@Override
	protected Boolean doInBackground(Object... params) {

		Boolean result;
		
		try {

			updateProgress(R.string.status_checking_internet_connection);
			
			if (!isInternetConnectionAvailable()) {
				
				results.put(RESULT_KEY_ACTIVITY_FAIL_CAUSE, ApplicationErrorType.getDescription(ApplicationErrorType.NO_INTERNET_CONNECTION));
				result = false;
				
			} else {

				int count = files.length;
				
				// With zero files the task skips the server entirely and still returns true.
				if (count > 0) {
			
					FTPClient client = new FTPClient();
				
					updateProgress(R.string.status_establishing_connection);
					client.connect(SimTracker.getInstance().getServerHost(), ApplicationPreferences.FTP_SERVER_PORT);
					
					updateProgress(R.string.status_validating_credentials);
					// If login returns false, the upload loop and logout are skipped, but the task
					// still ends with true.
					if (client.login(ApplicationPreferences.FTP_SERVER_USERNAME, "FTP_PASSWORD_PLACEHOLDER")) {
						
						// Passive mode makes the client open the data connection itself. Binary
						// type keeps the log bytes unchanged in transfer.
						client.enterLocalPassiveMode();
						client.setFileType(FTP.BINARY_FILE_TYPE);
						
						for (int index = 0; index < count; index++) {
							
							// The counter is one-based for display, e.g. the second of three files
							// shows 2 and 3.
							updateProgress(MessageFormat.format(SimTracker.getInstance().getContext().getString(R.string.status_uploading_file), new String[] { String.valueOf(index + 1), String.valueOf(count) }));
							
							// try-with-resources closes each local stream even when storeFile
							// throws.
							try (FileInputStream in = new FileInputStream(files[index])) {
								// The remote name is the device info, an underscore, then the
								// local file name, so each device's uploads carry their own
								// prefix.
								client.storeFile(SimTracker.getInstance().getService().getDeviceInfo() + "_" + files[index].getName(), in);
							}
							
						}
                        
						client.logout();
						
					}
					client.disconnect();
					
					// Los archivos se eliminan aunque el login haya fallado
					for (int index = 0; index < count; index++) {
						
						files[index].delete();
						
					}
					
					
				}
				
				result = true;
				
			}
			
		} catch (IOException ioe) {
			
			// An IOException from connect or upload ends the task before the deletion loop, so the
			// files stay on disk.
			ioe.printStackTrace();
			
			results.put(RESULT_KEY_ACTIVITY_FAIL_CAUSE, ApplicationErrorType.getDescription(ApplicationErrorType.IO_ERROR));
			result = false;
			
		} catch (Exception e) {
			
			// Any other exception, e.g. from a null files array, is reported as UNKNOWN_ERROR.
			e.printStackTrace();
			
			results.put(RESULT_KEY_ACTIVITY_FAIL_CAUSE, ApplicationErrorType.getDescription(ApplicationErrorType.UNKNOWN_ERROR));
			result = false;
			
		}

		return result;
		
	}
	
}
