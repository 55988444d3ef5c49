/*
 * Builds the GET URL that sends a SIM batch to the batch removal endpoint. The base
 * HttpRequest.toRequestURL yields the endpoint plus the idusuario and idfirma parameters, and this
 * class appends the lote parameter URL-encoded as UTF-8.
 */
package ar.com.ralronia.sim.salesman.service.http.message.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BatchRemovalHttpRequest extends HttpRequest {

	private static final String REQUEST_URL = "http://sales-backend.example/simcards/desasignar_lote.php";

	private static final String SIM_BATCH_FIELD_KEY = "lote";

	private String simBatch;

	public BatchRemovalHttpRequest( Long userId, Long firmId, String simBatch ) {

		super( userId, firmId );

		this.simBatch = simBatch;
	}

	@Override
	public String getRequestURL() {

		return BatchRemovalHttpRequest.REQUEST_URL;
	}

	public String getSimBatch() {

		return simBatch;
	}

	public void setSimBatch( String simBatch ) {

		this.simBatch = simBatch;
	}

	@Override
	public String toRequestURL() {

		// For example, user 7, firm 3 and batch "A&B" yield ?idusuario=7&idfirma=3&lote=A%26B,
		// where encoding keeps the & from starting a new parameter.
		return new StringBuffer() 

		.append( super.toRequestURL() )

		.append( HttpRequest.AND_KEY )

		.append( BatchRemovalHttpRequest.SIM_BATCH_FIELD_KEY )

		.append( HttpRequest.EQUAL_KEY )

		.append( BatchRemovalHttpRequest.encodeParameter( this.simBatch ) )

		.toString();
	}

	/**
	 * A null batch comes back null and is then appended as the text null. Otherwise the value is
	 * UTF-8 form-encoded.
	 */
	private static String encodeParameter( String value ) {

		if ( value == null ) {
			return null;
		}
		try {
			// UTF-8 support is required of every Java platform, so the catch below is only an
			// unchecked wrapper.
			return URLEncoder.encode( value, "UTF-8" );
		} catch ( UnsupportedEncodingException e ) {
			throw new IllegalStateException( e );
		}
	}
}
