/*
 * Maps application error codes, which are plain uppercase strings, to the Spanish messages shown
 * for them. Each public constant is a code that other code passes around, for example as the
 * message of an ApplicationException, and the private constant beside it holds that code's text.
 * getDescription turns a code into its text, and any string it does not recognise still gets a
 * generic detail line, so a caller always receives some message.
 */
package ar.com.ralronia.sim.salesman.common;

public class ApplicationErrorType {


	/**
	 * Each public code's value is the same as its own name. A code is linked to its description
	 * only through the matching branch in getDescription, so a new code needs a new branch there
	 * or it will get the generic text.
	 */
	public static final String SD_CARD_NOT_FOUND = "SD_CARD_NOT_FOUND";
	private static final String SD_CARD_NOT_FOUND_DESCRIPTION = "Error. No se encontr\u00F3 memoria SD en el tel\u00E9fono.";
	
	public static final String DB_CREATE_OR_OPEN_ERROR = "DB_CREATE_OR_OPEN_ERROR";
	private static final String DB_CREATE_OR_OPEN_ERROR_DESCRIPTION = "Error. No se pudo crear o abrir la Base de Datos.";
	
	public static final String FILE_READ_ERROR = "FILE_READ_ERROR";
	private static final String FILE_READ_ERROR_DESCRIPTION = "Error al intentar leer el archivo";
	
	public static final String WRONG_DEVICE_ERROR = "WRONG_DEVICE_ERROR";
	private static final String WRONG_DEVICE_ERROR_DESCRIPTION = "Error. No se pudo identificar el dispositivo.";
	
	public static final String UNKNOWN_ERROR = "UNKNOWN_ERROR";
	private static final String UNKNOWN_ERROR_DESCRIPTION = "Error desconocido.";
	
	public static final String TASK_ALREADY_RUNNING_ERROR = "TASK_ALREADY_RUNNING_ERROR";
	private static final String TASK_ALREADY_RUNNING_ERROR_DESCRIPTION = "Existe una tarea en ejecuci\u00F3n. Por favor aguarde a que finalice su ejecuci\u00F3n para realizar otra invocaci\u00F3n.";
	
	public static final String NO_INTERNET_CONNECTION = "NO_INTERNET_CONNECTION";
	private static final String NO_INTERNET_CONNECTION_DESCRIPTION = "Error. No hay conexi\u00F3n a Internet.";
	
	public static final String PENALIZATION_TIME_ERROR = "PENALIZATION_TIME_ERROR";
	/**
	 * The five-minute wait appears only in this message text; nothing in this class measures or
	 * enforces it.
	 */
	private static final String PENALIZATION_TIME_ERROR_DESCRIPTION = "Ha alcanzado el n\u00FAmero m\u00E1ximo de intentos de ingreso sin \u00E9xito. Aguarde 5 minutos antes de volver a intentarlo.";
	
	public static final String UNKNOWN_HOST = "UNKNOWN_HOST";
	private static final String UNKNOWN_HOST_DESCRIPTION = "Error. Host desconocido.";
	
	public static final String CONNECTION_TIMEOUT = "CONNECTION_TIMEOUT";
	private static final String CONNECTION_TIMEOUT_DESCRIPTION = "Error. No se pudo establecer conexi\u00F3n con el servidor.";
	
	public static final String INTERNET_TIMEOUT_ERROR = "INTERNET_TIMEOUT_ERROR"; 
	private static final String INTERNET_TIMEOUT_ERROR_DESCRIPTION = "Error. El servidor tard\u00F3 demasiado en responder."; 
	
	public static final String INTERNET_PROBLEM_ERROR = "INTERNET_PROBLEM_ERROR";
	private static final String INTERNET_PROBLEM_ERROR_DESCRIPTION = "Error. Problemas en la conexi\u00F3n a internet.";
	
	public static final String IO_ERROR = "IO_ERROR";
	private static final String IO_ERROR_DESCRIPTION = "Error en el env\u00EDo y/o recepci\u00F3n de datos.";
	
	public static final String ENCRYPTION_ERROR = "ENCRYPTION_ERROR";
	private static final String ENCRYPTION_ERROR_DESCRIPTION = "Error en la Des/encriptaci\u00F3n del mensaje.";
	
