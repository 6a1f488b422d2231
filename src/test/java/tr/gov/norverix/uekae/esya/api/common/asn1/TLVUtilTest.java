/*
 * Checks TLVUtil on small hand-built encodings: short and long length forms, stepping to the n-th
 * child, copying a field out with or without a new tag, and rejecting bad lengths.
 */
package tr.gov.norverix.uekae.esya.api.common.asn1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import tr.gov.norverix.uekae.esya.api.common.ESYARuntimeException;

public class TLVUtilTest {
	
	// 30 08 { 02 01 05, A0 03 { 04 01 07 } }
	private static final byte[] SEQUENCE = {0x30, 8, 2, 1, 5, (byte) 0xA0, 3, 4, 1, 7};
	
	@Test
	public void readsShortFormField() throws Exception{
		TLVInfo field = TLVUtil.parseField(SEQUENCE, 0);
		assertEquals(0x30, field.getTag());
		assertEquals(2, field.getDataStartIndex());
		assertEquals(8, field.getDataLen());
		assertEquals(0, field.getTagStartIndex());
		// Two header bytes plus eight data bytes give 10.
		assertEquals(10, field.getLenFromTag());
	}
	
	@Test
	public void readsLongFormField() throws Exception{
		byte[] data = new byte[1 + 4 + 256];
		data[1] = 0x04;
		// 0x82 says two length bytes follow, and 01 00 gives 256. Data starts at 1+1+1+2=5, and
		// the length from the tag is 4+256=260.
		data[2] = (byte) 0x82;
		data[3] = 0x01;
		TLVInfo field = TLVUtil.parseField(data, 1);
		assertEquals(5, field.getDataStartIndex());
		assertEquals(256, field.getDataLen());
		assertEquals(1, field.getTagStartIndex());
		assertEquals(260, field.getLenFromTag());
	}
	
	@Test
	public void stepsToInnerField() throws Exception{
		TLVInfo field = TLVUtil.parseField(SEQUENCE, 0, 1);
		assertEquals(0xA0, field.getTag());
		assertEquals(7, field.getDataStartIndex());
		assertEquals(3, field.getDataLen());

		// Starting at index 2, the outer content, index 1 again lands on the A0 child, whose tag
		// sits at 5.
		field = TLVUtil.parseFieldInsideTag(SEQUENCE, 2, 1);
		assertEquals(0xA0, field.getTag());
		assertEquals(5, field.getTagStartIndex());
	}
	
	@Test
	public void cutsFieldOut() throws Exception{
		TLVInfo field = TLVUtil.parseField(SEQUENCE, 0, 1);
		// A tag of 0x30 replaces the field's A0 tag, while -1 keeps A0.
		assertArrayEquals(new byte[]{0x30, 3, 4, 1, 7}, TLVUtil.encode(0x30, SEQUENCE, field));
		assertArrayEquals(new byte[]{(byte) 0xA0, 3, 4, 1, 7}, TLVUtil.encode(-1, SEQUENCE, field));
	}
	
	@Test(expected = ESYARuntimeException.class)
	public void rejectsLengthOfLengthOverFourBytes() throws Exception{
		// 0x85 asks for five length bytes, one more than four.
		TLVUtil.parseField(new byte[]{0x04, (byte) 0x85, 0, 0, 0, 0, 1, 0}, 0);
	}
	
	@Test(expected = ESYARuntimeException.class)
	public void rejectsLengthPastData() throws Exception{
		// Length 5 claims more than the two bytes after the header.
		TLVUtil.parseField(new byte[]{0x30, 5, 2, 1}, 0);
	}
}
