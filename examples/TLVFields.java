/*
 * Decodes the first argument from hex into bytes and parses the outermost TLV field. It then walks
 * that field's children by index with parseField(data, 0, n), printing each child's tag, length
 * and its bytes re-encoded with its own tag. The walk stops once a child ends at the outer field's
 * data end, and any parse failure prints only the exception message.
 */
import tr.gov.norverix.uekae.esya.api.common.asn1.TLVInfo;
import tr.gov.norverix.uekae.esya.api.common.asn1.TLVUtil;

/**
 * Prints the outer field of a hex encoded TLV and each field inside it.
 */
public class TLVFields {
	
	public static void main(String[] args) {
		// Integer division drops a trailing odd hex digit, so "3003020105F" decodes to five bytes.
		byte[] data = new byte[args[0].length() / 2];
		for(int i=0; i<data.length; i++)
			data[i] = (byte) Integer.parseInt(args[0].substring(2 * i, 2 * i + 2), 16);

		try{
			TLVInfo outer = TLVUtil.parseField(data, 0);
			System.out.printf("tag %02X, length %d%n", outer.getTag(), outer.getDataLen());
			int end = outer.getDataStartIndex();
			for(int n=0; end < outer.getDataEndIndex(); n++){
				TLVInfo field = TLVUtil.parseField(data, 0, n);
				StringBuilder hex = new StringBuilder();
				for(byte b : TLVUtil.encode(-1, data, field))
					hex.append(String.format("%02X", b));
				System.out.printf("  field %d: tag %02X, length %d, %s%n", n, field.getTag(), field.getDataLen(), hex);
				end = field.getDataEndIndex();
			}
		}
		catch(Exception e){
			System.out.println(e.getMessage());
		}
	}
}
