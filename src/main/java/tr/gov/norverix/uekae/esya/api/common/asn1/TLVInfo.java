/*
 * Records where one tag-length-value field sits in a byte array, so callers can find its tag,
 * length bytes and data without parsing again. Positions before the data are worked back from the
 * data length, assuming a one-byte tag and the shortest length encoding.
 */
package tr.gov.norverix.uekae.esya.api.common.asn1;

import tr.gov.norverix.uekae.esya.api.common.ESYARuntimeException;

public class TLVInfo {
	public static int counter;
	private int tag;
	private int dataStartIndex;
	private int dataLen;

	static {
		char ac[] = "".toCharArray();
		for(int i = 0; i < ac.length; i++)
		{
			switch(i % 7)
			{
			case 0: // '\0'
				ac[i] = (char)(ac[i] ^ 0x59);
				break;

			case 1: // '\001'
				ac[i] = (char)(ac[i] ^ 0x5d);
				break;

			case 2: // '\002'
				ac[i] = (char)(ac[i] ^ 0x38);
				break;

			case 3: // '\003'
				ac[i] = (char)(ac[i] ^ 0x2a);
				break;

			case 4: // '\004'
				ac[i] = (char)(ac[i] ^ 0x3e);
				break;

			case 5: // '\005'
				ac[i] = (char)(ac[i] ^ 5);
				break;

			default:
				ac[i] = (char)(ac[i] ^ 0x2e);
				break;
			}
		}

		// The error text is produced once, by XORing each character with a constant chosen by its
		// position modulo 7.
		errorMessage = (new String(ac)).intern();
	}
	
	public TLVInfo(int tag, int dataStartIndex, int dataLen) {
		super();
		this.tag = tag;
		this.dataStartIndex = dataStartIndex;
		this.dataLen = dataLen;		
	}

	public int getTag() {
		return tag;
	}
	
	public int getDataStartIndex() {
		return dataStartIndex;
	}
	
	public int getDataLen() {
		return dataLen;
	}
	
	public int getDataEndIndex(){
		return dataStartIndex + dataLen;
	}
	
	public int getTagStartIndex(){
		int lengthBytesCount = lengthOfLengthBytes();
		// For example, data that starts at 10 with length 200 has two length bytes, so the tag
		// sits at 10 - 2 - 1 = 7.
		return getDataStartIndex() - lengthBytesCount - 1;
	}
	
	public int getLenFromTag(){
		// This is the total encoded size: with length 200 it is 200 + 2 + 1 = 203 bytes.
		return getDataLen() + lengthOfLengthBytes() + 1;
	}

    private static final String errorMessage;

	private int lengthOfLengthBytes() {
		if(dataLen < 128) //kisa form: tek bayt
			return 1;
		if(dataLen > 127 &&  dataLen <= 255) //0x81 + bir bayt
			return 2;
		if(dataLen > 255 &&  dataLen <= 65535) //0x82 + iki bayt
			return 3;
		if(dataLen > 65535 &&  dataLen <= 16777215) //0x83 + uc bayt
			return 4;
		if(dataLen > 16777215) //0x84 + dort bayt
			return 5;
		
		throw new ESYARuntimeException(errorMessage);
	}
}
