/*
 * Keeps the logged-in user's session and sends the app's requests to the server through two
 * channels. Login is sent as JSON that is encrypted, hex-encoded and length-prefixed through the
 * socket connector, and its decrypted reply is parsed into a Response. Firm search and batch
 * assignment or removal are sent as URLs through the HTTP connector, and their replies are parsed
 * directly, with no decryption. The session stored by login supplies the user and firm ids for
 * every HTTP request, so login has to come first, and logout clears the session.
 */
package ar.com.ralronia.sim.salesman.common.service;

import ar.com.ralronia.sim.salesman.common.ApplicationErrorType;
import ar.com.ralronia.sim.salesman.common.ApplicationException;
import ar.com.ralronia.sim.salesman.service.connector.ConnectorException;
import ar.com.ralronia.sim.salesman.service.connector.SocketConnector;
import ar.com.ralronia.sim.salesman.service.connector.message.request.LoginRequest;
import ar.com.ralronia.sim.salesman.service.connector.message.response.Response;
import ar.com.ralronia.sim.salesman.service.crypto.BouncyCastleEncryptor;
import ar.com.ralronia.sim.salesman.service.crypto.CryptoException;
import ar.com.ralronia.sim.salesman.service.crypto.Encryptor;
import ar.com.ralronia.sim.salesman.service.http.HttpConnector;
import ar.com.ralronia.sim.salesman.service.http.message.request.BatchAssignationHttpRequest;
import ar.com.ralronia.sim.salesman.service.http.message.request.BatchRemovalHttpRequest;
import ar.com.ralronia.sim.salesman.service.http.message.request.SearchFirmHttpRequest;
import ar.com.ralronia.sim.salesman.service.http.message.response.HttpResponse;
import ar.com.ralronia.sim.salesman.support.config.ApplicationPreferences;
import ar.com.ralronia.sim.salesman.support.model.UserSession;
import ar.com.ralronia.sim.salesman.support.utils.EncodingUtils;

import org.json.me.JSONException;

public class SimTrackerServiceImpl implements SimTrackerService {
	
	private String deviceInfo;
	
	private Double applicationVersion;
	
	/**
	 * Null until login runs and again after logout; searchFirm, assignBatch and removeBatch
	 * dereference it and throw NullPointerException when it is null.
	 */
	private UserSession session;
	
	private SocketConnector socketConnector;
	private HttpConnector httpConnector;
	
	private ResponseParser parser;
	private Encryptor encryptor;
	
	
	public SimTrackerServiceImpl(String deviceInfo, Double applicationVersion, SocketConnector socketConnector, HttpConnector httpConnector) {
		
		this.deviceInfo = deviceInfo;
		this.applicationVersion = applicationVersion;
		this.socketConnector = socketConnector;
		this.httpConnector = httpConnector;
		
		this.parser = new ResponseParser();
		// This single encryptor instance both encrypts every socket request and decrypts every
		// socket reply.
		this.encryptor = new BouncyCastleEncryptor("CHANGE_ME_16CHAR");
	}
	
	/**
	 * Builds the socket frame: the encrypted request as hex, preceded by the hex string's length
	 * padded on the left with zeros up to MESSAGE_HEADER_LENGTH characters. For example, a hex
	 * string of 96 characters with a header length of 8 gives "00000096" followed by the hex. A
	 * length that already has more digits than the header length is left unpadded.
	 */
	private String prepareRequest(String requestString) throws CryptoException {

		// Encripto el request y convierto
		// el resultado en un String en formato Hex.
		String requestHexString = EncodingUtils.toHex(encryptor.encryptString(requestString));

		// Le antepongo al request el tamaño del
		// mismo String
		String requestLengthString = String.valueOf(requestHexString.length());

		// Lo relleno con ceros hasta tener 8 caracteres
		while (requestLengthString.length() < ApplicationPreferences.MESSAGE_HEADER_LENGTH) {requestLengthString = 0 + requestLengthString;}

		// Devuelvo el mensaje saniado
		return requestLengthString + requestHexString;
	}

