/*
 * Builds the GET URL that sends a SIM batch and a destination id to the batch assignment endpoint.
 * getRequestURL supplies the fixed endpoint, HttpRequest.toRequestURL puts it before the idusuario
 * and idfirma query pair, and this class appends idpdv and the URL-encoded lote parameter. Only
 * the batch text is encoded, because the numeric ids need no escaping.
 */
package ar.com.ralronia.sim.salesman.service.http.message.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BatchAssignationHttpRequest extends HttpRequest {

	private static final String FIRM_ID_FIELD_KEY = "idpdv";

	private static final String REQUEST_URL = "http://sales-backend.example/simcards/asignar_lote.php";

	private static final String SIM_BATCH_FIELD_KEY = "lote";

	private Long destinationFirmId;

	private String simBatch;

	public BatchAssignationHttpRequest( Long userId, Long firmId, String simBatch, Long destinationFirmId ) {

		super( userId, firmId );

		this.simBatch = simBatch;

		this.destinationFirmId = destinationFirmId;
	}

	@Override
	public String getRequestURL() {

		return BatchAssignationHttpRequest.REQUEST_URL;
	}

	public String getSimBatch() {

		return simBatch;
	}

	public void setSimBatch( String simBatch ) {

		this.simBatch = simBatch;
	}

	public Long getDestinationFirmId() {

		return destinationFirmId;
	}

	public void setDestinationFirmId( Long destinationFirmId ) {

		this.destinationFirmId = destinationFirmId;
	}

	@Override
	public String toRequestURL() {

		// For example, user 7, firm 3, destination 9 and batch "A B" yield the endpoint followed
		// by ?idusuario=7&idfirma=3&idpdv=9&lote=A+B.
		return new StringBuffer() 

		.append( super.toRequestURL() )

		.append( HttpRequest.AND_KEY )

		.append( BatchAssignationHttpRequest.FIRM_ID_FIELD_KEY )

		.append( HttpRequest.EQUAL_KEY )

		.append( this.destinationFirmId )

		.append( HttpRequest.AND_KEY )

		.append( BatchAssignationHttpRequest.SIM_BATCH_FIELD_KEY )

		.append( HttpRequest.EQUAL_KEY )

		.append( BatchAssignationHttpRequest.encodeParameter( this.simBatch ) )

		.toString();
	}

	/**
	 * A null value returns null, which StringBuffer.append writes as the text null. Any other
	 * value is encoded as UTF-8 form data, so a space becomes + and reserved characters become %XX
	 * escapes.
	 */
	private static String encodeParameter( String value ) {

		if ( value == null ) {
			return null;
		}
		try {
			return URLEncoder.encode( value, "UTF-8" );
		} catch ( UnsupportedEncodingException e ) {
			// Every Java platform must support UTF-8, so this branch is not expected to run.
			// Wrapping the exception unchecked keeps callers from declaring
			// UnsupportedEncodingException.
			throw new IllegalStateException( e );
		}
	}
}
