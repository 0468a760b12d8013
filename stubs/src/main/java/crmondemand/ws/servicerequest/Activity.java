/*
 * Stand-in for the CRM web service's activity type; the portal only holds arrays of it
 * (SSPQueryCase2) and reads activities as SSPActivity.
 */
package crmondemand.ws.servicerequest;

public class Activity {
}
