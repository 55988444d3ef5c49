/*
 * Converts between byte arrays and hexadecimal text, two digits per byte with the high nibble
 * first.
 */
package ar.com.ralronia.sim.salesman.support.utils;

public class EncodingUtils {
	
	private static final String HEX_INDEX = "0123456789abcdef";

	/** HexDigit table used in Hex conversion. */
	private static final char[] HEX_DIGIT = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
		
	public static String toHex(byte[] data) {
		if(data == null || data.length == 0)
			return "";
		StringBuffer out = new StringBuffer();
		for(int i = 0; i < data.length; i++) {
			out.append(toHex(data[i])); 
		}
		// The single-byte form yields lowercase; this array form upper-cases the whole result, and
		// null or empty input gives an empty string.
		return out.toString().toUpperCase();
	}
	
	public static String toHex(byte b) {
	    // The shift sign-extends negative bytes, so the mask keeps just four bits: -1 gives "ff".
	    char[] array = { 
	    		HEX_DIGIT[(b >> 4) & 0x0f],  
	    		HEX_DIGIT[b & 0x0f]
	    };
	    return new String(array);
	}
	
	public static byte hexToByte(String hexStr) {
		if(hexStr.length() != 2)
			throw new IllegalArgumentException("Se esperaban dos caracteres para representar a un byte.");
		String s = hexStr.toLowerCase();
		char c = s.charAt(0);
		int n = HEX_INDEX.indexOf(c);
		int b = ((n & 0xf)<< 4);
		c = s.charAt(1);
		return (byte)(b + (HEX_INDEX.indexOf(c)& 0x0F));
	}

	public static byte[] fromHex(String dataStr) {
		if(dataStr == null)
			throw new IllegalArgumentException("Se esperaban una string distinta de null.");
		byte[] decodedData = new byte[dataStr.length() / 2];
		// Case-insensitive, e.g. "0AFF" gives {10, -1}. An odd length makes the last substring
		// throw StringIndexOutOfBoundsException.
		for(int i = 0; i < dataStr.length(); i += 2) {
			String anHexStr = dataStr.substring(i, i + 2).toLowerCase();
			decodedData[i/2] = hexToByte(anHexStr);
		}
		return decodedData;
	}
	
}
