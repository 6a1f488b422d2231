/*
 * Walks tag-length-value encoded bytes by position, reading single-byte tags and short or long
 * form lengths. The parseField variants locate one field, optionally after skipping siblings, and
 * encode copies a located field back out, optionally under a new tag.
 */
package tr.gov.norverix.uekae.esya.api.common.asn1;

import java.util.Arrays;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.ESYARuntimeException;

public class TLVUtil {
	
	/**
	 * @param index: a tag/len/value baslangicini isaret eden index bilgisi verilir
	 * @throws ESYAException
	 */
	public static TLVInfo parseField(byte[] data, int index) throws ESYAException{
		int tag = toUnsigned(data[index++]);	
		
		return readTlv(tag, data, index);		
	}
	
	public static TLVInfo parseField(byte[] data, int offset, int fieldNo) throws ESYAException{		
		// Steps into the container's data and then skips fieldNo children, so a fieldNo of 0
		// returns the first child.
		int index = parseField(data, offset).getDataStartIndex();
		for(int j=0; j<fieldNo; j++)
			index = skipField(data, index);

		return parseField(data, index);
	}
	
	public static TLVInfo parseFieldInsideTag(byte[] data, int tagStartIndex, int innerFieldNo) throws ESYAException{
		int index = tagStartIndex;
		// Skips siblings at the same level as the field at tagStartIndex, without entering that
		// field.
		for(int j=0; j<innerFieldNo; j++)
			index = skipField(data, index);

		return parseField(data, index);
	}
	
	public static byte[] encode(int tag, byte[] tlvContainer, TLVInfo subData){
		byte[] retVal = Arrays.copyOfRange(tlvContainer, subData.getTagStartIndex(), subData.getDataEndIndex());
		// A tag of -1 keeps the original tag byte, and any other value overwrites it.
		if(tag != -1)
			retVal[0] = (byte)tag;

		return retVal;
	}
	
	private static int skipField(byte[] data, int index){
		int tag = toUnsigned(data[index++]);
				
		return readTlv(tag, data, index).getDataEndIndex();				
	}
	
	private static TLVInfo readTlv(int tag, byte[] data, int index){
		int len = toUnsigned(data[index++]);
		
		if( len > 127 ){			
			int lenOfLen = len & 0x7F;
			if(lenOfLen == 0 || lenOfLen > 4)
				throw new ESYARuntimeException("Invalid TLV length encoding");
			long longLen = 0;
			for(int i=0; i<lenOfLen; i++){
				int ls = toUnsigned(data[index++]);
				// In long form, the bytes 0x82 0x01 0x2C give 1 * 256 + 44 = 300. Accumulating in
				// a long lets a value above Integer.MAX_VALUE be caught rather than wrap around.
				longLen = longLen * 256 + ls;
			}
			if(longLen > Integer.MAX_VALUE)
				throw new ESYARuntimeException("Invalid TLV length encoding");
			len = (int) longLen;
		}
		
		if(len > data.length - index)
			throw new ESYARuntimeException("TLV length exceeds data bounds");
		
		return new TLVInfo(tag, index, len);
	}
	
	private static int toUnsigned(byte data){
		// Java bytes are signed, so 0x82 would read as -126, and masking gives 130.
		return data & 0xFF;		
	}

}