	/**
	 * Envia un String de forma encriptada por el socket.
	 * @param requestString request a enviar.
	 * @return String con respuesta.
	 * @throws ServiceException 
	 */
	private String socketSend(String requestString) throws ServiceException {
		
		try{
			// Encripto el String
			String encryptedRequestString = this.prepareRequest(requestString);

			// Mando el mensaje encriptado
			byte[] encryptedResponse = this.socketConnector.send(encryptedRequestString);

			// Desencripto la respuesta y la paso a String
			return encryptor.decryptString(encryptedResponse);

		}catch(ConnectorException ce){
			// Passes the connector's message on unchanged, so the error code the connector chose
			// reaches the caller.
			throw new ServiceException(ce.getMessage());
		}catch (CryptoException e) {
			throw new ServiceException(ApplicationErrorType.ENCRYPTION_ERROR);
		} catch (Exception e){
			// Catch-all, which must stay after the two specific catches: any other failure,
			// including runtime exceptions, becomes UNKNOWN_ERROR.
			throw new ServiceException(ApplicationErrorType.UNKNOWN_ERROR);
		}
		
	}
	
	//*********************************************************************
	//********** Metodos publicos
	//*********************************************************************
	
	public String getDeviceInfo(){
		return this.deviceInfo;
	}
	
	public Double getApplicationVersion(){
		return this.applicationVersion;
	}
	
	public UserSession getSession() {
		return session;
	}

	public void logout() {
		this.session = null;
	}
	
	public Response login(UserSession session) throws ApplicationException {
		
		try{
			
			// Replaces any previous session before the request is sent; the HTTP methods later
			// read the user and firm ids from this same object.
			this.session = session;
			
			LoginRequest request = new LoginRequest(
					this.session.getUserName(), 
					this.session.getPassword(), 
					this.deviceInfo, 
					this.applicationVersion);
			
			
			// A ServiceException from socketSend is an ApplicationException, so it propagates
			// uncaught; only a JSONException thrown by toJson is mapped, below.
			String response = this.socketSend(request.toJson().toString());
			
			// Returns an ErrorResponse when the reply's "or" field is FAILED and a LoginResponse
			// otherwise, so the caller must tell the two apart.
			return this.parser.parseLoginResponse(response);
					
		} catch (JSONException e) {
			throw new ApplicationException(ApplicationErrorType.JSON_SERIALIZATION_ERROR);
		} 		
		 
	}
	
	public HttpResponse searchFirm(String searchString, boolean alreadyVisited) throws ApplicationException{
		
		// Sent as a plain URL with no encryption; the user and firm ids come from the stored
		// session.
		SearchFirmHttpRequest request = new SearchFirmHttpRequest(this.session.getUserId(), this.session.getFirmId(), searchString, alreadyVisited);
		
		String response = this.httpConnector.getUrl(request.toRequestURL());

		return parser.parseClientLookupResponse(response);
		
	}

	@Override
	public HttpResponse assignBatch(String simBatch, Long firmId) throws ApplicationException {
		
		BatchAssignationHttpRequest request = new BatchAssignationHttpRequest(this.session.getUserId(), this.session.getFirmId(), simBatch, firmId);
		
		String response = this.httpConnector.getUrl(request.toRequestURL());
		
		// The parser accepts only replies that contain both "status" and "error" and throws
		// JSON_DESERIALIZATION_ERROR otherwise.
		return this.parser.parseBatchAssignationResponse(response);
	}

	@Override
	public HttpResponse removeBatch(String simBatch)
			throws ApplicationException {
		
		BatchRemovalHttpRequest request = new BatchRemovalHttpRequest(this.session.getUserId(), this.session.getFirmId(), simBatch);
		
		String response = this.httpConnector.getUrl(request.toRequestURL());
		
		// The removal reply has the same status/error shape as the assignation reply, so the same
		// parser handles it.
		return this.parser.parseBatchAssignationResponse(response);
		
	}
	
}
