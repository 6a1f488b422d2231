/*
 * Holds library-wide settings that are fixed once, when the class is first loaded. The static
 * initializer rebuilds a four-entry string table from encoded text and uses the entries as a
 * properties file path, a property key and two log messages. SET_MAC_OS_PCSC_PATH starts true and
 * takes the file's value only when the file opens and loads.
 */
package tr.gov.norverix.uekae.esya.api.common;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.common.util.LDAPDNUtil;

/**
 * Sets some libary properties.
 *
 */
public class MA3APIEnvironment {

	/**
	 * Assigned only inside the static initializer, just before the properties file is read, and
	 * null until then.
	 */
	protected static Logger logger;

	/**
	 * Whether the PCSC path for Mac OS is to be set. Defaults to true and may be
	 * overridden from a properties file.
	 */
	public static boolean SET_MAC_OS_PCSC_PATH;

	static {
		// decodes the embedded strings, then reads the properties file they name
		String[] strings = new String[4];
		String s = "";
		int i = 0;
		int j = -1;
		int k = s.length();
		char c = '1';
		// part selects the segment being decoded: the default branch handles the first encoded
		// text, and case 0 handles the second, which also ends by reading the file.
		int part = -1;
		decode:
		do {
			j++;
			String s1 = s.substring(j, j + c);
			char ac[] = s1.toCharArray();
			for(int l = 0; l < ac.length; l++)
			{
				// Each character is XORed with one of seven constants picked by its position
				// modulo 7, so applying the same constants again restores the input.
				switch(l % 7)
				{
				case 0: // '\0'
					ac[l] = (char)(ac[l] ^ 0x42);
					break;

				case 1: // '\001'
					ac[l] = (char)(ac[l] ^ 0x09);
					break;

				case 2: // '\002'
					ac[l] = (char)(ac[l] ^ 0x0f);
					break;

				case 3: // '\003'
					ac[l] = (char)(ac[l] ^ 0x1f);
					break;

				case 4: // '\004'
					ac[l] = (char)(ac[l] ^ 0x0c);
					break;

				case 5: // '\005'
					ac[l] = (char)(ac[l] ^ 0x4a);
					break;

				default:
					ac[l] = (char)(ac[l] ^ 0x5c);
					break;
				}
			}

			s1 = (new String(ac)).intern();
			switch(part)
			{
			default:
				strings[i++] = s1;
				// c holds the length of the chunk just decoded, so skipping it lands on the next
				// length character, and the loop's j++ then steps past that character.
				j += c;
				if(j < k)
				{
					c = s.charAt(j);
					continue;
				}
				s = "";
				k = s.length();
				c = '\034';
				j = -1;
				part = 0;
				break;

			case 0: // '\0'
				strings[i++] = s1;
				j += c;
				if(j < k)
				{
					c = s.charAt(j);
				} else
				{
					logger = LoggerFactory.getLogger(LDAPDNUtil.class);
					SET_MAC_OS_PCSC_PATH = true;
					try
					{
						Properties properties = new Properties();
						FileInputStream fileinputstream = new FileInputStream(strings[2]);
						properties.load(fileinputstream);
						fileinputstream.close();
						// getProperty falls back to the current value, so a file without the key
						// leaves the default of true in place.
						SET_MAC_OS_PCSC_PATH = Boolean.parseBoolean(properties.getProperty(strings[1], Boolean.toString(SET_MAC_OS_PCSC_PATH)));
					}
					catch(FileNotFoundException e) {
						logger.warn(strings[3], e);
					}
					catch(IOException e) {
						logger.error(strings[0], e);
					}
					break decode;
				}
			}
		} while(true);
	}
}
