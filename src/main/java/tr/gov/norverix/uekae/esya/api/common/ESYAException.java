/*
 * Checked exception that adds nothing to Exception.
 */
package tr.gov.norverix.uekae.esya.api.common;

public class ESYAException extends Exception {
}
