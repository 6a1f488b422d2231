/*
 * Utility class with no members.
 */
package tr.gov.norverix.uekae.esya.api.common.util;

public class LDAPDNUtil {
}
