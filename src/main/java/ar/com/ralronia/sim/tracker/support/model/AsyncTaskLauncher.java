package ar.com.ralronia.sim.tracker.support.model;

import android.view.View;

import ar.com.ralronia.sim.tracker.task.VirtualComperAsyncTask;

/**
 * Contrato que deben implementar todas las actividades para poder executar
 * tareas asincrónicas.
 */
public interface AsyncTaskLauncher {

	/**
	 * Muestra/Oculta el progreso.
	 * 
	 * @param show
	 *            flag
	 */
	void showProgress(boolean show);

	/**
	 * Actualiza el texto de progreso del task.
	 * 
	 * @param message
	 *            mensaje del progreso
	 */
	void updateProgress(String message);

	/**
	 * Actualiza el porcentaje de progreso del task.
	 * 
	 * @param progress
	 *            el progreso
	 */
	void updateProgress(int progress);

	/**
	 * Maneja el resultado a la finalización de la tarea.
	 * 
	 * @param task
	 *            el task
	 */
	void onTaskFinished(VirtualComperAsyncTask task);

	/**
	 * Ejecuta la tarea.
	 * 
	 * @param task
	 *            el task
	 */
	void executeTask(VirtualComperAsyncTask task);

	/**
	 * Establece la vista por defecto de la Activity.
	 * 
	 * @param view
	 *            la vista
	 */
	void setDefaultActivityView(View view);

}
