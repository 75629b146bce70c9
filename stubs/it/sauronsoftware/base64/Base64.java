/* Stand-in for the sauronsoftware Base64 library class (not in this build); the code only names it as an Intent target. */
package it.sauronsoftware.base64;

/**
 * Empty here, while the library class offers static encode and decode methods.
 */
public class Base64 {
}