	public static final String JSON_DESERIALIZATION_ERROR = "JSON_DESERIALIZATION_ERROR";
	private static final String JSON_DESERIALIZATION_ERROR_DESCRIPTION = "Error en la interpretaci\u00F3n del JSON recibido.";
	
	public static final String JSON_SERIALIZATION_ERROR = "JSON_SERIALIZATION_ERROR";
	private static final String JSON_SERIALIZATION_ERROR_DESCRIPTION = "Error en la creaci\u00F3n del JSON a enviar.";
	
	/**
	 * Not a complete message but a prefix: getDescription appends the unmatched input to it.
	 */
	private static final String GENERIC_ERROR_DESCRIPTION = "Detalle: ";
	
	
	
	/**
	 * Compares the input with each code in turn, ignoring case, and returns the text of the first
	 * match; the codes are all different, so the order of the branches does not change the result.
	 * For example, "io_error" matches IO_ERROR and returns IO_ERROR_DESCRIPTION. A null argument
	 * throws NullPointerException at the first comparison, because equalsIgnoreCase is called on
	 * the argument itself.
	 */
	public static String getDescription(String error) {
		if (error.equalsIgnoreCase(SD_CARD_NOT_FOUND)) {
			return SD_CARD_NOT_FOUND_DESCRIPTION;
		} else 
			if (error.equalsIgnoreCase(DB_CREATE_OR_OPEN_ERROR)) {
				return DB_CREATE_OR_OPEN_ERROR_DESCRIPTION;
			} else 
				if (error.equalsIgnoreCase(FILE_READ_ERROR)) {
					return FILE_READ_ERROR_DESCRIPTION;
				} else 
					if (error.equalsIgnoreCase(WRONG_DEVICE_ERROR)) {
						return WRONG_DEVICE_ERROR_DESCRIPTION;
					} else 
						if (error.equalsIgnoreCase(UNKNOWN_ERROR)) {
							return UNKNOWN_ERROR_DESCRIPTION;
						} else
							if (error.equalsIgnoreCase(TASK_ALREADY_RUNNING_ERROR)){
								return TASK_ALREADY_RUNNING_ERROR_DESCRIPTION;
							} else 
								if (error.equalsIgnoreCase(NO_INTERNET_CONNECTION)) {
									return NO_INTERNET_CONNECTION_DESCRIPTION;
								} else 
									if (error.equalsIgnoreCase(PENALIZATION_TIME_ERROR)) {
										return PENALIZATION_TIME_ERROR_DESCRIPTION;
									} else 
										if (error.equalsIgnoreCase(UNKNOWN_HOST)) {
											return UNKNOWN_HOST_DESCRIPTION;
										} else 
											if (error.equalsIgnoreCase(CONNECTION_TIMEOUT)){
												return CONNECTION_TIMEOUT_DESCRIPTION;
											} else 
												if (error.equalsIgnoreCase(IO_ERROR)){
													return IO_ERROR_DESCRIPTION;
												} else 
													if (error.equalsIgnoreCase(ENCRYPTION_ERROR)){
														return ENCRYPTION_ERROR_DESCRIPTION;
													} else
														if (error.equalsIgnoreCase(JSON_DESERIALIZATION_ERROR)){
															return JSON_DESERIALIZATION_ERROR_DESCRIPTION;
														} else
															if (error.equalsIgnoreCase(JSON_SERIALIZATION_ERROR)){
																return JSON_SERIALIZATION_ERROR_DESCRIPTION;
															} else 
																if (error.equalsIgnoreCase(INTERNET_PROBLEM_ERROR)){
																	return INTERNET_PROBLEM_ERROR_DESCRIPTION;
																} else 
																	if (error.equalsIgnoreCase(INTERNET_TIMEOUT_ERROR)){
																		return INTERNET_TIMEOUT_ERROR_DESCRIPTION;
																	} else {
																		// Fallback for any unknown code. For example,
																		// "TIMEOUT_X" returns "Detalle: TIMEOUT_X", so the
																		// raw code is still shown to the user.
																		return GENERIC_ERROR_DESCRIPTION + error;
																	}
	}




}
